/*
 * A text field bound to one parameter of a template. On construction it registers for broker
 * update and reset events and for user-preference events. It then builds its labels and loads the
 * parameter's value. The parameter drives what is shown: visibility, value, red or normal colour,
 * editability and tool tip. Typed text goes back to the template only on Enter or focus loss, and
 * only when it differs from the stored value. Every key release except Escape re-validates the
 * text through the template and only recolours it.
 */
package ui.dlg.ced;

import com.jidesoft.swing.OverlayableUtils;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.ToolTipManager;
import javax.swing.text.Document;

import ui.frmwork.HCEDGuiParam;
import ui.frmwork.HCEDParameter;
import ui.frmwork.HCEDTemplate;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HLabelUtils;
import ui.utils.swing.text.HOverlayableTextField;

public class HCEDTextField extends HOverlayableTextField implements HCEDControl, FocusListener, HTclEventListener, HEventListener
{
    HCEDGuiParam _param;
	private HLabel _label;
	private HLabel _suffixlabel = null;
	private HCEDTemplate m_template;

	public HCEDTextField(HCEDTemplate template, HCEDGuiParam param, HResource resource)
	{
		super(resource);
		_param =  param;
		m_template = template;
		// These registrations keep the field referenced by the broker and by the preferences until
		// a reset event or a preference event of type 297 removes them.
		HTclEventBroker.sharedInstance().addListener(RDITclEventType.CED_UPDATE_GUI_ELEMENT, null, this);
		HTclEventBroker.sharedInstance().addListener(RDITclEventType.CED_RESET_GUI_ELEMENT, null, this);
        UserPreferences.sharedInstance().addEventListener(this);
		// initialize creates the labels that update then shows or hides. Calling update right away
		// applies visibility, colour and editability before the field is first displayed.
		initialize();
		update();
		getTextField().addFocusListener(this);
		KeyListener keyListener = new KeyListener() 
		{
			@Override
			public void keyPressed(KeyEvent keyEvent) 
			{
				if (SwingUtils.isEnterKeyEvent(keyEvent)) 
				{
					// Enter commits the text at once instead of waiting for focus to leave.
					updateParamValue();
				}
				
			}
		
			@Override
			public void keyReleased(KeyEvent keyEvent)
			{
				if (!SwingUtils.isEscapeKeyEvent(keyEvent)) 
				{
					HCEDParameter xmlparam = getGuiParamComponent().getParameter();
					// The template checks the raw text without storing it. The colour gives
					// immediate feedback, while the parameter itself keeps its old value until a
					// commit.
					boolean ret = m_template.validateParam(xmlparam, getText());
					if (ret)
					{
						getTextField().setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
					} 
					else 
					{
						getTextField().setForeground(Color.red);
					}
					updateToolTip();
					updateOverlayState();
				}	
			}
		
			@Override
			public void keyTyped(KeyEvent keyEvent) {}
		};
		getTextField().addKeyListener(keyListener);
		
		setTextValidator(new HOverlayableTextField.TextValidator() 
		{
            @Override
            public boolean isStringValid(String s, HOverlayableTextField aTextField)
            {
                // Validity is taken from the parameter's stored state. A failure puts an attention
                // icon on the label. A valid bit-string parameter gets an info icon instead.
                boolean isValid = isCurrentStateValid(s);
                if(!isValid) 
                {
                	getLabel().setIcon(OverlayableUtils.getPredefinedOverlayIcon("icons/overlay_attention.png"));
                } 
                else
                {
                    if( _param.getParameter().getParamType() == HCEDParameter.BITSTRING)
                    {
                    	getLabel().setIcon(OverlayableUtils.getPredefinedOverlayIcon("icons/overlay_info.png"));
                    }
                }
                return isValid;
            }
        });
		
		// Only bit-string parameters get this fixed tool tip. It lists the accepted inputs: hex
		// such as 0xFFF, or a quoted binary string such as "10101".
		if( _param.getParameter().getParamType() == HCEDParameter.BITSTRING)
		{
			setToolTipProvider(new HOverlayableTextField.ToolTipProvider() 
			{
	            @Override
	            public String getToolTipText()
	            {
	                return "<html>Bit string formats supported<br>- Hexadecimal format eg - 0xFFF<br>- Double quoted binary string eg - \"10101\"</html>";
	            }
	        });
		}
		
	}

	private boolean isCurrentStateValid(String s)
	{
		return _param.getParameter().isValid();
	}

	protected HCEDGuiParam getGuiParamComponent() 
	{ 
		return _param; 
	}

	public JLabel getTextLabel() 
	{ 
		return _label; 
	}

	public HLabel getSuffixLabel() 
	{ 
		return _suffixlabel; 
	}

	@Override
	public void handleTclEvent(HTclEvent event) 
	{
		RDITclEventType type = (RDITclEventType) event.getType();
		switch (type)
		{
		case CED_UPDATE_GUI_ELEMENT:
			update();
			updateToolTip();
			break;
		case CED_RESET_GUI_ELEMENT:
			// After a reset, neither broker events nor preference events reach this field.
			HTclEventBroker.sharedInstance().removeAllListeners(this);
	        UserPreferences.sharedInstance().removeEventListener(this);
			break;
		default:
			break;
		}
	}

    @Override
    public void handleEvent(HEvent event)
    {
        if(event.getType() == 297)
        {
    		HTclEventBroker.sharedInstance().removeAllListeners(this);
        	UserPreferences.sharedInstance().removeEventListener(this);
        }
    }	
	
	public void hideLabel()
	{
		// The label exists only when the parameter displays it, so this needs isLabelDisplayed to
		// be true.
		_label.setVisible(false);
	}

	@Override	
	protected void updateOverlayState(Document doc)
	{
		super.updateOverlayState(doc);
	}

