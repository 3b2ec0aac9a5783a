// Stand-in for the outside component library: a page of a wizard.
package com.jidesoft.wizard;

/** A page of a wizard. */
public abstract class AbstractWizardPage extends com.jidesoft.dialog.AbstractDialogPage {
}
