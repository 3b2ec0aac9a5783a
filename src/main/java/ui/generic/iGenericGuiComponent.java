/*
 * Defines what generic GUI components built from protobuf data must provide. Each one has a uid
 * and can push a new string value up to its generic dialog.
 */
package ui.generic;

import java.awt.Component;

import ui.generic.dlg.HGenericDialog;
import ui.utils.swing.ComponentFinder;

public interface iGenericGuiComponent
{
	
	//==================================================================================================================
	// Public Methods
	//==================================================================================================================

	public String getUid();
	
	public void setAttributes(Object data);
	
	public void updateValue();
	
	
	// Relays the component's new value to the parent generic dialog, if there is one
	public default void setNewValue(String newVal, boolean isRequiresGuiUpdate, boolean isInvokeLater)
	{
		// The cast requires every implementor to be an AWT Component; otherwise it throws
		// ClassCastException at runtime.
		Component parent = ComponentFinder.getParentOfType((Component) this, HGenericDialog.class);

		if (!( parent instanceof HGenericDialog))
			return;
		
		((HGenericDialog) parent).updateValue(getUid(), newVal, isRequiresGuiUpdate, isInvokeLater);
	}
	
}
