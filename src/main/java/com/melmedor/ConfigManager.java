/*
 * Keeps one configuration as the current one and turns its property changes into ChangeEvents for
 * the registered ConfigurationListeners. setConfiguration moves this manager's own property
 * listener from the old configuration to the new one, clears the modified flag and fires an event
 * marked replaced. Each later edit that the configuration reports sets the flag and fires an event
 * not marked replaced. The flag stays set until the next setConfiguration or setModified(false).
 */
package com.melmedor;

import com.melmedor.config.ChangeEvent;
import com.melmedor.config.ConfigurationListener;
import com.melmedor.config.ConfigurationSource;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the current configuration and whether it was modified since it was set or saved.
 */
public class ConfigManager implements PropertyChangeListener {
    private final List<ConfigurationListener> listeners = new ArrayList<>();
    private ConfigurationSource configuration;
    private boolean modified;

    public ConfigurationSource getConfiguration() {
        return configuration;
    }

    public void setConfiguration(ConfigurationSource configuration) {
        // The null check covers the first call, when no configuration is held yet; without the
        // removal the old configuration would go on reporting its edits here.
        if (this.configuration != null) {
            this.configuration.removePropertyChangeListener(this);
        }
        this.configuration = configuration;
        // Precondition: the argument must not be null, since this manager registers itself on it.
        configuration.addPropertyChangeListener(this);
        modified = false;
        fireChanged(true);
    }

    /**
     * An edit of the configuration's values marks it modified.
     */
    public void propertyChange(PropertyChangeEvent event) {
        modified = true;
        fireChanged(false);
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Changes the flag without notifying any listener.
     */
    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void addListener(ConfigurationListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ConfigurationListener listener) {
        listeners.remove(listener);
    }

    private void fireChanged(boolean replaced) {
        ChangeEvent event = new ChangeEvent(this, replaced);
        // Listeners are called in the order they were added, and a listener added twice is
        // notified twice.
        for (ConfigurationListener listener : listeners) {
            listener.onConfigChanged(event);
        }
    }
}
