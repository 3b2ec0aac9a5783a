// Stand-in for the outside component library: lays the command bars out at the top of the main container.
package com.jidesoft.action;

/** Lays the command bars out at the top of the main container. */
public class DefaultDockableBarManager implements DockableBarManager {
}
