package com.melmedor.config;

/**
 * An entry of the class path; the kind tells how its path is used.
 */
public abstract class ClassPathEntry extends ConfigBean {
    private final String kind;
    private final String path;
    private boolean failOnError;

    protected ClassPathEntry(String kind, String path) {
        this.kind = kind;
        this.path = path;
    }

    /**
     * Returns the path as entered.
     */
    public String getPath(boolean replaceVariables) {
        return path;
    }

    public boolean isFailOnError() {
        return failOnError;
    }

    public void setFailOnError(boolean failOnError) {
        update("failOnError", this.failOnError, this.failOnError = failOnError);
    }

    @Override
    public String toString() {
        return kind + ": " + path + (failOnError ? " (fail on error)" : "");
    }
}
