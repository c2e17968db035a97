/*
 * A description-only step under the VERSION_INFO step id for the executable's version information,
 * without an Advanced Options button.
 */
package com.melmedor.wizard.pages;

import com.melmedor.wizard.ConfigWizardFrame;

public class VersionInfoPage extends DescriptionPage {

    public VersionInfoPage(ConfigWizardFrame wizard) {
        super(wizard, VersionInfoPage.class.getName(), ConfigWizardFrame.VERSION_INFO, "Configure version info",
                "The version information that Windows shows in the properties of the executable.", false);
    }
}
