package com.melmedor.config;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * What the configuration panels use of the window that holds them.
 */
public interface ConfigurationHost {

    JComponent toComponent(JTextField textField);
}
