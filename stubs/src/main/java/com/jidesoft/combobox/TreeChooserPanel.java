// Stand-in for the outside grid library: a popup panel with a tree.
package com.jidesoft.combobox;

/** A popup panel that chooses a node of a tree. */
public class TreeChooserPanel extends PopupPanel {
}
