/* Stand-in for the Swing helper library: a row or column of buttons. */
package com.common.swing.components;

import java.awt.Component;

import javax.swing.Box;
import javax.swing.SwingConstants;

public class BoxFactory {

    public static Box createButtonBox(Component[] components, int orientation) {
        boolean horizontal = orientation == SwingConstants.HORIZONTAL;
        Box box = horizontal ? Box.createHorizontalBox() : Box.createVerticalBox();
        for (int i = 0; i < components.length; i++) {
            if (i > 0) {
                box.add(horizontal ? Box.createHorizontalStrut(5) : Box.createVerticalStrut(5));
            }
            box.add(components[i]);
        }
        return box;
    }
}
