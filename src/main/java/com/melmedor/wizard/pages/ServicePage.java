/*
 * A description-only step under the SERVICE step id for Windows service options, without an
 * Advanced Options button.
 */
package com.melmedor.wizard.pages;

import com.melmedor.wizard.ConfigWizardFrame;

public class ServicePage extends DescriptionPage {

    public ServicePage(ConfigWizardFrame wizard) {
        super(wizard, ServicePage.class.getName(), ConfigWizardFrame.SERVICE, "Configure service options",
                "Options for an executable that runs as a Windows service.", false);
    }
}
