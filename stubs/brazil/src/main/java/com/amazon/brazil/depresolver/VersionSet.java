// Brazil libraries replacement: a version set, giving the package version chosen for a name and major version.
package com.amazon.brazil.depresolver;

import com.amazon.brazil.common.PackageNameMajorVersion;

public interface VersionSet<T> {

    /** The package version of the set for the given name-major version, null when the set has none. */
    T getPackageVersion(PackageNameMajorVersion nameMajorVersion);

    /** Receives notes while a dependency graph is built (extended by the plugin's LogGraphNotificationCallback). */
    abstract class GraphNotificationCallback {
    }

    /** Note: a package of a graph was replaced by another version. */
    class ReplacedNotification {
    }

    /** Note: a dependency of a graph was ignored. */
    class IgnoredNotification {
    }
}
