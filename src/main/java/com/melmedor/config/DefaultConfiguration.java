/*
 * Builds a new configuration with empty settings and then fills in defaults. Java is searched for
 * through the JAVA_HOME and JDK_HOME environment variables and then the Windows registry, the base
 * directory is ".", and messages are in English.
 */
package com.melmedor.config;

import com.melmedor.config.model.SearchSequence;

import java.util.List;

/**
 * The settings of a new configuration.
 */
public class DefaultConfiguration extends ConfigurationSource {

    public DefaultConfiguration() {
        super(new JavaSettings(), new LauncherSettings(), new GeneralSettings());
        // The entries are added in the order in which the places are searched.
        List<SearchSequence.Entry> searchSequence = getJavaSettings().getSearchSequence().getEntries();
        searchSequence.add(new SearchSequence.Entry(SearchSequence.ENVIRONMENT_VARIABLE, "JAVA_HOME"));
        searchSequence.add(new SearchSequence.Entry(SearchSequence.ENVIRONMENT_VARIABLE, "JDK_HOME"));
        // The registry entry has an empty value, so its toString is just the kind.
        searchSequence.add(new SearchSequence.Entry(SearchSequence.REGISTRY, ""));
        getGeneralSettings().setBaseDirectory(".");
        getGeneralSettings().getMessageSettings().getLanguageConfig().setLanguage(Languages.getInstance().getLanguage("en"));
    }
}
