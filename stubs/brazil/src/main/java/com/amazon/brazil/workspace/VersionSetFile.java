// Brazil libraries replacement: the workspace's version set file: one package full version a line
// (Name-Major.X.Y, e.g. Log4j-1.2.17.0), '#' starts a comment, blank lines are skipped.
package com.amazon.brazil.workspace;

import com.amazon.brazil.common.PackageFullVersion;
import com.amazon.brazil.common.PackageNameMajorVersion;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Map;
import java.util.TreeMap;

public class VersionSetFile {
    private final Map<PackageNameMajorVersion, PackageFullVersion> entries;

    private VersionSetFile(Map<PackageNameMajorVersion, PackageFullVersion> entries) {
        this.entries = entries;
    }

    /** Parses the file; a missing or unreadable file throws a RuntimeException caused by the IOException. */
    public static VersionSetFile parseVersionSet(File file) {
        try {
            Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            try {
                return parseVersionSet(file.getPath(), reader);
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot read the version set file " + file, e);
        }
    }

    public static VersionSetFile parseVersionSet(String sourceName, Reader reader) {
        Map<PackageNameMajorVersion, PackageFullVersion> entries = new TreeMap<PackageNameMajorVersion, PackageFullVersion>();
        BufferedReader lines = new BufferedReader(reader);
        try {
            int number = 0;
            for (String line; (line = lines.readLine()) != null; ) {
                number++;
                int comment = line.indexOf('#');
                line = (comment >= 0 ? line.substring(0, comment) : line).trim();
                if (line.isEmpty()) {
                    continue;
                }
                try {
                    PackageFullVersion version = new PackageFullVersion(line);
                    entries.put(version.getNameMajorVersion(), version);
                } catch (IllegalArgumentException e) {
                    throw new IllegalArgumentException(sourceName + ":" + number + ": " + e.getMessage());
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot read the version set " + sourceName, e);
        }
        return new VersionSetFile(entries);
    }

    public Map<PackageNameMajorVersion, PackageFullVersion> getVersionSetEntries() {
        return entries;
    }
}
