/*
 * Adds search sequence entries through a single Add button. onAdd shows a modal OK/Cancel dialog
 * with a kind chooser and a value field. Only OK creates an entry, with the chosen kind and the
 * trimmed value; removing and reordering come from ListEditPanel.
 */
package com.melmedor.wizard.pages.search;

import com.melmedor.GuiUtil;
import com.melmedor.config.ConfigurationHost;
import com.melmedor.config.model.SearchSequence;
import com.melmedor.wizard.pages.SearchSequencePage;
import com.melmedor.wizard.util.ListEditPanel;

import java.awt.GridLayout;
import java.awt.Window;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The search sequence list; an entry is added through a small dialog that asks for its kind and
 * value.
 */
public class SearchSequencePanel extends ListEditPanel<SearchSequence.Entry> {
    private static final String[] KINDS = {SearchSequence.ENVIRONMENT_VARIABLE, SearchSequence.DIRECTORY, SearchSequence.REGISTRY};

    private final String dialogPrefix;
    private final Window parentWindow;
    private final ConfigurationHost host;

    public SearchSequencePanel(SearchSequencePage page, String dialogPrefix, Window parentWindow, ConfigurationHost host) {
        this.dialogPrefix = dialogPrefix;
        this.parentWindow = parentWindow;
        this.host = host;
        createAddButton("Add");
    }

    @Override
    protected void onAdd(Object addButton) {
        JComboBox<String> kindCombo = new JComboBox<>(KINDS);
        JTextField valueField = new JTextField();
        JPanel panel = new JPanel(new GridLayout(0, 2, 5, 5));
        panel.add(new JLabel("Kind:"));
        panel.add(kindCombo);
        panel.add(new JLabel("Variable or directory:"));
        panel.add(host.toComponent(valueField));
        JOptionPane optionPane = new JOptionPane(panel, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = optionPane.createDialog(parentWindow, "Search sequence entry");
        GuiUtil.setRootHelpId(dialog.getRootPane(), dialogPrefix + "searchSequenceEntry");
        // The dialog from createDialog is modal, so this returns once the user has closed it.
        dialog.setVisible(true);
        dialog.dispose();
        // getValue is the Integer OK_OPTION only after OK; Cancel or closing the window gives
        // another value or null, which this comparison handles without a null check. An empty
        // value is still added.
        if (Integer.valueOf(JOptionPane.OK_OPTION).equals(optionPane.getValue())) {
            addEntry(new SearchSequence.Entry((String) kindCombo.getSelectedItem(), valueField.getText().trim()));
        }
    }
}
