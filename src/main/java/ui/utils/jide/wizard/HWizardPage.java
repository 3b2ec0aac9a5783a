/*
 * Base wizard page that runs its setup on paint and update and, when buttons are set up, fires a
 * fixed sequence of button events for NEXT, BACK, CANCEL and FINISH.
 */
package ui.utils.jide.wizard;

import com.jidesoft.wizard.AbstractWizardPage;

import ui.utils.HSystem;

public abstract class HWizardPage extends AbstractWizardPage {
	protected HWizardPage(final String title) {
		super(title);
		setInvokeCondition(INVOKE_ON_PAINT | INVOKE_ON_UPDATE);
	}

	protected HWizardPage(final String title, final String description) {
		super(title, description);
		setInvokeCondition(INVOKE_ON_PAINT | INVOKE_ON_UPDATE);
	}

	@Override
	public void setupWizardButtons() {
		fireButtonEvent(3299, "NEXT");
		fireButtonEvent(3299, "BACK");
		fireButtonEvent(3299, "CANCEL");

		// FINISH gets one event when HSystem.upgradeLookAndFeel holds, two otherwise.
		if (HSystem.upgradeLookAndFeel())
			fireButtonEvent(3300, "FINISH");
		else {
			fireButtonEvent(3299, "FINISH");
			fireButtonEvent(3302, "FINISH");
		}

		fireButtonEvent(3301, "NEXT");
		fireButtonEvent(3301, "BACK");
		fireButtonEvent(3301, "CANCEL");
		fireButtonEvent(3307, "NEXT");
	}
}
