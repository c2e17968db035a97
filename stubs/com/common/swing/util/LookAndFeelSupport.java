/* Stand-in for the Swing helper library: rules that depend on the look and feel. */
package com.common.swing.util;

import javax.swing.Icon;
import javax.swing.UIManager;

public class LookAndFeelSupport {

    public static Icon buttonIcon(Icon icon) {
        return icon;
    }

    /**
     * Native look and feels close their windows animated, so quitting waits a moment there.
     */
    public static boolean needsQuitDelay() {
        return UIManager.getLookAndFeel().isNativeLookAndFeel();
    }
}
