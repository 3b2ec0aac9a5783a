// Stand-in for the outside component library: the colours, fonts and borders of wizards.
package com.jidesoft.wizard;

/** The colours, fonts and borders of wizards. */
public class WizardStyle {
}
