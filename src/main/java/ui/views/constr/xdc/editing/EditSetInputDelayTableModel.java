/*
 * Adds nothing to the shared input/output delay model except the category, so every column, read
 * and write comes from EditIODelayTableModel and rows are tied to set_input_delay.
 */
package ui.views.constr.xdc.editing;

import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;

/**
 * 
 * EditSetInputDelayTableModel -- Editing table model for set_input_delay commands.
 * 
 */
public class EditSetInputDelayTableModel extends EditIODelayTableModel
{
	
	public EditSetInputDelayTableModel(XdcConstrRegister constrRegister)
	{
		super(constrRegister);		
	}

	@Override
	public XdcCategory getXdcCategory()
	{
		return XdcType.SET_INPUT_DELAY;
	}

}
