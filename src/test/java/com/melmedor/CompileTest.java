/*
 * Exercises the build that the wizard runs when Finish is pressed. Each test opens a Wizard with a
 * complete configuration from valid(), which names the executable "hello" and writes it into the
 * temporary folder. The test presses Finish and then polls the page title, because compilation
 * keeps running after the click has returned. The cases are a build that finishes and the file it
 * writes, a Cancel during the build, and an output directory that cannot be created.
 */
package com.melmedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.melmedor.config.Configuration;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JLabel;

import org.junit.Test;

public class CompileTest extends Gui {
    @Test
    public void finishWritesTheExecutableWhichTheFinishedPageStarts() throws Exception {
        Configuration configuration = valid(folder.getRoot());
        configuration.getJavaSettings().setVmParameters("-Xmx1g");
        wizard = open(configuration);
        click(wizard, "Finish");
        // The progress page must already be showing when the Finish click returns, before the
        // build is done.
        assertEquals("Compiling executable", title(wizard));
        waitFor(() -> "Finished".equals(title(wizard)));
        File executable = new File(folder.getRoot(), "hello.exe");
        // The regex drops every "message." line, so this comparison covers only the launch
        // settings; one message line is checked on its own below.
        assertEquals("type=0\nmainClass=app.Main\nvmParameters=-Xmx1g\narguments=\nallowVmPassthrough=false\n"
                        + "classPath=Archive: app.jar\nsearchSequence=Environment variable: JAVA_HOME\n"
                        + "searchSequence=Environment variable: JDK_HOME\nsearchSequence=Windows registry\n",
                Files.readString(executable.toPath()).replaceAll("message\\..*\n", ""));
        assertTrue(Files.readString(executable.toPath()).contains("message.noJre=No Java runtime was found on this computer.\n"));
        // The finished page must show the absolute path of the written file as a label.
        assertNotNull(call(() -> find(wizard, JLabel.class, l -> executable.getAbsolutePath().equals(l.getText()))));
        // The one dialog that opens is answered with OK, and its message must name the executable
        // path.
        assertTrue(click(wizard, "Start executable", "OK").get(0).contains(executable.getAbsolutePath()));

        // Back lands on the messages page, and Next from there builds again, so the Finished page
        // can be reached a second time in one session.
        click(wizard, "Back");
        assertEquals("Configure messages of the executable", title(wizard));
        click(wizard, "Next");
        waitFor(() -> "Finished".equals(title(wizard)));
        click(wizard, "Finish");
        // Finish on the Finished page calls terminate, which the test Wizard records instead of
        // ending the program.
        assertTrue(wizard.terminated);
    }

    @Test
    public void cancelStopsTheCompilationAndReturns() throws Exception {
        wizard = open(valid(folder.getRoot()));
        click(wizard, "Finish");
        // The short pause lets the build start before Cancel is clicked.
        Thread.sleep(100);
        click(wizard, "Cancel");
        assertEquals("Configure messages of the executable", title(wizard));
        // The wait gives a build that kept running time to write hello.exe, so the absence check
        // below is meaningful.
        Thread.sleep(1500);
        assertFalse(new File(folder.getRoot(), "hello.exe").exists());
        assertEquals("Configure messages of the executable", title(wizard));
    }

    @Test
    public void anOutputDirectoryThatCannotBeMadeFailsTheCompilation() throws Exception {
        // "out" is placed under a regular file, so it cannot be created as a directory.
        File plainFile = folder.newFile("plain");
        wizard = open(valid(new File(plainFile, "out")));
        // The error dialog is answered with OK; its text is also passed as the assertion message
        // so that a failure shows it.
        List<String> messages = click(wizard, "Finish", "OK");
        assertTrue(messages.get(0), messages.get(0).startsWith("Compilation failed. Reason: Cannot create the output directory"));
        // The return to the messages page is polled rather than read at once.
        waitFor(() -> "Configure messages of the executable".equals(title(wizard)));
    }
}
