/*
 * Lists the two languages of the executable's messages, English first, and loads each one's
 * message texts from a properties resource named after its code, for example
 * "messages_de.properties" for German. The single instance is created when the class loads.
 * Bundles are read anew on every call and are not cached.
 */
package com.melmedor.config;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * The languages of the executable's messages, each with a bundle of the messages' texts.
 */
public class Languages {
    private static final Languages INSTANCE = new Languages();

    /**
     * English comes first, which makes it the language of getDefaultBundle.
     */
    private final Language[] languages = {new Language("en", "English"), new Language("de", "German")};

    public static Languages getInstance() {
        return INSTANCE;
    }

    public Language[] getLanguages() {
        return languages;
    }

    /**
     * Returns the language with the code, or null if there is none.
     */
    public Language getLanguage(String code) {
        // Codes compare exactly, so case matters, and a null code matches nothing and yields null.
        for (Language language : languages) {
            if (language.getCode().equals(code)) {
                return language;
            }
        }
        return null;
    }

    public ResourceBundle getBundle(String code) {
        // The stream can be closed after construction because PropertyResourceBundle reads every
        // entry into memory at once.
        try (InputStream in = Languages.class.getResourceAsStream("messages_" + code + ".properties")) {
            return new PropertyResourceBundle(in);
        } catch (IOException e) {
            // Read errors are rethrown unchecked, so callers need no throws clause.
            throw new UncheckedIOException(e);
        }
    }

    public ResourceBundle getDefaultBundle() {
        return getBundle(languages[0].getCode());
    }

    public static class Language {
        private final String code;
        private final String name;

        /**
         * The constructor is private, so the two entries of the array are the only languages there
         * are.
         */
        private Language(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        @Override
        public String toString() {
            // The name, not the code, appears wherever a language is shown as text.
            return name;
        }
    }
}
