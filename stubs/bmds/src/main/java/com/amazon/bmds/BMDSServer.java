// BMDS replacement: a small HTTP server on 127.0.0.1 standing in for BMDS, Amazon's package metadata service. It answers
// the four calls of the plugin's bmds/BMDS.java (GET /BMDS?method=getPackageNamesCSV | getVersionSetNamesCSV |
// getVersionSetFile&versionSetName=<Group/name> | getBranchMapForPackage&packageName=<Name>) from a data folder:
//   versionsets/<Group>/<name>   a version set file (one full version a line, e.g. Log4j-1.2.17.0; '#' comments)
//   branches/<Package>           the branches of a package, one a line
// An unknown version set or package is a 404. Start: BMDSServer <port> <dataFolder> (port 0: a free one).
package com.amazon.bmds;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class BMDSServer {
    private static final String XML_HEADER = "<?xml version='1.0' encoding='UTF-8'?>";

    private final File data;
    private final HttpServer server;

    public BMDSServer(int port, File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/BMDS", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        BMDSServer bmds = new BMDSServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("BMDS replacement serving " + new File(args[1]).getCanonicalPath() + " at " + bmds.getUrl());
    }

    /** The base URL to give the plugin as -Dbmds.url. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/BMDS";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String method = query.get("method");
        int status = 200;
        String body;
        if ("getPackageNamesCSV".equals(method)) {
            body = XML_HEADER + "<String>" + join(packageNames()) + "</String>";
        } else if ("getVersionSetNamesCSV".equals(method)) {
            body = XML_HEADER + "<String>" + join(versionSetNames()) + "</String>";
        } else if ("getVersionSetFile".equals(method)) {
            File file = new File(data, "versionsets/" + query.get("versionSetName"));
            if (file.isFile()) {
                String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                // the client adds a line break after every line it reads: no trailing one before the end tag
                body = XML_HEADER + "<String>" + content.replaceAll("\\s+$", "") + "</String>";
            } else {
                status = 404;
                body = "Unknown version set: " + query.get("versionSetName");
            }
        } else if ("getBranchMapForPackage".equals(method)) {
            File file = new File(data, "branches/" + query.get("packageName"));
            if (file.isFile()) {
                StringBuilder map = new StringBuilder(XML_HEADER + "\n<BranchMap>\n");
                for (String branch : lines(file)) {
                    map.append("<branch><name>").append(branch).append("</name></branch>\n");
                }
                body = map.append("</BranchMap>").toString();
            } else {
                status = 404;
                body = "Unknown package: " + query.get("packageName");
            }
        } else {
            status = 400;
            body = "Unknown method: " + method;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "text/xml; charset=UTF-8" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** "Group/name" of every version set file. */
    private TreeSet<String> versionSetNames() {
        TreeSet<String> names = new TreeSet<String>();
        for (File group : children(new File(data, "versionsets"))) {
            for (File versionSet : children(group)) {
                if (versionSet.isFile()) {
                    names.add(group.getName() + "/" + versionSet.getName());
                }
            }
        }
        return names;
    }

    /** Every package that has branches or is in a version set (the name before the last '-' of its full version). */
    private TreeSet<String> packageNames() throws IOException {
        TreeSet<String> names = new TreeSet<String>();
        for (File branches : children(new File(data, "branches"))) {
            names.add(branches.getName());
        }
        for (String versionSet : versionSetNames()) {
            for (String line : lines(new File(data, "versionsets/" + versionSet))) {
                if (!line.startsWith("#") && line.lastIndexOf('-') > 0) {
                    names.add(line.substring(0, line.lastIndexOf('-')));
                }
            }
        }
        return names;
    }

    private static File[] children(File folder) {
        File[] children = folder.listFiles();
        return children == null ? new File[0] : children;
    }

    /** The trimmed, non-empty lines of a file. */
    private static List<String> lines(File file) throws IOException {
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        for (int i = lines.size() - 1; i >= 0; i--) {
            lines.set(i, lines.get(i).trim());
            if (lines.get(i).isEmpty()) {
                lines.remove(i);
            }
        }
        return lines;
    }

    private static String join(Iterable<String> names) {
        StringBuilder csv = new StringBuilder();
        for (String name : names) {
            csv.append(csv.length() == 0 ? "" : ",").append(name);
        }
        return csv.toString();
    }
}
