/*
 * Main wizard window. It registers the steps and sub-steps, builds one page per step, and keeps
 * the current Configuration in a ConfigManager that pages read and listen to. showStep sends each
 * step id to its page's onShow; entering the compile step also starts compilation, and
 * "dialogCompleted" raises the save prompt. Finish on a page reaches startCompile, which jumps to
 * the compile step. Both quitting and completing pass through confirmLeaveWithSave, which can save
 * through the finished page.
 */
package com.melmedor.wizard;

import com.common.swing.util.LookAndFeelSupport;
import com.common.swing.wizard.WizardFrame;
import com.common.swing.wizard.WizardHandler;
import com.melmedor.ConfigManager;
import com.melmedor.MelmeDorApplication;
import com.melmedor.GuiUtil;
import com.melmedor.config.Configuration;
import com.melmedor.config.ConfigurationHost;
import com.melmedor.config.ConfigurationListener;
import com.melmedor.config.ConfigurationSource;
import com.melmedor.config.DefaultConfiguration;
import com.melmedor.wizard.events.CompileRequestListener;
import com.melmedor.wizard.pages.ApplicationInfoPage;
import com.melmedor.wizard.pages.BitnessPage;
import com.melmedor.wizard.pages.CompilePage;
import com.melmedor.wizard.pages.ExecutableBasePage;
import com.melmedor.wizard.pages.ExecutablePage;
import com.melmedor.wizard.pages.ExecutionLevelPage;
import com.melmedor.wizard.pages.FinishedPage;
import com.melmedor.wizard.pages.JavaPage;
import com.melmedor.wizard.pages.JrePage;
import com.melmedor.wizard.pages.MessagesPage;
import com.melmedor.wizard.pages.NativeLibPage;
import com.melmedor.wizard.pages.ProjectTypePage;
import com.melmedor.wizard.pages.RedirectionPage;
import com.melmedor.wizard.pages.SearchSequencePage;
import com.melmedor.wizard.pages.ServicePage;
import com.melmedor.wizard.pages.SplashScreenOptionsPage;
import com.melmedor.wizard.pages.SplashScreenPage;
import com.melmedor.wizard.pages.VersionInfoDetailPage;
import com.melmedor.wizard.pages.VersionInfoPage;
import com.melmedor.wizard.pages.VmTypePage;
import com.melmedor.wizard.pages.WelcomePage;

import java.awt.Dimension;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * The step wizard for configuration.
 */
public class ConfigWizardFrame extends WizardFrame implements WizardHandler, CompileRequestListener, ConfigurationHost {

    /* step identifiers */
    public static final String WELCOME = "welcome";
    /**
     * Step ids are shared by registerSteps, createPages, showStep and resolveStep, so a renamed id
     * must change in all of them.
     */
    public static final String PROJECT_TYPE = "projectType";
    public static final String APPLICATION = "application";
    public static final String EXECUTABLE = "executable";
    public static final String REDIRECTION = "redirection";
    public static final String SERVICE = "service";
    public static final String VERSION_INFO = "versionInfo";
    public static final String WIN64 = "win64";
    public static final String EXECUTION_LEVEL = "executionLevel";
    public static final String JAVA = "java";
    public static final String NATIVE_LIB = "nativeLib";
    public static final String JRE = "jre";
    public static final String SEARCH_SEQUENCE = "searchSequence";
    public static final String VM_TYPE = "vmType";
    public static final String SPLASH_SCREEN = "splashScreen";
    public static final String SPLASH_SCREEN_OPTIONS = "splashScreenOptions";
    public static final String MESSAGES = "messages";
    public static final String COMPILE = "compile";
    public static final String FINISHED = "finished";

    private static final String TITLE = MelmeDorApplication.PRODUCT_NAME;

    /**
     * The header image shown above the steps by createHeader.
     */
    private static final Icon WIZARD_STEPS_BG = GuiUtil.loadIcon("wizard_steps_bg.png");
    /**
     * Preferred window size 700x520, returned by getPreferredWidth and getPreferredHeight;
     * configureWindow separately sets a minimum of 650x450.
     */
    private static final int WIDTH = 700;
    private static final int HEIGHT = 520;

