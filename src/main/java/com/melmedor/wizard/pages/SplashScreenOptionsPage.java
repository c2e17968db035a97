/*
 * A description-only step under the SPLASH_SCREEN_OPTIONS step id for splash screen options,
 * without an Advanced Options button.
 */
package com.melmedor.wizard.pages;

import com.melmedor.wizard.ConfigWizardFrame;

public class SplashScreenOptionsPage extends DescriptionPage {

    public SplashScreenOptionsPage(ConfigWizardFrame wizard) {
        super(wizard, SplashScreenOptionsPage.class.getName(), ConfigWizardFrame.SPLASH_SCREEN_OPTIONS, "Configure splash screen options",
                "Options of the splash screen.", false);
    }
}
