package com.melmedor.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A configuration as the wizard edits it, saved to and read from its project file.
 */
public class Configuration extends ConfigurationSource {
    private transient File projectFile;

    public Configuration(ConfigurationSource source) {
        super(source.getJavaSettings(), source.getLauncherSettings(), source.getGeneralSettings());
    }

    public static Configuration load(File file) throws IOException, ClassNotFoundException {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            Configuration configuration = (Configuration) in.readObject();
            configuration.projectFile = file;
            return configuration;
        }
    }

    public void save(File file) throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(this);
        }
    }

    public File getProjectFile() {
        return projectFile;
    }

    public void setProjectFile(File projectFile) {
        this.projectFile = projectFile;
    }

    /**
     * Returns true while the configuration has no project file.
     */
    public boolean isUntitled() {
        return projectFile == null;
    }

    public String getDisplayName() {
        return isUntitled() ? "Untitled" : projectFile.getName();
    }

    public String getProjectFilePath() {
        return projectFile.getPath();
    }

    /**
     * A relative path is first resolved against the configured base directory. If the result is
     * still relative and the project has been saved, it is resolved again against the project
     * file's directory. For example, "lib/a.jar" with base directory "build" and project file
     * "/work/p.melmedor" becomes "/work/build/lib/a.jar".
     */
    public String resolvePath(String explicitPath) {
        File explicitFile = new File(explicitPath);

        if (!explicitFile.isAbsolute()) {
            // resolve against the configured base directory
            explicitFile = new File(getGeneralSettings().getBaseDirectory(), explicitPath);
        }

        if (!explicitFile.isAbsolute() && !isUntitled()) {
            // resolve against the directory of the project file
            File projectDir = new File(getProjectFilePath()).getParentFile();
            explicitFile = new File(projectDir, explicitFile.getPath());
        }

        return explicitFile.getPath();

    }

    public File getExecutableFile() {
        return new File(resolvePath(getGeneralSettings().getOutputDirectory()), getLauncherSettings().getExecutableName() + ".exe");
    }
}
