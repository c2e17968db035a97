/*
 * Wizard page for the base and output directories. It reads both values from the configuration's
 * general settings when the page is built, shows them in two text fields in a two-column grid, and
 * writes them back trimmed when settings are applied. Each of these steps first runs the same step
 * of DescriptionPage. Input validation checks only the output directory field.
 */
package com.melmedor.wizard.pages;

import com.melmedor.config.GeneralSettings;
import com.melmedor.wizard.ConfigWizardFrame;
import com.shared.lib.gui.text.VariableTextField;

import java.awt.GridBagConstraints;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class ApplicationInfoPage extends DescriptionPage {
    private JTextField baseDirectoryField;
    private JTextField outputDirectoryField;

    public ApplicationInfoPage(ConfigWizardFrame wizard) {
        super(wizard, ApplicationInfoPage.class.getName(), ConfigWizardFrame.APPLICATION, "Configure application info",
                "Relative paths start from the base directory; the executable is written to the output directory.", false);
    }

    @Override
    public boolean validateInput() {
        // Only the output directory field is checked here; the base directory field is not.
        return checkRequiredField(ConfigWizardFrame.APPLICATION, outputDirectoryField, "output directory");
    }

    @Override
    protected void createComponents() {
        super.createComponents();
        baseDirectoryField = new VariableTextField();
        outputDirectoryField = new VariableTextField();
    }

    @Override
    protected void layoutContent(GridBagConstraints constraints) {
        super.layoutContent(constraints);
        // Each label and each field take one column; afterwards the width is set back to the
        // page's grid width of 2, so anything laid out after these rows spans both columns.
        constraints.gridwidth = 1;
        // The wizard turns each field into the component that is actually added to the row.
        addRow(new JLabel("Base directory:"), getWizard().toComponent(baseDirectoryField), constraints);
        addRow(new JLabel("Output directory:"), getWizard().toComponent(outputDirectoryField), constraints);
        constraints.gridwidth = getGridWidth();
    }

    @Override
    protected int getGridWidth() {
        // Two columns, one for the labels and one for their fields.
        return 2;
    }

    @Override
    protected void onPageBuilt() {
        super.onPageBuilt();
        GeneralSettings settings = getConfiguration().getGeneralSettings();
        // The values are shown exactly as stored, without trimming.
        baseDirectoryField.setText(settings.getBaseDirectory());
        outputDirectoryField.setText(settings.getOutputDirectory());
    }

    @Override
    protected void applySettings() {
        super.applySettings();
        GeneralSettings settings = getConfiguration().getGeneralSettings();
        // The text is trimmed before storing, so " out " is stored as "out", and the setters fire
        // only if the trimmed text differs from the stored value.
        settings.setBaseDirectory(baseDirectoryField.getText().trim());
        settings.setOutputDirectory(outputDirectoryField.getText().trim());
    }
}
