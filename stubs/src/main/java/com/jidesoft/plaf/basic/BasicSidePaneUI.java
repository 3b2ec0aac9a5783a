// Stand-in for the outside component library: the plain UI of a side pane.
package com.jidesoft.plaf.basic;

/** The plain UI of a side pane. */
public class BasicSidePaneUI extends com.jidesoft.plaf.SidePaneUI {
}
