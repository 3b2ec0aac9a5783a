/*
 * Shows a read-only "Component Name" field in either model flow. Both constructors follow the same
 * steps: they start from the custom widget's name and, when the parent dialog is a
 * CustomizeCoreDialog with an IP instance, use the instance's messaging name instead. One leading
 * slash or backslash is removed from that name. The label and field share a MigLayout row, with
 * the field spanning the rest of the row and growing.
 */
package ui.data.coregen.xpegua.ipwidgets;

import net.miginfocom.swing.MigLayout;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.IPInst;
import ui.dlg.core.CustomizeCoreDialog;
import ui.resource.PAResourceItoN;
import ui.utils.swing.label.HStyledLabel;
import ui.utils.swing.text.HTextField;
import ui.xpeguajni.XPG_GuiCustomWidget;
import ui.xpeguajni.XPG_JModel;

public class IPIComponentName extends CustomWidget {
	private HStyledLabel _component_Label;
	private HTextField _component_Name;

	public IPIComponentName(HACGCJModel model, HACGCGuiCustomWidget custWid) {
		super(model, custWid);
		setLayout(new MigLayout("", "[][][grow]", "[][shrink 0]"));

		// Component name
		_component_Label = new HStyledLabel("Component Name");
		String defaultValue = getCustomizerGuiComponent().getCustomWidgetName();
		String drctValue = defaultValue;
		if (model.getParentDialog() instanceof CustomizeCoreDialog) {
			CustomizeCoreDialog dialog = (CustomizeCoreDialog) model.getParentDialog();
			IPInst ipInst = dialog.getIPInstance();
			if (ipInst != null) {
				drctValue = ipInst.getIPMessagingName();
				// The empty check guards charAt(0). Only the first character is stripped, so
				// "/design_1" becomes "design_1" and "//x" becomes "/x".
				if (!drctValue.isEmpty()) {
					if (drctValue.charAt(0) == '/' || drctValue.charAt(0) == '\\')
						drctValue = drctValue.substring(1);
				}
			}
		}
		String tooltip = "Component Name";
		_component_Name = new HTextField(drctValue, PAResourceItoN.IPIComponentName_COMPONENT_NAME);
		_component_Name.setUpdateNonEditablLandF(false);
		_component_Name.setEditable(false);
		add(_component_Label);
		// "span,grow" lets the field take every remaining column and widen with the panel.
		add(_component_Name, "span,grow");
	}
	
	public IPIComponentName(XPG_JModel model, XPG_GuiCustomWidget custWid) {
		super(model, custWid);		
		setLayout(new MigLayout("","[][][grow]","[][shrink 0]"));		
		//Component name	
		_component_Label = new HStyledLabel("Component Name");
		String defaultValue = getGuiComponent().getCustomWidgetName();
		String drctValue = defaultValue;
		if(model.getParentDialog() instanceof CustomizeCoreDialog){
			CustomizeCoreDialog dialog = (CustomizeCoreDialog)(model.getParentDialog());
			IPInst ipInst = dialog.getIPInstance();
			if(ipInst != null){
				drctValue = ipInst.getIPMessagingName();
				// Same empty-string guard and single leading-separator strip as in the customizer
				// constructor.
				if(drctValue.length()>0){
				  if(drctValue.charAt(0) == '/' || drctValue.charAt(0) == '\\')
					drctValue= drctValue.substring(1);
				}
			}
		}
		_component_Name = new HTextField(drctValue, PAResourceItoN.IPIComponentName_COMPONENT_NAME);  
		_component_Name.setUpdateNonEditablLandF(false);
		_component_Name.setEditable(false);
		this.add(_component_Label);
		this.add(_component_Name, "span,grow");
	}
}
