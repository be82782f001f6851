package com.amazon.intellij.bp.plugin.plugin;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Lists each OutputPathChangeItem with its old and new output path. After OK, getItemsToUpdate
 * holds the items whose checkbox was ticked.
 */
public class SelectModuleOutputPathToUpdateDialogWrapper extends DialogWrapper {

    private JComponent mainPanel;
    private final List<OutputPathChangeItem> items;
    private final List<JCheckBox> checkBoxes = new ArrayList<JCheckBox>();
    private final List<OutputPathChangeItem> itemsToUpdate = new ArrayList<OutputPathChangeItem>();

    protected SelectModuleOutputPathToUpdateDialogWrapper(List<OutputPathChangeItem> items,
                                                          Project project,
                                                          boolean canBeParent) {
        super(project, canBeParent);
        this.items = items;
        setTitle("Update Module Output Paths");
        init();
    }

    @Override
    protected JComponent createCenterPanel() {
        return mainPanel;
    }

    @Override
    protected void init() {
        mainPanel = createMainComponent();
        super.init();
    }

    private JComponent createMainComponent() {
        //will be something like: pref, 0dlu, pref, 5dlu, pref, 2dlu, pref, ....., 5dlu, pref, 2dlu, pref
        String encodedRowSpecs = computeEncodedRowSpecs();

        int[][] rg = computeRowGroups();
        // Five columns: label or checkbox, a 10dlu gap, "Old:" or "New:", a 4dlu gap, then the
        // path.
        FormLayout layout = new FormLayout("pref:grow(0.1), 10dlu, left:pref, 4dlu, left:pref:grow",
                encodedRowSpecs);
        JPanel panel = new JPanel(layout);
        layout.setRowGroups(rg);

        CellConstraints cc = new CellConstraints();
        
        //now add the components
        for (int i = 0; i < items.size(); i++) {
            OutputPathChangeItem item = items.get(i);

            //module, main output path vs test output path
            JLabel label = new JLabel("Module: " +
                    item.getModule().getName() +
                    " / " +
                    (item.isTest() ? "Test output path" : "Output path"));
            JCheckBox checkBox = new JCheckBox("Update: ", item.shouldUpdate());
            checkBoxes.add(checkBox);
            // The checkbox can be changed only when a new path exists.
            checkBox.setEnabled(item.isNewOutputPathAvailable());

            JLabel oldLabel = new JLabel("Old:");
            JLabel oldPath = new JLabel(item.getOldOutputPath() != null ? item.getOldOutputPath().getPath() : "");
            JLabel newLabel = new JLabel("New:");
            JLabel newPath = new JLabel(item.isNewOutputPathAvailable() ?
                    item.getNewOutputPath().getPath()
                    :
                    "<not available, check if you already build the package from command line>");

            //let's add these into panel
            int baseRow = i*4 + 1 /* form layout rows are 1-based */;
            // Each item takes four rows: details on baseRow, a gap, the checkbox and new path on
            // baseRow + 2, then the 5dlu separator. The second item (i = 1) uses rows 5 and 7.
            panel.add(label, cc.xy(1, baseRow));
            panel.add(oldLabel, cc.xy(3, baseRow));
            panel.add(oldPath, cc.xy(5, baseRow));

            panel.add(checkBox, cc.xy(1, baseRow + 2));
            panel.add(newLabel, cc.xy(3, baseRow + 2));
            panel.add(newPath, cc.xy(5, baseRow + 2));

        }

        // The scroll pane keeps long lists reachable.
        return new JScrollPane(panel);
    }

    private int[][] computeRowGroups() {
        // All content rows of all items go into one group so they share a height. For 2 items the
        // group is {1, 3, 5, 7}, and with no items it is empty.
        int[][] rg = new int[1][items.size()*2];
        for (int i = 0; i < items.size(); i++) {
            //row with the module label and old path
            rg[0][2*i] = i*4 + 1;
            //row with the checkbox and new path
            rg[0][2*i + 1] = i*4 + 3;
        }

        return rg;
    }

    /**
     * Compute the encoded row specs based on the retained entries.
     *
     * In the resulted encoded string we will put a "5dlu" between entries and two times
     * "pref" for each entry, one for the label with details and another for checkbox and old-new entries
     * @return the row specs encoded in a string so that it can be parsed by JGoodies layout
     */
    public String computeEncodedRowSpecs() {
        StringBuilder sb = new StringBuilder();

        sb.append("pref, 0dlu, pref");
        // Produces 4n - 1 rows for n items, which matches the last row used, 4(n - 1) + 3. Two
        // items give "pref, 0dlu, pref, 5dlu, pref, 2dlu, pref". With no items the three base rows
        // remain and nothing is placed in them.
        for (int i = 0; i < items.size()-1; i++) {
            sb.append(", 5dlu").append(", pref, 2dlu, pref");
        }

        return sb.toString();
    }


    @Override
    protected void doOKAction() {
        itemsToUpdate.clear();

        // checkBoxes was filled in the same order as items, so index i is the same item in both
        // lists.
        for (int i = 0; i < checkBoxes.size(); i++) {
            if (checkBoxes.get(i).isSelected()) {
                itemsToUpdate.add(items.get(i));
            }
        }
        super.doOKAction();
    }

    public List<OutputPathChangeItem> getItemsToUpdate() {
        // Empty until OK is pressed. The list is rebuilt on each OK and returned as is, not
        // copied.
        return itemsToUpdate;
    }
}
