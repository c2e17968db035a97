/*
 * A description-only step under the REDIRECTION step id for output redirection, without an
 * Advanced Options button.
 */
package com.melmedor.wizard.pages;

import com.melmedor.wizard.ConfigWizardFrame;

public class RedirectionPage extends DescriptionPage {

    public RedirectionPage(ConfigWizardFrame wizard) {
        super(wizard, RedirectionPage.class.getName(), ConfigWizardFrame.REDIRECTION, "Configure redirection",
                "Where the standard output and error output of the application go.", false);
    }
}
