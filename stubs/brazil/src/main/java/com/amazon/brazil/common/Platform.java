// Brazil libraries replacement: the build platforms the settings page offers.
package com.amazon.brazil.common;

public enum Platform {
    X86_LINUX_GCC32_GLIBC23, RHEL4, RHEL4_64, RHEL5, RHEL5_64
}
