/* Stand-in for the shared core library: starts a program as a new process. */
package com.shared.core.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Launcher {

    public static Process launch(String command, String arguments, String workingDirectory,
                                 Map<String, String> environment) throws IOException {
        List<String> commandLine = new ArrayList<>();
        commandLine.add(command);
        if (!arguments.trim().isEmpty()) {
            commandLine.addAll(Arrays.asList(arguments.trim().split("\\s+")));
        }
        ProcessBuilder builder = new ProcessBuilder(commandLine);
        if (!workingDirectory.isEmpty()) {
            builder.directory(new File(workingDirectory));
        }
        if (environment != null) {
            builder.environment().putAll(environment);
        }
        return builder.start();
    }
}
