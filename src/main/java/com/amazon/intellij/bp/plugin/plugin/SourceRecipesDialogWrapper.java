/*
 * Shows a read-only help dialog that explains what to type in the source recipes field, with
 * example recipe names and package include or exclude filters. The constructor sets the title and
 * then calls init, which fills the panel before handing off to the base dialog setup.
 */
package com.amazon.intellij.bp.plugin.plugin;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class SourceRecipesDialogWrapper extends DialogWrapper {
    /**
     * Shown verbatim in the text area; the blank lines between paragraphs come from the doubled
     * newlines.
     */
    private static final String HELP_TEXT =
            "Please fill in the recipes field with the name of the recipes the plugin should use during locate of source.\n" +
            "\n" +
            "Leave it empty if you don't want sources to be cached.\n" +
            "\n" +
            "Fill in with \"src\" if you want plugin to try locate sources in it's regular place. If for whatever reason this fails, the whole \"ht3:resolve\" task fails.\n" +
            "\n" +
            "Fill in with \"ideasrc\" if you want plugin to try locate sources in it's regular place. Unlike the src recipe, this one silently skips packages on which it encounters errors.\n" +
            "Fill in with \"ideasrc,generatedsrc\" if you want to use src and generatedsrc recipe. This means that the plugin will try to locate java sources in regular source directory and in \"generated-src\" directory.\n" +
            "\n" +
            "Fill in with \"ideasrc\" if you want the plugin to ignore caching errors. This can happen often on Windows due to the fact file names that contains char \":\" are not supported.\n" +
            "\n" +
            "Fill in with \"ideasrc.+BrazilPathLib\" if you want the plugin to attach sources only from package BrazilPathLib.\n" +
            "\n" +
            "Fill in with \"ideasrc.-CPAN_Carp_Clan\" if you want the plugin to attach sources from all packages except CPAN_Carp_Clan.\n" +
            "\n" +
            "Fill in with \"ideageneratedsrc\" if you want the plugin to attach sources from all \"generated-src\" of dependencies that are not locally overriden.\n";

    /**
     * Stays null until init assigns it, and createCenterPanel returns whatever is here at that
     * moment.
     */
    private JPanel mainPanel;

    public SourceRecipesDialogWrapper(Project project) {
        super(project, true);
        setTitle("How to Setup Source Recipes");
        // Called after setTitle; init builds the panel and then finishes the dialog setup through
        // the base class.
        init();
    }

    @Override
    protected JComponent createCenterPanel() {
        return mainPanel;
    }

    @Override
    protected void init() {
        mainPanel = new JPanel();
        BorderLayout layout = new BorderLayout();
        mainPanel.setLayout(layout);

        JTextArea textArea = new JTextArea();
        textArea.setText(HELP_TEXT);
        textArea.setColumns(40);

        // Read-only with word wrapping, so the long paragraphs break at word boundaries instead of
        // running off one line.
        textArea.setEditable(false);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        // The fixed 600 by 500 preferred size gives the wrapped text its width and height inside
        // the center of the layout.
        textArea.setPreferredSize(new Dimension(600, 500));

        mainPanel.add(textArea, BorderLayout.CENTER);

        // Runs last because the base init builds the dialog from createCenterPanel, which needs
        // mainPanel to be assigned already.
        super.init();
    }
}
