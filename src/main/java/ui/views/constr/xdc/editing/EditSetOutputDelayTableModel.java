package ui.views.constr.xdc.editing;

import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;

/**
 * EditSetOutputDelayTableModel <br>
 */
public class EditSetOutputDelayTableModel extends EditIODelayTableModel {
	
	/**
	 * Constructor with the specified XDC constraint register
	 * 
	 * @param register XDC constraint register
	 */
	public EditSetOutputDelayTableModel(XdcConstrRegister register) {
		// Only the category differs from the shared I/O delay model.
		super(register);
	}

	@Override
	public XdcCategory getXdcCategory() {
		return XdcType.SET_OUTPUT_DELAY;
	}
}
