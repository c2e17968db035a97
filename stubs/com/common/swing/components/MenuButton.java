/* Stand-in for the Swing helper library: a button that shows its popup menu under itself. */
package com.common.swing.components;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

public class MenuButton extends JButton {

    public MenuButton(String text, Icon icon, final JPopupMenu popupMenu) {
        super(text, icon);
        setHorizontalTextPosition(SwingConstants.LEADING);
        addActionListener(e -> popupMenu.show(this, 0, getHeight()));
    }
}
