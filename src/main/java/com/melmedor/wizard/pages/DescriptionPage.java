package com.melmedor.wizard.pages;

import com.melmedor.wizard.ConfigWizardFrame;
import com.melmedor.wizard.WizardStep;

import java.awt.GridBagConstraints;

/**
 * A step with its title, a description and, for a step with sub-steps, the Advanced Options
 * button that opens them. Its help id is "melmedor.wizard." and the step id.
 */
public class DescriptionPage extends WizardStep {
    private final String stepId;
    private final String title;
    private final String description;
    private final boolean hasSubSteps;

    protected DescriptionPage(ConfigWizardFrame wizard, String name, String stepId, String title, String description,
                              boolean hasSubSteps) {
        super(wizard, name);
        this.stepId = stepId;
        this.title = title;
        this.description = description;
        this.hasSubSteps = hasSubSteps;
        buildPage();
    }

    @Override
    public String getHelpId() {
        return "melmedor.wizard." + stepId;
    }

    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    protected void layoutContent(GridBagConstraints constraints) {
        addDescription(description, constraints);
        if (hasSubSteps) {
            addAdvancedMenuButton(constraints);
        }
    }

    protected void addAdvancedMenuButton(GridBagConstraints constraints) {
        constraints.gridx = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0.;
        add(createAdvancedMenuButton(stepId), constraints);
        constraints.gridy++;
    }
}
