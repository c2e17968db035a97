package com.melmedor.wizard.pages.messages;

import com.melmedor.config.Configuration;
import com.melmedor.config.model.MessageEntry;
import com.melmedor.config.model.MessageList;

import java.util.List;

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
        MessageEntry changed = findChanged(key);
        return changed != null ? changed.getMessage() : defaultMessages.getEntries().get(row).getMessage();
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return column == 1;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        String key = defaultMessages.getEntries().get(row).getKey();
        if (!value.equals(getValueAt(row, column))) {
            List<MessageEntry> changedMessages = configuration.getLauncherSettings().getMessageList().getEntries();
            changedMessages.remove(findChanged(key));
            changedMessages.add(new MessageEntry(key, (String) value));
            fireTableCellUpdated(row, column);
        }
    }

    private MessageEntry findChanged(String key) {
        for (MessageEntry entry : configuration.getLauncherSettings().getMessageList().getEntries()) {
            if (entry.getKey().equals(key)) {
                return entry;
            }
        }
        return null;
    }
}
