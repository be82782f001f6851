package com.amazon.intellij.bp.plugin.plugin.bmds;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.TreeSet;

/**
 * This class is a simple java class to hide the url communication process to BMDS.
 */
public class BMDS {

    /**
     * Constants
     */
    private static final String XML_HEADER     = "<?xml version='1.0' encoding='UTF-8'?>";
    private static final String XML_START_TAG  = "<String>";
    private static final String XML_END_TAG    = "</String>";
    /**
     * The base URL can be overridden with the system property "bmds.url". Each request appends a
     * "?method=..." query to it.
     */
    private final String baseUrl = System.getProperty("bmds.url", "http://pkg-registry.example/BMDS");

    /**
     * Return package names from BMDS.
     *
     * @return array of package names.
     * @throws Exception when anything goes wrong with BMDS service.
     */
    public String[] getPackageNames() throws Exception {
        // The response is treated as a single String element holding a comma-separated list. The
        // loop strips the XML header and tags by text replacement, not by parsing XML.
        String packageNamesRequestUrlString = baseUrl + "?method=getPackageNamesCSV";

        URL url = new URL(packageNamesRequestUrlString);
        InputStream input = url.openStream();
        InputStreamReader inputReader = new InputStreamReader(input);
        BufferedReader bufferedReader = new BufferedReader(inputReader);
        StringBuffer stringBuffer = new StringBuffer();

        String currentLine;
        while ((currentLine = bufferedReader.readLine()) != null) {

            // Each removal is checked separately, so the header and both tags may sit on one line
            // or on different lines.
            if (currentLine.contains(XML_HEADER)) {
                currentLine = currentLine.replace(XML_HEADER, "");
            }

            if (currentLine.contains(XML_START_TAG)) {
                currentLine = currentLine.replace(XML_START_TAG, "");
            }

            if (currentLine.contains(XML_END_TAG)) {
                currentLine = currentLine.replace(XML_END_TAG, "");
            }

            // Lines are joined with "\n" so that the trim and the split pattern below absorb line
            // breaks. For example, "<String>a, b\n,c</String>" gives "a", "b", "c".
            stringBuffer.append(currentLine);
            stringBuffer.append("\n");
        }

        bufferedReader.close();

        // An empty response yields an array with one empty string, not an empty array.
        return stringBuffer.toString().trim().split("\\s*,\\s*");
    }

    /**
     * Return branch names for a package from BMDS.
     * It parsing the xml result by simple string matching,
     * this is a simple java class and doesn't need to introduce the
     * dependency of any xml parsing toolkit.
     *
     * @return Collection of branch names.
     * @throws Exception when anything goes wrong with BMDS service.
     */
    public Collection<String> getBranchNamesForPackage(String packageName) throws Exception {
        // String.valueOf turns a null package name into the text "null" instead of throwing.
        String branchRequestUrlString = baseUrl + "?method=getBranchMapForPackage&packageName="
                + URLEncoder.encode(String.valueOf(packageName), "UTF-8");

        URL url = new URL(branchRequestUrlString);
        InputStream input = url.openStream();
        InputStreamReader inputReader = new InputStreamReader(input);
        BufferedReader bufferedReader = new BufferedReader(inputReader);

        String currentLine = null;
        // TreeSet returns the branch names sorted and without duplicates.
        Collection<String> names = new TreeSet<String>();

        while ((currentLine = bufferedReader.readLine()) != null) {
            // Only the first "<name>" and the last "</name>" on a line are used, so each line is
            // expected to hold at most one name. A line with "<name>" but no "</name>" makes
            // substring throw.
            if (currentLine.contains("<name>")) {
                int firstChar = currentLine.indexOf("<name>");
                int finalChar = currentLine.lastIndexOf("</name>");
                names.add(currentLine.substring((firstChar + "<name>".length()), finalChar));
            }
        }
        bufferedReader.close();
        return names;
    }

    /**
     * Get version set names from BMDS.
     *
     * @return      array of version set names.
     * @throws Exception when anything goes wrong with BMDS service.
     */
    public String[] getVersionSetNames() throws Exception {
        // Handled exactly like getPackageNames: tags are stripped, then the text is split on
        // commas with the surrounding whitespace.
        String packageNamesRequestUrlString = baseUrl + "?method=getVersionSetNamesCSV";

        URL url = new URL(packageNamesRequestUrlString);
        InputStream input = url.openStream();
        InputStreamReader inputReader = new InputStreamReader(input);
        BufferedReader bufferedReader = new BufferedReader(inputReader);
        StringBuffer stringBuffer = new StringBuffer();

        String currentLine;
        while ((currentLine = bufferedReader.readLine()) != null) {

            if (currentLine.contains(XML_HEADER)) {
                currentLine = currentLine.replace(XML_HEADER, "");
            }

            if (currentLine.contains(XML_START_TAG)) {
                currentLine = currentLine.replace(XML_START_TAG, "");
            }

            if (currentLine.contains(XML_END_TAG)) {
                currentLine = currentLine.replace(XML_END_TAG, "");
            }

            stringBuffer.append(currentLine);
            stringBuffer.append("\n");
        }


        bufferedReader.close();

        return stringBuffer.toString().trim().split("\\s*,\\s*");
    }

    /**
     * Get version set content from BMDS.
     *
     * @param versionSetName current
     * @return String version set in string with the line break.
     * @throws Exception when anything goes wrong with BMDS service.
     */
    public String getVersionSet(String versionSetName) throws Exception {
        // The file's line breaks are kept and the result is not trimmed, so the returned text ends
        // with "\n".
        String versionSetRequestUrlString = baseUrl + "?method=getVersionSetFile&versionSetName="
                + URLEncoder.encode(String.valueOf(versionSetName), "UTF-8");

        URL url = new URL(versionSetRequestUrlString);
        InputStream input = url.openStream();
        InputStreamReader inputReader = new InputStreamReader(input);
        BufferedReader bufferedReader = new BufferedReader(inputReader);
        StringBuffer stringBuffer = new StringBuffer();

        String currentLine;
        while ((currentLine = bufferedReader.readLine()) != null) {

            if (currentLine.contains(XML_HEADER)) {
                currentLine = currentLine.replace(XML_HEADER, "");
            }

            if (currentLine.contains(XML_START_TAG)) {
                currentLine = currentLine.replace(XML_START_TAG, "");
            }

            if (currentLine.contains(XML_END_TAG)) {
                currentLine = currentLine.replace(XML_END_TAG, "");
            }

            stringBuffer.append(currentLine);
            stringBuffer.append("\n");
        }

        bufferedReader.close();

        return stringBuffer.toString();
    }
}
