// Stand-in for the outside grid library: a combo box popup with OK/Cancel.
package com.jidesoft.combobox;

/** A popup panel with OK and Cancel buttons. */
public class ButtonPopupPanel extends PopupPanel {
}
