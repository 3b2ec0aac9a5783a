// Stand-in for the outside grid library: a popup panel that chooses items with check boxes.
package com.jidesoft.combobox;

/** A popup panel that chooses items with check boxes. */
public class CheckBoxListChooserPanel extends MultiSelectListChooserPanel {
}
