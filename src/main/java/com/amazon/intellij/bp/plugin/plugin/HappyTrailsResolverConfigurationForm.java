package com.amazon.intellij.bp.plugin.plugin;

import com.amazon.brazil.common.Platform;
import com.amazon.intellij.bp.plugin.plugin.cache.HT3Utils;
import com.amazon.intellij.bp.plugin.plugin.cache.IncludeSourcesSelection;
import com.amazon.intellij.bp.plugin.plugin.cache.ResolvingContext;
import com.amazon.intellij.bp.plugin.plugin.deps.DependenciesFinder;
import com.intellij.ide.util.BrowseFilesListener;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.Messages;
import com.intellij.ui.FieldPanel;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.util.Icons;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

public class HappyTrailsResolverConfigurationForm {
    private static final Logger LOG = Logger.getLogger(HappyTrailsResolverConfigurationForm.class);
    private JPanel rootComponent;
    private JTextField workspaceRootField;
    private JTextField packageIncludesField;
    private JTextField packageExcludesField;
    private JPanel workspaceRootPanel;
    private JTextField additionalSources;
    private JTextField cacherImplementation;
    private JTextField documentationField;
    private JCheckBox validateDependencyGraphs;
    private JComboBox platformComboBox;
    private JComboBox ideaDependenciesComboBox;
    private JPanel compileDependencyGraphsPanel;
    private JTextField compileDependencyGraphsField;
    private JPanel testDependencyGraphsPanel;
    private JTextField testDependencyGraphsField;
    private JPanel packageIncludesPanel;
    private JComboBox includeSourcesComboBox;
    private JTextField scalaVersionTextBox;
    private HappyTrailsIdeaProjectComponent happyTrailsIdeaProjectComponent;
    private final Project project;

