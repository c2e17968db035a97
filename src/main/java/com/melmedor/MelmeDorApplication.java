/*
 * Entry point that creates the wizard frame on the Swing event thread through one shared instance.
 * When a path is given as the first argument, it loads that file as the configuration before the
 * frame opens. A failed load is recorded instead of thrown, so the frame still opens without the
 * loaded configuration, and the file name and the error flag stay readable afterwards. shutdown
 * disposes the frame only if start has created it.
 */
package com.melmedor;

import com.melmedor.config.Configuration;
import com.melmedor.wizard.ConfigWizardFrame;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.SwingUtilities;

/**
 * Starts the configuration wizard, optionally with a project file to open.
 */
public class MelmeDorApplication {
    public static final String PRODUCT_NAME = "MelmeDor";
    public static final String APPLICATION_NAME = PRODUCT_NAME;
    public static final URL WEB_SITE;

    static {
        try {
            WEB_SITE = new URL("https://www.melmedor.com/");
        } catch (MalformedURLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private static MelmeDorApplication instance;

    private ConfigWizardFrame wizardFrame;
    private String loadedFileName;
    private boolean loadError;

    public static void main(String[] args) {
        // Only the first argument is used, and any further arguments are ignored.
        final File projectFile = args.length > 0 ? new File(args[0]) : null;
        // start runs later on the event dispatch thread, after main has returned.
        SwingUtilities.invokeLater(() -> getInstance().start(projectFile));
    }

    /**
     * Synchronized so that callers on different threads get the same lazily created instance.
     */
    public static synchronized MelmeDorApplication getInstance() {
        if (instance == null) {
            instance = new MelmeDorApplication();
        }
        return instance;
    }

    private void start(File projectFile) {
        wizardFrame = new ConfigWizardFrame();
        if (projectFile != null) {
            // The name is kept even when loading fails, so it can be reported together with
            // hasLoadError.
            loadedFileName = projectFile.getName();
            try {
                wizardFrame.setConfiguration(Configuration.load(projectFile));
            } catch (Exception e) {
                loadError = true;
            }
        }
        wizardFrame.open();
    }

    public File getConfigFile(Configuration configuration) {
        return configuration.getProjectFile();
    }

    public void setConfigFile(File configFile, Configuration configuration) {
        configuration.setProjectFile(configFile);
    }

    public boolean hasLoadError() {
        return loadError;
    }

    public String getLoadedFileName() {
        return loadedFileName;
    }

    public void shutdown() {
        // The frame is null until start has run.
        if (wizardFrame != null) {
            wizardFrame.dispose();
        }
    }
}
