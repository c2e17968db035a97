/*
 * A description-only wizard step about 32-bit or 64-bit Windows, under the WIN64 step id, without
 * sub-steps.
 */
package com.melmedor.wizard.pages;

import com.melmedor.wizard.ConfigWizardFrame;

public class BitnessPage extends DescriptionPage {

    public BitnessPage(ConfigWizardFrame wizard) {
        super(wizard, BitnessPage.class.getName(), ConfigWizardFrame.WIN64, "Configure 32-bit or 64-bit",
                "Whether the executable is built for 32-bit or 64-bit Windows.", false);
    }
}
