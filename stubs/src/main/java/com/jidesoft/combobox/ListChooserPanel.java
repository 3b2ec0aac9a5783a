// Stand-in for the outside grid library: a popup panel with a list.
package com.jidesoft.combobox;

/** A popup panel that chooses from a list. */
public class ListChooserPanel extends PopupPanel {
}
