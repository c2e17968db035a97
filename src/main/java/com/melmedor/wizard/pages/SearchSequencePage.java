/*
 * Edits the ordered list of places where the generated executable looks for a Java runtime.
 * onPageBuilt loads the search sequence entries from JavaSettings into the panel, and
 * applySettings stores them back. validateInput rejects an empty list. The panel reports edits
 * through a configModified property change, which marks the wizard's configuration as modified.
 */
package com.melmedor.wizard.pages;

import com.melmedor.config.JavaSettings;
import com.melmedor.GuiUtil;
import com.melmedor.wizard.ConfigWizardFrame;
import com.melmedor.wizard.WizardStep;
import com.melmedor.wizard.pages.search.SearchSequencePanel;

import java.awt.GridBagConstraints;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JOptionPane;

public class SearchSequencePage extends WizardStep {
    private static final String CLASS_NAME = SearchSequencePage.class.getName();
    private static final String HELP_ID = "melmedor.wizard.searchSequence";
    private static final String DIALOG_PREFIX = "melmedor.wizard.dialogs.";
    private static final String DESCRIPTION = "On the target system, the generated executable searches for a JRE or JDK in the following configurable order.\n\n"
            + "Search sequence:";

    private SearchSequencePanel sequencePanel;

    public SearchSequencePage(ConfigWizardFrame wizard) {
        super(wizard, CLASS_NAME);
        buildPage();
    }

    @Override
    public String getHelpId() {
        return HELP_ID;
    }


    @Override
    protected String getTitle() {
        return "Configure search sequence";
    }

    @Override
    protected void onPageBuilt() {
        super.onPageBuilt();
        JavaSettings javaSettings = getConfiguration().getJavaSettings();
        sequencePanel.setEntries(javaSettings.getSearchSequence().getEntries());
    }

    @Override
    protected void applySettings() {
        super.applySettings();

        JavaSettings javaSettings = getConfiguration().getJavaSettings();
        sequencePanel.storeEntries(javaSettings.getSearchSequence().getEntries());
    }

    @Override
    public boolean validateInput() {
        // An empty sequence fails validation. When the page is not showing, the wizard first moves
        // to it, so the warning and the focus land on the visible list.
        if (sequencePanel.getEntryCount() == 0) {
            if (!isShowing()) {
                goToStep(ConfigWizardFrame.SEARCH_SEQUENCE);
            }
            GuiUtil.showMessage(getParentWindow(), "Please add at least one search sequence entry.", JOptionPane.WARNING_MESSAGE);
            sequencePanel.focusList();
            return false;
        }

        return true;
    }

    @Override
    protected void createComponents() {
        super.createComponents();

        sequencePanel = new SearchSequencePanel(this, DIALOG_PREFIX, getWizard(), getWizard());
    }

    @Override
    protected void addListeners() {
        super.addListeners();

        // Any configModified event marks the wizard as modified, whatever its old and new values.
        sequencePanel.addPropertyChangeListener("configModified", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent event) {
                getWizard().setConfigModified(true);
            }
        });
    }

    @Override
    protected void layoutContent(GridBagConstraints constraints) {
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.;
        addDescription(DESCRIPTION, constraints);

        // The description row fills only horizontally. The panel below it takes all extra space in
        // both directions.
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weighty = 1.;
        add(sequencePanel, constraints);

        constraints.gridy++;
    }

    @Override
    protected boolean isStretchable() {
        return false;
    }
}
