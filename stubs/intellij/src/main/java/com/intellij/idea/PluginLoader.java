// IDEA host stand-in: the host's plugin loader and project opener, used by Main and by the tests.
// Reads META-INF/plugin.xml from the classpath once per JVM: project components, project services,
// actions (instances made once), and every other <extensions defaultExtensionNs="com.intellij"> child, handed to
// LanguageHost.register. openProject opens a folder as a project: modules from the *.iml files below it, the
// components' saved state from <project>/.idea/, then initComponent, projectOpened and the startup runnables.
package com.intellij.idea;

import com.intellij.facet.Facet;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.components.BaseComponent;
import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.ProjectComponent;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.Project;
import com.intellij.util.xmlb.XmlSerializer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

public final class PluginLoader {
    private static final List<String> componentClasses = new ArrayList<String>();
    private static final Map<String, String> services = new LinkedHashMap<String, String>();
    private static final Map<String, AnAction> actions = new LinkedHashMap<String, AnAction>();
    private static final Map<String, String> actionTexts = new LinkedHashMap<String, String>();
    private static final List<Project> openProjects = new CopyOnWriteArrayList<Project>();
    private static boolean pluginLoaded;

    private PluginLoader() {
    }

    public static Project openProject(File projectDir) {
        loadPlugin();
        Project project = new Project(projectDir);
        for (Map.Entry<String, String> service : services.entrySet()) {
            project.registerService(service.getKey(), service.getValue());
        }
        // Modules come from every *.iml file anywhere below the folder, skipping dot-named entries
        // and taking each directory's entries in sorted order. IDEA takes a directory-based
        // project's module list from .idea/modules.xml, so there a stray .iml file would not
        // become a module.
        for (File iml : findModuleFiles(new File(project.getBasePath()), new ArrayList<File>())) {
            project.getModuleManager().addModule(new Module(project, iml, readFacets(iml)));
        }
        for (String className : componentClasses) {
            project.addComponent(newInstance(className, project));
        }
        for (Object component : project.getComponents()) {
            loadState(project, component);
            if (component instanceof BaseComponent) {
                ((BaseComponent) component).initComponent();
            }
        }
        openProjects.add(project);
        for (Object component : project.getComponents()) {
            if (component instanceof ProjectComponent) {
                ((ProjectComponent) component).projectOpened();
            }
        }
        onEdt(new Runnable() {
            @Override
            public void run() {
                project.getStartupManager().runStartupActivities();
            }
        });
        waitForIdle();
        return project;
    }

    public static void closeProject(Project project) {
        waitForIdle();
        for (Object component : project.getComponents()) {
            if (component instanceof ProjectComponent) {
                ((ProjectComponent) component).projectClosed();
            }
        }
        saveState(project);
        for (Object component : project.getComponents()) {
            if (component instanceof BaseComponent) {
                ((BaseComponent) component).disposeComponent();
            }
        }
        openProjects.remove(project);
    }

    /** Application.saveAll(): the state of every open project's components. */
    public static void saveAll() {
        for (Project project : openProjects) {
            saveState(project);
        }
    }

    /** update(), then actionPerformed() if enabled, both on the EDT; then waits for what the action started. */
    public static boolean runAction(final Project project, String actionId) {
        loadPlugin();
        final AnAction action = actions.get(actionId);
        if (action == null) {
            throw new IllegalArgumentException("no action " + actionId + "; known: " + actions.keySet());
        }
        final AnActionEvent event = new AnActionEvent(new DataContext() {
            @Override
            public Object getData(String dataId) {
                // This data context answers only the project key, and any other id gives null.
                // IDEA's context also supplies the editor, the file and other data from the
                // focused component, so an action that reads those sees null here.
                return PlatformDataKeys.PROJECT.getName().equals(dataId) ? project : null;
            }
        }, new Presentation(actionTexts.get(actionId)), "MainMenu");
        final boolean[] enabled = new boolean[1];
        onEdt(new Runnable() {
            @Override
            public void run() {
                action.update(event);
                enabled[0] = event.getPresentation().isEnabled();
                if (enabled[0]) {
                    action.actionPerformed(event);
                }
            }
        });
        waitForIdle();
        return enabled[0];
    }

    /** The ids of the actions plugin.xml registers, in its order. */
    public static List<String> getActionIds() {
        loadPlugin();
        return new ArrayList<String>(actions.keySet());
    }

