/*
 * Covers navigation and quitting. The tests use Next and Back, step titles on the left, Advanced
 * Options sub-steps, Cancel and window close, the JAR in EXE restriction, and required fields
 * checked while moving with Alt+arrow keys. The last test covers help through the button and F1.
 * Navigation either moves to the requested page or shows a prompt and keeps the current one, and
 * the tests read the result from the page title.
 */
package com.melmedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Map;

import javax.swing.JTextField;

import org.junit.Test;

public class WizardTest extends Gui {
    @Test
    public void nextBackStepTitlesAndAdvancedOptionsReachEveryStep() throws Exception {
        wizard = open(valid(folder.getRoot()));
        // These are the page titles reached by pressing Next once each, starting from Welcome.
        for (String title : List.of("Choose project type", "Configure application info", "Configure executable",
                "Configure Java invocation", "Configure JRE", "Configure splash screen", "Configure messages of the executable")) {
            click(wizard, "Next");
            assertEquals(title, title(wizard));
        }
        click(wizard, "Back");
        assertEquals("Configure splash screen", title(wizard));
        // Map.of has no fixed iteration order, so each step and its sub-steps are checked
        // independently of the others.
        Map<String, List<String>> subSteps = Map.of(
                "Executable info", List.of("Redirection", "Service options", "Version info", "32-bit or 64-bit", "Vista execution level"),
                "Java invocation", List.of("Native libraries"),
                "JRE", List.of("Search sequence", "Preferred VM"),
                "Splash screen", List.of("Splash screen options"));
        for (Map.Entry<String, List<String>> step : subSteps.entrySet()) {
            clickTitle(wizard, step.getKey());
            String parentTitle = title(wizard);
            for (String subStep : step.getValue()) {
                openSubStep(wizard, subStep);
                // A sub-step's title ends with its menu text, compared without case; Back returns
                // to the parent step.
                assertTrue(title(wizard).toLowerCase().endsWith(subStep.toLowerCase()));
                click(wizard, "Back");
                assertEquals(parentTitle, title(wizard));
            }
        }
    }

    @Test
    public void cancelOrCloseAsksBeforeQuitting() throws Exception {
        // With null, Gui.open skips setConfiguration, so the wizard keeps its own default
        // configuration.
        wizard = open(null);
        // Closing the window asks the same quit question as Cancel; No keeps the wizard running.
        assertEquals(List.of("Do you really want to quit MelmeDor?"),
                run(() -> wizard.dispatchEvent(new WindowEvent(wizard, WindowEvent.WINDOW_CLOSING)), "No"));
        assertFalse(wizard.terminated);
        click(wizard, "Cancel", "Yes");
        assertTrue(wizard.terminated);
    }

    @Test
    public void jarInExeAllowsArchivesOnly() throws Exception {
        wizard = open(valid(folder.getRoot()));
        clickTitle(wizard, "Project type");
        // In JAR in EXE mode, the launcher type becomes 1 and the class path accepts archives
        // only.
        run(() -> button(wizard, "\"JAR in EXE\" mode").doClick());
        clickTitle(wizard, "Java invocation");
        assertEquals(1, wizard.getConfiguration().getLauncherSettings().getType());
        assertTrue(call(() -> button(wizard, "Add archive").isEnabled()));
        assertFalse(call(() -> button(wizard, "Add directory").isEnabled() || button(wizard, "Add folder of archives").isEnabled()));
    }

    @Test
    public void missingOutputDirectoryOrExecutableNameStopsTheWizard() throws Exception {
        wizard = open(null);
        // The default output directory is empty, so jumping ahead shows the prompt and stays on
        // application info.
        assertEquals(List.of("Please enter the output directory."), clickTitle(wizard, "Executable info", "OK"));
        assertEquals("Configure application info", title(wizard));
        assertEquals(List.of("Please enter the output directory."), click(wizard, "Next", "OK"));
        // The empty field is the output directory; its padded value must be stored trimmed, as
        // checked at the end.
        run(() -> find(page(wizard), JTextField.class, f -> f.getText().isEmpty()).setText(" out "));
        // Alt+Right acts like Next: the first press moves to the executable page, and the second
        // one stops there because the executable name is empty.
        press(wizard, KeyEvent.VK_RIGHT, KeyEvent.ALT_DOWN_MASK);
        assertEquals(List.of("Please enter the executable name."), press(wizard, KeyEvent.VK_RIGHT, KeyEvent.ALT_DOWN_MASK, "OK"));
        assertEquals("Configure executable", title(wizard));
        // Alt+Left acts like Back.
        press(wizard, KeyEvent.VK_LEFT, KeyEvent.ALT_DOWN_MASK);
        assertEquals("Configure application info", title(wizard));
        assertEquals("out", wizard.getConfiguration().getGeneralSettings().getOutputDirectory());
    }

    @Test
    public void helpButtonAndF1ShowTheHelpOfThePageShown() throws Exception {
        wizard = open(valid(folder.getRoot()));
        click(wizard, "Help");
        // helpBroker is a shared static, and its current ID tells which page's help was opened.
        assertEquals("melmedor.wizard.welcome", GuiUtil.helpBroker.getCurrentID().id);
        clickTitle(wizard, "Java invocation");
        press(wizard, KeyEvent.VK_F1, 0);
        assertEquals("melmedor.wizard.java", GuiUtil.helpBroker.getCurrentID().id);
        // Hides the help window so that it does not stay open after the test.
        run(() -> GuiUtil.helpBroker.setDisplayed(false));
    }
}
