package ui.data.coregen.xpegua.ipwidgets.buttonWidgetTclProcedure;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;

/**
 * Variant of the Tcl procedure button whose button is hidden, so it never fires on a click and
 * runs its procedure only when the model calls update.
 */
public class ButtonSaveWidgetTclProcedure extends ButtonWidgetTclProcedure {
	
	
	// ***************************
	// **** CONSTRUCTORS START ***
	// ***************************
	
	/**
	 * Constructor
	 * @param customizerModel
	 * @param custWidget
	 */
	public ButtonSaveWidgetTclProcedure(HACGCJModel customizerModel, HACGCGuiCustomWidget custWidget) {
		super(customizerModel, custWidget);
		
		// Hidden after the base constructor has created and added the button, so a click can never
		// trigger applyConfiguration.
		_button.setVisible(false);
	}
	
	
	// ***************************
	// * CONSTRUCTORS END ********
	// ***************************
	
	
	// ***************************
	// ***** METHODS START *******
	// ***************************
	
	@Override
	public void update(HACGCJModel customizerModel) {
		// We don't want to listen to events
		customizerModel.removeListener(this);
		
		// Apply the configuration
		applyConfiguration();
		
		// Add Itself into the listener list
		customizerModel.addListener(this);
	}
	
	
	// ***************************
	// ******* METHODS END *******
	// ***************************
}