    /**
     * Order matters: confirmLeaveWithSave compares the result with JOptionPane.YES_OPTION (0) and
     * CANCEL_OPTION (2), so the first entry means save, the third means cancel and the middle one
     * means leave without saving.
     */
    private static final String[] SAVE_OPTIONS = new String[]{"Save", "Don't Save", "Cancel"};
    private static final String[] YES_NO_CANCEL_OPTIONS = new String[]{"Yes", "No", "Cancel"};

    /** Wizard page: Welcome */
    protected WelcomePage welcomePage;

    /** Wizard page: Project Type */
    protected ProjectTypePage projectTypePage;

    /** Wizard Page: Application Info */
    protected ApplicationInfoPage applicationPage;

    /** Wizard Page: Executable Parameters */
    protected ExecutableBasePage executablePage;

    /** Wizard Page: Redirection */
    protected RedirectionPage redirectionPage;

    /** Wizard Page: Service Options */
    protected ServicePage servicePage;

    /** Wizard Page: Version Info */
    protected VersionInfoPage versionInfoPage;

    /** Wizard Page: Executable Bitness */
    protected BitnessPage bitnessPage;

    /** Wizard Page: Executable Execution Level */
    protected ExecutionLevelPage executionLevelPage;

    /** Wizard Page: Java Invocation Parameters */
    protected JavaPage javaPage;

    /** Wizard Page: Native Libraries */
    protected NativeLibPage nativeLibPage;

    /** Wizard Page: JRE */
    protected JrePage jrePage;

    /** Wizard Page: JRE Search Sequence */
    protected SearchSequencePage searchSequencePage;

    /** Wizard Page: Preferred VM */
    protected VmTypePage vmTypePage;

    /** Wizard Page: Splash Screen Settings */
    protected SplashScreenPage splashScreenPage;

    /** Wizard Page: Splash Screen Options */
    protected SplashScreenOptionsPage splashScreenOptionsPage;

    /** Wizard Page: Messages */
    protected MessagesPage messagesPage;

    /** Wizard Page: Compile Executable */
    protected CompilePage compilePage;

    /** Wizard Page: End */
    protected FinishedPage finishedPage;

    /** whether the wizard is currently quitting */
    protected boolean quitting = false;

    /** The ID of the current step */
    protected String currentStep = "";

    /**
     * Ensures showLoadError reports a load error at most once, even though the welcome step can be
     * shown many times.
     */
    private boolean errorShown	= false;

    /**
     * Holds the current configuration, its modified flag and its listeners; WizardStep pages
     * register here through addConfigListener.
     */
    private ConfigManager configManager = new ConfigManager();

    public ConfigWizardFrame() {
        // The window has no owner. The configuration is set before initialize builds the pages.
        super(null, TITLE);
        configManager.setConfiguration(new Configuration(new DefaultConfiguration()));
        initialize();
    }

    public Configuration getConfiguration() {
        // The cast relies on setConfiguration in this class only storing Configuration objects.
        return (Configuration) configManager.getConfiguration();
    }

    public ConfigurationSource getConfigSource() {
        return getConfiguration();
    }

    public void setConfiguration(Configuration configuration) {
        configManager.setConfiguration(configuration);
        // The welcome page can still be null when this runs before createPages. A titled
        // configuration shows its display name, and an untitled one clears the shown name.
        if (welcomePage != null) {
            if (!getConfiguration().isUntitled()) {
                welcomePage.showConfigName(configuration.getDisplayName());
            } else {
                welcomePage.showConfigName("");
            }
        }
    }

    /**
     * Returns whether this configuration has been modified.
     */
    public boolean isConfigModified() {
        return configManager.isModified();
    }

    /**
     * Sets the modified state of the configuration.
     */
    public void setConfigModified(boolean value) {
        configManager.setModified(value);
    }

