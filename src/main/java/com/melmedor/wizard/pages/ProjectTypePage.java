/*
 * Chooses between the two project types with two radio buttons. The configured type selects one of
 * them when the page is built, and the selection is written back as 1 or 0 when settings are
 * applied.
 */
package com.melmedor.wizard.pages;

import com.melmedor.wizard.ConfigWizardFrame;

import java.awt.GridBagConstraints;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/**
 * A regular executable (type 0) or "JAR in EXE" (type 1), whose class path holds archives only.
 */
public class ProjectTypePage extends DescriptionPage {
    private JRadioButton regularButton;
    private JRadioButton jarInExeButton;

    public ProjectTypePage(ConfigWizardFrame wizard) {
        super(wizard, ProjectTypePage.class.getName(), ConfigWizardFrame.PROJECT_TYPE, "Choose project type",
                "A regular executable starts Java with the class path of your application. "
                        + "In \"JAR in EXE\" mode the class path holds archives only.", false);
    }

    @Override
    protected void createComponents() {
        super.createComponents();
        regularButton = new JRadioButton("Regular mode");
        jarInExeButton = new JRadioButton("\"JAR in EXE\" mode");
        // The group makes the buttons exclusive, so selecting one clears the other.
        ButtonGroup group = new ButtonGroup();
        group.add(regularButton);
        group.add(jarInExeButton);
    }

    @Override
    protected void layoutContent(GridBagConstraints constraints) {
        super.layoutContent(constraints);
        add(regularButton, constraints);
        constraints.gridy++;
        add(jarInExeButton, constraints);
        constraints.gridy++;
    }

    @Override
    protected void onPageBuilt() {
        super.onPageBuilt();
        (getConfiguration().getLauncherSettings().getType() == 1 ? jarInExeButton : regularButton).setSelected(true);
    }

    @Override
    protected void applySettings() {
        super.applySettings();
        // A stored type other than 1 selects regular mode when the page is built, so a stored 5,
        // for example, is saved here as 0.
        getConfiguration().getLauncherSettings().setType(jarInExeButton.isSelected() ? 1 : 0);
    }
}
