/* Stand-in for the shared class path library: a .jar or .zip archive on the class path. */
package com.shared.lib.classpath;

public class ArchiveEntry extends ClassPath.Entry {
}
