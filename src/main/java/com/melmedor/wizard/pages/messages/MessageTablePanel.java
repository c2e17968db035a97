package com.melmedor.wizard.pages.messages;

import com.melmedor.config.ConfigurationHost;

import java.awt.Window;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The table of the executable's messages; a double-click on a message edits it in place.
 */
public class MessageTablePanel extends JScrollPane {
    private final MessageTableModel tableModel = new MessageTableModel();
    private final JTable table = new JTable(tableModel);

    public MessageTablePanel(Window parentWindow, ConfigurationHost host) {
        setViewportView(table);
    }

    public MessageTableModel getTableModel() {
        return tableModel;
    }

    /**
     * Ends an edit in progress, so that its text is kept.
     */
    public void applyChanges() {
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
    }
}
