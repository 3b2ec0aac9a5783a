/*
 * Binds one customizer GUI parameter to a text field, with an optional name label, an optional bit
 * range suffix and, for propagated parameters, an auto/manual toggle button. The constructor
 * builds the label and suffix in initialize, registers the editor with the model, creates the
 * toggle, captures the default border and then runs update once to sync text, colors, visibility
 * and editability from the model. Typed text goes back to the model only through updateParamValue,
 * which runs on Enter, on focus loss when the model allows it, and when the toggle switches back
 * to auto. The param's tooltip-updated flag is shared with HACGCBitStringCellEditor, which sets it
 * before asking for a tooltip.
 */
package ui.data.coregen.xpegua;

import com.jidesoft.swing.OverlayableUtils;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.text.Document;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCParameter;
import ui.customizerjni.HACGCUserParameter;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceEtoH;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HLabelUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HOverlayableTextField;

/**
 * Class HACGCBitStringEditor. Generic bit string specific text field component. 
 * Contains: 
 * <ul>
 * <li>        Label (the display name value) 
 * <li>        Bit string length suffix [0:length-1]
 * </ul>
 */

public class HACGCBitStringEditor extends HOverlayableTextField implements HACGCControl, FocusListener, ActionListener
{
    HACGCJModel _model;
    HACGCGuiParam _param;
    /**
     * Looked up once by the parameter's name before initialize runs; later methods fetch the user
     * parameter again instead of using this copy.
     */
    HACGCUserParameter _xmlparam;

    /**
     * Created only for propagated parameters and null otherwise, so every use checks for null.
     */
    HToggleButton _autoButton = null;		//auto manual button
    JPanel _autoPanel = null;
    /**
     * Loaded only for propagated parameters; the manual icon marks a user override and the auto
     * icon marks a system-controlled value.
     */
    Icon manualIcon = null;   //Auto button icon
    Icon autoIcon = null;  

    private Border defaultBorder;
    /**
     * Null when the parameter's label is not displayed; the component name then carries the
     * display name instead.
     */
    protected JLabel _label;
    /**
     * Created only for bit string types that display their bit length, so it is null in all other
     * cases.
     */
    protected JLabel _suffixlabel;

