/*
 * Wraps one UI_Param entry from guidata.xml and lazily builds the Swing label and editor for it.
 * createComponents picks the editor from the "widgetType" attribute and binds it to the model's
 * GUI parameter. Until it has run, getEditor and getLabel return null and getParamValue has no
 * bound parameter to read.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import javax.swing.JComponent;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCUserParameter;
import ui.data.coregen.xpegua.HACGCComboBox;
import ui.data.coregen.xpegua.HACGCTextField;
import ui.frmwork.resource.HResource;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;

public class Parameter
{
	/** UI_Param from guidata.xml */
	private UI_Param guiParam;

	private JComponent editor = null;

	private HLabel label = null;

	boolean enabled;

	private String m_description;
	
	private HACGCGuiParam m_xmlParam = null;

	public Parameter(UI_Param _guiParam)
	{
		guiParam = _guiParam;
		enabled = true;
	}

	public boolean isEnabled()
	{
		return enabled;
		
	}

	/**
	 * Builds only once: after the first call the label is set, so later calls, even with another
	 * guiComponent, change nothing.
	 */
	public void createComponents(HACGCJModel model, HACGCGuiParam guiComponent)
	{
		if (guiParam == null)
			return;

		if(label==null && editor==null)
		{
			String tip = "";
			m_xmlParam = guiComponent;
			if (guiParam.getAttributeValue("widgetType").equals("comboBox"))
			{	
				editor = new HACGCComboBox(model, guiComponent, (HResource) null);
				((HACGCComboBox)editor).forceUpdateToolTip();
			} else if (guiParam.getAttributeValue("widgetType").equals(
					"spinBox"))
			{
				// spinBox gets the same combo box editor as comboBox.
				editor = new HACGCComboBox(model, guiComponent, (HResource) null);
				((HACGCComboBox)editor).forceUpdateToolTip();
			} else if (guiParam.getAttributeValue("widgetType").equals(
					"radioButton"))
			{
				editor = new Zynq_RadioButton(model, guiComponent, (HResource) null);
			} else if (guiParam.getAttributeValue("widgetType").equals(
					"checkBox"))
			{
				HCheckBox chk = new Zynq_CheckBox(model, guiComponent, (HResource) null);
				chk.setText(guiParam.getAttributeValue("name"));
				editor = chk;
			} else if (guiParam.getAttributeValue("widgetType").equals(
					"textBox"))
			{
				editor = new HACGCTextField(model, guiComponent, (HResource) null);
				((HACGCTextField)editor).forceUpdateToolTip();
			}
			
			// The enabled state is captured once here and is not refreshed afterwards.
			enabled = guiComponent.getEnabled();

			// An unrecognised widgetType leaves the editor null but still creates the label, which
			// also stops further build attempts.
			label = new HLabel(guiParam.getAttributeValue("name"));
		}

	}

	public JComponent getEditor()
	{
		return editor;
	}

	public HLabel getLabel()
	{
		return label;
	}

	public UI_Param getGuiParam()
	{
		return guiParam;
	}

	public String getDescription()
	{
		return guiParam.getAttributeValue("desc");
	}

	
	/**
	 * Reads the current value of the bound GUI parameter by its own name, so createComponents must
	 * have run first.
	 */
	public String getParamValue()
	{
		HACGCUserParameter p = m_xmlParam.getXmlData(m_xmlParam.getName());
		return p.getCurrentValue();
	}
}