    public void addConfigListener(ConfigurationListener configChangeListener) {
        configManager.addListener(configChangeListener);
    }

    public void removeConfigListener(ConfigurationListener configChangeListener) {
        configManager.removeListener(configChangeListener);
    }

    public File getConfigFile() {
        // The file is kept by the application per configuration, not by this frame.
        return MelmeDorApplication.getInstance().getConfigFile(getConfiguration());
    }

    public void setConfigFile(File configFile) {
        MelmeDorApplication.getInstance().setConfigFile(configFile, getConfiguration());
    }

    public WelcomePage getWelcomePage() {
        return welcomePage;
    }

    /**
     * Returns true if the wizard is currently quitting.
     */
    public boolean isQuitting() {
        return quitting;
    }

    /**
     * Shows an error message once if the configuration could not be loaded.
     */
    public void showLoadError() {
        MelmeDorApplication application = MelmeDorApplication.getInstance();
        if (!errorShown && application.hasLoadError()) {
            GuiUtil.showMessage(this, "Error loading " + application.getLoadedFileName() + ".", JOptionPane.ERROR_MESSAGE);
            errorShown = true;
        }
    }

    /**
     * Returns the text field itself, typed as a JComponent.
     */
    public JComponent toComponent(JTextField textField) {
        return textField;
    }

    /**
     * Implements WizardHandler
     */
    public void showStep(String step) {
        // Any step shown clears the quitting flag. Ids not listed below only update currentStep.
        quitting = false;
        if (step.equals(WELCOME)) {
            welcomePage.onShow();
            // Runs after the welcome page is shown, so a load error is reported over it on the
            // first visit only.
            showLoadError();
        } else if (step.equals(PROJECT_TYPE)) {
            projectTypePage.onShow();
        } else if (step.equals(APPLICATION)) {
            applicationPage.onShow();
        } else if (step.equals(EXECUTABLE)) {
            executablePage.onShow();
        } else if (step.equals(REDIRECTION)) {
            redirectionPage.onShow();
        } else if (step.equals(SERVICE)) {
            servicePage.onShow();
        } else if (step.equals(VERSION_INFO)) {
            versionInfoPage.onShow();
        } else if (step.equals(WIN64)) {
            bitnessPage.onShow();
        } else if (step.equals(EXECUTION_LEVEL)) {
            executionLevelPage.onShow();
        } else if (step.equals(JAVA)) {
            javaPage.onShow();
        } else if (step.equals(NATIVE_LIB)) {
            nativeLibPage.onShow();
        } else if (step.equals(JRE)) {
            jrePage.onShow();
        } else if (step.equals(SEARCH_SEQUENCE)) {
            searchSequencePage.onShow();
        } else if (step.equals(VM_TYPE)) {
            vmTypePage.onShow();
        } else if (step.equals(SPLASH_SCREEN)) {
            splashScreenPage.onShow();
        } else if (step.equals(SPLASH_SCREEN_OPTIONS)) {
            splashScreenOptionsPage.onShow();
        } else if (step.equals(MESSAGES)) {
            messagesPage.onShow();
        } else if (step.equals(COMPILE)) {
            compilePage.onShow();
            // onShow runs before startCompile, and every entry into the compile step starts a new
            // compilation.
            compilePage.startCompile();
        } else if (step.equals(FINISHED)) {
            finishedPage.onShow();
        } else if (step.equals("dialogCompleted")) {
            // Leaving through the final dialog asks about saving; Cancel or a failed save undoes
            // the completion.
            if (!confirmLeaveWithSave()) {
                cancelCompletion();
            }
        }
        currentStep = step;
    }

    /**
     * Implements CompileRequestListener
     */
    public void startCompile(final WizardStep currentStep) {
        // Compilation starts only when the frame allows moving to the compile step; otherwise the
        // request is dropped.
        if (!canGoToStep(COMPILE)) {
            return;
        }
        runCompile(currentStep);
    }

