// Stand-in for the outside component library: a command bar that holds the menus.
package com.jidesoft.action;

/** A command bar that holds the menus of a window. */
public class CommandMenuBar extends CommandBar {
  public CommandMenuBar(String key) {
    super(key);
    setStretch(true);
  }
}
