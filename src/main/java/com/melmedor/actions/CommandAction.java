/*
 * Swing action that hands the triggering event's action command string to Launcher to launch.
 */
package com.melmedor.actions;

import com.shared.core.util.Launcher;
import com.melmedor.GuiUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class CommandAction extends AbstractAction {
    public void actionPerformed(ActionEvent e) {
        try {
            Launcher.launch(e.getActionCommand(), "", "", null);
        } catch (Exception e1) {
            // Any failure is shown as an error dialog with the exception message instead of
            // propagating.
            GuiUtil.showMessage(null, e1.getMessage(), JOptionPane.ERROR_MESSAGE);
        }
    }
}
