// Stand-in for the outside component library: the first page of a wizard.
package com.jidesoft.wizard;

/** The first page of a wizard. */
public abstract class WelcomeWizardPage extends DefaultWizardPage {
}
