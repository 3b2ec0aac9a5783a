// Stand-in for the outside component library: records a shortcut typed in it.
package com.jidesoft.shortcut;

/** Records a shortcut typed in it. */
public class ShortcutField extends javax.swing.JTextField {
}
