/* Stand-in for the shared class path library: a class found on a class path. */
package com.shared.lib.classpath;

public class ClassDescriptor {
    private final String className;

    public ClassDescriptor(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    @Override
    public String toString() {
        return className;
    }
}
