/*
 * Builds a small Swing form for one output-path change, with a package label, Old: and New:
 * captions beside path labels, and an Update check box. The constructor only calls the layout
 * routine, which creates each component and assigns it to its field.
 */
package com.amazon.intellij.bp.plugin.plugin;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Container;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ModuleOutputPathToUpdate {
    private JCheckBox updateCheckBox;
    private JLabel packageName;
    private JLabel oldOutputPath;
    private JLabel newOutputPath;

    public ModuleOutputPathToUpdate() {
        $$$setupUI$$$();
    }

    private void $$$setupUI$$$() {
        final Container panel1 = new JPanel();
        // Seven columns and three rows. Columns 2 and 4 are fixed gaps and column 3 holds the
        // captions, at least 40px wide. Columns 1 and 5 both grow, column 5 with eight times the
        // weight, so the path labels get most of the spare width. Row 2 is a 4dlu gap, putting the
        // package label and old path in row 1 and the check box and new path in row 3.
        panel1.setLayout(new FormLayout("left:208px:grow,left:21dlu:noGrow,left:max(d;40px):noGrow,left:4dlu:noGrow,fill:d:grow(8.0),left:4dlu:noGrow,fill:max(d;2px):noGrow", "center:d:grow,top:4dlu:noGrow,center:d:grow"));
        packageName = new JLabel();
        packageName.setText("BaconCommonLib / main");
        panel1.add(packageName, new CellConstraints(1, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT, new Insets(0, 0, 0, 0)));
        final JLabel label1 = new JLabel();
        label1.setText("Old:");
        panel1.add(label1, new CellConstraints(3, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT, new Insets(0, 0, 0, 0)));
        oldOutputPath = new JLabel();
        oldOutputPath.setText("/path/to/old/output");
        // Path labels are left-aligned inside their growing cell rather than stretched across it.
        panel1.add(oldOutputPath, new CellConstraints(5, 1, 1, 1, CellConstraints.LEFT, CellConstraints.DEFAULT, new Insets(0, 0, 0, 0)));
        final JLabel label2 = new JLabel();
        label2.setText("New:");
        panel1.add(label2, new CellConstraints(3, 3, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT, new Insets(0, 0, 0, 0)));
        updateCheckBox = new JCheckBox();
        updateCheckBox.setText("Update");
        panel1.add(updateCheckBox, new CellConstraints(1, 3, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT, new Insets(0, 0, 0, 0)));
        newOutputPath = new JLabel();
        newOutputPath.setText("/path/to/new/output");
        panel1.add(newOutputPath, new CellConstraints(5, 3, 1, 1, CellConstraints.LEFT, CellConstraints.DEFAULT, new Insets(0, 0, 0, 0)));
    }
}
