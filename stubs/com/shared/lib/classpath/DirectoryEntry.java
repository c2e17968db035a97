/* Stand-in for the shared class path library: a directory of class files on the class path. */
package com.shared.lib.classpath;

public class DirectoryEntry extends ClassPath.Entry {
}
