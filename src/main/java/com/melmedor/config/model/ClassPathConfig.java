package com.melmedor.config.model;

import com.melmedor.config.ClassPathEntry;
import com.melmedor.config.ConfigBean;

import java.util.List;

/**
 * The class path of the application; every change of its entries is reported as "elements".
 */
public class ClassPathConfig extends ConfigBean {
    private final List<ClassPathEntry> entries = observedList("elements");

    public List<ClassPathEntry> getEntries() {
        return entries;
    }

    /**
     * A .jar or .zip archive.
     */
    public static class FileEntry extends ClassPathEntry {

        public FileEntry(String path) {
            super("Archive", path);
        }
    }

    /**
     * A directory of class files.
     */
    public static class FolderEntry extends ClassPathEntry {

        public FolderEntry(String path) {
            super("Directory", path);
        }
    }

    /**
     * Every archive directly inside a directory.
     */
    public static class FolderJarsEntry extends ClassPathEntry {

        public FolderJarsEntry(String path) {
            super("Archives in directory", path);
        }
    }
}
