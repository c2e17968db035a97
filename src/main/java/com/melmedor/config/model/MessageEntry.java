package com.melmedor.config.model;

import java.io.Serializable;

/**
 * A message of the executable: its key in the language bundles and its text.
 */
public class MessageEntry implements Serializable {
    private String key;
    private String message;

    public MessageEntry(String key, String message) {
        this.key = key;
        this.message = message;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
