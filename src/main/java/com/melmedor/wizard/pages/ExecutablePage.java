package com.melmedor.wizard.pages;

import com.melmedor.wizard.ConfigWizardFrame;

import java.awt.GridBagConstraints;

/**
 * The executable step, with the Advanced Options button of its sub-steps.
 */
public class ExecutablePage extends ExecutableBasePage {

    public ExecutablePage(ConfigWizardFrame wizard) {
        super(wizard);
    }

    @Override
    protected void layoutContent(GridBagConstraints constraints) {
        super.layoutContent(constraints);
        addAdvancedMenuButton(constraints);
    }
}
