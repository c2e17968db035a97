/*
 * Holds the three settings groups of a configuration, fixed at construction. Each group is
 * adopted, so its changes, and those of the parts under it, are also reported to listeners on the
 * configuration itself.
 */
package com.melmedor.config;

/**
 * The settings of a configuration.
 */
public abstract class ConfigurationSource extends ConfigBean {
    private final JavaSettings javaSettings;
    private final LauncherSettings launcherSettings;
    private final GeneralSettings generalSettings;

    protected ConfigurationSource(JavaSettings javaSettings, LauncherSettings launcherSettings, GeneralSettings generalSettings) {
        // Adopting sets each part's parent to this source, so when a Configuration is built from
        // another source, the shared settings then report to the new configuration only.
        this.javaSettings = adopt(javaSettings);
        this.launcherSettings = adopt(launcherSettings);
        this.generalSettings = adopt(generalSettings);
    }

    public JavaSettings getJavaSettings() {
        return javaSettings;
    }

    public LauncherSettings getLauncherSettings() {
        return launcherSettings;
    }

    public GeneralSettings getGeneralSettings() {
        return generalSettings;
    }
}
