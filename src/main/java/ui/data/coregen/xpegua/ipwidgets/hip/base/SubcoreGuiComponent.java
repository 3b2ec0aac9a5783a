/*
 * Wraps one SubcoreGuiParameter in a Swing widget picked by the parameter's type, and keeps that
 * widget in step with the parameter. refreshComponent pushes the parameter's value, enablement and
 * error state into the widget. User edits come back through the listener methods: a checkbox
 * action, a combo selection, a text field losing focus or getting Enter. Each of these calls
 * setValue, which does nothing here and is meant to be overridden by subclasses. The constructor
 * builds no widget, so a subclass must call initComponent once its own fields are set.
 */
package ui.data.coregen.xpegua.ipwidgets.hip.base;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;

import ui.data.coregen.xpegua.HACGCPairStrStrWrapper;
import ui.data.coregen.xpegua.ipwidgets.hip.base.components.SubcoreRadioGroup;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;

public class SubcoreGuiComponent implements ActionListener, ItemListener, FocusListener, KeyListener {
	private String m_name;
	protected SubcoreGuiParameter m_guiParam;
	protected JComponent m_actualComponent;
	
	public SubcoreGuiComponent(String name, SubcoreGuiParameter guiParam, HResource resource) {
		m_name = name;
		m_guiParam = guiParam;
	}
	
	/**
	 * The widget is chosen by the parameter type. For a combo box, the range entry whose key
	 * matches the value, ignoring case, is selected. For example, a value of "auto" selects the
	 * entry with key "AUTO".
	 */
	protected void initComponent(HResource resource) {
		Object value = getValue();
		List<HACGCPairStrStrWrapper> range = m_guiParam.getRange();
		if (m_guiParam.getParamType() == SubcoreGuiParameter.ParamType.CHECKBOX) {
			HCheckBox checkBox = new HCheckBox("", (Boolean) value, resource);
			checkBox.addActionListener(this);
			m_actualComponent = checkBox;
		} else if (m_guiParam.getParamType() == SubcoreGuiParameter.ParamType.COMBOBOX) {
			 HComboBox comboBox = new HComboBox(m_guiParam.getDisplayName(), range.iterator(), resource);
			 for (HACGCPairStrStrWrapper pair : range) {
					if(pair.getPair().getFirst().equalsIgnoreCase(value.toString())) {
						comboBox.setSelectedItem(pair);
						// The matched entry is flagged invalid while the parameter has an error,
						// so it can be shown that way.
						pair.setInvalid(m_guiParam.hasError());
					}
			 }
			 // The listener is added only after the first selection, so setting that selection
			 // does not call setValue.
			 comboBox.addItemListener(this);
			 m_actualComponent = comboBox;
		} else if (m_guiParam.getParamType() == SubcoreGuiParameter.ParamType.TEXTFIELD) {
			HTextField textField = new HTextField(value.toString(), resource);
			// Text fields commit on focus loss or Enter rather than on each keystroke.
			textField.addFocusListener(this);
			textField.addKeyListener(this);
			m_actualComponent = textField;
		} else if (m_guiParam.getParamType() == SubcoreGuiParameter.ParamType.LABEL) {
			HLabel label = new HLabel(value.toString());
			m_actualComponent = label;
		} else if(m_guiParam.getParamType() == SubcoreGuiParameter.ParamType.RADIO_GROUP) {
			SubcoreRadioGroup radioGroup = new SubcoreRadioGroup(m_guiParam, this);
			m_actualComponent = radioGroup;
		}
		// Enablement and validity both use m_actualComponent, so they run only after the widget
		// has been created.
		updateEnablement();
		updateValidity();
	}
	
	/**
	 * Call this after the parameter's data changes. The value is refreshed first, then the enabled
	 * state, then the error colour and tooltip.
	 */
	public void refreshComponent() {
		updateValue();
		updateEnablement();
		updateValidity();
	}
	
