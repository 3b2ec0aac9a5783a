// Stand-in for the outside component library: a popup notice shown at a corner of the screen.
package com.jidesoft.alert;

/** A popup notice shown at a corner of the screen. */
public class Alert extends com.jidesoft.popup.JidePopup {
}
