package com.melmedor.config;

import java.util.EventObject;

/**
 * Tells that the configuration was edited, or replaced as a whole.
 */
public class ChangeEvent extends EventObject {
    private final boolean replaced;

    public ChangeEvent(Object source, boolean replaced) {
        super(source);
        this.replaced = replaced;
    }

    public boolean isReplaced() {
        return replaced;
    }
}
