// IDEA host stand-in: the IDE's start. `Main <projectDir>` opens the folder as a project with the plugin of
// META-INF/plugin.xml (PluginLoader) and reads typed commands from stdin, one a line, until `quit`:
//   open <file> | complete <file> <offset> | action <id> | settings | libraries | modules | quit
// Files are taken relative to the project folder. A VFS refresh runs before each command; errors thrown by
// plugin code are printed and the loop goes on.
package com.intellij.idea;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.CompilerModuleExtension;
import com.intellij.openapi.roots.ContentEntry;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.roots.OrderEntry;
import com.intellij.openapi.roots.OrderRootType;
import com.intellij.openapi.roots.SourceFolder;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.openapi.roots.libraries.LibraryTablesRegistrar;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;

import javax.swing.JComponent;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: com.intellij.idea.Main <projectDir>");
            System.exit(2);
        }
        final Project project = PluginLoader.openProject(new File(args[0]));
        System.out.println("[idea] opened project " + project.getName() + " (" + project.getBasePath() + ") with "
                + ModuleManager.getInstance(project).getModules().length + " modules; actions "
                + PluginLoader.getActionIds());
        System.out.println("[idea] commands: open <file> | complete <file> <offset> | action <id> | settings"
                + " | libraries | modules | quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.equals("quit")) {
                break;
            }
            try {
                PluginLoader.onEdt(new Runnable() {
                    @Override
                    public void run() {
                        VirtualFileManager.getInstance().syncRefresh();
                    }
                });
                PluginLoader.waitForIdle();
                command(project, line.split("\\s+"));
            } catch (Throwable t) {
                System.out.println("[error] " + t);
                t.printStackTrace(System.out);
            }
        }
        PluginLoader.closeProject(project);
        System.out.println("[idea] project closed, state saved under " + new File(project.getBasePath(), ".idea"));
    }

    private static void command(final Project project, final String[] words) {
        String name = words[0];
        if (name.equals("open") && words.length == 2) {
            final VirtualFile file = file(project, words[1]);
            final String[] report = new String[1];
            PluginLoader.onEdt(new Runnable() {
                @Override
                public void run() {
                    report[0] = LanguageHost.open(project, file);
                }
            });
            System.out.println(report[0]);
        } else if (name.equals("complete") && words.length == 3) {
            final VirtualFile file = file(project, words[1]);
            final int offset = Integer.parseInt(words[2]);
            final List<?>[] lookup = new List<?>[1];
            PluginLoader.onEdt(new Runnable() {
                @Override
                public void run() {
                    lookup[0] = LanguageHost.complete(project, file, offset);
                }
            });
            for (Object item : lookup[0]) {
                System.out.println(item);
            }
            System.out.println("[complete] " + lookup[0].size() + " lookup strings");
        } else if (name.equals("action") && words.length == 2) {
            if (!PluginLoader.runAction(project, words[1])) {
                System.out.println("[action] " + words[1] + " is disabled");
            }
        } else if (name.equals("settings") && words.length == 1) {
            PluginLoader.onEdt(new Runnable() {
                @Override
                public void run() {
                    settings(project);
                }
            });
        } else if (name.equals("libraries") && words.length == 1) {
            libraries(project);
        } else if (name.equals("modules") && words.length == 1) {
            modules(project);
        } else {
            System.out.println("[idea] unknown command; commands: open <file> | complete <file> <offset> | action <id>"
                    + " | settings | libraries | modules | quit");
        }
        PluginLoader.waitForIdle();
    }

    /**
     * The project's Configurable component in a modal dialog: reset() first, apply() on OK, then disposeUIResources().
     * Runs on the EDT.
     */
    public static void settings(Project project) {
        // Only the first project component that implements Configurable is shown, and a project
        // without one gets no page. IDEA's settings dialog instead lists every registered
        // configurable in one tree.
        Configurable configurable = null;
        for (Object component : project.getComponents()) {
            if (component instanceof Configurable) {
                configurable = (Configurable) component;
                break;
            }
        }
        if (configurable == null) {
            System.out.println("[settings] no settings page");
            return;
        }
        try {
            SettingsDialog dialog = new SettingsDialog(project, configurable.getDisplayName(), configurable.createComponent());
            configurable.reset();
            dialog.show();
            if (dialog.getExitCode() == DialogWrapper.OK_EXIT_CODE) {
                configurable.apply();
                System.out.println("[settings] " + configurable.getDisplayName() + ": applied");
            } else {
                System.out.println("[settings] " + configurable.getDisplayName() + ": cancelled");
            }
        } catch (ConfigurationException e) {
            System.out.println("[settings] not applied: " + e.getMessage());
        } finally {
            configurable.disposeUIResources();
        }
    }

    private static void libraries(Project project) {
        Library[] libraries = LibraryTablesRegistrar.getInstance().getLibraryTable(project).getLibraries();
        System.out.println("[libraries] " + libraries.length);
        for (Library library : libraries) {
            System.out.println(library.getName());
            for (OrderRootType type : new OrderRootType[]{OrderRootType.CLASSES, OrderRootType.SOURCES}) {
                for (String url : library.getUrls(type)) {
                    System.out.println("    " + type.name() + " " + url);
                }
            }
        }
    }

    private static void modules(Project project) {
        for (Module module : ModuleManager.getInstance(project).getModules()) {
            ModuleRootManager roots = ModuleRootManager.getInstance(module);
            System.out.println(module.getName());
            for (ContentEntry entry : roots.getContentEntries()) {
                System.out.println("    content " + entry.getUrl());
                for (SourceFolder folder : entry.getSourceFolders()) {
                    if (folder.getFile() != null) {
                        System.out.println("    " + (folder.isTestSource() ? "test source " : "source ") + folder.getUrl());
                    }
                }
            }
            for (OrderEntry entry : roots.getOrderEntries()) {
                System.out.println("    " + entry);
            }
            CompilerModuleExtension output = CompilerModuleExtension.getInstance(module);
            String inherited = output.isCompilerOutputPathInherited() ? " (inherited)" : "";
            System.out.println("    output " + output.getCompilerOutputUrl() + inherited);
            System.out.println("    test output " + output.getCompilerOutputUrlForTests() + inherited);
        }
    }

    private static VirtualFile file(Project project, String path) {
        File file = new File(path);
        if (!file.isAbsolute()) {
            file = new File(project.getBasePath(), path);
        }
        VirtualFile virtualFile = VirtualFileManager.getInstance().refreshAndFindFileByUrl(
                VirtualFileManager.constructUrl("file", file.getPath()));
        if (virtualFile == null) {
            throw new IllegalArgumentException("no file " + file);
        }
        return virtualFile;
    }

    private static final class SettingsDialog extends DialogWrapper {
        private final JComponent content;

        SettingsDialog(Project project, String title, JComponent content) {
            super(project, true);
            this.content = content;
            setTitle(title);
            init();
        }

        @Override
        protected JComponent createCenterPanel() {
            return content;
        }
    }
}
