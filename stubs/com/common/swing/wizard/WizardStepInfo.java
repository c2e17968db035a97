/* Stand-in for the wizard frame library: the id and title of a registered step. */
package com.common.swing.wizard;

public class WizardStepInfo {
    private final String id;
    private final String title;

    public WizardStepInfo(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
