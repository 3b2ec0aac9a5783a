// Stand-in for the outside component library: edits the shortcuts of the commands.
package com.jidesoft.shortcut;

/** Edits the shortcuts of the commands. */
public class ShortcutEditor extends javax.swing.JPanel {
}
