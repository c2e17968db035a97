/*
 * Checks how the wizard decides that its Configuration has changed, how relative paths are
 * resolved, and the save-on-quit flow. Storing a value that the configuration already holds does
 * not count as a change, and setConfiguration starts a fresh comparison. The quit tests answer a
 * chain of dialogs through Gui.click, whose returned list gives each dialog's message in the order
 * the dialogs opened.
 */
package com.melmedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.melmedor.config.Configuration;
import com.melmedor.config.DefaultConfiguration;
import com.melmedor.config.Languages;
import com.melmedor.config.model.ClassPathConfig;

import java.io.File;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Test;

public class ConfigurationTest extends Gui {
    /**
     * These are the exact texts of the two questions that quitting asks, in the order they appear.
     */
    private static final String QUIT = "Do you really want to quit MelmeDor?";
    private static final String UNSAVED = "Your configuration is unsaved. Do you want to save it now?";

    @Test
    public void onlyChangedValuesMarkTheConfigurationModified() throws Exception {
        // The wizard is built on the event thread; the configuration it creates is the starting
        // point for change tracking.
        wizard = call(Wizard::new);
        Configuration configuration = wizard.getConfiguration();
        // Both values equal what the fresh configuration already holds, so the wizard must still
        // report no change.
        configuration.getLauncherSettings().setExecutableName("");
        configuration.getGeneralSettings().getMessageSettings().getLanguageConfig().setLanguage(Languages.getInstance().getLanguage("en"));
        assertFalse(wizard.isConfigModified());
        configuration.getJavaSettings().getClassPath().getEntries().add(new ClassPathConfig.FileEntry("a.jar"));
        assertTrue(wizard.isConfigModified());
        // A new configuration replaces the tracked one, so the modified state starts clean again.
        run(() -> wizard.setConfiguration(new Configuration(new DefaultConfiguration())));
        assertFalse(wizard.isConfigModified());
        wizard.getConfiguration().getGeneralSettings().setBaseDirectory("build");
        assertTrue(wizard.isConfigModified());
    }

    @Test
    public void relativePathsResolveAgainstTheBaseDirectoryThenTheProjectFile() {
        Configuration configuration = new Configuration(new DefaultConfiguration());
        configuration.getGeneralSettings().setBaseDirectory("build");
        // An absolute path is returned unchanged.
        assertEquals(new File("/opt/a.jar").getPath(), configuration.resolvePath("/opt/a.jar"));
        // Without a project file, the base directory "build" is joined in front of the relative
        // path.
        assertEquals(new File("build/lib/a.jar").getPath(), configuration.resolvePath("lib/a.jar"));
        configuration.setProjectFile(new File("/work/p.melmedor"));
        // Once a project file is set, its folder comes first: /work + build + lib/a.jar.
        assertEquals(new File("/work/build/lib/a.jar").getPath(), configuration.resolvePath("lib/a.jar"));
    }

    @Test
    public void quittingSavesAModifiedConfigurationWhichOpensAgain() throws Exception {
        wizard = open(valid(folder.getRoot()));
        wizard.getConfiguration().getLauncherSettings().setExecutableName("saved");
        // Cancel asks to quit, Yes confirms, and Cancel on the save question aborts quitting, so
        // the wizard stays open.
        assertEquals(List.of(QUIT, UNSAVED), click(wizard, "Cancel", "Yes", "Cancel"));
        assertFalse(wizard.terminated);
        // The File answer approves "project" in the save chooser; the file that results is
        // project.melmedor, as the next lines expect.
        click(wizard, "Cancel", "Yes", "Yes", new File(folder.getRoot(), "project"));
        assertTrue(wizard.terminated);

        File file = new File(folder.getRoot(), "project.melmedor");
        Wizard reopened = open(Configuration.load(file));
        // The reopened wizard's first page shows the project file name.
        assertNotNull(call(() -> find(page(reopened), JLabel.class, l -> "project.melmedor".equals(l.getText()))));
        clickTitle(reopened, "Executable info");
        // The first text field on Executable info holds the executable name that was saved.
        assertEquals("saved", call(() -> find(page(reopened), JTextField.class, f -> true).getText()));

        reopened.getConfiguration().getLauncherSettings().setExecutableName("other");
        // Once the wizard knows a project file, the answer is "Save" and no chooser opens; run
        // would fail on any further dialog.
        assertEquals(List.of(QUIT, UNSAVED), click(reopened, "Cancel", "Yes", "Save"));
        assertTrue(reopened.terminated);
        assertEquals("other", Configuration.load(file).getLauncherSettings().getExecutableName());
    }

    @Test
    public void aFailedSaveKeepsTheWizardOpen() throws Exception {
        Configuration configuration = valid(folder.getRoot());
        // The folder "missing" does not exist, so writing the project file fails.
        configuration.setProjectFile(new File(folder.getRoot(), "missing/p.melmedor"));
        wizard = open(configuration);
        wizard.getConfiguration().getLauncherSettings().setExecutableName("other");
        // The dialogs open in this order: the quit question, the save question, then the error
        // answered with OK, whose text is index 2.
        List<String> messages = click(wizard, "Cancel", "Yes", "Save", "OK");
        assertTrue(messages.get(2), messages.get(2).startsWith("Could not save"));
        assertFalse(wizard.terminated);
    }
}
