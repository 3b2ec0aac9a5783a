// Stand-in for the outside component library: the tabs of the dockable frames at one place.
package com.jidesoft.docking;

/** The tabs of the dockable frames at one place. */
public class FrameContainer extends com.jidesoft.swing.JideTabbedPane {
}
