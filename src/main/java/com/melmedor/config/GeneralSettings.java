/*
 * Holds the base and output directories as entered, and the message language inside two nested
 * parts. Both nested parts are adopted, so a language change travels up through MessageSettings to
 * this object and on to whatever holds it. Each setter reports a change only when the value
 * differs.
 */
package com.melmedor.config;

/**
 * Where the project's files are and in which language the executable speaks.
 */
public class GeneralSettings extends ConfigBean {
    /**
     * Empty until set; Configuration.resolvePath resolves relative paths against this directory.
     */
    private String baseDirectory = "";
    /**
     * Resolved through Configuration.resolvePath when the executable's file is built.
     */
    private String outputDirectory = "";
    private final MessageSettings messageSettings = adopt(new MessageSettings());

    public String getBaseDirectory() {
        return baseDirectory;
    }

    public void setBaseDirectory(String baseDirectory) {
        update("baseDirectory", this.baseDirectory, this.baseDirectory = baseDirectory);
    }

    public String getOutputDirectory() {
        return outputDirectory;
    }

    public void setOutputDirectory(String outputDirectory) {
        update("outputDirectory", this.outputDirectory, this.outputDirectory = outputDirectory);
    }

    public MessageSettings getMessageSettings() {
        return messageSettings;
    }

    public static class MessageSettings extends ConfigBean {
        private final LanguageConfig languageConfig = adopt(new LanguageConfig());

        public LanguageConfig getLanguageConfig() {
            return languageConfig;
        }
    }

    /**
     * The language of the messages, stored as its code.
     */
    public static class LanguageConfig extends ConfigBean {
        /**
         * Starts empty, which matches no language, so getLanguage returns null until setLanguage
         * has run.
         */
        private String code = "";

        public Languages.Language getLanguage() {
            return Languages.getInstance().getLanguage(code);
        }

        public void setLanguage(Languages.Language language) {
            // Only the code is stored and reported, so the event's old and new values are codes,
            // not Language objects.
            update("language", code, code = language.getCode());
        }
    }
}
