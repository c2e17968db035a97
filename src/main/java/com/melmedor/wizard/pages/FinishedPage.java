/*
 * The last wizard step shows the absolute path of the written executable, with a button that
 * starts it, and keeps Next disabled. Finish hands control back to the wizard frame by calling
 * next. The path is read again each time the page is shown, so it follows later changes to the
 * configuration. saveConfiguration writes the configuration to a project file, asking for one when
 * needed.
 */
package com.melmedor.wizard.pages;

import com.melmedor.GuiUtil;
import com.melmedor.MelmeDorApplication;
import com.melmedor.actions.CommandAction;
import com.melmedor.wizard.ConfigWizardFrame;

import java.awt.GridBagConstraints;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Shows the executable that was written; Finish completes the wizard.
 */
public class FinishedPage extends DescriptionPage {
    private static final String EXTENSION = "melmedor";

    private JLabel executableLabel;
    private JButton startButton;

    public FinishedPage(ConfigWizardFrame wizard) {
        super(wizard, FinishedPage.class.getName(), ConfigWizardFrame.FINISHED, "Finished",
                "The executable has been written:", false);
    }

    @Override
    public void onShow() {
        super.onShow();
        String path = getConfiguration().getExecutableFile().getAbsolutePath();
        executableLabel.setText(path);
        // The start button's action receives the executable path as its action command.
        startButton.setActionCommand(path);
    }

    @Override
    public void onFinish() {
        getWizardFrame().next();
    }

    /**
     * Saves the configuration to its project file, asking for one first if askForFile is set or
     * there is none. Returns false if the user cancelled or the file could not be written.
     */
    public boolean saveConfiguration(boolean askForFile) {
        File file = getConfigFile();
        if (askForFile || file == null) {
            JFileChooser chooser = new JFileChooser();
            chooser.setFileFilter(new FileNameExtensionFilter(MelmeDorApplication.PRODUCT_NAME + " projects (*." + EXTENSION + ")", EXTENSION));
            if (chooser.showSaveDialog(getParentWindow()) != JFileChooser.APPROVE_OPTION) {
                return false;
            }
            file = chooser.getSelectedFile();
            // The extension is added only when missing, and the check is case-sensitive: "demo"
            // becomes "demo.melmedor", while "demo.MELMEDOR" becomes "demo.MELMEDOR.melmedor".
            if (!file.getName().endsWith("." + EXTENSION)) {
                file = new File(file.getPath() + "." + EXTENSION);
            }
        }
        try {
            getConfiguration().save(file);
        } catch (IOException e) {
            // On failure the stored project file and the modified flag stay as they were.
            GuiUtil.showMessage(getParentWindow(), "Could not save " + file + ": " + e.getMessage(), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // Only after a successful save does the chosen file become the project file and the
        // configuration count as unmodified.
        setConfigFile(file);
        getWizard().setConfigModified(false);
        return true;
    }

    @Override
    protected void createComponents() {
        super.createComponents();
        // No step follows this one, so Next stays disabled.
        nextButton.setEnabled(false);
        executableLabel = new JLabel();
        startButton = new JButton(new CommandAction());
        startButton.setText("Start executable");
    }

    @Override
    protected void layoutContent(GridBagConstraints constraints) {
        super.layoutContent(constraints);
        add(executableLabel, constraints);
        constraints.gridy++;
        // NONE keeps the start button at its preferred size instead of stretching it across the
        // row.
        constraints.fill = GridBagConstraints.NONE;
        add(startButton, constraints);
        constraints.gridy++;
    }
}
