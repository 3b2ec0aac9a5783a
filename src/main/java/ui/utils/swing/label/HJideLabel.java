/*
 * JIDE label that runs every tooltip through HToolTipUtils. When it is bound to a form field with
 * setLabelFor, it also registers itself as that field's shared component. Every constructor ends
 * by calling _init.
 */
package ui.utils.swing.label;

import com.jidesoft.swing.JideLabel;

import java.awt.Component;

import javax.swing.Icon;

import ui.frmwork.resource.iResourceComponent;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.text.HFormattedTextField;
import ui.utils.swing.text.HOverlayableTextField;
import ui.utils.swing.text.HTextField;

/**
 * extended JIDE JideLabel
 */
public class HJideLabel extends JideLabel {

	public HJideLabel(String text) {
		super(text);
		_init();
	}

	public HJideLabel(Icon image, int horizontalAlignment) {
		super(image, horizontalAlignment);
		_init();
	}

	public HJideLabel(Icon image) {
		super(image);
		_init();
	}

	public HJideLabel(String text, int horizontalAlignment) {
		super(text, horizontalAlignment);
		_init();
	}

	public HJideLabel(String text, Icon icon, int horizontalAlignment) {
		super(text, icon, horizontalAlignment);
		_init();
	}

	private void _init() {
	}

	@Override
	public void setToolTipText(String text) {
		// Every tooltip, null included, is passed through HToolTipUtils.processToolTipText before
		// it reaches JideLabel.
		super.setToolTipText(HToolTipUtils.processToolTipText(text));
	}

	/**
	 * Set labelFor
	 */
	@Override
	public void setLabelFor(Component forComp) {
		super.setLabelFor(forComp);
		// The link is made only when the target implements iResourceComponent and this label has
		// valid text. The chain casts to the first matching field type. A target of any other type
		// keeps only the standard labelFor link.
		if (forComp instanceof iResourceComponent && Strings.isValid(getText())) {
			if (forComp instanceof HTextField) {
				((HTextField) forComp).setSharedComponent(this);
			}
			else if (forComp instanceof HOverlayableTextField) {
				((HOverlayableTextField) forComp).setSharedComponent(this);
			}
			else if (forComp instanceof HFormattedTextField) {
				((HFormattedTextField) forComp).setSharedComponent(this);
			}
			else if (forComp instanceof HComboBox) {
				((HComboBox) forComp).setSharedComponent(this);
			}
			else if (forComp instanceof HSpinner) {
				((HSpinner) forComp).setSharedComponent(this);
			}
			else if (forComp instanceof HToggleButton) {
				((HToggleButton) forComp).setSharedComponent(this);
			}
			else if (forComp instanceof HMultilineLabel) {
				((HMultilineLabel) forComp).setSharedComponent(this);
			}
		}
	}
}
