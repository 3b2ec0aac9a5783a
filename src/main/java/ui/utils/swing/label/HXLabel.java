/*
 * SwingX JXLabel that runs every tooltip through HToolTipUtils. In setLabelFor, it registers
 * itself as the shared component of supported form fields.
 */
package ui.utils.swing.label;

import java.awt.Component;

import org.jdesktop.swingx.JXLabel;

import ui.frmwork.resource.iResourceComponent;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.text.HFormattedTextField;
import ui.utils.swing.text.HOverlayableTextField;
import ui.utils.swing.text.HTextField;

/**
 * HXLabel
 */
public class HXLabel extends JXLabel {
	public HXLabel(String text) {
		super(text);
	}

	/**
	 * Set labelFor
	 */
	@Override
	public void setLabelFor(Component forComp) {
		super.setLabelFor(forComp);
		// Only text fields, formatted and overlayable text fields, combo boxes and spinners are
		// linked. The target must implement iResourceComponent, and this label must have valid
		// text.
		if (forComp instanceof iResourceComponent && Strings.isValid(getText())) {
			if (forComp instanceof HTextField)
				((HTextField) forComp).setSharedComponent(this);
			else if (forComp instanceof HOverlayableTextField)
				((HOverlayableTextField) forComp).setSharedComponent(this);
			else if (forComp instanceof HFormattedTextField)
				((HFormattedTextField) forComp).setSharedComponent(this);
			else if (forComp instanceof HComboBox)
				((HComboBox) forComp).setSharedComponent(this);
			else if (forComp instanceof HSpinner)
				((HSpinner) forComp).setSharedComponent(this);
		}
	}

	@Override
	public void setToolTipText(String tooltips) {
		// Every tooltip, null included, is passed through HToolTipUtils.processToolTipText first.
		super.setToolTipText(HToolTipUtils.processToolTipText(tooltips));
	}
}
