/*
 * Receives the ChangeEvents a ConfigManager fires when its configuration is replaced or edited.
 */
package com.melmedor.config;

public interface ConfigurationListener {

    void onConfigChanged(ChangeEvent event);
}
