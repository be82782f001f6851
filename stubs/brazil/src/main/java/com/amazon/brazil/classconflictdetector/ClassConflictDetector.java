// Brazil libraries replacement: reads the jars and folders of a classpath and reports entries found in more
// than one of them: resources one by one, classes grouped by the set of path entries holding them.
// Path entries that do not exist are warnings; META-INF/ is not compared.
package com.amazon.brazil.classconflictdetector;

import com.amazon.brazil.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ClassConflictDetector {
    private final List<String> warnings = new ArrayList<String>();
    private final List<Conflict> resourceConflicts = new ArrayList<Conflict>();
    private final List<Conflict> resourceSetClassConflicts = new ArrayList<Conflict>();

    public ClassConflictDetector(String classpath) throws IOException {
        Map<String, List<String>> holders = new TreeMap<String, List<String>>();
        for (String element : classpath.split(File.pathSeparator)) {
            if (element.isEmpty()) {
                continue;
            }
            File file = new File(element);
            if (!file.exists()) {
                warnings.add("Classpath entry does not exist: " + element);
                continue;
            }
            List<String> entries = new ArrayList<String>();
            if (file.isDirectory()) {
                listFolder(file, "", entries);
            } else {
                ZipFile zip = new ZipFile(file);
                try {
                    for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                        ZipEntry entry = e.nextElement();
                        if (!entry.isDirectory()) {
                            entries.add(entry.getName());
                        }
                    }
                } finally {
                    zip.close();
                }
            }
            for (String entry : entries) {
                if (entry.startsWith("META-INF/")) {
                    continue;
                }
                if (!holders.containsKey(entry)) {
                    holders.put(entry, new ArrayList<String>());
                }
                holders.get(entry).add(element);
            }
        }
        Map<List<String>, List<String>> classesByHolders = new LinkedHashMap<List<String>, List<String>>();
        for (Map.Entry<String, List<String>> entry : holders.entrySet()) {
            if (entry.getValue().size() < 2) {
                continue;
            }
            if (entry.getKey().endsWith(".class")) {
                if (!classesByHolders.containsKey(entry.getValue())) {
                    classesByHolders.put(entry.getValue(), new ArrayList<String>());
                }
                classesByHolders.get(entry.getValue()).add(entry.getKey());
            } else {
                resourceConflicts.add(new Conflict("Resource " + entry.getKey() + " is found in: "
                        + StringUtils.join(", ", entry.getValue())));
            }
        }
        for (Map.Entry<List<String>, List<String>> entry : classesByHolders.entrySet()) {
            resourceSetClassConflicts.add(new Conflict(entry.getValue().size() + " classes (" + entry.getValue().get(0)
                    + (entry.getValue().size() > 1 ? ", ..." : "") + ") are found in each of: " + StringUtils.join(", ", entry.getKey())));
        }
    }

    private static void listFolder(File folder, String prefix, List<String> entries) {
        File[] children = folder.listFiles();
        for (File child : children == null ? new File[0] : children) {
            if (child.isDirectory()) {
                listFolder(child, prefix + child.getName() + "/", entries);
            } else {
                entries.add(prefix + child.getName());
            }
        }
    }

    public List<String> getWarnings() {
        return warnings;
    }

    public List<Conflict> getResourceConflicts() {
        return resourceConflicts;
    }

    public List<Conflict> getResourceSetClassConflicts() {
        return resourceSetClassConflicts;
    }
}
