/* Stand-in for the shared class path library: an ordered list of archives and directories. */
package com.shared.lib.classpath;

import java.util.ArrayList;
import java.util.List;

public class ClassPath {
    private final List<Entry> entries = new ArrayList<>();

    public void addEntry(Entry entry) {
        entries.add(entry);
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public abstract static class Entry {
        private String path;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
