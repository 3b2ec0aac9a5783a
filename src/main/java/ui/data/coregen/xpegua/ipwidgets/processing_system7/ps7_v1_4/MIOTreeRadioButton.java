package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import ui.frmwork.resource.HResource;
import ui.utils.swing.radiobutton.HRadioButton;

public class MIOTreeRadioButton extends  
	HRadioButton
{
	/**
	 * Creates a special radio button for the MIOTreeTable.
	 * The button name is used is set for both the 
	 * component name and text label.
	 * 
	 * @param name
	 */
	public MIOTreeRadioButton(String name,HResource hResource)
	{
		super(name,hResource);
		// The name is set as the component name in addition to the label text set through the
		// superclass constructor.
		setName(name);
	}
	
}