    /**
     * Hook that subclasses can override to act before the jump; here it only moves to the compile
     * step, whose showStep branch starts the build.
     */
    protected void runCompile(WizardStep currentStep) {
        goToStep(COMPILE);
    }

    @Override
    public synchronized void quit() {
        // Two prompts: first confirm quitting, then the save prompt. The quitting flag is set only
        // after both are accepted.
        if (GuiUtil.showOptions(this, "Do you really want to quit " + MelmeDorApplication.PRODUCT_NAME + "?",
                new String[]{"Yes", "No"}, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
            if (confirmLeaveWithSave()) {
                quitting = true;
                /* Short pause before closing where the look and feel needs it */
                if (LookAndFeelSupport.needsQuitDelay()) {
                    try {
                        // Waits 300 ms before closing only when
                        // LookAndFeelSupport.needsQuitDelay() reports that the look and feel needs
                        // it.
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        // go on
                    }
                }
                super.quit();
            }
        }
    }

    /**
     * Asks whether a modified configuration should be saved.
     *
     * Returns false if the user cancelled or saving failed, true otherwise.
     */
    public boolean confirmLeaveWithSave() {
        // An unmodified configuration returns true without a prompt. An untitled configuration
        // gets Yes/No/Cancel and saveConfiguration(true), otherwise Save/Don't Save/Cancel and
        // saveConfiguration(false). Cancel returns false; any answer
        // other than the first or Cancel returns true without saving.
        if (isConfigModified()) {
            boolean untitled = getConfiguration().isUntitled();
            int saveOption = GuiUtil.showOptions(this, "Your configuration is " +
                    "unsaved. Do you want to save it now?",
                    untitled ? YES_NO_CANCEL_OPTIONS : SAVE_OPTIONS,
                    JOptionPane.QUESTION_MESSAGE);
            // Both branches pass saveConfiguration's result straight back, so a failed save stops
            // the leave like Cancel does.
            if (untitled) {
                if (saveOption == JOptionPane.YES_OPTION) {
                    return finishedPage.saveConfiguration(true);
                } else if (saveOption == JOptionPane.CANCEL_OPTION) {
                    return false;
                }
            } else {
                if (saveOption == JOptionPane.YES_OPTION) {
                    return finishedPage.saveConfiguration(false);
                } else if (saveOption == JOptionPane.CANCEL_OPTION) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Hook for subclasses; here it only builds the pages.
     */
    protected void initialize() {
        createPages();
    }

    @Override
    protected void configureWindow() {
        super.configureWindow();
        setMinimumSize(new Dimension(650, 450));
    }

    @Override
    protected void terminate() {
        // The application shuts down first, and then the JVM exits with status 0.
        MelmeDorApplication.getInstance().shutdown();
        System.exit(0);
    }

    @Override
    protected void registerSteps() {
        addStep(WELCOME, "Welcome");
        addStep(PROJECT_TYPE, "Project type");
        addStep(APPLICATION, "Application info");
        addStep(EXECUTABLE, "Executable info");
        addSubStep(EXECUTABLE, REDIRECTION, "Redirection");
        addSubStep(EXECUTABLE, SERVICE, "Service options");
        addSubStep(EXECUTABLE, VERSION_INFO, "Version info");
        addSubStep(EXECUTABLE, WIN64, "32-bit or 64-bit");
        addSubStep(EXECUTABLE, EXECUTION_LEVEL, "Vista execution level");
        addStep(JAVA, "Java invocation");
        addSubStep(JAVA, NATIVE_LIB, "Native libraries");
        addStep(JRE, "JRE");
        addSubStep(JRE, SEARCH_SEQUENCE, "Search sequence");
        addSubStep(JRE, VM_TYPE, "Preferred VM");
        addStep(SPLASH_SCREEN, "Splash screen");
        addSubStep(SPLASH_SCREEN, SPLASH_SCREEN_OPTIONS, "Splash screen options");
        addStep(MESSAGES, "Messages");
        addStep(COMPILE, "Compile executable");
        addStep(FINISHED, "Finished");
    }

    @Override
    protected void initHelp() {
        super.initHelp();
        // The root pane starts with the welcome page's help id; each page's onShow later replaces
        // it.
        GuiUtil.setRootHelpId(getRootPane(), welcomePage.getHelpId());
    }

    @Override
    protected boolean shouldShowStepTitles() {
        return true;
    }

    @Override
    protected boolean isStepEnabled(String stepId) {
        // The compile step is always reported as disabled; it is reached only through goToStep
        // from runCompile.
        if (stepId.equals(COMPILE)) {
            return false;
        }
        return super.isStepEnabled(stepId);
    }

    @Override
    protected JComponent createHeader() {
        return new JLabel(WIZARD_STEPS_BG);
    }

    protected void createPages() {
        // Every page gets this frame as its wizard, which WizardStep casts back to
        // ConfigWizardFrame.
        welcomePage = new WelcomePage(this);
        projectTypePage = new ProjectTypePage(this);
        applicationPage = new ApplicationInfoPage(this);
        executablePage = new ExecutablePage(this);
        redirectionPage = new RedirectionPage(this);
        servicePage = new ServicePage(this);
        versionInfoPage = new VersionInfoDetailPage(this);
        bitnessPage = new BitnessPage(this);
        executionLevelPage = new ExecutionLevelPage(this);
        javaPage = new JavaPage(this);
        nativeLibPage = new NativeLibPage(this);
        jrePage = new JrePage(this);
        searchSequencePage = new SearchSequencePage(this);
        vmTypePage = new VmTypePage(this);
        splashScreenPage = new SplashScreenPage(this);
        splashScreenOptionsPage = new SplashScreenOptionsPage(this);
        messagesPage = new MessagesPage(this);
        compilePage = new CompilePage(this);
        finishedPage = new FinishedPage(this);

        addPage(welcomePage);
        assignStep(welcomePage, WELCOME);
        addPage(projectTypePage);
        assignStep(projectTypePage, PROJECT_TYPE);
        addPage(applicationPage);
        assignStep(applicationPage, APPLICATION);
        addPage(executablePage);
        assignStep(executablePage, EXECUTABLE);
        addPage(redirectionPage);
        assignStep(redirectionPage, REDIRECTION);
        addPage(servicePage);
        assignStep(servicePage, SERVICE);
        addPage(versionInfoPage);
        assignStep(versionInfoPage, VERSION_INFO);
        addPage(bitnessPage);
        assignStep(bitnessPage, WIN64);
        addPage(executionLevelPage);
        assignStep(executionLevelPage, EXECUTION_LEVEL);
        addPage(javaPage);
        assignStep(javaPage, JAVA);
        addPage(nativeLibPage);
        assignStep(nativeLibPage, NATIVE_LIB);
        addPage(jrePage);
        assignStep(jrePage, JRE);
        addPage(searchSequencePage);
        assignStep(searchSequencePage, SEARCH_SEQUENCE);
        addPage(vmTypePage);
        assignStep(vmTypePage, VM_TYPE);
        addPage(splashScreenPage);
        assignStep(splashScreenPage, SPLASH_SCREEN);
        addPage(splashScreenOptionsPage);
        assignStep(splashScreenOptionsPage, SPLASH_SCREEN_OPTIONS);
        addPage(messagesPage);
        assignStep(messagesPage, MESSAGES);
        // Unlike the other pages, the compile and finished pages are added without assignStep.
        addPage(compilePage);
        addPage(finishedPage);
    }

    @Override
    protected int getPreferredWidth() {
        return WIDTH;
    }

    @Override
    protected int getPreferredHeight() {
        return HEIGHT;
    }

    @Override
    protected String resolveStep(String stepId) {
        // Resolving FINISHED gives COMPILE; every other id goes to the inherited resolution.
        if (stepId.equals(FINISHED)) {
            return COMPILE;
        }
        return super.resolveStep(stepId);
    }

}
