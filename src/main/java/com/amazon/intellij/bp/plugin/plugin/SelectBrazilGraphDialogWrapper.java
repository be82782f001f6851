/*
 * Dialog that lets the user pick dependency graphs by check box and converts the choice to and
 * from a comma-separated string. init builds one check box per GRAPHS entry and registers it in
 * checkBoxesMap. Only then does it call the platform init, which asks createCenterPanel for
 * mainPanel. setSelection and getSelection act only on the boxes init created.
 */
package com.amazon.intellij.bp.plugin.plugin;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SelectBrazilGraphDialogWrapper extends DialogWrapper {
    /**
     * Fixed list of choices; a name outside it can never be selected or returned.
     */
    private static String[] GRAPHS = new String[]{
            "all",
            "build",
            "direct",
            "ht2-build",
            "ht2-test",
            "lib",
            "pkg",
            "run",
            "testbuild",
            "testlib",
            "testrun",
            "tooldirect",
            "tool"
    };
    /**
     * A TreeMap keeps graphs in alphabetical order, which fixes the order of names in
     * getSelection.
     */
    private Map<String, JCheckBox> checkBoxesMap = new TreeMap<>();
    private JPanel mainPanel;
    /**
     * The constructor calls init itself; field initializers have already run by then, so
     * checkBoxesMap exists when init fills it.
     */
    protected SelectBrazilGraphDialogWrapper(final Project project) {
        super(project, true);
        init();
        setTitle("Select Brazil Graph");
    }

    @Override
    protected JComponent createCenterPanel() {
        return mainPanel;
    }

    /**
     * Blank items are dropped after trimming, e.g. " run, ,testrun " gives [run, testrun]. Names
     * with no check box are silently ignored, and every box not named is cleared.
     */
    public void setSelection(String selectionString) {
        List<String> graphs = new ArrayList<>();
        String[] items = selectionString.split(",");
        for (String item : items) {
            item = item.trim();
            if (item.isEmpty()) {
                continue;
            }
            graphs.add(item.trim());
        }
        setSelection(graphs);
    }

    private void setSelection(final List<String> graphs) {
        for (Map.Entry<String, JCheckBox> entry : checkBoxesMap.entrySet()) {
            String graph = entry.getKey();
            entry.getValue().setSelected(graphs.contains(graph));
        }
    }

    /**
     * Joins the checked names with commas in map order, e.g. checking testrun and run gives
     * run,testrun; with nothing checked it returns the empty string.
     */
    public String getSelection() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, JCheckBox> entry : checkBoxesMap.entrySet()) {
            if (entry.getValue().isSelected()) {
                sb.append(entry.getKey()).append(",");
            }
        }
        if (sb.length() == 0) {
            return "";
        }
        // Drops the trailing comma the loop leaves behind.
        return sb.substring(0, sb.length()-1);
    }

    @Override
    protected void init() {
        JPanel checkBoxesPanel = new JPanel();

        // Zero rows means as many rows as needed in two columns, so the thirteen graphs fill seven
        // rows.
        checkBoxesPanel.setLayout(new GridLayout(0, 2));

        for (String graph: GRAPHS) {
            JCheckBox checkBox = new JCheckBox(graph);
            checkBox.setName(graph);
            checkBoxesPanel.add(checkBox);
            checkBoxesMap.put(graph, checkBox);
        }

        JPanel explainPanel = new JPanel();
        BoxLayout explainPanelLayout = new BoxLayout(explainPanel, BoxLayout.Y_AXIS);
        explainPanel.setLayout(explainPanelLayout);
        explainPanel.add(new JLabel("Read more about brazil-graphs at:"));
        explainPanel.add(new JLabel("https://wiki.example/?BrazilBuildSystem/Tools/BrazilPath/Graph"));

        mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(checkBoxesPanel, BorderLayout.CENTER);
        mainPanel.add(explainPanel, BorderLayout.SOUTH);

        // Called last because the platform init asks createCenterPanel for the panel, which must
        // already be built.
        super.init();

    }


}
