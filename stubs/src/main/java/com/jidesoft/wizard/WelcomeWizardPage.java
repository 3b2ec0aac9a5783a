// Stand-in for the outside component library: the first page of a wizard.
package com.jidesoft.wizard;

import javax.swing.*;

/** The first page of a wizard: a welcome text; back is off. */
public abstract class WelcomeWizardPage extends DefaultWizardPage {
  protected WelcomeWizardPage(String title) { super(title); }
  protected WelcomeWizardPage(String title, String description) { super(title, description); }
  protected WelcomeWizardPage(String title, String description, Icon icon) { super(title, description, icon); }

  @Override
  public void setupWizardButtons() {
    super.setupWizardButtons();
    if (getOwner() != null) getOwner().setButtonEnabled(WizardDialogPane.BACK, false);
  }
}
