// Stand-in for the outside component library: a wizard page with a title, a description and a content panel.
package com.jidesoft.wizard;

/** A wizard page with a title, a description and a content panel. */
public abstract class DefaultWizardPage extends AbstractWizardPage {
}
