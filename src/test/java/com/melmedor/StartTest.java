/*
 * Starts the application's main with a project file that is not a configuration, and checks that
 * loading fails and the program continues on the Welcome page.
 */
package com.melmedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melmedor.actions.WebSiteAction;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class StartTest extends Gui {
    @Test
    public void startWithUnreadableFileSaysSoOnceOnWelcome() throws Exception {
        File file = folder.newFile("broken.melmedor");
        Files.writeString(file.toPath(), "not a configuration");
        // The error appears exactly once, since run fails on any dialog beyond the single OK
        // answer.
        assertEquals(List.of("Error loading broken.melmedor."), run(() -> MelmeDorApplication.main(new String[]{file.getPath()}), "OK"));
        // main creates its own frame, so the test takes the frame that is showing.
        Frame frame = Arrays.stream(Frame.getFrames()).filter(Frame::isShowing).findFirst().get();
        assertEquals("Welcome to MelmeDor", title(frame));
        assertTrue(call(() -> button(frame, "MelmeDor on the web").getAction()) instanceof WebSiteAction);
        click(frame, "Next");
        click(frame, "Back");
        assertEquals("Welcome to MelmeDor", title(frame));
    }
}
