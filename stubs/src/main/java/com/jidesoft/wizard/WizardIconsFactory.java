// Stand-in for the outside component library: the icons of wizards.
package com.jidesoft.wizard;

/** The icons of wizards. */
public class WizardIconsFactory {
}
