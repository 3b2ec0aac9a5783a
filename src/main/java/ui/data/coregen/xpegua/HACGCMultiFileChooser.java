/*
 * Binds a multi-file list to a parameter stored as one comma-separated string. update splits the
 * model value on commas into the list, or empties the list when Strings.isValid rejects the value.
 * Each list edit (add, remove, move up, move down) first lets the base class change the list
 * model. The entries are then joined with commas and written to the model if they differ from the
 * current value. Tooltips switch between the configured text and the error message in the same way
 * as the other controls.
 */
package ui.data.coregen.xpegua;

import java.util.ArrayList;
import java.util.Arrays;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCParameter;
import ui.dlg.common.MultiFileChooser;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;

public class HACGCMultiFileChooser extends MultiFileChooser implements HACGCControl
{
	HACGCJModel _model;
	HACGCGuiParam _param;
	public HACGCMultiFileChooser(HACGCJModel model, HACGCGuiParam guiComponent, HResource resource)
	{
		super(model.getTopPanel(), guiComponent.getDisplayName(), resource, null, true);
		_model = model;
		_param = guiComponent;
		// The fields are assigned before update runs, because update reads _model and _param.
		setRequiresTcl();
		update(_model);
	}
	public HACGCMultiFileChooser(HACGCJModel model, HACGCGuiParam guiComponent, HResource resource, String fileType)
	{
		super(model.getTopPanel(), guiComponent.getDisplayName(), fileType, resource, null, true, false);
		_model = model;
		_param = guiComponent;
		setRequiresTcl();
		update(_model);
	}
	/**
	 * Turns the requiresTcl flag off on the add, remove, up and down buttons.
	 */
	private void setRequiresTcl()
	{
		getAddButton().setRequiresTcl(false);
		getRemoveButton().setRequiresTcl(false);
		getUpButton().setRequiresTcl(false);
		getDownButton().setRequiresTcl(false);
	}
	
	public void addControl(HACGCGuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent,
			String constraints, String szVerticalConstraints, String szIndentConstraints)
	{
		boolean z = row || vertical;
		// The whole chooser goes in as one entry, indented when indent is set, with the
		// row-or-vertical flag passed on.
		vInnerComps.add(new HACGCGuiComponent(this, z, false, indent? 1:0, 1));
	}	
	public String getUUID()
	{
		return getGuiComponent() != null ? getGuiComponent().getName() : null;
	}
	/**
	 * Reads through _model, not the ptr argument.
	 */
	public void update(HACGCJModel ptr)
	{
		String value = _model.getParamValue(getGuiComponent().getName());
		if(Strings.isValid(value))
		{
			// The value is trimmed before splitting, so " x.v,y.v " gives x.v and y.v; spaces
			// around inner commas are kept in the entries.
			String [] values = value.trim().split(",");
			setValue(Arrays.asList(values));
		}
		else
			setValue(new ArrayList());
		
	}
	
	public void updateToolTip(HACGCJModel ptr)
	{
		HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName()); 
		if (xmlparam != null)
		{
			if (xmlparam.isValidState())
			{
				if (_param.isTooltipUpdated())
				{
					setToolTipText("<html> " + HACGCJUtils.formatedStr(this, getGuiComponent().getTooltip()) + " </html>");
					getList().setToolTipText("<html> " + HACGCJUtils.formatedStr(this, getGuiComponent().getTooltip()) + " </html>");
					_param.setTooltipUpdated(false);    	
				}
			}
			else
			{
				String szError = xmlparam.getComponent().getStringErrorMessage(xmlparam);
				if (szError != null && szError.length() > 0 )
				{
					setToolTipText("<html> " + HACGCJUtils.formatedStr(this, szError) + " </html>");
					getList().setToolTipText("<html> " + HACGCJUtils.formatedStr(this, szError) + " </html>");
				}
				_param.setTooltipUpdated(true);    	
			}
		}
	}
	protected HACGCGuiParam getGuiComponent()
	{
		return _param;
	}
	
	/**
	 * Each override calls the base method first, so the list model already holds the change when
	 * setParamValue reads it.
	 */
	@Override
	protected void addFile(boolean isCreateFile)
	{
		super.addFile(isCreateFile);
		setParamValue();
	}
	@Override
	protected void removeElements()
	{
		super.removeElements();
		setParamValue();
	}
	
	/**
	 * Example: entries x.v and y.v join to "x.v,y.v". The model is written only when this string
	 * differs from the parameter's current value, so an edit that leaves the list unchanged sends
	 * no update.
	 */
	private void setParamValue()
	{
		String[] arr = new String[getListModel().size()];
		getListModel().copyInto(arr);
		String val = Strings.join(arr, ",");
		HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName()); 
		if(val.compareTo(xmlparam.getCurrentValue())!=0)
			_model.setParamValue(getGuiComponent().getName(), val);
	}
	@Override
	protected void onUpButton()
	{
		super.onUpButton();
		setParamValue();
	}
	@Override
	protected void onDownButton()
	{
		super.onDownButton();
		setParamValue();
	}
}
