// Stand-in for the outside component library: a tool bar of commands.
package com.jidesoft.action;

/** A tool bar of commands. */
public class CommandBar extends javax.swing.JToolBar {
}
