/* Stand-in for the shared GUI library: a text field for values that may hold ${variables}. */
package com.shared.lib.gui.text;

import javax.swing.JTextField;

public class VariableTextField extends JTextField {
}