	protected void updateValue() {
		Object value = getValue();
		 if (m_actualComponent instanceof HCheckBox) {
			((HCheckBox) m_actualComponent).setSelected((Boolean)value);
		} else if (m_actualComponent instanceof HComboBox) {
			// Detach the listener so repopulating the combo box doesn't trigger setValue
			((HComboBox) m_actualComponent).removeItemListener(this);
			
			((HComboBox) m_actualComponent).clear();
			// The items are rebuilt from the parameter's current range, because the choices can
			// differ between refreshes.
			for (HACGCPairStrStrWrapper strPair : m_guiParam.getRange()) {
				((HComboBox) m_actualComponent).addItem(strPair);
				if(strPair.getPair().getFirst().equalsIgnoreCase(value.toString())) {
					((HComboBox) m_actualComponent).setSelectedItem(strPair);
					strPair.setInvalid(m_guiParam.hasError());
				}
			}
			
			((HComboBox) m_actualComponent).addItemListener(this);
		} else if (m_actualComponent instanceof HTextField) {
			((HTextField) m_actualComponent).setText(value.toString());
		} else if (m_actualComponent instanceof HLabel) {
			((HLabel) m_actualComponent).setText(value.toString());
		} else if(m_actualComponent instanceof SubcoreRadioGroup) {
			 ((SubcoreRadioGroup)m_actualComponent).updateValue();
		 }
	}
	
	/**
	 * Combo items that implement CanEnable get the same enabled state as the widget, so the list
	 * entries follow it.
	 */
	protected void updateEnablement() {
		m_actualComponent.setEnabled(m_guiParam.isEnabled());
		if (m_actualComponent instanceof HComboBox) {
			Collection<Object> comboItems = ((HComboBox)m_actualComponent).getAllItems();
			
			for (Object comboItem : comboItems) {
				if (comboItem instanceof HComboBox.CanEnable) {
					((HComboBox.CanEnable)comboItem).setEnabled(m_guiParam.isEnabled());
				}
			}
		}
	}
	
	/**
	 * With an error the text turns red and the error message replaces the tooltip. Without one the
	 * colour is restored, and the tooltip is either reset or cleared, so an old error message does
	 * not stay visible.
	 */
	public void updateValidity() {
		if(m_guiParam.hasError()) {
			m_actualComponent.setForeground(Color.red);
			m_actualComponent.setToolTipText(m_guiParam.getErrorMsg());
		} else { //To remove invalidity
			m_actualComponent.setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
			if (!Strings.isValid(m_guiParam.getTooltip())) {
				m_actualComponent.setToolTipText(null);
			} else {
				m_actualComponent.setToolTipText(m_guiParam.getTooltip());
			}
		}
	}
	
	 /**
	  * For a CHECKBOX parameter this is a Boolean; for other types it is the parameter's string.
	  */
	 protected Object getValue() {
		 return m_guiParam.getValue();
	 }
	 
	 public JComponent getActualComponent() {
		 return m_actualComponent;
	 }
	 // It will be overridden by the child
	 protected void setValue(AWTEvent e) {

	 } 
	 
	 public void actionPerformed(ActionEvent e) {
		 setValue(e);
	 }
	 
	 /**
	  * A selection change fires DESELECTED for the old item and SELECTED for the new one. Acting
	  * only on SELECTED calls setValue once per change.
	  */
	 public void itemStateChanged(ItemEvent e) {
		 if(e.getStateChange() == ItemEvent.SELECTED) {
			 setValue(e);
		 }
	 }
	 
	public void focusGained(FocusEvent e) { }
	
	/**
	 * Leaving a text field commits whatever was typed into it.
	 */
	public void focusLost(FocusEvent e) {
		setValue(e);
	}
	
	public void keyTyped(KeyEvent e) { }
	
	/**
	 * Enter commits the text without leaving the field.
	 */
	public void keyPressed(KeyEvent e) {
		if (SwingUtils.isEnterKeyEvent(e)) {
			setValue(e);
		}
	}
	
	public void keyReleased(KeyEvent e) { }
}
