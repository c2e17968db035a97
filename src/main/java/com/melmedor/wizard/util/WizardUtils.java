package com.melmedor.wizard.util;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class WizardUtils {

    public static JButton createBrowseButton() {
        return new JButton("...");
    }

    /**
     * Puts the button at the right end of the field.
     */
    public static JPanel createFieldWithButton(JComponent field, JButton button) {
        JPanel panel = new JPanel(new BorderLayout(5, 0));
        panel.add(field, BorderLayout.CENTER);
        panel.add(button, BorderLayout.EAST);
        return panel;
    }

    /**
     * Arrow keys then only move through the list; the combo reports a choice when it is made, so
     * a confirmation is not asked for every item passed.
     */
    public static void configureComboBox(JComboBox comboBox) {
        comboBox.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
    }
}
