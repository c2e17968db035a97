/*
 * Edits the executable's name. The field is created with the page and filled from the launcher
 * settings once the page is built. It is checked as a required field and written back, trimmed,
 * when settings are applied. The page lays out as two columns, label and field, under the
 * description.
 */
package com.melmedor.wizard.pages;

import com.melmedor.wizard.ConfigWizardFrame;
import com.shared.lib.gui.text.VariableTextField;

import java.awt.GridBagConstraints;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The name of the executable.
 */
public class ExecutableBasePage extends DescriptionPage {
    private JTextField executableNameField;

    public ExecutableBasePage(ConfigWizardFrame wizard) {
        super(wizard, ExecutableBasePage.class.getName(), ConfigWizardFrame.EXECUTABLE, "Configure executable",
                "The executable is written to the output directory under this name, with the extension .exe.", false);
    }

    @Override
    public boolean validateInput() {
        return checkRequiredField(ConfigWizardFrame.EXECUTABLE, executableNameField, "executable name");
    }

    @Override
    protected void createComponents() {
        super.createComponents();
        executableNameField = new VariableTextField();
    }

    @Override
    protected void layoutContent(GridBagConstraints constraints) {
        super.layoutContent(constraints);
        // The label and the field each take one of the two columns, so "Executable name:" sits
        // left of its field; the width is then reset so later rows, such as a subclass's Advanced
        // Options button, span both columns.
        constraints.gridwidth = 1;
        addRow(new JLabel("Executable name:"), getWizard().toComponent(executableNameField), constraints);
        constraints.gridwidth = getGridWidth();
    }

    @Override
    protected int getGridWidth() {
        return 2;
    }

    @Override
    protected void onPageBuilt() {
        super.onPageBuilt();
        executableNameField.setText(getConfiguration().getLauncherSettings().getExecutableName());
    }

    @Override
    protected void applySettings() {
        super.applySettings();
        // Surrounding spaces are dropped, so " app " is stored as "app".
        getConfiguration().getLauncherSettings().setExecutableName(executableNameField.getText().trim());
    }
}
