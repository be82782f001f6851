// Brazil libraries replacement: a package's Config file ("package.<Name> = { interfaces = (1.0); dependencies = {
// 1.0 = { Bar = 1.0; }; }; targets = { ... }; };"), read with a small hand parser of the Brazil Config syntax
// (key = value;  key = { ... };  key = (a, b);  '#' comments) that also reads the workspace's packageInfo.
package com.amazon.brazil.workspace;

import com.amazon.brazil.common.PackageNameMajorVersion;
import com.amazon.brazil.common.PackageTarget;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfigFile {
    private static final Pattern TOKEN = Pattern.compile("#[^\\n]*|\\s+|([={}();,]|[^\\s={}();,#]+)");

    private final Map<String, Object> sections;
    private final String majorVersion;

    /** Reads the Config of the given package; a missing file is an empty Config unless it is required. */
    static ConfigFile read(File file, PackageNameMajorVersion nameMajorVersion, boolean required) {
        Map<String, Object> sections = Collections.emptyMap();
        if (file.isFile()) {
            for (Object value : parse(file).values()) {   // the one "package.<Name> = { ... };" entry
                if (value instanceof Map) {
                    sections = map(value);
                }
            }
        } else if (required) {
            throw new IllegalStateException("No Config file for " + nameMajorVersion + ": " + file);
        }
        return new ConfigFile(sections, nameMajorVersion.getMajorVersion());
    }

    private ConfigFile(Map<String, Object> sections, String majorVersion) {
        this.sections = sections;
        this.majorVersion = majorVersion;
    }

    public Map<String, PackageTarget> getTargetsByName() {
        Map<String, PackageTarget> result = new LinkedHashMap<String, PackageTarget>();
        for (Map.Entry<String, Object> target : map(sections.get("targets")).entrySet()) {
            result.put(target.getKey(), new PackageTarget(target.getKey(), map(target.getValue())));
        }
        return result;
    }

    /**
     * The packages named in a dependency section ("dependencies", "runtime-dependencies", "test-dependencies",
     * "build-tools") for this package's major version (or its only version block).
     */
    public List<PackageNameMajorVersion> getDependencies(String kind) {
        Map<String, Object> versions = map(sections.get(kind));
        Object block = versions.get(majorVersion);
        if (block == null && versions.size() == 1) {
            block = versions.values().iterator().next();
        }
        List<PackageNameMajorVersion> result = new ArrayList<PackageNameMajorVersion>();
        for (Map.Entry<String, Object> dependency : map(block).entrySet()) {
            result.add(new PackageNameMajorVersion(dependency.getKey() + "-" + dependency.getValue()));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : Collections.<String, Object>emptyMap();
    }

    /** Parses a file of "key = value;" entries; values are words, { nested entries } or ( word, word ) lists. */
    static Map<String, Object> parse(File file) {
        String text;
        try {
            text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        } catch (IOException e) {
            throw new RuntimeException("Cannot read " + file, e);
        }
        List<String> tokens = new ArrayList<String>();
        Matcher matcher = TOKEN.matcher(text);
        while (matcher.find()) {
            if (matcher.group(1) != null) {
                tokens.add(matcher.group(1));
            }
        }
        Parser parser = new Parser(file, tokens);
        Map<String, Object> result = parser.entries();
        if (parser.pos < tokens.size()) {
            throw parser.error();
        }
        return result;
    }

    private static final class Parser {
        private final File file;
        private final List<String> tokens;
        private int pos;

        Parser(File file, List<String> tokens) {
            this.file = file;
            this.tokens = tokens;
        }

        Map<String, Object> entries() {
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            while (pos < tokens.size() && !peek().equals("}")) {
                String key = word();
                expect("=");
                result.put(key, value());
                if (pos < tokens.size() && peek().equals(";")) {
                    pos++;
                }
            }
            return result;
        }

        private Object value() {
            if (peek().equals("{")) {
                pos++;
                Map<String, Object> map = entries();
                expect("}");
                return map;
            }
            if (peek().equals("(")) {
                pos++;
                List<String> list = new ArrayList<String>();
                while (!peek().equals(")")) {
                    list.add(word());
                    if (peek().equals(",")) {
                        pos++;
                    }
                }
                pos++;
                return list;
            }
            return word();
        }

        private String word() {
            String token = peek();
            if (token.length() == 1 && "={}();,".contains(token)) {
                throw error();
            }
            pos++;
            return token;
        }

        private void expect(String token) {
            if (!peek().equals(token)) {
                throw error();
            }
            pos++;
        }

        private String peek() {
            if (pos >= tokens.size()) {
                throw new IllegalArgumentException(file + ": unexpected end of file");
            }
            return tokens.get(pos);
        }

        IllegalArgumentException error() {
            return new IllegalArgumentException(file + ": unexpected '" + tokens.get(pos) + "' (token " + (pos + 1) + ")");
        }
    }
}
