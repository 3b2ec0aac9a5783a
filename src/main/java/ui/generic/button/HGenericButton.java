/*
 * Builds a Swing button from a GenericButton protobuf message and keeps the uid that message
 * carries. setAttributes copies the caption, tooltip and enabled state onto the button. A click
 * sends an empty value to the enclosing generic dialog through setNewValue, which is how the
 * dialog learns that the button was pressed.
 */
package ui.generic.button;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ui.frmwork.resource.HResource;
import ui.generic.iGenericGuiComponent;
import ui.generic.protobuf.HGenericGui;
import ui.utils.HSystem;
import ui.utils.swing.button.HButton;

public class HGenericButton extends HButton implements iGenericGuiComponent
{ 
    
    //==================================================================================================================
    // Member Attributes
    //==================================================================================================================

	private String m_uid;
	
	private String m_value;
	
    
    //==================================================================================================================
    // Constructors and Initialization
    //==================================================================================================================
    
	public HGenericButton(HResource resource)
    {
        super(resource);
    }
	
	
	public HGenericButton(HGenericGui.GenericButton buttonData)
	{
		// No resource is given, so the text and state come only from the protobuf fields applied
		// below.
		super((HResource) null);
		
		if (buttonData.hasUid())
			m_uid = buttonData.getUid();
		
		setAttributes(buttonData);
	}
	
	
	//==================================================================================================================
	// Interface Implementation: iGenericGuiComponent
	//==================================================================================================================
	
	@Override
	public void setAttributes(Object data)
	{
		// The cast throws ClassCastException if anything other than a GenericButton message is
		// passed.
		HGenericGui.GenericButton buttonData = (HGenericGui.GenericButton)data;
		
		if (buttonData.hasCaption())
			setText(buttonData.getCaption());
		
		if (buttonData.hasTooltip())
			setToolTipText(buttonData.getTooltip());
		
		// The message carries a disabled flag, so it is inverted for setEnabled; when the flag is
		// unset, the current enabled state is kept.
		if (buttonData.hasIsDisabled())
			setEnabled(!buttonData.getIsDisabled());
		
		if (buttonData.hasIcon())
		{} //TODO: Implement button icons
	}
	
	
	@Override
	public String getUid()
	{
		return m_uid;
	}


	@Override
	public void updateValue()
	{} // Do Nothing
	
	
	@Override
	protected void installListeners()
    {
        super.installListeners();
        
        addActionListener(new ActionListener()
        {
            
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Clicks made while a long task runs are dropped, so the dialog gets no
                // notification for them.
                if (HSystem.isLongTaskRunning())
                    return;

                // Notify the dialog of the button press, updating the GUI immediately
                setNewValue("", true, false);
            }
            
        });
    }
	
}
