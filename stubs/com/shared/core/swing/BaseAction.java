/* Stand-in for the shared core library: the base of the program's actions. */
package com.shared.core.swing;

import javax.swing.AbstractAction;

public abstract class BaseAction extends AbstractAction {
}
