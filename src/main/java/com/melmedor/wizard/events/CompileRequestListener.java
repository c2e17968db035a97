package com.melmedor.wizard.events;

import com.melmedor.wizard.WizardStep;

/**
 * Asked to compile the executable from a step of the wizard.
 */
public interface CompileRequestListener {

    void startCompile(WizardStep currentStep);
}
