/*
 * Drives the Java invocation page. The tests edit the class path list and the main class, VM
 * parameter and argument fields, browse for a main class, and trigger the checks that keep the
 * wizard on this step. Sample and NotMain are test classes whose bytecode is copied into a jar, so
 * the browser inspects real classes; only Sample has a static main. field(index) picks text fields
 * by their order on the shown page, so the tests depend on that layout: main class, VM parameters,
 * arguments.
 */
package com.melmedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melmedor.config.Configuration;
import com.melmedor.config.JavaSettings;
import com.melmedor.config.model.ClassPathConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.Consumer;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.Test;

public class JavaPageTest extends Gui {
    /**
     * Sample has a public static main, so the class browser should list it.
     */
    public static class Sample {
        public static void main(String[] args) {
        }
    }

    /**
     * This main is an instance method, so the browser must leave the class out.
     */
    public static class NotMain {
        public void main(String[] args) {
        }
    }

    /**
     * Stores the new wizard in the inherited field used by field() and then jumps to the step by
     * its title on the left.
     */
    private Wizard openJavaPage(Configuration configuration) throws Exception {
        wizard = open(configuration);
        clickTitle(wizard, "Java invocation");
        return wizard;
    }

    /**
     * The fields are gathered in component order on the event thread.
     */
    private JTextField field(int index) throws Exception {
        return call(() -> all(page(wizard), JTextField.class).get(index));
    }

    @Test
    public void classPathAndFieldsAreEditedAndStoredOnNext() throws Exception {
        openJavaPage(valid(folder.getRoot()));
        assertFalse(call(() -> button(wizard, "Toggle 'Fail on Error'").isEnabled()));
        File archive = folder.newFile("b.jar");
        File directory = folder.newFolder("classes");
        // Each Add button opens a file chooser that is answered with a File; the
        // folder-of-archives entry reuses the same directory.
        click(wizard, "Add archive", archive);
        click(wizard, "Add directory", directory);
        click(wizard, "Add folder of archives", directory);
        JList<?> list = call(() -> find(page(wizard), JList.class, l -> true));
        // The list now holds app.jar, b.jar, the directory and the folder of archives; index 3
        // moves up above the directory, app.jar at index 0 is removed, and b.jar becomes first and
        // gets fail on error. This gives the order asserted below.
        run(() -> list.setSelectedIndex(3));
        click(wizard, "Up");
        run(() -> list.setSelectedIndex(0));
        click(wizard, "Remove");
        run(() -> list.setSelectedIndex(0));
        click(wizard, "Toggle 'Fail on Error'");
        JTextField mainClass = field(0);
        JTextField vmParameters = field(1);
        JTextField arguments = field(2);
        // The values are padded with spaces, and the settings must store them trimmed; the first
        // check box is the one that sets allowVmPassthrough.
        run(() -> {
            mainClass.setText(" app.Start ");
            vmParameters.setText(" -Xmx1g ");
            arguments.setText(" run ");
            find(page(wizard), JCheckBox.class, b -> true).setSelected(true);
        });
        // Leaving with Next writes the page into the configuration, which the assertions below
        // read, and moves on to the JRE step.
        click(wizard, "Next");
        assertEquals("Configure JRE", title(wizard));
        JavaSettings settings = wizard.getConfiguration().getJavaSettings();
        assertEquals(List.of("Archive: " + archive + " (fail on error)", "Archives in directory: " + directory, "Directory: " + directory),
                settings.getClassPath().getEntries().stream().map(Object::toString).toList());
        assertEquals("app.Start", settings.getMainClass(false));
        assertEquals("-Xmx1g", settings.getVmParameters(false));
        assertEquals("run", settings.getArguments(false));
        assertTrue(settings.isAllowVmPassthrough());
        assertTrue(wizard.isConfigModified());
    }

    /**
     * The only class path entry is a folder of archives called "lib" under the base directory,
     * which is the temporary folder.
     */
    @Test
    public void browseListsTheMainClassesOfTheArchivesInAFolder() throws Exception {
        Configuration configuration = valid(folder.getRoot());
        configuration.getGeneralSettings().setBaseDirectory(folder.getRoot().getPath());
        configuration.getJavaSettings().getClassPath().getEntries().set(0, new ClassPathConfig.FolderJarsEntry("lib"));
        openJavaPage(configuration);
        // While lib does not exist, browsing shows this notice instead of a class list.
        assertEquals(List.of("Please configure your classpath first."), click(wizard, "...", "OK"));
        // The browser meets a directory named like a jar next to an archive whose extension is
        // upper case, and only the archive's main class is expected.
        folder.newFolder("lib", "notes.jar");
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(folder.getRoot(), "lib/app.JAR")))) {
            for (Class<?> type : List.of(Sample.class, NotMain.class)) {
                // A class file's path inside the jar mirrors the binary name, for example
                // com/melmedor/JavaPageTest$Sample.class, read from the test class path.
                String path = type.getName().replace('.', '/') + ".class";
                jar.putNextEntry(new ZipEntry(path));
                jar.write(type.getClassLoader().getResourceAsStream(path).readAllBytes());
            }
        }
        // The Consumer answer receives the browse dialog: NotMain must be filtered out, leaving
        // one class, and choosing it fills the main class field.
        click(wizard, "...", (Consumer<JDialog>) dialog -> {
            JList<?> classes = find(dialog, JList.class, l -> true);
            assertEquals(1, classes.getModel().getSize());
            classes.setSelectedIndex(0);
            button(dialog, "OK").doClick();
        });
        assertEquals(Sample.class.getName(), field(0).getText());
    }

    @Test
    public void emptyClassPathOrMainClassStopsTheWizardOnThisStep() throws Exception {
        Configuration configuration = valid(folder.getRoot());
        // With an empty class path, Finish validates the steps and stops on the Java invocation
        // page with this prompt.
        configuration.getJavaSettings().getClassPath().getEntries().clear();
        wizard = open(configuration);
        assertEquals(List.of("Please add at least one class path entry."), click(wizard, "Finish", "OK"));
        assertEquals("Configure Java invocation", title(wizard));
        click(wizard, "Add archive", folder.newFile("a.jar"));
        JTextField mainClass = field(0);
        // A main class made only of spaces counts as missing.
        run(() -> mainClass.setText(" "));
        assertEquals(List.of("Please enter the main class of your application."), click(wizard, "Next", "OK"));
    }
}
