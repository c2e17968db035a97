package com.melmedor.wizard.pages;

import com.melmedor.wizard.ConfigWizardFrame;

/**
 * The version info step as the wizard shows it.
 */
public class VersionInfoDetailPage extends VersionInfoPage {

    public VersionInfoDetailPage(ConfigWizardFrame wizard) {
        super(wizard);
    }
}
