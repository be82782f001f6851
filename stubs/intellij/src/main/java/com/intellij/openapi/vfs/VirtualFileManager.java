// IDEA host stand-in: finds VirtualFiles by url (file:///path, jar:///path/x.jar!/entry), one instance per url.
// It remembers the size and time of every local file it has handed out; a refresh (syncRefresh, or
// refreshAndFindFileByUrl for one file) compares them with the disk and fires contentsChanged / fileDeleted.
package com.intellij.openapi.vfs;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class VirtualFileManager {
    private static final VirtualFileManager INSTANCE = new VirtualFileManager();

    private final Map<String, VirtualFile> files = new HashMap<String, VirtualFile>();
    private final Map<VirtualFile, long[]> seen = new HashMap<VirtualFile, long[]>();
    private final List<VirtualFileListener> listeners = new CopyOnWriteArrayList<VirtualFileListener>();

    public static VirtualFileManager getInstance() {
        return INSTANCE;
    }

    public static String constructUrl(String protocol, String path) {
        return protocol + "://" + path;
    }

    public void addVirtualFileListener(VirtualFileListener listener) {
        listeners.add(listener);
    }

    public void removeVirtualFileListener(VirtualFileListener listener) {
        listeners.remove(listener);
    }

    /** The file at {@code url}, or null if there is none (or the url is not file:// or jar://); like IDEA, refuses a null url. */
    public VirtualFile findFileByUrl(String url) {
        if (url == null) {
            throw new IllegalArgumentException("Argument for @NotNull parameter 'url' must not be null");
        }
        VirtualFile file;
        if (url.startsWith("file://")) {
            file = new VirtualFile(normalize(url.substring("file://".length())), null);
        } else if (url.startsWith("jar://")) {
            String path = url.substring("jar://".length());
            int bang = path.indexOf('!');
            String entry = bang < 0 ? "" : path.substring(bang + 1);
            while (entry.startsWith("/")) {
                entry = entry.substring(1);
            }
            while (entry.endsWith("/")) {
                entry = entry.substring(0, entry.length() - 1);
            }
            file = new VirtualFile(normalize(bang < 0 ? path : path.substring(0, bang)), entry);
        } else {
            return null;
        }
        synchronized (this) {
            VirtualFile known = files.get(file.getUrl());
            if (known != null && known.exists()) {
                return known;
            }
            if (!file.exists()) {
                return null;
            }
            files.put(file.getUrl(), file);
            remember(file);
            return file;
        }
    }

    /** Refreshes the file at {@code url} (firing its change, if any) and finds it. */
    public VirtualFile refreshAndFindFileByUrl(String url) {
        VirtualFile known = findFileByUrl(url);
        if (known != null) {
            refresh(Collections.singletonList(known));
        }
        return findFileByUrl(url);
    }

    /** Compares every local file handed out so far with the disk and fires the changes. */
    public void syncRefresh() {
        List<VirtualFile> known;
        synchronized (this) {
            known = new ArrayList<VirtualFile>(seen.keySet());
        }
        refresh(known);
    }

    private void refresh(List<VirtualFile> candidates) {
        List<VirtualFile> changed = new ArrayList<VirtualFile>();
        List<VirtualFile> deleted = new ArrayList<VirtualFile>();
        synchronized (this) {
            for (VirtualFile file : candidates) {
                long[] before = seen.get(file);
                if (before == null) {
                    continue;
                }
                File io = file.getIoFile();
                if (!io.exists()) {
                    seen.remove(file);
                    files.remove(file.getUrl());
                    deleted.add(file);
                } else if (io.lastModified() != before[0] || io.length() != before[1]) {
                    remember(file);
                    changed.add(file);
                }
            }
        }
        // Listeners run on the calling thread with no write action, unlike IDEA, which delivers
        // VFS events under a write action.
        for (VirtualFile file : deleted) {
            VirtualFileEvent event = new VirtualFileEvent(this, file);
            for (VirtualFileListener listener : listeners) {
                listener.beforeFileDeletion(event);
                listener.fileDeleted(event);
            }
        }
        for (VirtualFile file : changed) {
            VirtualFileEvent event = new VirtualFileEvent(this, file);
            for (VirtualFileListener listener : listeners) {
                listener.beforeContentsChange(event);
                listener.contentsChanged(event);
            }
        }
    }

    /**
     * Only plain local files are remembered, so a refresh never reports directories, jar entries
     * or newly created files, which IDEA's refresh does.
     */
    private void remember(VirtualFile file) {
        if (!file.isInJar() && !file.isDirectory()) {
            File io = file.getIoFile();
            seen.put(file, new long[]{io.lastModified(), io.length()});
        }
    }

    private static File normalize(String path) {
        return new File(path).getAbsoluteFile().toPath().normalize().toFile();
    }
}
