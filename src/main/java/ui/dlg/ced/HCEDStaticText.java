/*
 * Shows a gui text element as a wrapping, transparent styled label whose text is rendered as HTML
 * in the label's font. Tcl update events refresh visibility, text and tooltip, and a reset event
 * or event 297 removes its listeners.
 */
package ui.dlg.ced;

import java.awt.Font;

import javax.swing.ToolTipManager;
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
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.label.HStyledLabel;

@SuppressWarnings("serial")
public class HCEDStaticText extends HStyledLabel implements HCEDControl, HyperlinkListener, HTclEventListener,HEventListener {

	HCEDGuiText _guiComponent;
	HCEDTemplate m_template;
	/**
	 * Raw text as read by the last setFormattedText; addControl measures this copy, so it stays
	 * null until the element has been visible during an update.
	 */
	String _text;
	public HCEDStaticText( HCEDTemplate template, HCEDGuiText guiComponent ){
		super();
		_guiComponent = guiComponent;
		m_template = template;
		setLineWrap(true);
		HTclEventBroker.sharedInstance().addListener( RDITclEventType.CED_UPDATE_GUI_ELEMENT, null, this);
		HTclEventBroker.sharedInstance().addListener( RDITclEventType.CED_RESET_GUI_ELEMENT, null, this);
		UserPreferences.sharedInstance().addEventListener(this);
		this.initialize();
		this.update();
	}
	protected HCEDGuiText getGuiComponent() {
		return _guiComponent;
	}
	
	protected void initialize() {
		setOpaque( false);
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
    
    public void updateToolTip() {
        // An empty tooltip clears the text and unregisters the label from the tooltip manager;
        // otherwise the tooltip is wrapped in HTML.
        if( getGuiComponent().getTooltip().isEmpty())
        {
            setToolTipText( null);
            ToolTipManager.sharedInstance().unregisterComponent(this);
            return;
        }
        
        ToolTipManager.sharedInstance().registerComponent(this);
        setToolTipText( "<html> " +
        		HCEDJUtils.formatedStr(this, getGuiComponent().getTooltip()) +
                " </html>");
    }
    
	 public void update() {
		 boolean visible = getGuiComponent().isVisible();
		 this.setVisible( visible);		 
		 // Hidden elements keep their previous text and _text, since formatting is skipped.
		 if( !visible) {
			 return;
		 }	 
		 
		 this.setFormattedText();
		
		 this.setBorder( null);
	 }
	 
	 public void setFormattedText()
	 {
		 Font fontUsed = this.getFont();
		 
		 if( fontUsed== null)
		 {
			 fontUsed = HLookAndFeelUtils.createDefaultFont();
		 }
		 
		 _text = getGuiComponent().getText();
		 String text = _text;
		 if( text == null)
		 {
			 text = "";
		 }
		 // Each newline becomes a <br> tag, so "a\nb" becomes "a <br> b" inside a span styled with
		 // the label's font size and family.
		 text = text.replaceAll("(\n)"," <br> ");
		 
		 this.setText( "<html> <span style =\"font-size:" + fontUsed.getSize() + " ; font-family:" + fontUsed.getFamily() + "\">" +
		 text +  "</span>");
	}
	 
	 public void addControl( HCEDGuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent, String constraints, String szVerticalConstraints, String szIndentConstraints ) {
		 String szText = _text;
		 if( szText == null)
		 {
			 szText = "";
		 }
		
		 boolean vRow_or_Vertical = row || vertical ? true : false;
		 // The last argument is 1 when the cached text exceeds 35 characters and 0 otherwise; a
		 // label never formatted counts as empty and gives 0.
		 vInnerComps.add( new HCEDGuiComponent( this, vRow_or_Vertical, false, indent ? 1 : 0, ( szText.length() > 35 ) ? 1 : 0));
	 }
	 
		public void hyperlinkUpdate(HyperlinkEvent e)
		{
			// Only activated events open the link, through PAEnvUtils.
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
			{
				PAEnvUtils.sharedInstance().openHTML( null, e.getURL().toString() );
			}
		}
		
		/**
		 * The gui component's name doubles as the UUID.
		 */
		public String getUUID(){
			return this.getGuiComponent() != null ? getGuiComponent().getName() : null;
		}	

}
