/* Stand-in for the wizard frame library: a page of a WizardFrame, shown as a card named by the page. */
package com.common.swing.wizard;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class WizardPanel extends JPanel {
    private final WizardFrame wizardFrame;

    public WizardPanel(WizardFrame wizardFrame, String name) {
        this.wizardFrame = wizardFrame;
        setName(name);
    }

    public WizardFrame getWizardFrame() {
        return wizardFrame;
    }

    public Window getParentWindow() {
        return wizardFrame;
    }

    /**
     * Brings this page's card to the front.
     */
    public void onShow() {
        wizardFrame.showCard(this);
    }

    public boolean validateInput() {
        return true;
    }

    public boolean isInputValid() {
        return validateInput();
    }

    protected JComponent createTitleSeparator() {
        return new JSeparator();
    }

    /**
     * Puts the button bar in a panel, under a separator if separated is set.
     */
    protected JComponent wrapButtonBar(Box buttonBar, boolean separated) {
        JPanel panel = new JPanel(new BorderLayout(0, 5));
        if (separated) {
            panel.add(new JSeparator(), BorderLayout.NORTH);
        }
        panel.add(buttonBar, BorderLayout.CENTER);
        return panel;
    }

    protected void applySettings() {
    }

    /**
     * A page may be left when its input is valid; its settings are applied then.
     */
    public boolean canLeave() {
        if (!isInputValid()) {
            return false;
        }
        applySettings();
        return true;
    }
}
