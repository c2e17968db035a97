/* Stand-in for the runtime helper that WebSiteAction imports: opens a web page in the browser. */
package com.install4j.api;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URL;

public class Util {

    /**
     * Uses the desktop's browser, else xdg-open; a page that cannot be opened is reported on
     * standard error.
     */
    public static void showUrl(URL url) {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(url.toURI());
            } else {
                new ProcessBuilder("xdg-open", url.toString()).start();
            }
        } catch (IOException | java.net.URISyntaxException e) {
            System.err.println("Cannot open " + url + ": " + e.getMessage());
        }
    }
}
