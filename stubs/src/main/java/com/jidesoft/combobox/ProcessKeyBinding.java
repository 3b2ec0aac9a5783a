// Stand-in for the outside grid library: a component whose key bindings its container can run.
package com.jidesoft.combobox;

import java.awt.event.KeyEvent;
import javax.swing.KeyStroke;

/** A component whose key bindings its container (a combo box, a table) can run. */
public interface ProcessKeyBinding {
    boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed);
}
