/*
 * A parameter widget that writes user edits back to the model. For combo boxes it uses a renderer
 * that paints the selected entry red while the parameter has an error. setValue reads the new
 * value from the widget that raised the event and ignores it if unchanged. It turns booleans into
 * the model's key strings. It then writes either to the HIP model's cross-configuration parameter
 * or straight to the customizer model.
 */
package ui.data.coregen.xpegua.ipwidgets.hip.base;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.util.Iterator;
import java.util.List;

import javax.swing.JList;

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.HACGCPairStrStrWrapper;
import ui.data.coregen.xpegua.ipwidgets.hip.SubcoreUtils;
import ui.frmwork.resource.HResource;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.text.HTextField;

public class SubcoreXguiComponent extends SubcoreGuiComponent {
	private SubcoreCustomizerModel m_subcoreCustomizerModel;
	private HACGCJModel m_hipModel;
	
	public SubcoreXguiComponent(String name, SubcoreGuiParameter guiParam, HResource resource, HACGCJModel hipModel) {
		super(name, guiParam, resource);
		m_subcoreCustomizerModel = guiParam.getSubcoreCustomizerModel();
		m_hipModel = hipModel;
		// The base constructor builds no widget, so it is built here, after both model fields are
		// set.
		initComponent(resource);
	}
	
	protected void initComponent(HResource resource) {
		// The base widget is built first. For COMBOBOX it is then replaced by an _XComboBox that
		// uses the same selection rules.
		super.initComponent(resource);
		Object value = getValue();
		List<HACGCPairStrStrWrapper> range = m_guiParam.getRange();
		if (m_guiParam.getParamType() == SubcoreGuiParameter.ParamType.COMBOBOX) {
			 HComboBox comboBox = new _XComboBox(m_guiParam.getDisplayName(), range.iterator(), resource);
			 for (HACGCPairStrStrWrapper pair : range) {
					if(pair.getPair().getFirst().equalsIgnoreCase(value.toString())) {
						comboBox.setSelectedItem(pair);
						pair.setInvalid(m_guiParam.hasError());
					}
			 }
			 comboBox.addItemListener(this);
			 m_actualComponent = comboBox;
		}
		updateEnablement();
		updateValidity();
	}
	
	@Override
	protected void setValue(AWTEvent e) {
		String configId = m_guiParam.getName();
		Object currentValue = getValue();
		Object modifiedValue = null;
		Object object = e.getSource();
		if (object instanceof HCheckBox) {
			modifiedValue = ((HCheckBox) object).isSelected();
		} else if (object instanceof HComboBox) {
			Object value = ((HComboBox) object).getSelectedItem();
			if (value instanceof HACGCPairStrStrWrapper) {
				modifiedValue = ((HACGCPairStrStrWrapper) value).getPair().getFirst();
			} else {
				modifiedValue = ((HComboBox) object).getSelectedValue();
			}
		} else if (object instanceof HTextField) {
			modifiedValue = ((HTextField) object).getText();
		}

		// Nothing is written if the source is not a checkbox, combo box or text field, or if the
		// value is unchanged. For example, leaving a text field without editing it writes nothing.
		if (modifiedValue != null && !currentValue.equals(modifiedValue)) {
			String newValue = modifiedValue.toString();
			// Booleans are stored as "1" or "0", or as "true" or "false" when the range keys are
			// those. For example, a ticked box writes "1".
			if (modifiedValue instanceof Boolean) {
					newValue = ((Boolean) modifiedValue).booleanValue() ? "1" : "0";
					// A range key that equals "true" or "false", ignoring case, is written with
					// its own spelling. With a key "True", ticking the box writes "True".
					if (m_guiParam.getRange() != null) {
						for (HACGCPairStrStrWrapper pair : m_guiParam.getRange()) {
							if (pair.getPair().getFirst().equalsIgnoreCase(modifiedValue.toString())) {
								newValue = pair.getPair().getFirst();
							}
						}
					}
			}
			// With cross-configuration on, the pair of name and value is written in dictionary
			// format into the IP type's configuration parameter on the HIP model, not into the
			// parameter itself.
			if (SubcoreUtils.isCrossConfigurationEnabled(m_guiParam.getSubcoreIPType())) {
				m_hipModel.setParamValue(SubcoreUtils.getConfigParam(m_guiParam.getSubcoreIPType()), SubcoreUtils.getParamInDictFormat(configId,newValue));
			} else {
				m_subcoreCustomizerModel.setParamValue(configId, newValue);
			}
		}
	}
	
	private class _XComboBox extends HComboBox {
		
		public _XComboBox (String name, Iterator iterator, HResource resource) {
			super(name, iterator, resource);
			setRenderer(new ComboRenderer());
		}
		
		private class ComboRenderer extends HComboRenderer {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean isCellHasFocus) {
				Component component = super.getListCellRendererComponent(list, value, index, isSelected, isCellHasFocus);
				// The entry is painted red only when it equals the current selection and the
				// parameter has an error.
				if(value != null && value.equals(_XComboBox.this.getSelectedValue()) && m_guiParam.hasError()) {
					setForeground(Color.red);
				}
				
				return component;
			}	
		}
	}
}
