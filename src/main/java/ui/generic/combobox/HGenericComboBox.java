/*
 * Shows a drop-down list built from a GenericComboBox protobuf message and reports each change of
 * selection through setNewValue. The selection that was last reported is kept in m_value.
 * Programmatic index changes, mouse releases and key releases all queue updateValue on the event
 * dispatch thread, so it reads the selection after the current event has been handled. updateValue
 * ignores a selection equal to the stored one and sends an empty string in place of an invalid
 * one.
 */
package ui.generic.combobox;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import ui.frmwork.resource.HResource;
import ui.generic.iGenericGuiComponent;
import ui.generic.protobuf.HGenericGui;
import ui.generic.util.HGenericGuiUtils;
import ui.utils.Strings;
import ui.utils.swing.combobox.HComboBox;

public class HGenericComboBox extends HComboBox implements iGenericGuiComponent {

	// ==========================
	//   PRIVATE DATA MEMBERS
	// ==========================
	
	private String m_uid;
	/**
	 * Last selection seen by updateValue or set from the message; it may hold null if the combo
	 * box had no selection.
	 */
	private String m_value;	
	
	/**
	 * Copied from the message in the constructor and passed as the second argument of every
	 * setNewValue call.
	 */
	private boolean m_isRequiresGuiUpdateOnChange;
	
	

	/** Creates a new instance of ComboBox */
	public HGenericComboBox(HResource resource) {
		super(resource);
	}
	
	public HGenericComboBox(HGenericGui.GenericComboBox comboBoxData) {
		// The cast fixes which superclass constructor the null argument binds to.
		super((HResource) null);
		
		if (comboBoxData.hasUid()) {
			m_uid = comboBoxData.getUid();
		}
		
		// The uid is read first so it is already set when the name fallback below is checked.
		setAttributes(comboBoxData);
		
		// The uid becomes the component name only when the message has no caption, e.g. uid "mode"
		// with no caption gives name "mode".
		if (!comboBoxData.hasCaption() && m_uid != null) {
			setName(m_uid);
		}
		
		m_isRequiresGuiUpdateOnChange = comboBoxData.getIsRequiresUpdateOnChange();
	}

	@Override
	public void setAttributes(Object data) {
		// Any argument that is not a GenericComboBox throws ClassCastException here.
		HGenericGui.GenericComboBox comboBoxData = (HGenericGui.GenericComboBox) data;
		
		if (comboBoxData.hasCaption()) {
			// TODO
			// handle caption field
		}
		
		if (comboBoxData.hasTooltip()) {
			setToolTipText(comboBoxData.getTooltip());
		}

		if (comboBoxData.hasIsDisabled()) {
			setEnabled(!comboBoxData.getIsDisabled());
		}
		
		if (comboBoxData.hasBg()) {
			setOpaque(true);
			setBackground(new Color(comboBoxData.getBg()));
		}
		
		// Items are appended to whatever the list already holds, so calling this twice with the
		// same message lists each item twice.
		if (comboBoxData.getItemsCount() > 0) {
			for ( String item : comboBoxData.getItemsList() ) {
				addItem(item);
			}
		}
		
		if (comboBoxData.hasSelectedItem()) {
			// Because the value is stored before selecting, a later updateValue that finds this
			// same item returns without reporting it.
			m_value = comboBoxData.getSelectedItem();
			setSelectedItem(m_value);
		}
		
	}

	
	// ==================================================
	//			iGenericGuiComponent interface API
	// ==================================================

	@Override
	public String getUid() {
		return m_uid;
	}
	
	@Override
	public void updateValue() {
		String oldVal = m_value;
		String newVal = (String) getSelectedItem();

		// Repeated events for an unchanged selection stop here, so each change is reported once.
		if (HGenericGuiUtils.stringsMatch(oldVal, newVal)) {
			return;
		}
		// The raw selection, which may be null, is stored before the substitution below, so later
		// comparisons use what the box actually held.
		m_value = newVal;

		// Null or invalid selections are sent as "" rather than null.
		if (!Strings.isValid(newVal)) {
			newVal = "";
		}

		setNewValue(newVal, m_isRequiresGuiUpdateOnChange, true);
	}


	/* catch all selection changes */
	@Override
	public void setSelectedIndex(int anIndex) {
		super.setSelectedIndex(anIndex);
		// Deferred so the check runs after the superclass has finished the index change and any
		// listeners it fires.
		SwingUtilities.invokeLater(() -> updateValue());
	}
	
	/* mouse and key release handling covers explicit user intended changes */

	@Override
	protected void installListeners() {
		super.installListeners();
	}

	@Override
	protected void processMouseReleasedEvent(MouseEvent e) {
		SwingUtilities.invokeLater(() -> updateValue());
	}

	@Override
	protected void processKeyReleasedEvent(KeyEvent e) {
		SwingUtilities.invokeLater(() -> updateValue());
	}

}
