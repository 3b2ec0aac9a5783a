// Stand-in for the outside component library: shows an auto-hidden frame when the mouse is on its tab.
package com.jidesoft.docking;

/** Shows an auto-hidden frame when the mouse is on its tab. */
public class AutoHideMouseListener extends java.awt.event.MouseAdapter {
}
