// IDEA host stand-in: an open project: a folder with its modules, library table, components and services.
// PluginLoader.openProject builds it; the plugin reads it through getComponent, ModuleManager, ServiceManager etc.
package com.intellij.openapi.project;

import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.roots.libraries.LibraryTable;
import com.intellij.openapi.startup.StartupManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Project {
    private final File baseDir;
    private final ModuleManager moduleManager = new ModuleManager();
    private final LibraryTable libraryTable = new LibraryTable();
    private final StartupManager startupManager = new StartupManager();
    private final List<Object> components = new ArrayList<Object>();
    private final Map<String, String> serviceImplementations = new HashMap<String, String>();
    private final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

    public Project(File baseDir) {
        this.baseDir = baseDir.getAbsoluteFile().toPath().normalize().toFile();
    }

    public String getName() {
        return baseDir.getName();
    }

    public String getBasePath() {
        // On Windows this path keeps the backslashes of File.getPath, unlike IDEA's getBasePath,
        // which gives a system-independent path with forward slashes.
        return baseDir.getPath();
    }

    /** The project component of that class (or a subclass), null if none is registered. */
    public synchronized <T> T getComponent(Class<T> componentClass) {
        for (Object component : components) {
            if (componentClass.isInstance(component)) {
                return componentClass.cast(component);
            }
        }
        return null;
    }

    /** The project service registered for that class, made on first use with its (Project) or no-arg constructor. */
    public synchronized <T> T getService(Class<T> serviceClass) {
        Object service = services.get(serviceClass);
        if (service == null) {
            String implementation = serviceImplementations.get(serviceClass.getName());
            if (implementation == null) {
                return null;
            }
            try {
                Class<?> implClass = Class.forName(implementation, true, serviceClass.getClassLoader());
                try {
                    service = implClass.getConstructor(Project.class).newInstance(this);
                } catch (NoSuchMethodException e) {
                    service = implClass.getConstructor().newInstance();
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("cannot create service " + implementation, e);
            }
            services.put(serviceClass, service);
        }
        return serviceClass.cast(service);
    }

    /** Host side: all project components, in registration order. */
    public synchronized List<Object> getComponents() {
        return new ArrayList<Object>(components);
    }

    /** Host side. */
    public synchronized void addComponent(Object component) {
        components.add(component);
    }

    /** Host side: a <projectService> of plugin.xml. */
    public synchronized void registerService(String serviceInterface, String serviceImplementation) {
        serviceImplementations.put(serviceInterface, serviceImplementation);
    }

    public ModuleManager getModuleManager() {
        return moduleManager;
    }

    public LibraryTable getLibraryTable() {
        return libraryTable;
    }

    public StartupManager getStartupManager() {
        return startupManager;
    }

    @Override
    public String toString() {
        return "Project '" + getBasePath() + "' " + getName();
    }
}
