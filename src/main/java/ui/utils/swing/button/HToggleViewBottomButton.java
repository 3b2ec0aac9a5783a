/*
 * The same view toggle button, laid out horizontally by overriding the orientation hook that its
 * parent's constructor calls.
 */
package ui.utils.swing.button;

import javax.swing.Action;
import javax.swing.SwingConstants;

import ui.frmwork.resource.HResource;

public class HToggleViewBottomButton extends HToggleViewButton{

	public HToggleViewBottomButton(Action action, HResource resource) {
		super(action, resource);
	}

	@Override
	protected void setButtonOrientation() {
		setOrientation(SwingConstants.HORIZONTAL);
	}

}
