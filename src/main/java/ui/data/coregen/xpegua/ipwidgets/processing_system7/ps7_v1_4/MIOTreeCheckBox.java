package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import ui.frmwork.resource.HResource;
import ui.utils.swing.checkbox.HCheckBox;

public class MIOTreeCheckBox extends   HCheckBox
{
	/**
	 * Creates a special check box for the MIOTreeTable.
	 * The check box name is used is set for both the 
	 * component name and text label. 
	 * 
	 * @param name
	 */
	public MIOTreeCheckBox(String name,HResource hResource)
	{
		super(name,hResource);
		// The name is set as the component name in addition to the label text set through the
		// superclass constructor.
		setName(name);
	}
	
}
