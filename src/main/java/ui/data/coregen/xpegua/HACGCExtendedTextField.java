/*
 * Binds one customizer parameter to an overlayable text field, with an optional name label and an
 * optional range suffix label. The constructor fills the field from the parameter's current value,
 * registers the widget as a model listener, and attaches key, focus and validator hooks. Typed
 * text reaches the model only through updateParamValue, on Enter or on focus loss when the model
 * handles focus-out events. Other key releases only recolor the text and refresh the tooltip and
 * overlay. update copies visibility, value, color and editability from the parameter back into the
 * widget.
 */
package ui.data.coregen.xpegua;

import com.jidesoft.swing.OverlayableUtils;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.text.Document;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCParameter;
import ui.customizerjni.HACGCUserParameter;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HLabelUtils;
import ui.utils.swing.text.HOverlayableTextField;

/**
 * Widget that identifies a parameter that should be displayed/updated in a textfield.<br>
 * Might have a visible label as well. <br>
 * Might also have a separate suffix label that shows the parameter's range.
 * <br>
 ***/
public class HACGCExtendedTextField extends HOverlayableTextField implements HACGCControl, FocusListener
{
	HACGCJModel _model;
	HACGCGuiParam _param;
	/**
	 * Captured before the first update so that setModificationBorder always receives the field's
	 * original border.
	 */
	private Border defaultBorder;
	protected HLabel _label;

	
	public HACGCExtendedTextField( HACGCJModel model, HACGCGuiParam param, HResource vResource )
	{
		super(vResource);
		_model = model;
		_param = param;
		// Must run before update, which reads the labels and the text that initialize sets up.
		initialize();
		_model.addListener(this);
		defaultBorder=getBorder();
		update(model);
		addFocusListener(this);
		
		
		
		KeyListener keyListener = new KeyListener() {
			@Override
			public void keyPressed(KeyEvent keyEvent) {			
				// Enter commits the typed text to the model.
				if(SwingUtils.isEnterKeyEvent(keyEvent))
				{
					updateParamValue();
				}
			}
			
			@Override
			public void keyReleased(KeyEvent keyEvent) {
		
				// Escape is skipped. Any other release checks the typed text with the customizer,
				// but the result only sets the text color and commits nothing.
				if(!(SwingUtils.isEscapeKeyEvent(keyEvent)))
				{
					HACGCUserParameter xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());
					boolean ret = _model.getCustomizer().validateParam(xmlparam, getText());
					if(ret) 
					{
						getTextField().setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
					}
					else
					{
						getTextField().setForeground(Color.RED);
					}
					updateToolTip(_model);
					updateOverlayState();
				}
			}
			
			@Override
			public void keyTyped(KeyEvent keyEvent) {
			}
		};
		// Empty text is invalid. Any other text is judged by the parameter's stored state, not by
		// the string itself. A valid non-bit-string parameter leaves the icon as it was.
		setTextValidator(new HOverlayableTextField.TextValidator() {
			@Override
			public boolean isStringValid(String s, HOverlayableTextField aTextField) {
				boolean isValid = isCurrentStateValid(s);
				if (!isValid) {
					getLabel().setIcon(OverlayableUtils.getPredefinedOverlayIcon("icons/overlay_attention.png"));
				} else {
					if (_param.getXMLParam().isBitStringType()) {
						getLabel().setIcon(OverlayableUtils.getPredefinedOverlayIcon("icons/overlay_info.png"));
					}
				}
				return isValid;
			}
		});
		getTextField().addKeyListener(keyListener);
		
