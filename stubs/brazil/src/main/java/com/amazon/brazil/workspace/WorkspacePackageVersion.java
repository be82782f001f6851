// Brazil libraries replacement: a package overridden locally in the workspace: sources and Config in
// <ws>/src/<Name>/, build components in its package-build-root <ws>/src/<Name>/build/.
package com.amazon.brazil.workspace;

import com.amazon.brazil.common.PackageFullVersion;
import com.amazon.brazil.common.PackageNameMajorVersion;

import java.io.File;

public class WorkspacePackageVersion extends BuiltPackageVersion {

    WorkspacePackageVersion(Workspace workspace, PackageNameMajorVersion nameMajorVersion, PackageFullVersion fullVersion) {
        this(workspace, nameMajorVersion, fullVersion, new File(workspace.getRoot(), "src/" + nameMajorVersion.getName()));
    }

    private WorkspacePackageVersion(Workspace workspace, PackageNameMajorVersion nameMajorVersion,
                                    PackageFullVersion fullVersion, File packageDir) {
        super(workspace, nameMajorVersion, fullVersion, packageDir, new File(packageDir, "build"), packageDir);
    }

    /** With false, getComponentPath gives a component's path even when its folder is not built yet. */
    public void setShouldValidateComponentPaths(boolean validate) {
        validateComponentPaths = validate;
    }
}
