/*
 * A description-only step under the VM_TYPE step id for the preferred VM, without an Advanced
 * Options button.
 */
package com.melmedor.wizard.pages;

import com.melmedor.wizard.ConfigWizardFrame;

public class VmTypePage extends DescriptionPage {

    public VmTypePage(ConfigWizardFrame wizard) {
        super(wizard, VmTypePage.class.getName(), ConfigWizardFrame.VM_TYPE, "Configure preferred VM",
                "The kind of Java VM that the executable prefers.", false);
    }
}
