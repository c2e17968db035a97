/* Stand-in for the wizard frame library: what a frame does to show one of its steps. */
package com.common.swing.wizard;

public interface WizardHandler {

    void showStep(String stepId);
}