    /** Waits until the started background tasks and the EDT's queue (with the dialogs it shows) are done. */
    public static void waitForIdle() {
        if (EventQueue.isDispatchThread()) {
            return;
        }
        final ProgressManager progress = ProgressManager.getInstance();
        final boolean[] idle = new boolean[1];
        for (int round = 0; round < 10000 && !idle[0]; round++) {
            while (progress.getRunningCount() > 0 || modalDialogShowing()) {
                sleep();
            }
            // judged on the EDT itself: no event waiting behind this one, no task running (a task posts its
            // onSuccess before it counts as done) and no modal dialog up
            onEdt(new Runnable() {
                @Override
                public void run() {
                    idle[0] = progress.getRunningCount() == 0 && !modalDialogShowing()
                            && Toolkit.getDefaultToolkit().getSystemEventQueue().peekEvent() == null;
                }
            });
        }
    }

    /** A modal dialog is up (its own event loop runs the EDT's queue meanwhile). */
    private static boolean modalDialogShowing() {
        for (Window window : Window.getWindows()) {
            if (window instanceof Dialog && window.isShowing() && ((Dialog) window).isModal()) {
                return true;
            }
        }
        return false;
    }

    /** Runs {@code runnable} on the EDT and waits; what it throws is thrown here. */
    public static void onEdt(Runnable runnable) {
        if (EventQueue.isDispatchThread()) {
            runnable.run();
            return;
        }
        try {
            EventQueue.invokeAndWait(runnable);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            } else if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }
    }

    private static synchronized void loadPlugin() {
        if (pluginLoaded) {
            return;
        }
        pluginLoaded = true;
        URL url = PluginLoader.class.getClassLoader().getResource("META-INF/plugin.xml");
        if (url == null) {
            throw new IllegalStateException("META-INF/plugin.xml is not on the classpath");
        }
        Document document;
        try {
            InputStream in = url.openStream();
            try {
                document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + url, e);
        }
        // Only <project-components> are read. IDEA also instantiates <application-components> and
        // <module-components>, which this loader ignores.
        for (Element components : elements(document.getDocumentElement(), "project-components")) {
            for (Element component : elements(components, "component")) {
                componentClasses.add(text(component, "implementation-class"));
            }
        }
        for (Element actionsElement : elements(document.getDocumentElement(), "actions")) {
            NodeList all = actionsElement.getElementsByTagName("action");
            for (int i = 0; i < all.getLength(); i++) {
                Element action = (Element) all.item(i);
                // Each action is created here, once, with its no-argument constructor, whereas
                // IDEA registers stubs and creates an action lazily. Because getElementsByTagName
                // searches all descendants, actions nested inside <group> elements are registered
                // as well, but no group object is made.
                actions.put(action.getAttribute("id"), (AnAction) newInstance(action.getAttribute("class"), null));
                actionTexts.put(action.getAttribute("id"), action.getAttribute("text"));
            }
        }
        for (Element extensions : elements(document.getDocumentElement(), "extensions")) {
            // Extensions under any other defaultExtensionNs are skipped. In IDEA, extension points
            // a plugin declares under its own namespace are served too.
            if (!"com.intellij".equals(extensions.getAttribute("defaultExtensionNs"))) {
                continue;
            }
            for (Element extension : elements(extensions, null)) {
                if ("projectService".equals(extension.getTagName())) {
                    String implementation = extension.getAttribute("serviceImplementation");
                    String serviceInterface = extension.getAttribute("serviceInterface");
                    services.put(serviceInterface.isEmpty() ? implementation : serviceInterface, implementation);
                    continue;
                }
                Map<String, String> attributes = new LinkedHashMap<String, String>();
                NamedNodeMap map = extension.getAttributes();
                for (int i = 0; i < map.getLength(); i++) {
                    attributes.put(map.item(i).getNodeName(), map.item(i).getNodeValue());
                }
                LanguageHost.register(extension.getTagName(), attributes);
            }
        }
    }

    private static List<File> findModuleFiles(File dir, List<File> result) {
        File[] children = dir.listFiles();
        if (children == null) {
            return result;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                findModuleFiles(child, result);
            } else if (child.getName().endsWith(".iml")) {
                result.add(child);
            }
        }
        return result;
    }

    /** The facets an .iml names: its <facet type=".." name=".."/> elements. */
    private static Facet[] readFacets(File iml) {
        List<Facet> facets = new ArrayList<Facet>();
        Document document = parse(iml);
        NodeList all = document.getElementsByTagName("facet");
        for (int i = 0; i < all.getLength(); i++) {
            Element facet = (Element) all.item(i);
            String name = facet.getAttribute("name");
            facets.add(new Facet(name.isEmpty() ? facet.getAttribute("type") : name));
        }
        return facets.toArray(new Facet[facets.size()]);
    }

    private static Object newInstance(String className, Project project) {
        try {
            // Only a (Project) constructor, then a no-argument one, is tried. IDEA's container can
            // also inject other components and services through constructor parameters. For
            // actions the project is null, so the no-argument constructor is used directly.
            Class<?> type = Class.forName(className, true, PluginLoader.class.getClassLoader());
            if (project != null) {
                try {
                    return type.getConstructor(Project.class).newInstance(project);
                } catch (NoSuchMethodException e) {
                    // a component without a (Project) constructor
                }
            }
            return type.getConstructor().newInstance();
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + className, e);
        }
    }

    // ---- component state: <project>/.idea/<storage file>, IDEA's <project><component name=".."> layout ----

    private static File storageFile(Project project, Storage storage) {
        String file = storage.file();
        if (file.equals("$WORKSPACE_FILE$")) {
            file = "workspace.xml";
        } else if (file.equals("$PROJECT_FILE$")) {
            file = "misc.xml";
        }
        // $APP_CONFIG$ is stripped, so application-level storage also lands under the project's
        // .idea folder. In IDEA that macro points at the IDE's own options directory, shared by
        // all projects.
        file = file.replace("$PROJECT_CONFIG_DIR$/", "").replace("$APP_CONFIG$/", "");
        return new File(new File(project.getBasePath(), ".idea"), file);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void loadState(Project project, Object component) {
        State state = component.getClass().getAnnotation(State.class);
        if (state == null || !(component instanceof PersistentStateComponent) || state.storages().length == 0) {
            return;
        }
        // Only the first @Storage is read and written. IDEA also handles further storages, such as
        // deprecated ones it migrates from.
        File file = storageFile(project, state.storages()[0]);
        if (!file.isFile()) {
            return;
        }
        Element element = findComponent(parse(file), state.name());
        if (element == null) {
            return;
        }
        PersistentStateComponent persistent = (PersistentStateComponent) component;
        try {
            Object bean = stateClass(persistent).getConstructor().newInstance();
            XmlSerializer.deserializeInto(bean, element);
            persistent.loadState(bean);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load the state of " + state.name(), e);
        }
    }

    private static Class<?> stateClass(PersistentStateComponent<?> component) {
        for (Class<?> type = component.getClass(); type != null; type = type.getSuperclass()) {
            for (Type generic : type.getGenericInterfaces()) {
                if (generic instanceof ParameterizedType
                        && ((ParameterizedType) generic).getRawType() == PersistentStateComponent.class
                        && ((ParameterizedType) generic).getActualTypeArguments()[0] instanceof Class) {
                    return (Class<?>) ((ParameterizedType) generic).getActualTypeArguments()[0];
                }
            }
        }
        return component.getState().getClass();
    }

    private static synchronized void saveState(Project project) {
        for (Object component : project.getComponents()) {
            State state = component.getClass().getAnnotation(State.class);
            if (state == null || !(component instanceof PersistentStateComponent) || state.storages().length == 0) {
                continue;
            }
            Object bean = ((PersistentStateComponent<?>) component).getState();
            if (bean == null) {
                continue;
            }
            File file = storageFile(project, state.storages()[0]);
            try {
                Document document;
                if (file.isFile()) {
                    document = parse(file);
                    document.setXmlStandalone(true);
                } else {
                    document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                    document.setXmlStandalone(true);
                    Element root = document.createElement("project");
                    root.setAttribute("version", "4");
                    document.appendChild(root);
                }
                Element old = findComponent(document, state.name());
                Element element = document.createElement("component");
                element.setAttribute("name", state.name());
                XmlSerializer.serializeInto(bean, element);
                if (old != null) {
                    old.getParentNode().replaceChild(element, old);
                } else {
                    document.getDocumentElement().appendChild(element);
                }
                file.getParentFile().mkdirs();
                removeBlankText(document.getDocumentElement());
                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
                transformer.transform(new DOMSource(document), new StreamResult(file));
            } catch (Exception e) {
                throw new IllegalStateException("cannot save the state of " + state.name() + " to " + file, e);
            }
        }
    }

    private static void removeBlankText(Node node) {
        NodeList children = node.getChildNodes();
        for (int i = children.getLength() - 1; i >= 0; i--) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.TEXT_NODE && child.getTextContent().trim().isEmpty()) {
                node.removeChild(child);
            } else {
                removeBlankText(child);
            }
        }
    }

    private static Element findComponent(Document document, String name) {
        for (Element component : elements(document.getDocumentElement(), "component")) {
            if (name.equals(component.getAttribute("name"))) {
                return component;
            }
        }
        return null;
    }

    // ---- small DOM helpers ----

    private static Document parse(File file) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    /** The child elements of {@code parent} with that tag (any tag if null). */
    private static List<Element> elements(Element parent, String tag) {
        List<Element> result = new ArrayList<Element>();
        NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child instanceof Element && (tag == null || tag.equals(child.getNodeName()))) {
                result.add((Element) child);
            }
        }
        return result;
    }

    private static String text(Element parent, String tag) {
        List<Element> found = elements(parent, tag);
        return found.isEmpty() ? null : found.get(0).getTextContent().trim();
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }
    }
}
