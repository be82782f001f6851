// IDEA host stand-in: a module's compiler output urls. While inherited they are the project's
// <project>/out/production/<module> and <project>/out/test/<module>. A modifiable copy comes from
// ModifiableRootModel.getModuleExtension; its commit() writes it back to the module at once.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;

public class CompilerModuleExtension {
    private final Module module;
    private final CompilerModuleExtension source;
    private boolean inherited = true;
    private String outputUrl;
    private String testOutputUrl;

    public CompilerModuleExtension(Module module) {
        this(module, null);
    }

    private CompilerModuleExtension(Module module, CompilerModuleExtension source) {
        this.module = module;
        this.source = source;
        if (source != null) {
            copy(source, this);
        }
    }

    public static CompilerModuleExtension getInstance(Module module) {
        return ModuleRootManager.getInstance(module).getCompilerModuleExtension();
    }

    public String getCompilerOutputUrl() {
        return inherited ? projectOutputUrl("production") : outputUrl;
    }

    public String getCompilerOutputUrlForTests() {
        return inherited ? projectOutputUrl("test") : testOutputUrl;
    }

    public boolean isCompilerOutputPathInherited() {
        return inherited;
    }

    public void inheritCompilerOutputPath(boolean inherit) {
        inherited = inherit;
    }

    public void setCompilerOutputPath(String url) {
        outputUrl = url;
    }

    public void setCompilerOutputPathForTests(String url) {
        testOutputUrl = url;
    }

    public void commit() {
        if (source != null) {
            copy(this, source);
        }
    }

    public void dispose() {
    }

    CompilerModuleExtension getModifiableModel() {
        return new CompilerModuleExtension(module, this);
    }

    private String projectOutputUrl(String kind) {
        // The project's output folder is fixed here as <project>/out, whereas IDEA takes it from
        // the project's configured compiler output setting.
        return "file://" + module.getProject().getBasePath() + "/out/" + kind + "/" + module.getName();
    }

    private static void copy(CompilerModuleExtension from, CompilerModuleExtension to) {
        to.inherited = from.inherited;
        to.outputUrl = from.outputUrl;
        to.testOutputUrl = from.testOutputUrl;
    }
}