  /**
   * Creates a Bit string editor instance containing label and range value.
   * @param model The client model
   * @param param JParameter wrapper for GuiParam info
   */
  public HACGCBitStringEditor(HACGCJModel model, HACGCGuiParam param, HResource resource) 
  {
      super(resource);
      _model = model;
      _param = param;
      // Must be set before initialize, which reads this parameter's name and current value.
      _xmlparam = this.getXPGGuiComponent().getXmlData(this.getXPGGuiComponent().getName());
      initialize();
      // The listener is added before the toggle exists, so a callback arriving during construction
      // sees a null _autoButton, which every method tolerates.
      _model.addListener(this);
      if(_param.getXMLParam().isPropagated()){
    	  manualIcon = HIcon.SLIDER_MANUAL.getManualSliderIcon();
    	  autoIcon = HIcon.SLIDER_AUTO.getAutoSliderIcon();
    	  Icon imgIcon;
    	  // The toggle's selected state starts as isOverridden, so selected means manual and
    	  // unselected means auto.
    	  if(!_param.getXMLParam().isOverridden())
    		  imgIcon = autoIcon;
    	  else
    		  imgIcon = manualIcon;

          String tip = "Auto Button";
    	  _autoButton = new HToggleButton(imgIcon, null, _param.getXMLParam().isOverridden(), PAResourceEtoH.HACGCBitStringEditor_AUTO_BUTTON);
    	  _autoButton.setBorder(SwingUtils.createEmptyBorder());
    	  _autoButton.setBorderPainted(false);
    	  _autoButton.addActionListener(this);
          _autoButton.setContentAreaFilled(false);
    	  _autoPanel = new HPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
          _autoPanel.add(_autoButton);
          // With a label, the panel holds the button and the label, and the label points at the
          // button; without one, the field itself goes into the panel, which is why addControl
          // then adds only the panel.
          if(this.getTextLabel() != null){
        	  _autoPanel.add(this.getTextLabel());
              this.getTextLabel().setLabelFor(_autoButton);
          }
          else
        	  _autoPanel.add(this);
          _autoButton.setEnabled(this.getXPGGuiComponent().getEnabled());
          updateButtonToolTip();
      }
      // Taken before update because update calls setModificationBorder, which is given this border
      // to fall back to.
      defaultBorder = this.getBorder();
      this.update(model);
      getTextField().addFocusListener(this); 
      
      // Validity comes from the empty check plus the parameter's stored state, not from parsing s;
      // invalid shows the attention overlay, valid bit strings show the info overlay, and other
      // valid types keep their current icon.
      setTextValidator(new TextValidator() {
			
			@Override
			public boolean isStringValid(String s, HOverlayableTextField aTextField) {
				boolean isValid = isCurrentStateValid(s);
				if(!isValid){
					getLabel().setIcon(OverlayableUtils.getPredefinedOverlayIcon("icons/overlay_attention.png"));
				}
				else if (_param.getXMLParam().isBitStringType())
				{
					getLabel().setIcon(OverlayableUtils.getPredefinedOverlayIcon("icons/overlay_info.png"));
				}
		          
				return isValid;
			}
		});

      if(_xmlparam.isBitStringType())
      {
    	// The format hint applies only to bit string parameters, so other types keep the default
    	// tooltip behavior.
    	setToolTipProvider(new ToolTipProvider() {
			
			@Override
			public String getToolTipText() {
				return "<html>Bit string formats supported<br>- Hexadecimal format eg - 0xFF "
						+ "<br>- With or without double quoted binary string eg - \"10101\" or 10101 </html>";
			}
		});
      }
      
      HACGCParameter xmlparam = this.getXPGGuiComponent().getXmlData(this.getXPGGuiComponent().getName());
      
      if(xmlparam.isBitStringType())
      {
    	  getLabel().setIcon(OverlayableUtils.getPredefinedOverlayIcon("icons/overlay_info.png"));
    	  // Bit string fields start with the info overlay showing, matching what
    	  // updateOverlayState keeps visible.
    	  setOverlayVisible(true);
      }                
      
      KeyListener keyListener = new KeyListener(){

		@Override
		public void keyPressed(KeyEvent keyEvent) {
			
			// Enter commits the typed text to the model at once instead of waiting for focus loss.
			if(SwingUtils.isEnterKeyEvent(keyEvent))
			{
				updateParamValue();
			}			
		}

		@Override
		public void keyReleased(KeyEvent keyEvent) {
			// Every key release except Escape checks the raw text with the customizer without
			// storing it, turning the text red when rejected and black otherwise.
			if(!SwingUtils.isEscapeKeyEvent(keyEvent))
			{
				boolean ret;
		            
                                HACGCUserParameter xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());
				ret = _model.getCustomizer().validateParam(xmlparam, getText());
		            
				if(ret)
					getTextField().setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
				else
					getTextField().setForeground(Color.red);
		            
				// Refreshes the tooltip and overlay so an error message follows the parameter
				// state while typing.
				updateToolTip(_model);
				updateOverlayState();
			}
			
		}

		@Override
		public void keyTyped(KeyEvent keyEvent) {
			
		}
    	  
      };
      getTextField().addKeyListener(keyListener);
      
  }
  
  @Override
  protected void updateOverlayState(Document doc) {
	  // The base class may hide the overlay; for bit strings it is forced back on so the info or
	  // attention icon stays visible.
	  super.updateOverlayState(doc);
	  if (_param.getXMLParam().isBitStringType())
	  {
		  setOverlayVisible(true);
	  }
  }

  private boolean isCurrentStateValid(String s)
  { 
      // Empty text is always invalid; any other text is judged by the parameter's last stored
      // state rather than by the text itself.
      if(s.isEmpty())
    	  return false;   
      return _param.getXMLParam().isValidState();
  }
  
  /**
   * Gets the XPGGuiComponent.
   * @return XPGGuiComponent
   */
  protected HACGCGuiParam getXPGGuiComponent()
  {
    return _param;
  }

  /**
   * Gets this parameter's <b>Text</b> label. 
   * @return JLabel for this component
   */
  protected JLabel getTextLabel()
  {
    return _label;
  }

  /**
   * Gets this parameter's <b>Suffix</b> label showing the bit string range. 
   * @return JLabel for this component
   */
  protected JLabel getSuffixLabel()
  {
    return _suffixlabel;
  }
  
    /**
   * Hides this parameter's <b>Text label</b>, which displays the parameter 
   * name. 
   */
  
  public void hideLabel(){
	  _label.setVisible(false);
  }
  
  /**
   * Gets this parameter's <b>auto update</b> toggle button. 
   * 
   * @return HToggleButton set as the auto update button for this component
   */
  public HToggleButton getAutoButton(){
	  return this._autoButton;
  }
  
   /**
   * Initializes this parameter's <b>Text</b> label, text value 
   * and bit string <b>Suffix</b> label. 
   */
  protected void initialize() 
  {
      // Use the parameter name if no display name is available.
      String disname = _param.getDisplayName();
      // Falls back to the parameter name when no display name is set.
      if ((disname == null) || (disname.length() == 0))
        disname = _xmlparam.getName();
      
       if (_param.isLabelDisplayed())
      {
        _label = new HLabel (disname);
      }
      else
      {
        if (Strings.isValid (disname))
        { 
        	// With no visible label, the display name is attached for accessibility and the
        	// component name gets the UUID, which is the parameter name, appended in parentheses.
        	HLabelUtils.processSetLabelFor(this, disname);
        	
        	if (Strings.isValid (this.getUUID ()))
          {
        		this.setName(this.getName() + " (" + this.getUUID () +")");
          }
        }
        else if (Strings.isValid (this.getUUID ()))
        {
          setName (this.getUUID ());
        }
      }

      // Shows the raw current value at first; update then replaces it with the width-based value
      // when the state is valid.
      setText(_xmlparam.getCurrentValue());
      if(_xmlparam.isBitStringType() && _param.isBitLengthDisplayed())
      {
          // The range is zero-based, so a length of 8 yields "[0:7]".
          _suffixlabel = new HLabel("[0:"+(_xmlparam.getBitStringLength()-1) + "]");
      }
  }

   /**
   * Updates this parameter's <b>Tooltip</b>. 
   * @param model The client model
   */
