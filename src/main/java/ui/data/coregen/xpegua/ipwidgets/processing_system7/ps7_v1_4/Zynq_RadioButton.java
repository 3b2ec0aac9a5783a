/*
 * Binds a radio button to one customizer parameter in both directions: update reads the parameter
 * from the model and sets the selection, text colour, enablement and visibility, and
 * itemStateChanged writes "1" or "0" back through the model. The constructor adds the button as
 * its own item listener, runs update once through initialize, and then registers with the model as
 * a listener. Enablement depends on the QSPI_PERIPHERAL_ENABLE parameter: its widget must be
 * enabled and its value must be "1", or the button is disabled and deselected. updateToolTip shows
 * either the parameter tooltip or its error message.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCParameter;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.HACGCGuiComponent;
import ui.data.coregen.xpegua.HACGCGuiParamComponents;
import ui.data.coregen.xpegua.HACGCJUtils;
import ui.frmwork.resource.HResource;
import ui.utils.swing.radiobutton.HRadioButton;

/**
 * Radio button bound to a customizer parameter; it is only enabled while
 * the QSPI peripheral is enabled.
 */

class Zynq_RadioButton extends HRadioButton implements HACGCControl, ItemListener
{
	HACGCJModel _model;
	HACGCGuiParam _param;
	
	
	/**
	 * The item listener is added before initialize, so any setSelected call in the first update
	 * reaches itemStateChanged while the button is still enabled.
	 */
	public Zynq_RadioButton(HACGCJModel model, HACGCGuiParam guiComponent, HResource resource)
	{
		super(resource);
		_model = model;
		_param = guiComponent;
		addItemListener(this);
		initialize();
		_model.addListener(this);
	}

	protected HACGCGuiParam getGuiComponent()
	{
		return _param;
	}
	
	protected void initialize()
	{
		update(_model);
	}
	
	@Override
	public void updateToolTip(HACGCJModel model)
	{
		HACGCParameter xmlparam = this.getGuiComponent().getXmlData(getGuiComponent().getName());
		if (xmlparam != null)
		{
			if (xmlparam.isValidState())
			{
				// The tooltip is rewritten only when flagged. An error sets the flag, so the next
				// valid pass puts the normal tooltip back.
				if (_param.isTooltipUpdated())
				{
					setToolTipText("<html> "+HACGCJUtils.formatedStr(this, getGuiComponent().getTooltip()) +" </html>");			
					setToolTipText("<html> "+HACGCJUtils.formatedStr(this, getGuiComponent().getTooltip()) +" </html>");			
					_param.setTooltipUpdated(false);
				}
			}
			else
			{
				String szError = xmlparam.getComponent().getStringErrorMessage(xmlparam);
				if (szError != null && szError.length() > 0)
				{
					setToolTipText("<html> "+HACGCJUtils.formatedStr(this, szError) +" </html>");					
					setToolTipText("<html> "+HACGCJUtils.formatedStr(this, szError) +" </html>");		
				}
				_param.setTooltipUpdated(true);
			}
		}
	}
	
	@Override
	public void update(HACGCJModel model)
	{
		HACGCParameter xmlparam = this.getGuiComponent().getXmlData(getGuiComponent().getName());
		if (xmlparam != null)
		{
			if (xmlparam.isValidState())
			{
				String currentval = xmlparam.getCurrentValue();
				// "true" or "1" selects the button, while "0" or "yes" does not. A false value
				// does not clear the selection here; only the disabled branch below clears it.
				boolean bSelected =  (Boolean.parseBoolean(currentval) || currentval.equals("1"));
				if (bSelected) {
					setSelected(bSelected);
				}
				setForeground(new Color(0, 0, 0));
			}
			else
			{
				setForeground(new Color(0xFF, 0, 0));
			}

			HACGCGuiParam parentGuiParam = (HACGCGuiParam) HACGCJModel.HACGPGuiParam_downcast(_model.getCustomizer().getIpView().getGuiParam(ParamNames.QSPI_PERIPHERAL_ENABLE,false));
			HACGCParameter parentGuiComp = getGuiComponent().getXmlData(ParamNames.QSPI_PERIPHERAL_ENABLE);		
			
			String parentCurrentval = parentGuiComp.getCurrentValue();
			
			if(parentGuiParam.getEnabled() && parentCurrentval.equals("1"))
			{
				setEnabled(true);
			}
			else
			{
				// In this branch the expression is always false. Disabling comes before
				// deselecting, so itemStateChanged returns early and the cleared selection is not
				// written back.
				setEnabled(parentCurrentval.equals("1") && parentGuiParam.getEnabled());
				setSelected(false);	
			}		
			setVisible(getGuiComponent().getVisible());
		}
	}
	
	@Override
	public void addControl(HACGCGuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent, String constraints, String szVerticalConstraints, String szIndentConstraints)
	{
		boolean rowOrVertical = (row || vertical);
		// Row or vertical layout sets one flag, and indent becomes 1 or 0.
		vInnerComps.add(new HACGCGuiComponent(this, rowOrVertical, false, (indent ? 1 : 0), 1));
	}
	
	@Override
	public void itemStateChanged(ItemEvent e)
	{
		if (!isEnabled())
			return;
		
		int val = 0;
		// For example, deselecting while enabled stores "0" under this parameter's name.
		if (isSelected())
			val = 1;
		
		_model.setParamValue(getGuiComponent().getName(),Integer.toString(val));

	}

	public void updateButtonToolTip()
	{
		
	}

	@Override
	public String getUUID()
	{
		return getGuiComponent()!=null?getGuiComponent().getName():null;
	}
}
