/*
 * Lets the user pick a sub-preset for one customizer parameter and applies it through the
 * customizer, asking for confirmation first unless that prompt is turned off. initValues fills the
 * choices from the component and selects the parameter's current value with the box's own listener
 * detached, so filling never applies anything. Values are mapped between stored and displayed form
 * in both directions: for BOOT_MODE, "JTAG Boot" shows as "JTAG". The last applied value is kept
 * so a declined change can be rolled back.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ui.customizerjni.HACGCCustomizer;
import ui.customizerjni.HACGCJModel;
import ui.data.common.collection.StringVector;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.swing.combobox.HComboBox;

public class CipsSubpresetCombobox extends HComboBox implements ActionListener {
	private HACGCJModel m_customizerModel;
	private HACGCCustomizer m_customizer;
	private String m_paramName;
	private String m_paramDesciption;
	/**
	 * Holds the last accepted selection in stored form; it is put back when the user declines a
	 * change.
	 */
	private String m_subPresetParamNameBeforeSelection;
	
	/**
	 * Offered only when the parameter's current value is already "Custom"; selecting it applies
	 * nothing.
	 */
	private static final String CUSTOM = "Custom";
	
	public CipsSubpresetCombobox(String paramName, HACGCJModel customizerModel, HResource resourceName) {
		this(paramName, "", customizerModel, resourceName);
	}
	
	public CipsSubpresetCombobox(String paramName, String paramDescription, HACGCJModel customizerModel, HResource resourceName) {
		super(paramName, resourceName);
		
		m_paramName = paramName;
		m_paramDesciption = paramDescription;
		m_customizerModel = customizerModel;
		m_customizer = customizerModel.getCustomizer();
		
		initValues();
	}

	// Initializes the combobox
	private void initValues() {
		
		// Detaching first keeps removeAllItems, addItem and setSelectedItem from reaching
		// actionPerformed, which would otherwise apply a preset or open the dialog while the list
		// is being filled.
		removeActionListener(this);
		removeAllItems();
		
		StringVector vector = m_customizer
				.getComponent()
				.getSubPresetChoicesForSubPresetParam(m_paramName);

		for (String s : vector) {
			addItem(getDisplayValue(s));
		}
		
		// "Custom" is not among the component's choices, so it is appended only to let the current
		// value be shown and selected.
		if (m_customizer.getParamValue(m_paramName).equals(CUSTOM)) {
			addItem(CUSTOM);
		} 
		
		// The overridden setSelectedItem maps the stored value to its display form, so a stored
		// "JTAG Boot" selects the "JTAG" item.
		setSelectedItem(m_customizer.getParamValue(m_paramName));
		m_subPresetParamNameBeforeSelection = getSelectedValue();
		
		addActionListener(this);
	}
	
	/**
	 * Rebuilds the whole list and reselects from the customizer's current value.
	 */
	public void refresh() {
		initValues();
	}
	
	// Triggered on selection change by the user. 
	@Override
	public void actionPerformed(ActionEvent e) {
		// Nothing to apply when Custom is selected
		if (getSelectedValue().equals(CUSTOM)) {
			m_subPresetParamNameBeforeSelection = CUSTOM;
			return;
		}
		
		// Ask the user to confirm unless the dialog was turned off
		String msg = "Applying preset on a module will reset the parameters of that module to default. Do you want to continue?";

		// The prompt is shown when the preference is unset; the same key is passed to the dialog.
		boolean showSubpresetDialog = UserPreferences.sharedInstance().getPreference("CIPS_SUBPRESETS_COFIRM", true);

		boolean applyValue = true;
		if (showSubpresetDialog) {
			String title = "Apply Preset";
			String tip = "Subpreset Dialog";
			DontShowThisAgainDialog subPresetDialog = new DontShowThisAgainDialog(m_customizerModel.getParentDialog(),
					3, msg, "CIPS_SUBPRESETS_COFIRM", title, 
					false, BaseDialog.OptionType.YES_NO_OPTION, PAResourceAtoD.CipsSubpresetCombobox_SUBPRESET_DIALOG) {

				@Override
				public boolean checkBackgroundProgressBar() {
					return false;
				}
			};
			subPresetDialog.showDialog();

			// Any answer other than yes leaves the customizer untouched.
			if (!subPresetDialog.isYes()) {
				applyValue = false;
			}
		}

		if (applyValue) {
			m_customizer.setSubPreset(m_paramName, getSelectedValue());
			m_subPresetParamNameBeforeSelection = getSelectedValue();
		} else {
			// Restore the previous selection
			setSelectedItem(m_subPresetParamNameBeforeSelection);
		}
	}

	public String getParamDescription() {
		return m_paramDesciption;
	}
	
	/**
	 * Returns the stored form, so callers and setSubPreset get "JTAG Boot" rather than "JTAG".
	 */
	@Override
	public String getSelectedValue() {
		String selectedValue = super.getSelectedValue();
		return getActualValue(selectedValue);
	}
	
	@Override
	public void setSelectedItem(Object anObject) {
		String displayValue = getDisplayValue(anObject.toString());
		super.setSelectedItem(displayValue);
	}
	
	private String getDisplayValue(String actualName) {
		// Only BOOT_MODE is translated, and the match ignores case, so "jtag boot" also shows as
		// "JTAG".
		if (m_paramName.equals("BOOT_MODE")) {
			if (actualName.equalsIgnoreCase("JTAG Boot")) {
				return "JTAG";
			}
		}
		
		return actualName;
	}
	
	private String getActualValue(String displayName) {
		// The text is compared only when it passes Strings.isValid; otherwise it is returned as
		// is.
		if (m_paramName.equals("BOOT_MODE") && Strings.isValid(displayName)) {
			if (displayName.equalsIgnoreCase("JTAG")) {
				return "JTAG Boot";
			}
		}
		
		return displayName;
	}
}
