/*
 * Checks a configuration and writes its launch description as text to the executable file,
 * reporting each stage and its progress fraction to a CompileListener. compile goes through four
 * stages at 0.2, 0.4, 0.7 and 1, and calls onDone only after the file is written. stop may be
 * called from another thread and sets a volatile flag that the next stage checks, so a stop takes
 * effect between stages, not during a write. Each message line uses the edited text from the
 * launcher's message list if there is one, else the chosen language's bundle text.
 */
package com.melmedor.compiler;

import com.melmedor.CompileListener;
import com.melmedor.config.ClassPathEntry;
import com.melmedor.config.Configuration;
import com.melmedor.config.JavaSettings;
import com.melmedor.config.Languages;
import com.melmedor.config.model.MessageEntry;
import com.melmedor.config.model.SearchSequence;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.ResourceBundle;

/**
 * Writes the executable of a configuration. The native Windows launcher cannot be built here, so
 * the executable holds the launch configuration as text.
 */
public class Compiler {
    private final Configuration configuration;
    private final CompileListener listener;
    /**
     * Volatile so that a stop from another thread is seen by the thread running compile.
     */
    private volatile boolean stopped;

    public Compiler(Configuration configuration, CompileListener listener) {
        this.configuration = configuration;
        this.listener = listener;
    }

    /**
     * Makes compile() throw InterruptedException at its next stage.
     */
    public void stop() {
        stopped = true;
    }

    public void compile() throws InterruptedException, IOException {
        stage("Checking configuration", 0.2f);
        JavaSettings javaSettings = configuration.getJavaSettings();
        // Both checks come before any file system work, so a missing name or main class leaves the
        // disk untouched.
        if (configuration.getLauncherSettings().getExecutableName().isEmpty()) {
            throw new IOException("No executable name is configured.");
        }
        if (javaSettings.getMainClass(false).isEmpty()) {
            throw new IOException("No main class is configured.");
        }
        // With output directory "out", base directory "." and executable name "app", this gives
        // "app.exe" in "./out", resolved further against the project file's directory once the
        // project is saved.
        File executable = configuration.getExecutableFile();
        stage("Creating output directory", 0.4f);
        File directory = executable.getParentFile();
        // mkdirs also creates missing parent directories, and an existing directory is accepted as
        // it is.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create the output directory " + directory + ".");
        }
        stage("Writing executable", 0.7f);
        // Writes UTF-8 text and replaces any earlier file of that name.
        Files.writeString(executable.toPath(), describe());
        stage("Done", 1f);
        // Not reached when a stage throws or the write fails, so onDone signals success only.
        listener.onDone();
    }

    /**
     * The stop flag is checked before reporting, so a stopped compile reports no further progress.
     */
    private void stage(String status, float progress) throws InterruptedException {
        if (stopped) {
            throw new InterruptedException();
        }
        listener.animateProgress(status, progress);
    }

    /**
     * Builds one "key=value" line per setting; class path and search sequence entries each add a
     * repeated key, in list order, using their toString forms.
     */
    private String describe() {
        JavaSettings javaSettings = configuration.getJavaSettings();
        StringBuilder text = new StringBuilder();
        text.append("type=").append(configuration.getLauncherSettings().getType()).append('\n');
        text.append("mainClass=").append(javaSettings.getMainClass(false)).append('\n');
        text.append("vmParameters=").append(javaSettings.getVmParameters(false)).append('\n');
        text.append("arguments=").append(javaSettings.getArguments(false)).append('\n');
        text.append("allowVmPassthrough=").append(javaSettings.isAllowVmPassthrough()).append('\n');
        for (ClassPathEntry entry : javaSettings.getClassPath().getEntries()) {
            text.append("classPath=").append(entry).append('\n');
        }
        for (SearchSequence.Entry entry : javaSettings.getSearchSequence().getEntries()) {
            text.append("searchSequence=").append(entry).append('\n');
        }
        Languages.Language language = configuration.getGeneralSettings().getMessageSettings().getLanguageConfig().getLanguage();
        ResourceBundle bundle = Languages.getInstance().getBundle(language.getCode());
        // Every key of the bundle gets a line, in no set order; keys found only in the message
        // list are left out.
        for (Enumeration<String> keys = bundle.getKeys(); keys.hasMoreElements();) {
            String key = keys.nextElement();
            MessageEntry changed = configuration.getLauncherSettings().getMessageList().findEntry(key);
            // A key that the message list edits writes the list's text; any other key writes the
            // bundle's text.
            String message = changed != null ? changed.getMessage() : bundle.getString(key);
            text.append("message.").append(key).append('=').append(message).append('\n');
        }
        return text.toString();
    }
}
