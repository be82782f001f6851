package com.amazon.intellij.bp.plugin.plugin;

import com.amazon.intellij.bp.plugin.plugin.cache.ResolvingContext;
import com.amazon.intellij.bp.plugin.plugin.deps.DependenciesFinder;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Dialog with one checkbox per package in packagesData, pre-ticked by that package's Boolean
 * value. The caller reads the choice back with getSelectedPackages or getSelectedPackagesAsString.
 */
public class SelectInputPackagesDialogWrapper extends DialogWrapper {
    private JPanel packagesPanel;
    private final Map<String, Boolean> packagesData;
    private final Project project;
    private JPanel mainPanel;
    private final ResolvingContext resolvingContext;

    public SelectInputPackagesDialogWrapper(Project project,
                                            Map<String, Boolean> packagesData,
                                            ResolvingContext resolvingContext) {
        // Fields are assigned before init() because init() reads packagesData and resolvingContext
        // to build the panels.
        super(project, true);
        this.project = project;
        this.packagesData = packagesData;
        this.resolvingContext = resolvingContext;
        init();
        setTitle("Select Input Packages");
    }

    @Override
    protected JComponent createCenterPanel() {
        return this.mainPanel;
    }

    /**
     * Will get the components (checkboxes) and return the selected ones
     * @return Collection of selected packages
     */
    public Set<String> getSelectedPackages() {
        // The TreeSet returns the names sorted and without duplicates, whatever their order in the
        // grid.
        Set<String> result = new TreeSet<String>();

        //get the checkboxes
        Component[] components = this.packagesPanel.getComponents();
        for (Component component : components) {
            if (component instanceof JCheckBox) {
                JCheckBox checkbox = (JCheckBox) component;

                if (checkbox.isSelected()) {
                    // The package name comes from the component name, not its text, so the visible
                    // label can change without affecting the result.
                    result.add(checkbox.getName());
                }
            }
        }

        return result;
    }

    /**
     * Joins the sorted selection with commas and no trailing comma: {"A", "B"} gives "A,B". No
     * selection gives an empty string.
     */
    public String getSelectedPackagesAsString() {
        StringBuilder sb = new StringBuilder();

        Set<String> selectedPackages = getSelectedPackages();
        if (selectedPackages.size() == 0) {
            return "";
        }
        for (String selectedPackage : selectedPackages) {
            sb.append(selectedPackage).append(",");
        }

        // Drops the comma appended after the last name. This is valid only because the empty case
        // returned earlier.
        return sb.substring(0, sb.length() - 1);
    }

    @Override
    protected JComponent createNorthPanel() {
        return super.createNorthPanel();
    }

    @Override
    protected void init() {
        this.packagesPanel = new JPanel();
        //note: always add at least one row
        int rowCount = Math.max(1, Math.min(15, this.packagesData.size()));
        // GridLayout with 0 columns works out the column count from the number of components, so
        // 40 packages give 15 rows and 3 columns. Rows must stay at least 1, since rows and
        // columns cannot both be zero.
        this.packagesPanel.setLayout(new GridLayout(rowCount, 0));


        for (Map.Entry<String, Boolean> entry : this.packagesData.entrySet()) {
            JCheckBox checkbox = new JCheckBox();
            //we will use the name to store the package name
            //the one requested to getSelectedPackages
            checkbox.setName(entry.getKey());
            checkbox.setText(entry.getKey());
            checkbox.setSelected(entry.getValue());

            this.packagesPanel.add(checkbox);
        }

        JPanel selectButtonsPanel = new JPanel();
        selectButtonsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        JButton selectNoneButton = new JButton("Select None");
        selectNoneButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                //do the select none
                setSelected(Collections.<String>emptySet());
            }
        });
        selectButtonsPanel.add(selectNoneButton);


        JButton selectAllButton = new JButton("Select All");
        selectAllButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                //do the select all
                setSelected(packagesData.keySet());
            }
        });
        selectButtonsPanel.add(selectAllButton);

        final JButton smartSelectAllButton = new JButton("Smart Select All");
        smartSelectAllButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                //do the smart select
                DependenciesFinder dependenciesFinder = new DependenciesFinder(resolvingContext);

                Set<String> toSelect = new HashSet<String>();

                Map<String, java.io.File> srcRootOfLocallyOverriddenPackages =
                        dependenciesFinder.getSrcRootOfLocallyOverriddenPackages();

                Map<String, Module> packageNameToModuleMapping =
                        IdeaUtils.getPackageNameToModuleMapping(SelectInputPackagesDialogWrapper.this.project,
                                srcRootOfLocallyOverriddenPackages);

                // Only packages that are both locally overridden and imported as project modules
                // are candidates.
                for (Map.Entry<String, java.io.File> entry : srcRootOfLocallyOverriddenPackages.entrySet()) {
                    //we only check packages which are imported
                    //as modules in the project
                    if (!packageNameToModuleMapping.keySet().contains(entry.getKey())) {
                        continue;
                    }
                    //for each entry--package name -> root directory-- compute the config file
                    File configFile = new File(entry.getValue(), "Config");
                    if (shouldSmartSelect(configFile)) {
                        toSelect.add(entry.getKey());  
                    }

                }

                // This replaces the whole selection, so a package the check does not find is
                // unticked even if the user had ticked it.
                setSelected(toSelect);
            }
        });
        selectButtonsPanel.add(smartSelectAllButton);

        this.mainPanel = new JPanel();
        BorderLayout mainPanelLayout = new BorderLayout();
        this.mainPanel.setLayout(mainPanelLayout);

        this.mainPanel.add(packagesPanel, BorderLayout.CENTER);
        this.mainPanel.add(selectButtonsPanel, BorderLayout.SOUTH);

        // super.init() comes last because it asks createCenterPanel for mainPanel, which must
        // already exist.
        super.init();
    }

    /**
     * This method will determine if the package represented by the given Config file
     * should be smart selected or not.
     *
     * For the moment the criterion is whether the Config declares the happy build system.
     *
     * @param configFile File pointing to the Config of a package
     * @return true if the package should be smart selected, false otherwise
     */
    private boolean shouldSmartSelect(File configFile) {
        Scanner scanner = null;
        try {
            scanner = new Scanner(configFile);
            //we will check the first 100Ko, if the pattern is not there, we will simply fail
            //smartly
            String findResult = scanner.findWithinHorizon(Pattern.compile("build-system\\s*\\=\\s*happy"), 1024*100);
            // findWithinHorizon searches only the first 100 * 1024 = 102400 characters and returns
            // null if there is no match there. The pattern accepts any whitespace around '=', so
            // "build-system=happy" also matches.
            return findResult != null;
        } catch (FileNotFoundException e) {
            //do not fast select in this case
            return false;
        } finally {
            // A failure while closing is swallowed so it cannot replace the result already
            // returned.
            if (scanner != null) {
                try {
                    scanner.close();
                } catch (RuntimeException e) {
                    //silent mode
                }
            }
        }
    }

    /**
     * Will set the packages indicated by the strings as selected
     * @param toSelect packages to select
     */
    private void setSelected(Set<String> toSelect) {
        //get the checkboxes
        Component[] components = this.packagesPanel.getComponents();
        for (Component component : components) {
            if (component instanceof JCheckBox) {
                JCheckBox checkbox = (JCheckBox) component;
                // Names in toSelect with no matching checkbox are ignored, and an empty set
                // unticks everything.
                checkbox.setSelected(toSelect.contains(checkbox.getName()));
            }
        }
    }
}
