// Brazil libraries replacement: I/O helpers; holds the static FileSystem used for file permissions, which the
// plugin's PosixCompliantChmodHack swaps by reflection.
package com.amazon.brazil.util;

import com.amazon.brazil.util.io.FileSystem;
import com.amazon.brazil.util.io.PosixCompliantFileSystem;

public final class IOUtils {
    private static final FileSystem FILE_SYSTEM = new PosixCompliantFileSystem();

    private IOUtils() {
    }
}
