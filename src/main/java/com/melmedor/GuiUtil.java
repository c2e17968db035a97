package com.melmedor;

import java.awt.Component;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;

/**
 * Icons, message dialogs and context help of the program.
 */
public class GuiUtil {
    public static final Icon HELP_ICON = loadIcon("help.png");
    public static final Icon DEFAULT_ICON = loadIcon("default.png");

    static final HelpBroker helpBroker;

    static {
        try {
            helpBroker = new HelpSet(null, GuiUtil.class.getResource("help/melmedor.hs")).createHelpBroker();
        } catch (HelpSetException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Loads an image from the program's images.
     */
    public static Icon loadIcon(String name) {
        return new ImageIcon(GuiUtil.class.getResource("images/" + name));
    }

    public static void showMessage(Component parent, String text, int messageType) {
        JOptionPane.showMessageDialog(parent, text, MelmeDorApplication.PRODUCT_NAME, messageType);
    }

    /**
     * Returns the index of the option chosen, or -1 if the dialog was closed.
     */
    public static int showOptions(Component parent, String text, String[] options, int messageType) {
        return JOptionPane.showOptionDialog(parent, text, MelmeDorApplication.PRODUCT_NAME, JOptionPane.DEFAULT_OPTION,
                messageType, null, options, options[0]);
    }

    public static void setHelpId(Component component, String helpId) {
        CSH.setHelpIDString(component, helpId);
    }

    /**
     * F1 in the window shows the help of the focused component, else this help id.
     */
    public static void setRootHelpId(JRootPane rootPane, String helpId) {
        helpBroker.enableHelpKey(rootPane, helpId, null);
    }

    /**
     * A click on the button shows the help of the button's help id at that time.
     */
    public static void initHelpButton(AbstractButton button, String helpId) {
        CSH.setHelpIDString(button, helpId);
        button.addActionListener(new CSH.DisplayHelpFromSource(helpBroker));
    }
}