@Override
  public void updateToolTip(HACGCJModel model)
  {
     HACGCUserParameter xmlparam =  this.getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());
     if(xmlparam != null)
     {
        // In a valid state the tooltip is rewritten only when the flag is set and the flag is then
        // cleared, so repeated calls skip the work.
        if(xmlparam.isValidState())
        {
            if(_param.isTooltipUpdated())
            {
                    this.setToolTipText("<html> " +HACGCJUtils.formatedStr(this, getXPGGuiComponent().getTooltip()) + " </html>");
                    if(getTextLabel() != null)
                        this.getTextLabel().setToolTipText("<html> " +HACGCJUtils.formatedStr(this,getXPGGuiComponent().getTooltip()) + " </html>");
                    _param.setTooltipUpdated(false);
            } 
        }
        else
        {
            String szError = xmlparam.getComponent().getStringErrorMessage(xmlparam);
            if( (szError != null) && (szError.length()>0) )
            {
                this.setToolTipText("<html> " +HACGCJUtils.formatedStr(this,szError) + " </html>");
                if(getTextLabel() != null)
                    this.getTextLabel().setToolTipText("<html> " +HACGCJUtils.formatedStr(this,szError) + " </html>");
            }
            // Setting the flag here makes the next valid-state call restore the description
            // tooltip in place of the error text.
            _param.setTooltipUpdated(true);
        }
     }
  }

  /**
   * Updates this parameter's <b>Text field, Text label</b>,
   * and <b>Suffix label</b> components of this custom control for client's
   * GUI display. 
   * @param model The client model
   */
  public void update(HACGCJModel model)
  {  
          HACGCUserParameter xmlparam =  this.getXPGGuiComponent().getXmlData(this.getXPGGuiComponent().getName());
          if(xmlparam != null)
          {
            boolean isVisible = getXPGGuiComponent().getVisible();
            this.setVisible(isVisible);
            if(getTextLabel()  != null) {            
                // The label and suffix are shown only when the editor is visible and their own
                // display options allow it.
                getTextLabel().setVisible(isVisible && _param.isLabelDisplayed());
            }
            if(getSuffixLabel()  != null) {            
                getSuffixLabel().setVisible(isVisible && (_param.isRangeLabelDisplayed() || _param.isBitLengthDisplayed()));
            }

            if(_autoButton != null){
            	// The toggle is shown only when overriding is allowed and the propagate mode is
            	// "auto_manual", compared ignoring case.
            	if((this.canOverrideByBDOrXgui() && _param.getBDPropagate().equalsIgnoreCase("auto_manual"))){
            		this._autoButton.setVisible(isVisible);
            	}
            	else{
            		this._autoButton.setVisible(false);
            	}
            }            
            // A hidden editor returns here, skipping text, color, editability, label, lock and
            // border updates.
            if(!isVisible)
                return;
                
            if(xmlparam.isValidState())        
            {
                // Valid state replaces the typed text with the model's width-based value; invalid
                // state keeps the text and turns it red.
                this.setText (_param.getBitStringWidthBasedValue());	
                this.getTextField().setForeground(new Color (0, 0, 0));
            }
            else
            {
                String szError = xmlparam.getComponent().getStringErrorMessage(xmlparam);
                if( (szError != null) && (szError.length()>0) )
                {
                }
                this.getTextField().setForeground (new Color (255, 0, 0));
            }
          
        
        getTextField().setUpdateNonEditablLandF(false);
        
        // Provisional editability, replaced below by the propagated or non-propagated rule.
        setEditable(this.getXPGGuiComponent().getEnabled() && !this.getXPGGuiComponent().getLocked());
          
        if( getTextLabel() != null) 
        {
            // Marks the label "(Auto)" when the value is propagated and cannot be overridden.
            if (_param.getXMLParam ().isPropagated () && (!this.canOverrideByBDOrXgui ()))
            {
              _label.setText(getXPGGuiComponent().getDisplayName() + " (Auto)");
						} else {
							_label.setText(getXPGGuiComponent().getDisplayName ());
            }
          }
            
          if( (getSuffixLabel() != null) && (_param.getXMLParam().isBitStringType()) && _param.isBitLengthDisplayed())
          {
              _suffixlabel.setText("[0:"+(_param.getXMLParam().getBitStringLength()-1) + "]");
          }

          if (_param.getXMLParam().isPropagated ())
          {
            final boolean enabled;
						// In "auto_manual" mode the field is editable only while the user override
						// is on; in other propagate modes the ability to override is enough.
						if(_param.getBDPropagate().equalsIgnoreCase("auto_manual")){
			              enabled = this.getXPGGuiComponent().getEnabled() && !this.getXPGGuiComponent().getLocked() && this.canOverrideByBDOrXgui () && _param.getXMLParam().isOverridden();
						}
						else {
			              enabled = this.getXPGGuiComponent().getEnabled() && !this.getXPGGuiComponent().getLocked() && this.canOverrideByBDOrXgui ();
						}
              setEditable (enabled);  
						} else {
          	// Non-propagated parameters are editable unless enabled is false, they are locked or
          	// the parameter is a constant.
          	final boolean enabled = this.getXPGGuiComponent().getEnabled() && !this.getXPGGuiComponent().getLocked() && !HACGCJUtils.isParamBDConstant(_model, _param);
            setEditable (enabled);  
          }
            if(_autoButton != null){
              _autoButton.setEnabled(this.getXPGGuiComponent().getEnabled());
              // Keeps the toggle's selection and icon in step with the override flag stored in the
              // model.
              _autoButton.setSelected(_param.getXMLParam().isOverridden());
              _autoButton.setIcon((_param.getXMLParam().isOverridden()? this.manualIcon: this.autoIcon));
            }  
	}
        
        //Disable the controls if IP is locked
        XPG_JUtils.disableComponentsForLockedIP(model.getParentDialog(), this);
        // Runs after the lock check so the border reflects the parameter's modification state from
        // the default border captured at construction.
        HACGCJUtils.setModificationBorder(this, _param, defaultBorder);
          updateOverlayState();
  }
  
    private boolean canOverrideByBDOrXgui (){
		return _param.canOverrideByBDOrXgui ();
	}
  
  
    /**
     * Adds the components in a fixed order; in every branch only the last component added receives
     * row || vertical as its first flag, and the field is not added on its own when it already
     * sits inside the auto panel.
     */
    public void addControl(HACGCGuiParamComponents vInnerComps,boolean vertical,boolean row,boolean indent,String constraints,String szVerticalConstraints, String szIndentConstraints)    {  
        
        if(_autoButton != null){
            if( this.getTextLabel() != null) {
                vInnerComps.add(new HACGCGuiComponent(_autoPanel,false,false,0,0));
                if( (this.getSuffixLabel() != null) && (_param.isLabelDisplayed()) ) {
                    vInnerComps.add(new HACGCGuiComponent(this,false,false,indent?1:0,1));
                    vInnerComps.add(new HACGCGuiComponent(getSuffixLabel(),row || vertical,false,0,0));
                } else {
                    vInnerComps.add(new HACGCGuiComponent(this,row || vertical,false,indent?1:0,0));
                }
            } else {
                if( (getSuffixLabel() != null) && (_param.isLabelDisplayed()) ) {
                    vInnerComps.add(new HACGCGuiComponent(_autoPanel,false,false,0,0));
                    vInnerComps.add(new HACGCGuiComponent(getSuffixLabel(),row || vertical,false,0,0));
                } else
                    vInnerComps.add(new HACGCGuiComponent(_autoPanel, row || vertical,false,0,0));
            }
        } else {
            if( getTextLabel() != null) {
                vInnerComps.add(new HACGCGuiComponent(getTextLabel(),false,false,indent?1:0,0));
            }
            if( (getSuffixLabel() != null) && (_param.isLabelDisplayed()) ) {
                vInnerComps.add(new HACGCGuiComponent(this,false,false,indent?1:0,1));
                vInnerComps.add(new HACGCGuiComponent(getSuffixLabel(),row || vertical,false,indent?1:0,0));
            } else {
                vInnerComps.add(new HACGCGuiComponent(this,row || vertical,false,indent?1:0,1));
            }
        }
  }

        public void actionPerformed(ActionEvent e) {
            if(e.getSource() instanceof HToggleButton){
            	if(_autoButton != null){
                    // Stores the toggle state as the user override and reports the changed
                    // propagated parameter to the customizer.
                    _param.getXMLParam().setOverriddenByUser(this._autoButton.isSelected());
                    this._model.getCustomizer().setChangedPropParam(_param.getXMLParam());
                    
                    if(this.canOverrideByBDOrXgui() && _param.getXMLParam().isOverridden()){
                      _autoButton.setIcon(manualIcon);
                    }
                    else{
                      // Switching back to auto still commits any pending typed text through
                      // updateParamValue.
                      _autoButton.setIcon(autoIcon);
                      updateParamValue();
                    }
                    // Uses the same rule as the "auto_manual" branch of update.
                    setEditable(getXPGGuiComponent().getEnabled() && !getXPGGuiComponent().getLocked() && canOverrideByBDOrXgui() && _param.getXMLParam().isOverridden());
                    updateButtonToolTip();
            	}
            }
        }
        
        @Override
        public void focusGained(FocusEvent e) {
        }
        
        @Override
        public void focusLost(FocusEvent e) {
    		// Focus loss commits the text only when the model reports that it handles focus-out
    		// events.
    		if(_model.handleFocusOutEvents()){
    			updateParamValue();
    		}
        }
  
        public void updateParamValue () {
                HACGCUserParameter xmlparam = this.getXPGGuiComponent().getXmlData(this.getXPGGuiComponent().getName());
                // Sends the text only when it differs from the stored value, so repeated Enter
                // presses or focus changes do not resend the same value.
                if(getTextField().getText().compareTo(xmlparam.getCurrentValue())!=0) {
                    _model.setParamValue(getXPGGuiComponent().getName(), getTextField().getText());
                }
        }
    
 public void updateButtonToolTip(){
        	if(_autoButton != null){
            	// An unselected toggle means auto, so its tooltip explains that pressing it allows
            	// a manual entry, and the reverse when selected.
            	if(!_autoButton.isSelected()){
                    String tip = "The value of specified parameter is controlled by system. To provide a new value, press this button.";
            		_autoButton.setResource(PAResourceEtoH.HACGCBitStringEditor_VALUE_OF_SPECIFIED_PARAMETER);
            	}
            	else{
                    String tip = "The value of specified parameter is a manual entry. To have auto-generated value, press this button.";
            		_autoButton.setResource(PAResourceEtoH.HACGCBitStringEditor_VALUE_OF_SPECIFIED_PARAMETER_MANUAL);
            	}
        	}     
        }

    public String getUUID ()
    {
      // The UUID is the parameter name, or null when no parameter is set.
      return _param != null ? _param.getName () : null;
    }
}
