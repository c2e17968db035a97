/*
 * The first wizard step shows the description, a label for the configuration's name and a button
 * for the product web site. It disables Back because no step comes before it.
 */
package com.melmedor.wizard.pages;

import com.melmedor.MelmeDorApplication;
import com.melmedor.actions.WebSiteAction;
import com.melmedor.wizard.ConfigWizardFrame;

import java.awt.GridBagConstraints;

import javax.swing.JButton;
import javax.swing.JLabel;

public class WelcomePage extends DescriptionPage {
    private JLabel configNameLabel;

    public WelcomePage(ConfigWizardFrame wizard) {
        super(wizard, WelcomePage.class.getName(), ConfigWizardFrame.WELCOME, "Welcome to " + MelmeDorApplication.PRODUCT_NAME,
                "This wizard turns the launch settings of your Java application into a Windows executable. "
                        + "Click [Next] to go through the steps, or [Finish] to compile the executable at once.", false);
    }

    /**
     * The label is created in createComponents, so this works only after that has run.
     */
    public void showConfigName(String name) {
        configNameLabel.setText(name);
    }

    @Override
    protected void createComponents() {
        super.createComponents();
        backButton.setEnabled(false);
        configNameLabel = new JLabel();
    }

    @Override
    protected void layoutContent(GridBagConstraints constraints) {
        super.layoutContent(constraints);
        add(configNameLabel, constraints);
        constraints.gridy++;
        // NONE keeps the web site button at its preferred size.
        constraints.fill = GridBagConstraints.NONE;
        add(new JButton(new WebSiteAction(MelmeDorApplication.WEB_SITE)), constraints);
        constraints.gridy++;
    }
}
