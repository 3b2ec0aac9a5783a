/*
 * Shows a caption as a hyperlink whose popup displays help text, given either directly or taken
 * from a resource's description. The popup title is the caption trimmed and without one trailing
 * colon, and the background progress bar check is turned off.
 */
package ui.utils.swing;

import java.awt.Component;

import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.jide.hyperlink.HHyperLinkPopup;
import ui.utils.jide.popup.HPopup;

public class HHyperlinkHelpLabel extends HHyperLinkPopup
{	
	public HHyperlinkHelpLabel(final String caption, HResource resource)
	{
		// When Strings.isValid rejects the resource, the popup shows the fixed text "No content"
		// instead of a description.
		this(caption, Strings.isValid(resource) ? resource.getDescription() : "No content");		
	}
	
	public HHyperlinkHelpLabel(final String caption, final String helpText)
	{
		super(caption.trim(), null, new HPopup.HPopupContent()
		{			
			@Override
			public String getTitle() {return getCaption(caption);}
			@Override
			public Component getComponent(){return HPopup.getTextComponent(helpText);}
		});
	}
	
	/**
	 * For example, "Name: " is trimmed to "Name:" and then becomes the title "Name".
	 */
	private static String getCaption(String caption)
	{		
		caption = caption.trim();
		if (caption.endsWith(":"))
			caption = caption.substring(0, caption.length()-1);
		return caption;
	}	

	@Override
	public boolean checkBackgroundProgressBar()
	{
		return false;
	}
}
