// Stand-in for the outside grid library: a popup panel with a file chooser.
package com.jidesoft.combobox;

/** A popup panel that chooses a file. */
public class FileChooserPanel extends PopupPanel {
}
