/*
 * Text-field editor for one parameter, which holds either a bit string (hex such as 0xFFF or a
 * quoted binary string) or a value with a continuous range, and syncs it with a shared XPG_JModel.
 * The constructor builds the label, an optional suffix and, for propagated parameters, an
 * auto/manual toggle, then registers with the model. update and updateToolTip copy the parameter's
 * state into the widgets. Edits go back through updateParamValue, which runs on Enter, on focus
 * loss (if the model allows it) and when the toggle resets to the default. addControl lays out the
 * finished parts.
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

import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceTtoZ;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HLabelUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HOverlayableTextField;
import ui.xpeguajni.XPG_ContinousRange;
import ui.xpeguajni.XPG_GuiParam;
import ui.xpeguajni.XPG_JModel;
import ui.xpeguajni.XPG_Param;
import ui.xpeguajni.XPG_Range;

/**
 * Editor for Bit String type parameter, i.e., accepts hex or binary integer values.  
 * 
 */
 
 @SuppressWarnings("serial")
public class XPG_BitStringEditor 
extends HOverlayableTextField 
implements XPG_Control,  
FocusListener,
ActionListener
{
	
	/**
	 * Model that receives committed values and validation requests through getXPG_Top().
	 */
	XPG_JModel		_model;
	XPG_GuiParam	_param;
	/**
	 * XML parameter found by the GUI parameter's name; it must be set before initialize runs,
	 * because initialize reads it.
	 */
	XPG_Param 	_xmlparam;
	/**
	 * Toggle button and its panel exist only for propagated parameters and stay null otherwise, so
	 * every later use checks for null first.
	 */
	HToggleButton _autoButton = null;
	JPanel _autoPanel = null;
	/**
	 * Icons are loaded only for propagated parameters; the manual icon means the user's value
	 * overrides, the auto icon means the system supplies it.
	 */
	Icon manualIcon = null;
	Icon autoIcon = null;

	/**
	 * Border captured before the first update; each update passes it to setModificationBorder as
	 * the border to fall back on.
	 */
	private Border defaultBorder;

	/**
	 * The constructor creates the text field for the parameter and initializes
	 * it with the currently set value of the parameter
	 * 
	 * @param model
	 * @param param data model for the GUI component
	 * @param resource resource of the text field
	 */
	public XPG_BitStringEditor(XPG_JModel model, XPG_GuiParam param, HResource resource) {
		super(resource);
		
		_model = model;
		_param = param;
		// _param must already be assigned here because getXPGGuiComponent returns it.
		_xmlparam = (XPG_Param)this.getXPGGuiComponent().getXmlData(this.getXPGGuiComponent().getName());
		
		this.initialize();

		// Registers this control with the model after the label and suffix fields exist.
		_model.addListener(this);
		
		if (_param.getXMLParam().isPropagated()) {
			manualIcon = HIcon.SLIDER_MANUAL.getManualSliderIcon();
			autoIcon = HIcon.SLIDER_AUTO.getAutoSliderIcon();
			Icon imgIcon;
			// Auto icon when the parameter is not overridden, manual icon when it is; the toggle
			// starts selected exactly when it is overridden.
			if(!_param.getXMLParam().isOverridden())
				imgIcon = autoIcon;
			else
				imgIcon = manualIcon;
			_autoButton = new HToggleButton(imgIcon, null, _param.getXMLParam().isOverridden(), PAResourceTtoZ.XPG_BitStringEditor_AUTO); 
			_autoButton.setBorder(SwingUtils.createEmptyBorder());
			_autoButton.setBorderPainted(false);
			_autoButton.addActionListener(this);
			_autoButton.setFocusPainted(false);
			_autoButton.setContentAreaFilled(false);
			_autoPanel = new HPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
			_autoPanel.add(_autoButton);
			// With a text label, the panel holds the toggle plus the label, and the label now
			// points at the toggle. Without one, the panel holds the text field itself, and
			// addControl then skips adding the field separately.
			if (this.getTextLabel() != null) {
				_autoPanel.add(this.getTextLabel());
				this.getTextLabel().setLabelFor(_autoButton);
				String name = _autoButton.getName();
				if (Strings.isValid(name) && Strings.isValid(this.getUUID())) {
					_autoButton.setName(name + " (" + this.getUUID() + ")");
				}
			}
			else {
				_autoPanel.add(this); 
			}
			_autoButton.setEnabled(this.getXPGGuiComponent().getEnabled());
			updateButtonToolTip();
		}
		
		// Read the border before update runs, since update may change it through
		// setModificationBorder.
		defaultBorder = this.getBorder();
		this.update(_model );
		this.getTextField().addFocusListener(this);
		
		// Empty text is always invalid; otherwise the validator reports the parameter's stored
		// validity, not a parse of the text. The attention overlay marks an invalid state and the
		// info overlay marks a valid bit string.
		this.setTextValidator(new HOverlayableTextField.TextValidator() {
			
			@Override
			public boolean isStringValid(String text, HOverlayableTextField textField) {
				boolean	isValid = isCurrentStateValid(text);
				
				if (!isValid){
					getLabel().setIcon(OverlayableUtils.getPredefinedOverlayIcon( "icons/overlay_attention.png" ));
				}
				else if(_param.getXMLParam().isTypeBitString()) {
					getLabel().setIcon(OverlayableUtils.getPredefinedOverlayIcon( "icons/overlay_info.png" ));
				}
				
				if(_param.getXMLParam().isTypeBitString())
					setOverlayVisible(true);
				
				return isValid;
			}
		});

		// Update overlay if bit string (also clears overlay attention overlay set previously)
		if(_param.getXMLParam().isTypeBitString()) {
			// Only bit strings get the tooltip that lists the two accepted formats.
			this.setToolTipProvider(new HOverlayableTextField.ToolTipProvider() {
				
				@Override
				public String getToolTipText() {
					return "<html>Bit string formats supported<br>- Hexadecimal format eg - 0xFFF<br>- Double quoted binary string eg - \"10101\"</html>"; 
				}
			});
		}
		// Shows the info overlay at once for bit strings; this also replaces any attention icon
		// set during the first update.
		if(_param.getXMLParam().isTypeBitString()) {
			this.getLabel().setIcon(OverlayableUtils.getPredefinedOverlayIcon( "icons/overlay_info.png" ));
			this.setOverlayVisible(true);
		}
		KeyListener keyListener = new KeyListener(){
            public void keyPressed(KeyEvent keyEvent) {

                // Enter commits the text at once, without waiting for focus loss.
                if (SwingUtils.isEnterKeyEvent(keyEvent)) {
                    updateParamValue();
                }
            }
            
            public void keyReleased(KeyEvent keyEvent) {
                boolean ret;
                // Every key release except Escape revalidates the raw text through the top model
                // and recolours it live (black when accepted, red when rejected), then refreshes
                // the tooltip and overlay.
                if(!SwingUtils.isEscapeKeyEvent(keyEvent)) {
                   ret = _model.getXPG_Top().validateParam(_xmlparam, getText());
                   if(ret) {
                	  getTextField().setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
                   }
                   else {
                	   getTextField().setForeground(Color.red);
                   }
                   updateToolTip(_model);
                   updateOverlayState();
                }
            }

            public void keyTyped(KeyEvent keyEvent) {

                // do nothing
            }
        };

        getTextField().addKeyListener(keyListener);
	}

	/**
	 * For example, "" gives false without asking the parameter, while "0xFF" gives whatever
	 * isValidState currently reports.
	 */
	private boolean isCurrentStateValid(String text) {
		// Return validity false for case of empty string
		if(text.isEmpty()) 
			return false;	
		return _param.getXMLParam().isValidState();
	}
	
	protected XPG_GuiParam getXPGGuiComponent() {
		return _param;
	}
	
    /**
     * _label exists only when isLabelDisplayed was true during initialize, and _suffixlabel only
     * when a range or bit-length suffix applies; otherwise both stay null.
     */
    protected JLabel _label;
    protected JLabel _suffixlabel;
	/**
	 * @return label control of this label/textfield combo
	 */
	protected JLabel getTextLabel() {
		return _label;
	}

	protected JLabel getSuffixLabel() {
		return _suffixlabel;
	}

	/**
	 * Works only when _label was created, that is, when the label is displayed.
	 */
	public void hideLabel() {
		_label.setVisible(false);
	}
	
	public HToggleButton getAutoButton() {
		return _autoButton;
	}
	
	@SuppressWarnings("unchecked")
	protected void initialize() {
		 
		// Falls back to the parameter's internal name when the display name is null or empty.
		String disname = _xmlparam.getDisplayName();
		 
		if (disname == null || disname.length() == 0) {
		    disname = _xmlparam.getName();
		}
		
		// The component name gets the UUID (the parameter name) appended in parentheses, e.g.
		// "Width (C_WIDTH)". The rename is skipped when either string is invalid. With no display
		// name at all, the UUID alone becomes the name.
		if(_param.isLabelDisplayed()) {
		    _label = new HLabel(disname);
			_label.setLabelFor(this);
			String name = this.getName();
			if (Strings.isValid(name) && Strings.isValid(this.getUUID())) {
				this.setName(name + " (" + this.getUUID() + ")");
			}
		}
		else if (Strings.isValid(disname)) {
			HLabelUtils.processSetLabelFor(this, disname);
			if (Strings.isValid(this.getUUID())) {
				this.setName(this.getName() + " (" + this.getUUID() + ")");
			}
		}
		else if(Strings.isValid(this.getUUID())) {
			this.setName(this.getUUID());
		}

		setText(_xmlparam.getCurrentValue());
		 // A continuous range gives a suffix such as "[0..255]", shown only when range labels are
		 // enabled.
		 XPG_Range<?> range = (XPG_Range<?>)(_xmlparam.getCurrentRange());
		if (range != null) {
			if(_param.isRangeLabelDisplayed()) {
				XPG_Range<?> castRange = (XPG_Range<?>)XPG_JModel.XPG_Range_downcast(range);
				if((castRange instanceof XPG_ContinousRange) && castRange != null) {
					XPG_ContinousRange crange = (XPG_ContinousRange)castRange;
					_suffixlabel = new HLabel("[" + crange.getMin() + ".." + crange.getMax() + "]");
				}
			}
		}
		// For bit strings this suffix replaces any range suffix, because it is assigned
		// afterwards; a length of 8 gives "[0:7]".
		if(_xmlparam.isTypeBitString()) {
			if(_param.isBitLengthDisplayed()) {
				_suffixlabel = new HLabel("[0:" + (_xmlparam.getIntBitStringLength()-1) + "]");
			}
		}
	}

	/* (non-Javadoc)
	 * @see ui.data.coregen.xpegua.XPG_Control#updateToolTip(ui.xpeguajni.XPG_JModel)
	 */
	@Override
	public void updateToolTip(XPG_JModel model) {
		// The tooltip-updated flag records whether the normal tooltip needs restoring. The invalid
		// branch shows the error and sets the flag. The next valid state rewrites the normal
		// tooltip once and clears the flag, so valid updates don't rebuild the HTML every time.
		XPG_Param xmlparam = (XPG_Param)this.getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());
		if(xmlparam != null) {
			if(xmlparam.isValidState()) {
				if (_param.isTooltipUpdated()) {
					this.setToolTipText("<html> " + XPG_JUtils.formatedStr(this, getXPGGuiComponent().getTooltip()) + " </html>");
					if (this.getTextLabel() != null) {
						this.getTextLabel().setToolTipText("<html> " + XPG_JUtils.formatedStr(this, getXPGGuiComponent().getTooltip()) + " </html>");
					}
					_param.setTooltipUpdated(false);
				}
			}
			else {
				String szError = this.getXPGGuiComponent().getErrorMessage();
				if (szError != null && szError.length() > 0) {
					this.setToolTipText("<html> " + XPG_JUtils.formatedStr(this, szError) + " </html>");
					if (this.getTextLabel() != null) {
						this.getTextLabel().setToolTipText("<html> " + XPG_JUtils.formatedStr(this, szError) + " </html>");
					}
				}
				_param.setTooltipUpdated(true);
			}
		}		
	}

	/* (non-Javadoc)
	 * @see ui.data.coregen.xpegua.XPG_Control#update(ui.xpeguajni.XPG_JModel)
	 */
	@Override
	public void update(XPG_JModel model) {
		XPG_Param xmlparam = (XPG_Param)this.getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());
		if(xmlparam != null) {
			// Visibility is applied to the field, label, suffix and toggle before the early
			// return, so a hidden control still hides all its parts.
			boolean isVisible = this.getXPGGuiComponent().getVisible();
			this.setVisible(isVisible);
			if(this.getTextLabel() != null)
				this.getTextLabel().setVisible(isVisible && _param.isLabelDisplayed());
			if (this.getSuffixLabel() != null) {
				this.getSuffixLabel().setVisible(isVisible && (_param.isRangeLabelDisplayed() ||
						(_param.getXMLParam().isTypeBitString() && _param.isBitLengthDisplayed())));
			}
			if (_autoButton != null) {
				// The toggle shows only when the parameter can be overridden and the propagation
				// mode is "auto_manual", ignoring case.
				if(canOverrideByBDOrXgui() && _param.getBDPropagate().equalsIgnoreCase("auto_manual"))
					_autoButton.setVisible(isVisible);
				else
					_autoButton.setVisible(false);
			}

			// A hidden control keeps its last text, colour and editability until it becomes
			// visible again.
			if(!isVisible) return;
			
			// Valid state loads the stored value in black. Invalid state keeps what the user typed
			// and only turns it red, so the rejected input stays visible for correction.
			if(xmlparam.isValidState()) {
				this.setText(xmlparam.getCurrentValue());
				this.getTextField().setForeground(new Color(0,0,0));
			}
			else {
				String szError = this.getXPGGuiComponent().getErrorMessage();
				if (szError != null && szError.length() > 0) {
				}
				this.getTextField().setForeground(new Color(255,0,0));
			}
			
			this.getTextField().setUpdateNonEditablLandF(false);
			// The editable state set here is replaced by one of the two branches further down.
			this.setEditable(this.getXPGGuiComponent().getEnabled() &&
					!this.getXPGGuiComponent().getLocked());
			
			if(this.getTextLabel() != null) {
				// A propagated parameter that cannot be overridden gets " (Auto)" after its label
				// text.
				if (_param.getXMLParam().isPropagated() && !canOverrideByBDOrXgui()) {
					_label.setText(this.getXPGGuiComponent().getDisplayName() + " (Auto)");
				}
				else {
					_label.setText(this.getXPGGuiComponent().getDisplayName());
				}
			}
			
			if(getSuffixLabel() != null) {
				if(_param.getXMLParam().isTypeBitString())
					if(_param.isBitLengthDisplayed())
						_suffixlabel.setText("[0:" + (_param.getXMLParam().getIntBitStringLength()-1) + "]");
			}
			
			if(_param.getXMLParam().isPropagated()) {
				boolean enabled ;
				// In "auto_manual" mode, editing also needs the user's override. In any other
				// propagated mode, being enabled, unlocked and overridable is enough.
				if(_param.getBDPropagate().equalsIgnoreCase("auto_manual"))
					enabled = getXPGGuiComponent().getEnabled() && 
					!getXPGGuiComponent().getLocked() && canOverrideByBDOrXgui() &&
					_param.getXMLParam().isOverridden();
				else
					enabled = getXPGGuiComponent().getEnabled() && 
					 !getXPGGuiComponent().getLocked() && canOverrideByBDOrXgui();
				this.setEditable(enabled);
			}
			else { 
				// A non-propagated parameter is read-only when the model treats it as constant.
				boolean enabled = getXPGGuiComponent().getEnabled() && 
				 !getXPGGuiComponent().getLocked() && !XPG_JUtils.isParamBDConstant(_model,_param);
				this.setEditable(enabled);
			}
			
			if (_autoButton != null) {
			   _autoButton.setEnabled(this.getXPGGuiComponent().getEnabled());
			   // The toggle's selection and icon follow the parameter's override state, keeping
			   // them in step with changes made elsewhere.
			   _autoButton.setSelected(_param.getXMLParam().isOverridden());
			   _autoButton.setIcon(_param.getXMLParam().isOverridden() ? manualIcon:autoIcon);
			}
			XPG_JUtils.disableComponentsForLockedIP(model.getParentDialog(),this);
			XPG_JUtils.setModificationBorder(this, _xmlparam, defaultBorder);
		}
	}
	
	private boolean canOverrideByBDOrXgui() {
		return _param.canOverrideByBDOrXgui();
	}
	
	/**
	 * Assembles the GUI component (the text field) of this parameter, as well as an
	 * auto-control button.
	 * 
	 * @param vInnerComps inner constraints for the component
	 * @param vertical controls vertical alignment for this component
	 * @param row controls inner vertical layout
	 * @param indent controls inner indentation layout
	 * @param constraints sets described constraints
	 * @param szVerticalConstraints sets described vertical constraints
	 * @param szIndentConstraints indentation constraints
	 */
    public void addControl(XPG_GuiParamComponents vInnerComps,
                           boolean vertical,
                           boolean row,
                           boolean indent,
                           String constraints,
                           String szVerticalConstraints,
                           String szIndentConstraints) {
    	
    	// With the toggle present and a label, the panel (toggle plus label) comes first, then the
    	// field. Without a label, the panel already contains the field. The suffix is added only
    	// when labels are displayed, and the row-or-vertical flag goes to whichever part ends the
    	// sequence.
    	if (_autoButton != null) {
    		if (this.getTextLabel() != null) {
    			vInnerComps.add(new XPG_GuiComponent(_autoPanel, false, false, 0, 0));
    			if(this.getSuffixLabel() != null && _param.isLabelDisplayed()) {
    				vInnerComps.add(new XPG_GuiComponent(this, false,false,  indent?1:0,1));
    				vInnerComps.add(new XPG_GuiComponent(this.getSuffixLabel(), row || vertical, false, 0,0));
    			}
    			else
    				vInnerComps.add(new XPG_GuiComponent(this, row || vertical, false, indent?1:0,0));
    		} else {
    			if(this.getSuffixLabel() != null && _param.isLabelDisplayed()){
    				vInnerComps.add(new XPG_GuiComponent(_autoPanel, false, false, 0, 0));
    				vInnerComps.add(new XPG_GuiComponent(this.getSuffixLabel(), row || vertical, false, 0,0));
    			}
    			else
    				vInnerComps.add(new XPG_GuiComponent(_autoPanel, row || vertical, false, 0, 0));
    		}
    	}
    	else {
            // Without the toggle, the plain label comes first, then the field and the optional
            // suffix.
            if (this.getTextLabel() != null) {
            	vInnerComps.add(new XPG_GuiComponent(this.getTextLabel(), false, false, indent ? 1 : 0, 0));
            }
            if(this.getSuffixLabel() != null && _param.isLabelDisplayed()){
            	vInnerComps.add(new XPG_GuiComponent(this, false,false,  indent?1:0,1));
            	vInnerComps.add(new XPG_GuiComponent(this.getSuffixLabel(), row || vertical, false, indent ? 1 : 0,0));
           }    
            else {
            	vInnerComps.add(new XPG_GuiComponent(this, row || vertical, false, indent ? 1 : 0, 1));
            }
    		}

    }
   /**
	* Processes the action events of the auto-control button in this parameter's GUI component.
	* In particular, the "auto" mode will replace any manually entered values with the
	* parameter's default value.
	* 
	* @param e action event from the auto button
	* 
	*/
   public void actionPerformed(ActionEvent e) {
       //
       // Only deal with click of the auto-control button
       //
       if ((e.getSource() instanceof HToggleButton) && (_autoButton != null)) {
           //
           // Register the state of the button with the parameter
           //
           _param.getXMLParam().setOverriddenByUser(_autoButton.isSelected());
           // Marks the parameter changed in the top model right after storing the user's choice.
           _model.getXPG_Top().setChangedPropParam(_param.getXMLParam());
           // The icon follows isOverridden rather than the button's selection, so it reflects what
           // the parameter actually accepted.
           if (canOverrideByBDOrXgui() && _param.getXMLParam().isOverridden()) {
               _autoButton.setIcon(manualIcon);
           }
           else {
               //
               // Otherwise, grab the default value for this parameter and set the text field to this value
               //
               _autoButton.setIcon(autoIcon);
               // Switching to auto writes the default value into the field and commits it,
               // replacing any manual entry.
               XPG_Param xmlparam = (XPG_Param)this.getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());
               this.setText(xmlparam.getDefaultValue());
               updateParamValue();
           }
           
           // The text field is editable only if the parameter is overridden
           this.setEditable(getXPGGuiComponent().getEnabled() && !getXPGGuiComponent().getLocked() && canOverrideByBDOrXgui() && _param.getXMLParam().isOverridden());
           // Tooltip text follows the button's selection.
           updateButtonToolTip();
       }
   }
    
    /**
     * The superclass may hide the overlay as the document changes; bit strings force it back on so
     * the info or attention icon stays visible.
     */
    @Override
	protected void updateOverlayState(Document doc) {
		super.updateOverlayState(doc);
		if(_param.getXMLParam().isTypeBitString())
			setOverlayVisible(true);
	}
	
	@Override
	public void focusGained(FocusEvent e) {
		// No update propagation to model required
	}

	/* (non-Javadoc)
	 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
	 */
	@Override
	public void focusLost(FocusEvent e) {
        // Commits on focus loss only when the model handles focus-out events; otherwise Enter or
        // the toggle must commit.
        if (_model.handleFocusOutEvents()) {
            updateParamValue();
        }
	}
    
    public void updateParamValue()
    {
        XPG_Param xmlparam = (XPG_Param) this.getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());
        // Commits only when the text differs from the stored value. For example, "0xFF" against a
        // stored "0xFF" sends nothing, while "0x1F" calls setValueBasic.
        if(this.getText().compareTo(xmlparam.getCurrentValue()) != 0) {
            _model.getXPG_Top().setValueBasic(this.getXPGGuiComponent().getName(), this.getText());
        }
    }
	

	public void updateButtonToolTip() {
		if(_autoButton != null) {
			// An unselected toggle means the system controls the value; the resource chosen tells
			// the user that pressing the button allows manual entry.
			if(!_autoButton.isSelected()) {
				String tip = "The value of specified parameter is controlled by system. To provide a new value, press this button.";
				_autoButton.setResource(PAResourceTtoZ.XPG_BitStringEditor_VALUE_OF_SPECIFIED_PARAMETER);
				
			} else {
				String tip = "The value of specified parameter is a manual entry. To have auto-generated value, press this button.";
				_autoButton.setResource(PAResourceTtoZ.XPG_BitStringEditor_VALUE_OF_SPECIFIED_PARAMETER_MANUAL);
			}
		}
	}

	/**
	 * The UUID is the parameter name, or null while _param is not yet assigned.
	 */
	@Override
	public String getUUID() {
		return _param != null ? _param.getName() : null;
	}
	
}
