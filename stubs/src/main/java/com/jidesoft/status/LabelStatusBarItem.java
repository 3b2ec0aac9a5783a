// Stand-in for the outside component library: a status bar item that shows a text.
package com.jidesoft.status;

/** A status bar item that shows a text. */
public class LabelStatusBarItem extends StatusBarItem {
}
