/*
 * A table model with one row per default message. Column 0 shows the key; column 1 shows the
 * changed text from the configuration when it has one, else the default text. Both
 * setConfiguration and setDefaultMessages must be called before the table asks for rows or values.
 */
package com.melmedor.wizard.pages.messages;

import com.melmedor.config.Configuration;
import com.melmedor.config.model.MessageEntry;
import com.melmedor.config.model.MessageList;

import javax.swing.table.AbstractTableModel;

/**
 * The messages of the chosen language, each replaced by its changed text where the
 * configuration's message list has one. An edited message goes into that list.
 */
public class MessageTableModel extends AbstractTableModel {
    private static final String[] COLUMNS = {"Key", "Message"};

    private Configuration configuration;
    private MessageList defaultMessages;

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
        fireTableDataChanged();
    }

    public void setDefaultMessages(MessageList defaultMessages) {
        this.defaultMessages = defaultMessages;
        fireTableDataChanged();
    }

    public int getRowCount() {
        return defaultMessages.getEntries().size();
    }

    public int getColumnCount() {
        return COLUMNS.length;
    }

    @Override
    public String getColumnName(int column) {
        return COLUMNS[column];
    }

    public Object getValueAt(int row, int column) {
        String key = defaultMessages.getEntries().get(row).getKey();
        if (column == 0) {
            return key;
        }
        MessageEntry changed = configuration.getLauncherSettings().getMessageList().findEntry(key);
        return changed != null ? changed.getMessage() : defaultMessages.getEntries().get(row).getMessage();
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return column == 1;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        String key = defaultMessages.getEntries().get(row).getKey();
        // Nothing is stored when the text is unchanged; typing a message's default text again
        // after a change stores that text as a changed entry rather than dropping the change.
        if (!value.equals(getValueAt(row, column))) {
            MessageList changedMessages = configuration.getLauncherSettings().getMessageList();
            // Any earlier changed entry for the key is removed first, so edits made here keep one
            // entry per key: editing "Java not found" to "No JRE" leaves a single entry for that
            // key.
            changedMessages.getEntries().remove(changedMessages.findEntry(key));
            changedMessages.getEntries().add(new MessageEntry(key, (String) value));
            fireTableCellUpdated(row, column);
        }
    }
}
