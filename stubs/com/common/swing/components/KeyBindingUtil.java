/* Stand-in for the Swing helper library: binds a key to a button's listener. */
package com.common.swing.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class KeyBindingUtil {

    /**
     * The key fires the listener as if the button, while visible and enabled, had been clicked.
     */
    public static void bindButton(int condition, final AbstractButton button, JComponent component,
                                  final ActionListener listener, int keyCode, int modifiers) {
        component.getInputMap(condition).put(KeyStroke.getKeyStroke(keyCode, modifiers), button);
        component.getActionMap().put(button, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (button.isVisible() && button.isEnabled()) {
                    listener.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getActionCommand()));
                }
            }
        });
    }
}
