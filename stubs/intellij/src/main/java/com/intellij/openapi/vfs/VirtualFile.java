// IDEA host stand-in: a file of the VFS: a local file or folder (file:///path) or a jar's root or entry
// (jar:///path/x.jar!/entry). Instances come from VirtualFileManager, one per url.
package com.intellij.openapi.vfs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class VirtualFile {
    private final File file;
    private final String entry; // null: a local file; "" the jar's root; else the path inside the jar

    VirtualFile(File file, String entry) {
        this.file = file;
        this.entry = entry;
    }

    public String getName() {
        if (entry == null || entry.isEmpty()) {
            return file.getName();
        }
        return entry.substring(entry.lastIndexOf('/') + 1);
    }

    public String getPath() {
        // Uses File.getPath, so backslashes on Windows; IntelliJ's VirtualFile paths always use
        // '/'.
        return entry == null ? file.getPath() : file.getPath() + "!/" + entry;
    }

    public String getUrl() {
        return (entry == null ? "file://" : "jar://") + getPath();
    }

    public boolean isDirectory() {
        if (entry == null) {
            return file.isDirectory();
        }
        return entry.isEmpty() || !jarEntriesUnder(entry + "/").isEmpty();
    }

    /**
     * Checks the disk on each call; IntelliJ answers from its VFS snapshot, which sees outside
     * changes only after a refresh.
     */
    public boolean exists() {
        if (entry == null) {
            return file.exists();
        }
        if (entry.isEmpty()) {
            return file.isFile();
        }
        for (String name : jarEntriesUnder(entry)) {
            if (name.equals(entry) || name.startsWith(entry + "/")) {
                return true;
            }
        }
        return false;
    }

    public VirtualFile getParent() {
        VirtualFileManager manager = VirtualFileManager.getInstance();
        if (entry == null) {
            File parent = file.getParentFile();
            return parent == null ? null : manager.findFileByUrl(VirtualFileManager.constructUrl("file", parent.getPath()));
        }
        if (entry.isEmpty()) {
            return null;
        }
        int slash = entry.lastIndexOf('/');
        String parent = file.getPath() + "!/" + (slash < 0 ? "" : entry.substring(0, slash));
        return manager.findFileByUrl(VirtualFileManager.constructUrl("jar", parent));
    }

    public VirtualFile[] getChildren() {
        List<VirtualFile> children = new ArrayList<VirtualFile>();
        for (String name : childNames()) {
            VirtualFile child = findChild(name);
            if (child != null) {
                children.add(child);
            }
        }
        return children.toArray(new VirtualFile[children.size()]);
    }

    public VirtualFile findChild(String name) {
        if (entry == null) {
            return VirtualFileManager.getInstance().findFileByUrl(
                    VirtualFileManager.constructUrl("file", new File(file, name).getPath()));
        }
        String child = entry.isEmpty() ? name : entry + "/" + name;
        return VirtualFileManager.getInstance().findFileByUrl(
                VirtualFileManager.constructUrl("jar", file.getPath() + "!/" + child));
    }

    public byte[] contentsToByteArray() throws IOException {
        if (entry == null) {
            return Files.readAllBytes(file.toPath());
        }
        ZipFile zip = new ZipFile(file);
        try {
            ZipEntry zipEntry = zip.getEntry(entry);
            if (zipEntry == null || zipEntry.isDirectory()) {
                throw new IOException("no file " + entry + " in " + file);
            }
            InputStream in = zip.getInputStream(zipEntry);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            zip.close();
        }
    }

    /** The local file behind this one (for a jar entry: the jar). */
    File getIoFile() {
        return file;
    }

    boolean isInJar() {
        return entry != null;
    }

    private List<String> childNames() {
        if (entry == null) {
            String[] names = file.list();
            if (names == null) {
                return new ArrayList<String>();
            }
            Arrays.sort(names);
            return Arrays.asList(names);
        }
        String prefix = entry.isEmpty() ? "" : entry + "/";
        TreeSet<String> names = new TreeSet<String>();
        for (String name : jarEntriesUnder(prefix)) {
            String rest = name.substring(prefix.length());
            int slash = rest.indexOf('/');
            String childName = slash < 0 ? rest : rest.substring(0, slash);
            if (!childName.isEmpty()) {
                names.add(childName);
            }
        }
        return new ArrayList<String>(names);
    }

    /** Names of the jar's entries starting with {@code prefix} (empty if the jar cannot be read). */
    private List<String> jarEntriesUnder(String prefix) {
        List<String> result = new ArrayList<String>();
        if (!file.isFile()) {
            return result;
        }
        try {
            ZipFile zip = new ZipFile(file);
            try {
                for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                    String name = e.nextElement().getName();
                    if (name.startsWith(prefix)) {
                        result.add(name);
                    }
                }
            } finally {
                zip.close();
            }
        } catch (IOException e) {
            return result;
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VirtualFile && ((VirtualFile) o).getUrl().equals(getUrl());
    }

    @Override
    public int hashCode() {
        return getUrl().hashCode();
    }

    @Override
    public String toString() {
        return getUrl();
    }
}
