/*
 * Edits how the Java application is invoked: the main class, VM parameters, arguments, VM
 * passthrough and the class path list. onPageBuilt copies the JavaSettings values into the widgets
 * and subscribes to the class path's elements property and the launcher's type property, so the
 * list follows later configuration changes. applySettings writes the trimmed widget values back.
 * validateInput requires at least one class path entry and a main class. The browse button
 * converts the listed entries into a ClassPath of archive and directory entries with resolved
 * paths, and then lets a reused chooser dialog pick a class from it.
 */
package com.melmedor.wizard.pages;

import com.shared.lib.gui.text.VariableTextField;
import com.shared.lib.classpath.ClassDescriptor;
import com.shared.lib.classpath.ClassPath;
import com.shared.lib.classpath.DirectoryEntry;
import com.shared.lib.classpath.ArchiveEntry;
import com.melmedor.config.ClassPathEntry;
import com.melmedor.config.Configuration;
import com.melmedor.config.JavaSettings;
import com.melmedor.config.LauncherSettings;
import com.melmedor.config.model.ClassPathConfig;
import com.melmedor.GuiUtil;
import com.melmedor.wizard.ConfigWizardFrame;
import com.melmedor.wizard.WizardStep;
import com.melmedor.wizard.pages.classpath.ClassPathChooser;
import com.melmedor.wizard.pages.classpath.ClassPathPanel;
import com.melmedor.wizard.util.WizardUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class JavaPage extends WizardStep implements ListSelectionListener {
    private static final String CLASS_NAME = JavaPage.class.getName();
    private static final String HELP_ID = "melmedor.wizard.java";
    /**
     * Reaches the class chooser only through getDialogPrefix, which a subclass may override.
     */
    private static final String DIALOG_PREFIX = "melmedor.wizard.dialogs.";

    private JTextField mainClassField;
    private JButton mainClassBrowseButton;
    /**
     * Created on the first browse and reused after that. It is disposed and created again when the
     * page's parent window changes.
     */
    private ClassPathChooser chooserDialog;
    private JTextField vmParamsField;
    private JTextField argumentsField;
    private JCheckBox passthroughCheckBox;
    private ClassPathPanel classPathPanel;
    /**
     * Enabled only while a class path row is selected; valueChanged keeps it in step.
     */
    private JButton toggleFailButton;

    public JavaPage(ConfigWizardFrame wizard) {
        this(wizard, true);
    }

    /**
     * With build set to false, the page is not built here, so the subclass must call buildPage
     * itself.
     */
    protected JavaPage(ConfigWizardFrame wizard, boolean build) {
        super(wizard, CLASS_NAME);
        if (build) {
            buildPage();
        }
    }

    @Override
    public String getHelpId() {
        return HELP_ID;
    }

    public String getDialogPrefix() {
        return DIALOG_PREFIX;
    }

    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        if (source == toggleFailButton) {
            onToggleFailOnError();
        } else if (source == mainClassBrowseButton) {
            onBrowseMainClass();
        } else {
            super.actionPerformed(event);
        }
    }

    public void valueChanged(ListSelectionEvent event) {
        if (!event.getValueIsAdjusting()) {
            // Ignores intermediate adjusting events. The button is enabled while a row is selected.
            toggleFailButton.setEnabled(((JList) event.getSource()).getSelectedIndex() > -1);
        }
    }

    /**
     * The class path is checked first, so an empty list is reported even when the main class is
     * also blank. If the page is not on screen, the wizard jumps to it before showing the warning.
     */
    public boolean validateInput() {
        String stepId = ConfigWizardFrame.JAVA;
        if (classPathPanel.getEntryCount() == 0) {
            if (!isShowing()) {
                goToStep(stepId);
            }
            GuiUtil.showMessage(getParentWindow(), "Please add at least one class path entry.", JOptionPane.WARNING_MESSAGE);
            classPathPanel.focusList();
            return false;
        }
        // Once the class path has entries, validity depends only on the main class field being
        // filled.
        return checkRequiredField(stepId, mainClassField, "main class of your application");
    }

    protected String getTitle() {
        return "Configure Java invocation";
    }

    protected void onPageBuilt() {
        super.onPageBuilt();

        Configuration config = getConfiguration();
        JavaSettings javaSettings = config.getJavaSettings();
        mainClassField.setText(javaSettings.getMainClass(false));
        vmParamsField.setText(javaSettings.getVmParameters(false));
        argumentsField.setText(javaSettings.getArguments(false));
        passthroughCheckBox.setSelected(javaSettings.isAllowVmPassthrough());

        final ClassPathConfig classPathConfig = javaSettings.getClassPath();
        classPathPanel.setEntries(classPathConfig.getEntries());
        final LauncherSettings launcherSettings = config.getLauncherSettings();
        // Launcher type 1 turns jar mode on, and any other type turns it off.
        classPathPanel.setJarMode(launcherSettings.getType() == 1);

        // These listeners refresh the panel when the configuration's class path entries or
        // launcher type change after the page is built.
        classPathConfig.addPropertyChangeListener("elements", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                classPathPanel.setEntries(classPathConfig.getEntries());
            }
        });
        launcherSettings.addPropertyChangeListener("type", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                // The new type arrives as an Integer, and the same rule applies: 1 means jar mode.
                classPathPanel.setJarMode(((Integer) evt.getNewValue()).intValue() == 1);
            }
        });
    }

    protected void applySettings() {
        super.applySettings();

        Configuration config = getConfiguration();
        JavaSettings javaSettings = config.getJavaSettings();
        // Values are trimmed, so leading or trailing blanks never reach the settings.
        javaSettings.setMainClass(mainClassField.getText().trim());
        javaSettings.setVmParameters(vmParamsField.getText().trim());
        javaSettings.setArguments(argumentsField.getText().trim());
        javaSettings.setAllowVmPassthrough(passthroughCheckBox.isSelected());

        classPathPanel.storeEntries(javaSettings.getClassPath().getEntries());
    }

    protected void createComponents() {
        super.createComponents();

        mainClassField = new VariableTextField();
        mainClassBrowseButton = WizardUtils.createBrowseButton();
        vmParamsField = new VariableTextField();
        vmParamsField.putClientProperty("showLauncherRuntimeVariables", Boolean.TRUE);
        argumentsField = new VariableTextField();
        passthroughCheckBox = new JCheckBox("Allow VM passthrough parameters (e.g. -J-Xmx256m)");
        classPathPanel = new ClassPathPanel(this);
        toggleFailButton = new JButton("Toggle 'Fail on Error'");
        // Starts disabled because no row is selected yet.
        toggleFailButton.setEnabled(false);
    }

    protected void addListeners() {
        super.addListeners();

        mainClassBrowseButton.addActionListener(this);

        toggleFailButton.addActionListener(this);
        classPathPanel.addListSelectionListener(this);
    }

    /**
     * The general panel stretches only horizontally. The class path panel takes all extra vertical
     * space because it has weighty 1, and the advanced button keeps its natural size.
     */
    protected void layoutContent(GridBagConstraints gridBagConstraints) {
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.;
        add(createGeneralPanel(), gridBagConstraints);
        gridBagConstraints.gridy++;

        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.;
        add(createClassPathPanel(), gridBagConstraints);
        gridBagConstraints.gridy++;

        gridBagConstraints.weightx = 0.;
        gridBagConstraints.weighty = 0.;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        add(createAdvancedMenuButton(ConfigWizardFrame.JAVA), gridBagConstraints);
        gridBagConstraints.gridy++;
    }

    protected boolean isStretchable() {
        return false;
    }

    /**
     * Uses the rows currently in the panel. Each path goes through the configuration's resolvePath
     * before it is added, and entries of any other type are skipped.
     */
    protected ClassPath buildClassPath() {

        ClassPath classPath = new ClassPath();

        for (ClassPathEntry entry : classPathPanel.getItems()) {

            if (entry instanceof ClassPathConfig.FileEntry) {
                addSingleEntry((ClassPathConfig.FileEntry) entry, classPath);
            } else if (entry instanceof ClassPathConfig.FolderEntry) {
                addFolderEntry((ClassPathConfig.FolderEntry) entry, classPath);
            } else if (entry instanceof ClassPathConfig.FolderJarsEntry) {
                addFolderJarEntries((ClassPathConfig.FolderJarsEntry) entry, classPath);
            }

        }
        return classPath;
    }

    /**
     * A single file becomes an ArchiveEntry whatever its extension.
     */
    protected void addSingleEntry(ClassPathConfig.FileEntry fileEntry, ClassPath classPath) {
        ArchiveEntry archiveEntry = new ArchiveEntry();
        archiveEntry.setPath(getConfiguration().resolvePath(fileEntry.getPath(false)));
        classPath.addEntry(archiveEntry);
    }

    protected void addFolderEntry(ClassPathConfig.FolderEntry folderEntry, ClassPath classPath) {
        DirectoryEntry directoryEntry = new DirectoryEntry();
        directoryEntry.setPath(getConfiguration().resolvePath(folderEntry.getPath(false)));
        classPath.addEntry(directoryEntry);
    }

    protected void addFolderJarEntries(ClassPathConfig.FolderJarsEntry folderJarsEntry, ClassPath classPath) {
        // Only the folder's direct children are scanned, and subfolders are skipped. listFiles
        // returns null when the path is not a directory or cannot be read, and in that case
        // nothing is added.
        File[] files = new File(getConfiguration().resolvePath(folderJarsEntry.getPath(false))).listFiles();
        if (files != null) {
            for (File file : files) {
                // Lowercasing makes the extension test case-insensitive, so both LIB.JAR and x.Zip
                // match.
                String fileName = file.getName().toLowerCase();
                if (!file.isDirectory() && (fileName.endsWith(".jar") || fileName.endsWith(".zip"))) {
                    ArchiveEntry archiveEntry = new ArchiveEntry();
                    // file.getPath() already starts from the resolved folder path, so it is not
                    // resolved again.
                    archiveEntry.setPath(file.getPath());
                    classPath.addEntry(archiveEntry);
                }
            }
        }
    }

    private JPanel createGeneralPanel() {
        JPanel panel = createTitledPanel("General", new GridBagLayout());

        Insets defaultInsets = getDefaultInsets();

        // Only the first row gets top spacing and only the last row gets bottom spacing, so the
        // rows stack tightly inside the titled border.
        Insets topRowInsets = new Insets(defaultInsets.top, defaultInsets.left, 0, defaultInsets.right);
        Insets bottomRowInsets = new Insets(0, defaultInsets.left, defaultInsets.bottom, defaultInsets.right);
        Insets middleRowInsets = new Insets(0, defaultInsets.left, 0, defaultInsets.right);

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.anchor = GridBagConstraints.WEST;

        constraints.insets = topRowInsets;

        constraints.gridy = 0;
        panel.add(new JLabel("Main class:"), constraints);

        constraints.insets = middleRowInsets;

        constraints.gridy = 1;
        panel.add(new JLabel("VM Parameters:"), constraints);
        // Row 2 is reserved for the quoting hint under the VM parameters field, so Arguments goes
        // on row 3.
        constraints.gridy = 3;

        panel.add(new JLabel("Arguments:"), constraints);

        constraints.gridx = 1;

        constraints.weightx = 1.;
        constraints.fill = GridBagConstraints.HORIZONTAL;

        constraints.insets = topRowInsets;

        constraints.gridy = 0;
        panel.add(WizardUtils.createFieldWithButton(getWizard().toComponent(mainClassField), mainClassBrowseButton), constraints);

        constraints.insets = middleRowInsets;

        constraints.gridy = 1;
        panel.add(getWizard().toComponent(vmParamsField), constraints);
        constraints.gridy = 2;
        // The hint embeds the name from getExeDirVariable. With the default, the text shows
        // ${MELMEDOR_EXEDIR}.
        panel.add(new JLabel("(please quote parameters like \"-Dappdir=${" + getExeDirVariable() + "}\")"), constraints);
        constraints.gridy = 3;

        panel.add(getWizard().toComponent(argumentsField), constraints);

        constraints.gridy = 4;

        // The checkbox spans both columns on row 4 at its natural width, and its bottom inset
        // closes the panel.
        constraints.gridx = 0;
        constraints.gridwidth = 2;

        constraints.insets = bottomRowInsets;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0.;

        panel.add(passthroughCheckBox, constraints);

        return panel;
    }

    protected String getExeDirVariable() {
        return "MELMEDOR_EXEDIR";
    }

    private JPanel createClassPathPanel() {
        JPanel panel = createTitledPanel("Class Path", new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();

        constraints.gridx = 0;
        constraints.gridy = 0;

        constraints.insets = getDefaultInsets();
        // The list has no bottom gap and the button below it has no top gap, so the button sits
        // directly under the list.
        constraints.insets.bottom = 0;
        constraints.weightx = 1.;
        constraints.weighty = 1.;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.WEST;
        panel.add(classPathPanel, constraints);
        constraints.gridy++;

        constraints.weightx = 0.;
        constraints.weighty = 0.;
        constraints.insets = getDefaultInsets();
        constraints.insets.top = 0;
        constraints.fill = GridBagConstraints.NONE;
        panel.add(toggleFailButton, constraints);

        return panel;
    }

    private void onToggleFailOnError() {
        classPathPanel.toggleFailOnError();
    }


    private void onBrowseMainClass() {

        // Built from the panel rows and not from saved settings, so edits that have not been
        // applied yet are used.
        ClassPath classPath = buildClassPath();

        // The result can also be empty when the list has rows, for example when the only entry is
        // a folder with no jar or zip files, or a folder that cannot be read.
        if (classPath.getEntries().size() == 0) {
            GuiUtil.showMessage(getParentWindow(), "Please configure your classpath first.", JOptionPane.WARNING_MESSAGE);
            classPathPanel.focusList();
            return;
        }

        if (chooserDialog != null) {
            // A dialog owned by an older parent window is disposed, so the new dialog belongs to
            // the current window.
            if (chooserDialog.getParentWindow() != getParentWindow()) {
                chooserDialog.dispose();
                chooserDialog = null;
            }
        }

        if (chooserDialog == null) {
            chooserDialog = ClassPathChooser.create(getParentWindow(), getDialogPrefix());
        }

        ClassDescriptor chosenClass = chooserDialog.chooseClass(classPath);
        // A null result means nothing was chosen, and the field keeps its text.
        if (chosenClass != null) {
            mainClassField.setText(chosenClass.getClassName());
        }
    }
}
