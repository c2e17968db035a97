/*
 * A description-only step under the EXECUTION_LEVEL step id, for the Vista execution level,
 * without an Advanced Options button.
 */
package com.melmedor.wizard.pages;

import com.melmedor.wizard.ConfigWizardFrame;

public class ExecutionLevelPage extends DescriptionPage {

    public ExecutionLevelPage(ConfigWizardFrame wizard) {
        super(wizard, ExecutionLevelPage.class.getName(), ConfigWizardFrame.EXECUTION_LEVEL, "Configure Vista execution level",
                "The execution level that the executable asks for on Windows Vista and later.", false);
    }
}