		// Bit string parameters get a fixed tooltip listing the accepted hex and quoted binary
		// formats.
		if(_param.getXMLParam().isBitStringType()) {
			setToolTipProvider( new ToolTipProvider()
			{
				@Override
				public String getToolTipText()
				{
					return  "<html>"
					      + "Bit string formats supported<br>"
					      + "- Hexadecimal format eg - 0xFFF<br>"
					      + "- Double quoted binary string eg - \"10101\""
					      + "</html>";
				}
			});
		}
	}
	@Override
	protected void updateOverlayState(Document doc) {
		super.updateOverlayState(doc);
		// Keeps the overlay showing for bit strings, so the info icon set by the validator stays
		// visible even when the text is valid.
		if(_param.getXMLParam().isBitStringType()) {
			setOverlayVisible(true);
		}
	}

	private boolean isCurrentStateValid(String s) {
		if (s.isEmpty()) {
			return false;
		}
		return _param.getXMLParam().isValidState();

	}

	protected HACGCGuiParam getXPGGuiComponent()
	{
		return _param;
	}
	
	protected JLabel getTextLabel()
	{
		return _label;
	}
	protected HLabel getSuffixLabel()
	{
		return _suffixlabel;
	}
	public void hideLabel() {
		_label.setVisible(false);
	}
	
	protected void initialize()
 	{
		HACGCUserParameter xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());
		
		String disname = _param.getDisplayName();
		// Falls back to the XML parameter name when the display name is null or empty.
		if (disname == null || disname.length() == 0 )
		{
			disname = xmlparam.getName();
		}

		// With a label, a valid component name gets the UUID appended. For example, name "Width"
		// with UUID "C_WIDTH" becomes "Width (C_WIDTH)".
		if (_param.isLabelDisplayed())
		{
			_label = new HLabel(disname);
			_label.setLabelFor(this);
			String name = getName();
	        if(Strings.isValid(name) && Strings.isValid(getUUID())){
	            setName(name + " (" + getUUID() +")");
	        }
		}else{
	        if(Strings.isValid(disname)){
	            HLabelUtils.processSetLabelFor(this,disname);
	            if(Strings.isValid(getUUID())){
	                setName(getName() + " (" + getUUID() +")");
	            }
	        }else{
	            // With no usable display name, the UUID alone becomes the component name.
	            if(Strings.isValid(getUUID())){
	                setName(getUUID());
	            }
	        }
		}
		
		setText(xmlparam.getCurrentValue());
		
		
		_suffixlabel = XPG_JUtils.createRangeLabel(xmlparam, _param);
	}
	/**
	 * The null initializer runs right after the superclass constructor and before the constructor
	 * body calls initialize, so it does not overwrite the label created there.
	 */
	protected HLabel _suffixlabel = null;
	
	
	
	@Override
	public void updateToolTip(HACGCJModel model)
	{
		HACGCParameter xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());
				
		if(xmlparam != null)
		{
			if(xmlparam.isValidState())
			{
				if(_param.isTooltipUpdated())
				{
					String msg;
					// A tooltip equal to the display name is treated as empty, which clears the
					// tooltip instead of repeating the label.
					if (getXPGGuiComponent().getTooltip().equals(getXPGGuiComponent().getDisplayName())) msg = "";
					else msg = getXPGGuiComponent().getTooltip();
					if (msg.isEmpty())
					{
						setToolTipText("");
						if( null != getTextLabel())
						{
							getTextLabel().setToolTipText("");
						}
					}
					else
					{
						setToolTipText("<html> " + HACGCJUtils.formatedStr(this, getXPGGuiComponent().getTooltip()) + " </html>");
						if(null != getTextLabel())
						{	
							getTextLabel().setToolTipText("<html> " + HACGCJUtils.formatedStr(this, getXPGGuiComponent().getTooltip()) + " </html>");
						}
					}
					// Clearing the flag stops the regular tooltip from being rebuilt on every call
					// until something sets the flag again.
					_param.setTooltipUpdated(false);
				}
				// name check tooltip
				if(getText().length()>25)
				{
					// Text longer than 25 characters, for example 26, replaces the tooltip with
					// this warning. The flag is then set so that the regular tooltip is rebuilt
					// once the text is shortened.
					String msg = "The IP name you have specified is long. The Windows operating system has a path length "
							+ "limitations. It is recommended you use shorter names to reduce the likelihood of issues.";
					setToolTipText("<html> " + HACGCJUtils.formatedStr(this,msg) + " </html>");
					if(null != getTextLabel())
					{
						getTextLabel().setToolTipText("<html> " + HACGCJUtils.formatedStr(this, msg) + " </html>");
					}
					_param.setTooltipUpdated(true);
				}
			}
			else
			{
				// An invalid parameter shows its error message if it has one. The flag is set so
				// the normal tooltip returns once the value is valid again.
				String szError = xmlparam.getComponent().getStringErrorMessage(xmlparam);
				if (szError != null && szError.length() > 0)
				{
					setToolTipText("<html> " + HACGCJUtils.formatedStr(this, szError) + " </html>");
					if(null != getTextLabel())
					{
						getTextLabel().setToolTipText("<html> " + HACGCJUtils.formatedStr(this, szError) + " </html>");
					}
				}
				_param.setTooltipUpdated(true);			
			}
		}
	}
	
	@Override
	public void update(HACGCJModel model)
	{
		
		HACGCParameter xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());
		// Without XML data the widget is left exactly as it is.
		if (xmlparam == null ) return;

		
		boolean visible = getXPGGuiComponent().getVisible();
		setVisible(visible);
		
		if( null != getTextLabel())
			getTextLabel().setVisible(visible && _param.isLabelDisplayed());	
			
		if( null != getSuffixLabel())
			getSuffixLabel().setVisible(visible && _param.isRangeLabelDisplayed());
		// Hidden widgets keep their old text, color and editability.
		if(!visible)
			return;

		setText(xmlparam.getCurrentValue());
		XPG_JUtils.updateRangeLabel(xmlparam, getSuffixLabel());
		
		if(xmlparam.isValidState())
		{
			setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
		}
		else
		{
			setForeground(Color.RED);
		}
		
		
		// Editable only when enabled and unlocked. A propagated parameter must also allow
		// overriding and actually be overridden.
		boolean enabled=getXPGGuiComponent().getEnabled() && !getXPGGuiComponent().getLocked();
		// check xml param is propagated or not
		if(_param.getXMLParam().isPropagated()){
			enabled = enabled && _param.getXMLParam().canOverride() && _param.getXMLParam().isOverridden();
		}
		getTextField().setUpdateNonEditablLandF(false);
		setEditable(enabled);
		XPG_JUtils .disableComponentsForLockedIP(model.getParentDialog(), this);
		HACGCJUtils.setModificationBorder(this, _param, defaultBorder);
	}

	
	
	@Override
	public void addControl(HACGCGuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent, String constraints, String szVerticalConstraints, String szIndentConstraints)
	{
		if( null != getTextLabel())
			vInnerComps.add(new HACGCGuiComponent(getTextLabel(),false,false,(indent?1:0),0));
		
		// special handling for suffix label
		if( getSuffixLabel() != null && _param.isLabelDisplayed())
		{
			// When both a label and a suffix are present, the (row || vertical) flag goes to the
			// suffix label rather than to the field.
			vInnerComps.add(new HACGCGuiComponent(this,false,false,(indent?1:0),1));
			vInnerComps.add(new HACGCGuiComponent(getSuffixLabel(),(row || vertical),false,0,0));
		
		}
		else
		{
			vInnerComps.add(new HACGCGuiComponent(this,(row || vertical),false,0,1));
		}	
		
	}
	
	@Override
	public void focusGained(FocusEvent e) {
		
	}
	@Override
	public void focusLost(FocusEvent e) {
		// Focus loss commits only when the model handles focus-out events. Otherwise only Enter
		// commits.
		if(_model.handleFocusOutEvents()) {
			updateParamValue();
		}
	}
	
	public void updateParamValue() {
		HACGCParameter xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());
		
		if(xmlparam != null)
		{
			// The model is called only when the text differs from the stored value, so moving
			// focus without an edit triggers no update.
			if (getText().compareTo(xmlparam.getCurrentValue()) != 0) {
				_model.setParamValue(getXPGGuiComponent().getName(), getText());
			}
		}
	}
	
	/**
	 * Get the UUID for this widget.
	 * 
	 * @return UUID for the widget, which is same as XML parameter name
	 */
	@Override
	public String getUUID() {
		// Null when no parameter is bound.
		return (_param != null) ? _param.getName() : null;
	}
}
