/*
 * Defines a scroll bar subclass that adds no behavior to JScrollBar.
 */
package ui.utils.swing.scroll;

import javax.swing.JScrollBar;

/**
 * Only the implicit no-argument constructor exists, so every instance starts as a vertical bar.
 */
public class HScrollBar extends JScrollBar {

}
