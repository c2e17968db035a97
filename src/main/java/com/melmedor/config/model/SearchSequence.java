package com.melmedor.config.model;

import com.melmedor.config.ConfigBean;

import java.io.Serializable;
import java.util.List;

/**
 * The places where the executable looks for Java, in order; every change is reported as "entries".
 */
public class SearchSequence extends ConfigBean {
    public static final String ENVIRONMENT_VARIABLE = "Environment variable";
    public static final String DIRECTORY = "Directory";
    public static final String REGISTRY = "Windows registry";

    private final List<Entry> entries = observedList("entries");

    public List<Entry> getEntries() {
        return entries;
    }

    /**
     * A kind of place and its value: a variable's name or a directory; the registry needs none.
     */
    public static class Entry implements Serializable {
        private final String kind;
        private final String value;

        public Entry(String kind, String value) {
            this.kind = kind;
            this.value = value;
        }

        @Override
        public String toString() {
            return value.isEmpty() ? kind : kind + ": " + value;
        }
    }
}