    public HappyTrailsResolverConfigurationForm(Project project) {
        $$$setupUI$$$();

        workspaceRootField = new JTextField();
       BrowseFilesListener browseFilesListener = new BrowseFilesListener(workspaceRootField, "Workspace Root", "Field for workspace root",
                BrowseFilesListener.SINGLE_DIRECTORY_DESCRIPTOR);
        FieldPanel workspaceRootFieldPanel = new FieldPanel(workspaceRootField, null, null, browseFilesListener, null);
        workspaceRootPanel.setLayout(new BorderLayout());
        workspaceRootPanel.add(workspaceRootFieldPanel, BorderLayout.CENTER);
        this.project = project;

        ActionListener packageIncludesListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    PluginConfiguration pluginConfiguration = new PluginConfiguration();
                    storeDataTo(pluginConfiguration);
                    ResolvingContext resolvingContext = new ResolvingContext(
                            new File(pluginConfiguration.getWorkspaceRoot()),
                            pluginConfiguration.getPlatform(),
                            pluginConfiguration.getCacherImplementation()
                    );

                    DependenciesFinder dependenciesFinder = new DependenciesFinder(resolvingContext);
                    String currentlySelectedString = pluginConfiguration.getPackageIncludes();
                    Set<String> locallyOverriddenPackages = dependenciesFinder.getLocallyOverriddenPackages();
                    Map<String, Boolean> packagesData = new TreeMap<>();
                    Set<String> currentlySelected = HT3Utils.parsePackageNamesList(currentlySelectedString);
                    for (String locallyOverriddenPackage : locallyOverriddenPackages) {
                        packagesData.put(locallyOverriddenPackage, currentlySelected.contains(locallyOverriddenPackage));
                    }
                    LOG.info("packagesData = " + packagesData);
                    LOG.info("locallyOverriddenPackages = " + locallyOverriddenPackages);
                    SelectInputPackagesDialogWrapper dw = new SelectInputPackagesDialogWrapper(
                            project,
                            packagesData,
                             resolvingContext);
                    dw.show();
                    if (dw.getExitCode() == DialogWrapper.OK_EXIT_CODE) {
                        packageIncludesField.setText(dw.getSelectedPackagesAsString());
                    }
                } catch (Exception ex) {
                    LOG.info("exception caught during extracting locallyOverriddenPackages", ex);
                    Messages.showMessageDialog("Fail to get list of locally overridden packages. Make sure you already filled in the workspace root, platform and cacheImplementation. Details:" + ex.getMessage(),
                            "Fail to get list of locally overridden packages", Icons.ERROR_INTRODUCTION_ICON);
                }
            }
        };
        FieldPanel packageIncludesFieldPanel = new FieldPanel(new JTextField(10), null, null, packageIncludesListener, null);
        packageIncludesField = packageIncludesFieldPanel.getTextField();
        packageIncludesFieldPanel.setBrowseButtonActionListener(packageIncludesListener);
        packageIncludesPanel.setLayout(new BorderLayout());
        packageIncludesPanel.add(packageIncludesFieldPanel, BorderLayout.CENTER);

        compileDependencyGraphsField = new JTextField(10);
        ActionListener compileDependencyGraphListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SelectBrazilGraphDialogWrapper dw = new SelectBrazilGraphDialogWrapper(null);
                dw.setSelection(compileDependencyGraphsField.getText());
                dw.show();
                if (dw.getExitCode() == DialogWrapper.OK_EXIT_CODE) {
                    compileDependencyGraphsField.setText(dw.getSelection());
                }
            }
        };
        FieldPanel compileDependencyGraphFieldPanel = new FieldPanel(compileDependencyGraphsField, null, null, compileDependencyGraphListener, null);
        compileDependencyGraphsPanel.setLayout(new BorderLayout());
        compileDependencyGraphsPanel.add(compileDependencyGraphFieldPanel, BorderLayout.CENTER);

        testDependencyGraphsField = new JTextField(10);
        ActionListener testDependencyGraphListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SelectBrazilGraphDialogWrapper dw = new SelectBrazilGraphDialogWrapper(null);
                dw.setSelection(testDependencyGraphsField.getText());
                dw.show();
                if (dw.getExitCode() == DialogWrapper.OK_EXIT_CODE) {
                    testDependencyGraphsField.setText(dw.getSelection());
                }
            }
        };

        FieldPanel testDependencyGraphFieldPanel = new FieldPanel(testDependencyGraphsField, null, null, testDependencyGraphListener, null);
        testDependencyGraphsPanel.setLayout(new BorderLayout());
        testDependencyGraphsPanel.add(testDependencyGraphFieldPanel, BorderLayout.CENTER);

        populatePlatformComboBox();
        documentationField.setBorder(new EmptyBorder(1, 1, 1, 1));
    }

    private static Window findParentWindow(Component component) {
        while (!(component instanceof Window)) {
            if (component == null) {
                break;
            }
            System.out.println("component = " + component);
            component = component.getParent();
        }

        return (Window) component;
    }

    private void populatePlatformComboBox() {
        platformComboBox.insertItemAt("Autodetect", 0);
        platformComboBox.insertItemAt(Platform.X86_LINUX_GCC32_GLIBC23, 1);
        platformComboBox.insertItemAt(Platform.RHEL4, 2);
        platformComboBox.insertItemAt(Platform.RHEL4_64, 3);
        platformComboBox.insertItemAt(Platform.RHEL5, 4);
        platformComboBox.insertItemAt(Platform.RHEL5_64, 5);
        int idx = 0;
        for (IDEADependenciesSelection item : IDEADependenciesSelection.values()) {
            ideaDependenciesComboBox.insertItemAt(item, idx++);
        }
        idx = 0;
        for (IncludeSourcesSelection item : IncludeSourcesSelection.values()) {
            includeSourcesComboBox.insertItemAt(item, idx++);
        }
    }

    public JComponent getRootComponent() {
        return rootComponent;
    }

    public void loadDataFrom(PluginConfiguration data) {
        workspaceRootField.setText(data.getWorkspaceRoot());
        packageIncludesField.setText(data.getPackageIncludes());
        packageExcludesField.setText(data.getPackageExcludes());
        additionalSources.setText(data.getAdditionalSources());
        if (data.getPlatform() == null || data.getPlatform().length() <= 0 || data.getPlatform().equals("Autodetect")) {
            platformComboBox.setSelectedIndex(0);
        } else {
            platformComboBox.setSelectedItem(Platform.valueOf(data.getPlatform()));
        }
        validateDependencyGraphs.setSelected(data.isValidateDependencyGraphs());
        cacherImplementation.setText(data.getCacherImplementation());
        ideaDependenciesComboBox.setSelectedItem(data.getIdeaDependenciesSelection());
        compileDependencyGraphsField.setText(data.getCompileDependencyGraphs());
        testDependencyGraphsField.setText(data.getTestDependencyGraphs());
        includeSourcesComboBox.setSelectedItem(data.getIncludeSourcesSelection());
        scalaVersionTextBox.setText(data.getScalaVersion());
    }

    public void storeDataTo(PluginConfiguration data) {
        data.setWorkspaceRoot(workspaceRootField.getText());
        data.setPackageIncludes(packageIncludesField.getText());
        data.setPackageExcludes(packageExcludesField.getText());
        data.setAdditionalSources(additionalSources.getText());
        Object platform = platformComboBox.getSelectedItem();
        data.setPlatform(platform == null ? "Autodetect" : platform.toString());
        data.setValidateDependencyGraphs(validateDependencyGraphs.isSelected());
        data.setCacherImplementation(cacherImplementation.getText());
        if (ideaDependenciesComboBox.getSelectedItem() == null
                || ! (ideaDependenciesComboBox.getSelectedItem() instanceof IDEADependenciesSelection)) {
            data.setIdeaDependenciesSelection(IDEADependenciesSelection.REPORT_AND_ASK_IF_UPDATE);
        } else {
            data.setIdeaDependenciesSelection((IDEADependenciesSelection)ideaDependenciesComboBox.getSelectedItem());
        }
        data.setCompileDependencyGraphs(compileDependencyGraphsField.getText());
        data.setTestDependencyGraphs(testDependencyGraphsField.getText());
        if (includeSourcesComboBox.getSelectedItem() == null
                || ! (includeSourcesComboBox.getSelectedItem() instanceof IncludeSourcesSelection)) {
            data.setIncludeSourcesSelection(IncludeSourcesSelection.SOURCES_AND_GENERATED_SOURCES);
        } else {
            data.setIncludeSourcesSelection((IncludeSourcesSelection)includeSourcesComboBox.getSelectedItem());
        }
        data.setScalaVersion(scalaVersionTextBox.getText());
    }

    private static boolean isEquals(String left, String right) {
        return left == right || left != null && left.equals(right);
    }

    public boolean isModified(HappyTrailsIdeaProjectComponent data) {
        if (!isEquals(packageIncludesField.getText(), data.getPackageIncludes())) {
            LOG.info("packageIncludesField modified");
            return true;
        }

        if (!isEquals(packageExcludesField.getText(), data.getPackageExcludes())) {
            LOG.info("packageExcludesField modified");
            return true;
        }

        if (!isEquals(workspaceRootField.getText(), data.getWorkspaceRoot())) {
            LOG.info("workspaceRootField modified");
            return true;
        }

        if (!isEquals(additionalSources.getText(), data.getAdditionalSources())) {
            LOG.info("additionalSources modified");
            return true;
        }

        String platformValue = "Autodetect";
        if(platformComboBox.getSelectedItem() != null) {
            platformValue = platformComboBox.getSelectedItem().toString();
        }
        if ( ! isEquals(platformValue, data.getPlatform())) {
            LOG.info("platformField modified");
            return true;
        }

        if(validateDependencyGraphs.isSelected() != data.isValidateDependencyGraphs()) {
            LOG.info("validateDependencyGraphs modified");
            return true;
        }

        if(! isEquals(cacherImplementation.getText(), data.getCacherImplementation())) {
            LOG.info("cacherImplementation modified");
            return true;
        }

        IDEADependenciesSelection ideaDependenciesSelection = IDEADependenciesSelection.REPORT_AND_ASK_IF_UPDATE;
        if(ideaDependenciesComboBox.getSelectedItem() != null  && ideaDependenciesComboBox.getSelectedItem() instanceof IDEADependenciesSelection) {
            ideaDependenciesSelection = (IDEADependenciesSelection)ideaDependenciesComboBox.getSelectedItem();
        }
        if(! ideaDependenciesSelection.equals(data.getIdeaDependenciesSelection())) {
            LOG.info("IDEADependenciesSelection modified");
            return true;
        }

        if(! isEquals(compileDependencyGraphsField.getText(), data.getCompileDependencyGraphs())) {
            LOG.info("compileDependencyGraphs modified");
            return true;
        }

        if(! isEquals(testDependencyGraphsField.getText(), data.getTestDependencyGraphs())) {
            LOG.info("testDependencyGraphs modified");
            return true;
        }

        IncludeSourcesSelection includeSourcesSelection = IncludeSourcesSelection.SOURCES_AND_GENERATED_SOURCES;
        if(includeSourcesComboBox.getSelectedItem() != null  && includeSourcesComboBox.getSelectedItem() instanceof IncludeSourcesSelection) {
            includeSourcesSelection = (IncludeSourcesSelection)includeSourcesComboBox.getSelectedItem();
        }
        if(! includeSourcesSelection.equals(data.getIncludeSourcesSelection())) {
            LOG.info("IncludeSourcesSelection modified");
            return true;
        }

        if(! scalaVersionTextBox.getText().equals(data.getScalaVersion())) {
            return true;
        }

        return false;
    }

    public void setConfigurable(HappyTrailsIdeaProjectComponent happyTrailsIdeaProjectComponent) {
        this.happyTrailsIdeaProjectComponent = happyTrailsIdeaProjectComponent;
    }

    public static void main(String[] args) {
        HappyTrailsResolverConfigurationForm form = new HappyTrailsResolverConfigurationForm(null);
        PluginConfiguration data = new PluginConfiguration();
        data.setWorkspaceRoot("c:\\workplace\\bacon");
        data.setPackageIncludes("BaconCommonLib-1.0,BaconDeliverySvc-1.0,BaconFeedbackSvc-1.0,BaconFrontendSvc-1.0,BaconMessageController-1.0,BaconTest-1.0,BaconTestUtils-1.0,WAUtilities-1.0");
        data.setPlatform("RHEL5");

        form.loadDataFrom(data);
        JDialog dialog = new JDialog();
        dialog.setModal(true);
        dialog.setContentPane(form.getRootComponent());
        dialog.pack();
        dialog.setVisible(true);
        System.exit(0);
    }
    /**
     * Method generated by IntelliJ IDEA GUI Designer
     * >>> IMPORTANT!! <<<
     * DO NOT edit this method OR call it in your code!
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        rootComponent = new JPanel();
        rootComponent.setLayout(new GridLayoutManager(13, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        final JLabel label1 = new JLabel();
        label1.setText("Workspace Root: ");
        rootComponent.add(label1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(142, 15), null));
        final JLabel label2 = new JLabel();
        label2.setText("Package Includes: ");
        rootComponent.add(label2, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(142, 15), null));
        final JLabel label3 = new JLabel();
        label3.setText("Don't Add Dependencies:");
        rootComponent.add(label3, new GridConstraints(4, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(142, 15), null));
        final JTextField textField1 = new JTextField();
        packageExcludesField = textField1;
        rootComponent.add(textField1, new GridConstraints(4, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(2, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        rootComponent.add(panel1, new GridConstraints(11, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        final com.intellij.uiDesigner.core.Spacer spacer1 = new com.intellij.uiDesigner.core.Spacer();
        panel1.add(spacer1, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, 1, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        final com.intellij.uiDesigner.core.Spacer spacer2 = new com.intellij.uiDesigner.core.Spacer();
        panel1.add(spacer2, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, 1, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        final JCheckBox checkBox1 = new JCheckBox();
        validateDependencyGraphs = checkBox1;
        checkBox1.setEnabled(true);
        checkBox1.setSelected(true);
        checkBox1.setText("Vaildate Dependency Graphs");
        panel1.add(checkBox1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JPanel panel2 = new JPanel();
        workspaceRootPanel = panel2;
        panel2.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        rootComponent.add(panel2, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        final JLabel label4 = new JLabel();
        label4.setText("Additional Sources:");
        rootComponent.add(label4, new GridConstraints(5, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(142, 15), null));
        final JLabel label5 = new JLabel();
        label5.setText("Platform:");
        rootComponent.add(label5, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(142, 15), null));
        final JTextField textField2 = new JTextField();
        additionalSources = textField2;
        rootComponent.add(textField2, new GridConstraints(5, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        final JLabel label6 = new JLabel();
        label6.setText("Cacher Implementation:");
        rootComponent.add(label6, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(142, 15), null));
        final JTextField textField3 = new JTextField();
        cacherImplementation = textField3;
        rootComponent.add(textField3, new GridConstraints(2, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        final JLabel label7 = new JLabel();
        label7.setText("Documentation:");
        rootComponent.add(label7, new GridConstraints(12, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JTextField textField4 = new JTextField();
        documentationField = textField4;
        textField4.setEditable(false);
        textField4.setFocusCycleRoot(true);
        textField4.setText("https://wiki.example/index.php/BrazilPath_Resolver_IntelliJ_Plugin");
        textField4.setInheritsPopupMenu(false);
        textField4.setEnabled(true);
        textField4.setMargin(new Insets(1, 1, 1, 1));
        textField4.setOpaque(true);
        rootComponent.add(textField4, new GridConstraints(12, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        final JComboBox comboBox1 = new JComboBox();
        platformComboBox = comboBox1;
        comboBox1.setEditable(false);
        rootComponent.add(comboBox1, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel label8 = new JLabel();
        label8.setText("IDEA Dependencies:");
        rootComponent.add(label8, new GridConstraints(6, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(142, 15), null));
        final JComboBox comboBox2 = new JComboBox();
        ideaDependenciesComboBox = comboBox2;
        comboBox2.setEditable(false);
        rootComponent.add(comboBox2, new GridConstraints(6, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel label9 = new JLabel();
        label9.setText("Compile Dependency Graph:");
        rootComponent.add(label9, new GridConstraints(7, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JPanel panel3 = new JPanel();
        compileDependencyGraphsPanel = panel3;
        panel3.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        rootComponent.add(panel3, new GridConstraints(7, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel label10 = new JLabel();
        label10.setText("Include Sources:");
        rootComponent.add(label10, new GridConstraints(9, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JPanel panel4 = new JPanel();
        packageIncludesPanel = panel4;
        panel4.setLayout(new BorderLayout(0, 0));
        rootComponent.add(panel4, new GridConstraints(3, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JPanel panel5 = new JPanel();
        testDependencyGraphsPanel = panel5;
        panel5.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        rootComponent.add(panel5, new GridConstraints(8, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        panel5.setBorder(BorderFactory.createTitledBorder(null, "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        final JLabel label11 = new JLabel();
        label11.setText("Test Dependency Graph:");
        rootComponent.add(label11, new GridConstraints(8, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JComboBox comboBox3 = new JComboBox();
        includeSourcesComboBox = comboBox3;
        comboBox3.setEditable(false);
        rootComponent.add(comboBox3, new GridConstraints(9, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel label12 = new JLabel();
        label12.setText("Scala Version");
        rootComponent.add(label12, new GridConstraints(10, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JTextField textField5 = new JTextField();
        scalaVersionTextBox = textField5;
        textField5.setText("");
        rootComponent.add(textField5, new GridConstraints(10, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return rootComponent;
    }
}
