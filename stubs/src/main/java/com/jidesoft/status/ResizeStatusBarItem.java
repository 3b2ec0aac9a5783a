// Stand-in for the outside component library: the grip at the corner of a status bar.
package com.jidesoft.status;

/** The grip at the corner of a status bar. */
public class ResizeStatusBarItem extends StatusBarItem {
}
