/*
 * Shows one button whose click hands a procedure name, built from the widget's configured name, to
 * the IP model to set and validate. The name is fixed once in the constructor, and each click runs
 * applyConfiguration, which marks the button when the model returns a reason. Subclasses reach the
 * button through the protected field.
 */
package ui.data.coregen.xpegua.ipwidgets.buttonWidgetTclProcedure;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.miginfocom.swing.MigLayout;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.ipwidgets.CustomWidget;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.button.HButton;

/**
 * A button will call a Tcl procedure
 * 
 */
public class ButtonWidgetTclProcedure extends CustomWidget implements ActionListener {
	
	private String _tclProcName;
	protected HButton _button;
	
	// ***************************
	// **** CONSTRUCTORS START ***
	// ***************************
	
	/**
	 * Constructor
	 * @param customizerModel
	 * @param custWidget
	 */
	public ButtonWidgetTclProcedure(HACGCJModel customizerModel, HACGCGuiCustomWidget custWidget) {
		
		super(customizerModel, custWidget);
		
		// The procedure name is the widget name trimmed, then with each remaining space turned
		// into an underscore; for example " Save Config " becomes "Save_Config".
		_tclProcName = custWidget.getCustomWidgetName().trim();
		_tclProcName = _tclProcName.replaceAll(" ", "_");
		
		setLayout(new MigLayout("", "", ""));
		
		String tip = "Custom Widget Name";
		// The label keeps the raw widget name; only _tclProcName is normalized.
		_button = new HButton(custWidget.getCustomWidgetName(), PAResourceAtoD.ButtonWidgetTclProcedure_CUSTOM_WIDGET_NAME);
		_button.addActionListener(this);
		add(_button);
	}
	
	
	// ***************************
	// * CONSTRUCTORS END ********
	// ***************************
	
	protected void applyConfiguration() {
		
		// An empty reason means the value passed. Any other text turns the button red and becomes
		// its tooltip, while an empty reason leaves colour and tooltip as they were.
		String reason = getCustomizerIPModel().setAndValidateButtonWidgetParamValue(_tclProcName);
		
		if(!reason.isEmpty()) {
			_button.setForeground(Color.red);
			_button.setToolTipText(reason);
		} 
	}
	
	// ***************************
	// ***** METHODS START *******
	// ***************************
	
	@Override
	public void actionPerformed(ActionEvent e) {
		applyConfiguration();
	}
	
	// ***************************
	// ******* METHODS END *******
	// ***************************
}
