// Stand-in for the outside component library: a command bar that holds the menus.
package com.jidesoft.action;

/** A command bar that holds the menus. */
public class CommandMenuBar extends CommandBar {
}
