/*
 * A description-only step under the SPLASH_SCREEN step id; it passes true, so its Advanced Options
 * button is shown.
 */
package com.melmedor.wizard.pages;

import com.melmedor.wizard.ConfigWizardFrame;

public class SplashScreenPage extends DescriptionPage {

    public SplashScreenPage(ConfigWizardFrame wizard) {
        super(wizard, SplashScreenPage.class.getName(), ConfigWizardFrame.SPLASH_SCREEN, "Configure splash screen",
                "The splash screen that is shown while the application starts.", true);
    }
}