	protected void initialize()
	{
		HCEDParameter xmlparam = getGuiParamComponent().getParameter();
		String disname = _param.getDisplayName();
			// When the display name is null or empty, the parameter's own name is used.
			if (null == disname || 0 == disname.length() )
				disname = xmlparam.getName();
		if (_param.isLabelDisplayed())
		{
			_label = new HLabel(disname);
			_label.setLabelFor(this);
			String name=getName();
			// When both name and UUID are valid, the UUID is appended. For example, name "Width"
			// and UUID "w1" give "Width (w1)".
			if(Strings.isValid(name) && Strings.isValid(getUUID())) {
				setName(name+" ("+getUUID()+")");
			}
		}
		else
		{
			if(Strings.isValid(disname)) {
				HLabelUtils.processSetLabelFor(this, disname);
				if(Strings.isValid(getUUID()))
					setName(getName()+" ("+getUUID()+")");
			}
			else if(Strings.isValid(getUUID()))setName(getUUID());
		}
		setText(xmlparam.getValue());

		// The suffix label may be null. update and addControl both check for null before using it.
		_suffixlabel = HCEDJUtils.createRangeLabel(xmlparam, _param);
	}

	@Override
	public void updateToolTip()
	{
		HCEDParameter xmlparam = getGuiParamComponent().getParameter();
		if (null != xmlparam)
		{
			if (xmlparam.isValid())
			{
				// An empty tool tip unregisters the field and returns before the label is touched,
				// so the label keeps whatever text it had.
				if (getGuiParamComponent().getTooltip().isEmpty()) 
				{
					setToolTipText(null);
					ToolTipManager.sharedInstance().unregisterComponent(HCEDTextField.this);
					return;
				}
				ToolTipManager.sharedInstance().registerComponent(HCEDTextField.this);
				setToolTipText("<html> " + HCEDJUtils.formatedStr(this, getGuiParamComponent().getTooltip()) + " </html>");
				if(null != getTextLabel()) getTextLabel().setToolTipText("<html> " + HCEDJUtils.formatedStr(this, getGuiParamComponent().getTooltip()) + " </html>");
			}
			else
			{
				// When an invalid parameter has no error message, the previous tool tip is left in
				// place.
				String szError = xmlparam.getErrorMessage();
				if (null != szError && szError.length() > 0)
				{
					ToolTipManager.sharedInstance().registerComponent(HCEDTextField.this);
					setToolTipText("<html> " + HCEDJUtils.formatedStr(this, szError) + " </html>");
					if(null != getTextLabel()) getTextLabel().setToolTipText("<html> " + HCEDJUtils.formatedStr(this, szError) + " </html>");
				}
			}
		}
	}

	@Override
	public void update()
	{
		HCEDParameter xmlparam = getGuiParamComponent().getParameter();
		if (null == xmlparam) return;

		boolean visible = getGuiParamComponent().isVisible();

		setVisible(visible);
		if (null != getTextLabel()) getTextLabel().setVisible(visible && _param.isLabelDisplayed());
		if (null != getSuffixLabel()) getSuffixLabel().setVisible(visible);
		// A hidden field skips the rest, so its value, colour and editability are refreshed only
		// while it is visible.
		if (!visible) return;

		setText(xmlparam.getValue());
		HCEDJUtils.updateRangeLabel(xmlparam, getSuffixLabel());

		if (xmlparam.isValid())
		{
			getTextField().setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
			updateOverlayState();
		} 
		else
		{
			getTextField().setForeground(Color.red);
			updateOverlayState();
		}
		boolean enabled = getGuiParamComponent().getEnabled();
		getTextField().setUpdateNonEditablLandF(false);
		// Editability follows the parameter's enabled flag.
		setEditable(enabled);
		
		if (null != getTextLabel()) {
			String disname = getGuiParamComponent().getDisplayName();
			if (null == disname || 0 == disname.length())
				disname = xmlparam.getName();
			_label.setText(disname);
		}
	}

	@Override
	public void addControl(HCEDGuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent, String constraints, String szVerticalConstraints, String szIndentConstraints)
	{
		// Components are added in this order: label if present, then the field, then the suffix.
		// The suffix is added only when the label is shown, and it receives the row-or-vertical
		// flag. Otherwise the field alone receives that flag.
		if (null != getTextLabel()) {
			vInnerComps.add(new HCEDGuiComponent(getTextLabel(), false, false, indent ? 1 : 0, 0));
		}
		if (null != getSuffixLabel() && _param.isLabelDisplayed()) {
			vInnerComps.add(new HCEDGuiComponent(this, false, false, indent ? 1 : 0, 1));
			HLabel suffixLabel = getSuffixLabel();
			boolean z = row || vertical;
			vInnerComps.add(new HCEDGuiComponent(suffixLabel, z, false, 0, 0));
		}
		else {
			boolean z = row || vertical;
			vInnerComps.add(new HCEDGuiComponent(this, z, false, 0, 1));
		}
	}

	@Override
	public void focusGained(FocusEvent e)
	{
	}

	@Override
	public void focusLost(FocusEvent e)
	{
		updateParamValue();
	}
	
	public void updateParamValue()
	{
		HCEDParameter xmlparam = getGuiParamComponent().getParameter();
		// An unchanged value is not resent. For example, stored "10" and text "10" do nothing,
		// while text "12" calls setValue with "12" under the value's config id.
		if(xmlparam != null && (getText().compareTo(xmlparam.getValue()) != 0 )) {
			String configId = getGuiParamComponent().getParameter().getValueConfigId();
			m_template.setValue(configId, getText());
		}
	}

	@Override
	public String getUUID() 
	{
		// The UUID is the parameter's name, or null without a parameter.
		return (_param!=null)?_param.getName():null;
	}
}
