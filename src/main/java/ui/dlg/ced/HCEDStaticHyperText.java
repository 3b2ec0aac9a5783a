/*
 * Shows a read-only block of HTML text from a gui text element in the pane's current font, and
 * opens activated hyperlinks through PAEnvUtils. Tcl update events re-read visibility, text and
 * tooltip, while a reset event or event 297 removes its listeners.
 */
package ui.dlg.ced;

import java.awt.Font;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import ui.data.PAEnvUtils;
import ui.frmwork.HCEDGuiText;
import ui.frmwork.HCEDTemplate;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.text.HEditorPane;

@SuppressWarnings("serial")
public class HCEDStaticHyperText extends HEditorPane implements HCEDControl, HyperlinkListener, HTclEventListener,HEventListener
{
	HCEDGuiText _guiComponent;
	HCEDTemplate m_template;
	public HCEDStaticHyperText(HCEDTemplate template, HCEDGuiText guiComponent, HResource resource){
		super (resource);
		_guiComponent = guiComponent;
		m_template = template;
		// initialize formats the text before the content type is switched to HTML; the update call
		// below formats it again once the pane is in HTML mode.
		this.initialize();
		
		HTclEventBroker.sharedInstance().addListener( RDITclEventType.CED_UPDATE_GUI_ELEMENT, null, this);
		HTclEventBroker.sharedInstance().addListener( RDITclEventType.CED_RESET_GUI_ELEMENT, null, this);
		UserPreferences.sharedInstance().addEventListener(this);
		this.update();	
		addHyperlinkListener(this);

	}
	protected HCEDGuiText getGuiComponent() {
		return _guiComponent;
	}
	
	
	
	protected void initialize() {
		this.setFormattedText();
		setContentType( "text/html");
		setOpaque( false);
		setEditable( false);
	}
	
	/**
	 * Unlike the other static controls, the tooltip is set with no check for an empty gui tooltip.
	 */
	public void updateToolTip() {		
		setToolTipText( "<html> " +
				HCEDJUtils.formatedStr(this, getGuiComponent().getTooltip()) +
				" </html>");	
	}
	
	public void handleTclEvent(HTclEvent e) {
		RDITclEventType type = (RDITclEventType)e.getType();
		
        switch (type) {
            case CED_UPDATE_GUI_ELEMENT:
                update();
                this.updateToolTip();
                break;
                
            case CED_RESET_GUI_ELEMENT:
                HTclEventBroker.sharedInstance().removeAllListeners( this);
                UserPreferences.sharedInstance().removeEventListener(this);
                break;
                
            default:
                break;
        }
	}    
    
    
    public void handleEvent( HEvent event ) {
        switch( event.getType() ) {
            case 297:
                HTclEventBroker.sharedInstance().removeAllListeners( this);
                UserPreferences.sharedInstance().removeEventListener(this);
                break;
        }
    }

	 /**
	  * A hidden element returns early, so its text is not reformatted until an update finds it
	  * visible.
	  */
	 public void update() {
		 boolean visible = getGuiComponent().isVisible();
		 this.setVisible( visible);
		 
		 if( !visible) {
			 return;
		 }	 
		 this.setFormattedText();
		 this.setBorder( null);
	 }
	 
	 /**
	  * Newlines become <br> tags, and the text is wrapped in a span carrying the pane's font size
	  * and family, falling back to the look-and-feel default font when none is set; null text
	  * gives an empty span.
	  */
	 public void setFormattedText() {
		Font fontUsed = this.getFont();
		if(fontUsed== null){
			fontUsed = HLookAndFeelUtils.createDefaultFont();
		}	
		 String text = getGuiComponent().getText();  
		 if( text == null)
		 {
			 text = "";
		 }
		 text = text.replaceAll("(\n)"," <br> ");	
		 setText( "<html> <span style =\"font-size:" + fontUsed.getSize() + " ; font-family:" + fontUsed.getFamily() + "\">" +
		 text+  "</span>");
	}
	 
	
	 
	 public void addControl( HCEDGuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent, String constraints, String szVerticalConstraints, String szIndentConstraints )
	 {
		 String szText = getGuiComponent().getText();
		 if( szText == null)
		 {
			 szText = "";
		 }
		
		 boolean vRow_or_Vertical = row || vertical ? true : false;
		 // Text longer than 35 characters passes 1 as the last argument and shorter text passes 0;
		 // the length is that of the raw text, before any HTML is added.
		 vInnerComps.add( new HCEDGuiComponent( this, vRow_or_Vertical, false, indent ? 1 : 0, ( szText.length() > 35 ) ? 1 : 0 ));
	 }
	 
		public void hyperlinkUpdate(HyperlinkEvent e)
		{
			// Only activation opens the link; enter and exit events are ignored.
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
			{
				PAEnvUtils.sharedInstance().openHTML( null, e.getURL().toString() );
			}
		}
		
		/**
		 * The gui component's name serves as the UUID, or null when there is no gui component.
		 */
		public String getUUID(){
			return this.getGuiComponent() != null ? getGuiComponent().getName() : null;
		}	
}
