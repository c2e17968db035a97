/*
 * A description-only step under the JRE step id; it passes true, so its Advanced Options button is
 * shown.
 */
package com.melmedor.wizard.pages;

import com.melmedor.wizard.ConfigWizardFrame;

public class JrePage extends DescriptionPage {

    public JrePage(ConfigWizardFrame wizard) {
        super(wizard, JrePage.class.getName(), ConfigWizardFrame.JRE, "Configure JRE",
                "Which Java runtimes the executable accepts. The search sequence and the preferred VM are advanced options.", true);
    }
}
