// Stand-in for the outside grid library: a popup panel that chooses several items.
package com.jidesoft.combobox;

/** A popup panel that chooses several items of a list. */
public class MultiSelectListChooserPanel extends ListChooserPanel {
}
