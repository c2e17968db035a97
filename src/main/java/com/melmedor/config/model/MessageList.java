package com.melmedor.config.model;

import com.melmedor.config.ConfigBean;

import java.util.List;

/**
 * A list of messages; every change of its entries is reported as "entries".
 */
public class MessageList extends ConfigBean {
    private final List<MessageEntry> entries = observedList("entries");

    /**
     * entries may be null for an empty list.
     */
    public MessageList(List<MessageEntry> entries) {
        if (entries != null) {
            this.entries.addAll(entries);
        }
    }

    public List<MessageEntry> getEntries() {
        return entries;
    }

    /**
     * Returns the entry with the key, or null if there is none.
     */
    public MessageEntry findEntry(String key) {
        for (MessageEntry entry : entries) {
            if (entry.getKey().equals(key)) {
                return entry;
            }
        }
        return null;
    }
}
