/*
 * Builds a toolbar button from the same GenericButton protobuf message the plain generic button
 * uses. It differs in two ways: the icon field is applied by looking its name up in HIcon, and
 * every click sends an empty value to the enclosing generic dialog with the GUI update deferred to
 * the event thread.
 */
package ui.generic.button;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ui.frmwork.resource.HResource;
import ui.generic.iGenericGuiComponent;
import ui.generic.protobuf.HGenericGui;
import ui.icon.HIcon;
import ui.utils.swing.button.HToolBarButton;

public class HGenericToolBarButton extends HToolBarButton implements iGenericGuiComponent
{ 
    
    //==================================================================================================================
    // Member Attributes
    //==================================================================================================================

	private String m_uid;
	
	private String m_value;
	
    
    //==================================================================================================================
    // Constructors and Initialization
    //==================================================================================================================
    
	public HGenericToolBarButton(HIcon hicon, String caption, HResource resource)
    {
        super(hicon, caption, resource);
    }
	
	
	public HGenericToolBarButton(HGenericGui.GenericButton buttonData)
	{
		// Starts with an empty caption; setAttributes then sets the text only if the message has
		// one.
		super("", (HResource) null);
		
		setRequiresTcl(false);
		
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
		// The cast throws ClassCastException for anything other than a GenericButton message.
		HGenericGui.GenericButton buttonData = (HGenericGui.GenericButton)data;
		
		if (buttonData.hasCaption())
			setText(buttonData.getCaption());
		
		if (buttonData.hasTooltip())
			setToolTipText(buttonData.getTooltip());
		
		if (buttonData.hasIsDisabled())
			setEnabled(!buttonData.getIsDisabled());
		
		if (buttonData.hasIcon())
		{
			// The loop keeps the last constant whose name equals the icon string exactly
			// (case-sensitive, via String.equals). A string that matches no constant name leaves
			// INFORMATION in place.
			HIcon icon = HIcon.INFORMATION; // Set the default information icon if an unknown icon was provided
			
			for (HIcon i : HIcon.values())
				if (i.name().equals(buttonData.getIcon()))
					icon = i;
			
			setIcon(icon.getIcon());
		}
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
            
            // Unlike HGenericButton, this listener makes no long-task check before sending the
            // click.
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Notify the dialog of the button press, updating the GUI later on the event thread
                setNewValue("", true, true);
            }
            
        });
    }
	
}
