/*
 * Binds a combo box to one model parameter, looked up by this control's name. The box fills its
 * items from the parameter's discrete choices, from a numeric min–max range, or from a fixed
 * true/false pair. It selects the item that matches the current value and writes the user's picks
 * back to the model. The constructor registers the box as a model listener and calls update once;
 * update then sets visibility, rebuilds items through initialize, and sets the enabled state,
 * label text and border. For a propagated parameter, a toggle button switches between automatic
 * and manual value, and turning manual off reselects the default value.
 */
package ui.data.coregen.xpegua;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCParameter;
import ui.customizerjni.HACGCUtils;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStrItr;
import ui.customizerjni.HACGPGuiParam;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceEtoH;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HLabelUtils;

public class HACGCComboBox extends HComboBox implements HACGCControl, ActionListener
{
	/**
	 * Model that supplies parameter data and receives value changes; after the constructor
	 * registers this control, it drives update and updateToolTip.
	 */
	HACGCJModel _model;
	HACGCGuiParam _param;
	HLabel _label;
	
	/**
	 * Created only when the parameter is propagated at construction and left null otherwise, so
	 * each use below checks _autoButton for null first.
	 */
	HToggleButton _autoButton = null;
	JPanel _autoPanel = null;
	
	/**
	 * Set only for propagated parameters; the button shows manualIcon while the parameter is
	 * overridden and autoIcon otherwise.
	 */
	Icon manualIcon = null;
	Icon autoIcon = null;
	
	/**
	 * Border captured in the constructor before the closing update call, so setModificationBorder
	 * has the unmodified border to fall back on.
	 */
	Border defaultBorder = null;
	
	public HACGCComboBox(HACGCJModel model, HACGCGuiParam guiComponent, HResource title)
	{
		super(title);
		
		setRenderer (new HACGCComboRenderer());
		
		_model = model;
		_param = guiComponent;
		
		HACGCParameter xmlparam = this.getGuiComponent().getXmlData(this.getGuiComponent().getName());
		
		String disname = _param.getDisplayName();
		
		if (disname == null || disname.length() == 0) 
		{
			disname = xmlparam.getName();
		}

		
		// Three naming cases. With a visible label, the existing component name gets the UUID
		// appended, e.g. "Mode" and "p1" give "Mode (p1)". With no label but a display name, the
		// same suffix is added after processSetLabelFor. With neither, the name is just the UUID.
		if (getGuiComponent().isLabelDisplayed()) 
		{
			_label = new HLabel(disname);
			_label.setLabelFor(this);
			
			String name = this.getName();
			if (Strings.isValid(name) && Strings.isValid(this.getUUID())) 
			{
				this.setName(name + " (" + this.getUUID() + ")");
			}
		}
		else if(Strings.isValid(disname))
		{
			HLabelUtils.processSetLabelFor(this, disname);
			if (Strings.isValid(this.getUUID()))
				this.setName(this.getName() + " (" + this.getUUID() + ")");
		}
		else 
		{
			if (Strings.isValid(this.getUUID()))
				this.setName(this.getUUID());
		}
		
		defaultBorder = this.getBorder();
		
		// Registered before the first update so that later model changes also reach update and
		// updateToolTip.
		_model.addListener(this);
		
		if (_param.getXMLParam().isPropagated()) 
		{
			manualIcon = HIcon.SLIDER_MANUAL.getManualSliderIcon();
            autoIcon = HIcon.SLIDER_AUTO.getAutoSliderIcon();
            
            Icon imgIcon;
            // The button's selected state equals isOverridden: not overridden means an automatic
            // value, shown with the auto icon.
            if (!_param.getXMLParam().isOverridden()) 
            {
                imgIcon = autoIcon;
            }
            else
            {
                imgIcon = manualIcon;
            }
            
            String tip = "Auto Button";

            _autoButton = new HToggleButton(imgIcon, null, _param.getXMLParam().isOverridden(), PAResourceEtoH.HACGCComboBox_AUTO_BUTTON);
            _autoButton.setBorder(SwingUtils.createEmptyBorder());
            _autoButton.setBorderPainted(false);
            _autoButton.addActionListener(this);
            _autoButton.setFocusPainted(false);
            _autoButton.setContentAreaFilled(false);
            
            _autoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5,0));
            _autoPanel.add(_autoButton);
            
            // A label, when present, sits in the panel to the right of the button and labels the
            // button instead of the combo box.
            if (this.getLabel() != null) 
            {
                _autoPanel.add(this.getLabel());
                this.getLabel().setLabelFor(_autoButton);
                String name = _autoButton.getName();
                if (Strings.isValid(name) && Strings.isValid(this.getUUID())) 
                {
                	_autoButton.setName(name + " (" + this.getUUID() + ")");
                }
            }
          
            _autoButton.setEnabled(guiComponent.getEnabled());
            this.updateButtonToolTip();
		}
		
		// Runs last because update reads _autoButton, the icons and defaultBorder, all of which
		// must already be set.
		this.update(model);
	}
	
	protected HACGCGuiParam getGuiComponent()
	{
		return this._param;
	}
	
	protected boolean isValidState()
	{
		// Assumes getXmlData returns non-null for this control's name; other methods here check
		// for null but this one does not.
		HACGCParameter xmlparam = this.getGuiComponent().getXmlData(this.getGuiComponent().getName());
		return xmlparam.isValidState();
	}

	@Override
	public String getUUID()
	{
		// The UUID is the GUI parameter's name, the same key used in every getXmlData lookup in
		// this class.
		return this.getGuiComponent() != null ? this.getGuiComponent().getName() : null;
	}
	
	protected HACGCJModel getJModel()
	{
		return _model;
	}
	
	public HLabel getLabel()
	{
		return _label;
	}
	
	/**
	 * Requires a label, which exists only when the label was displayed at construction.
	 */
	public void hideLabel()
	{
		_label.setVisible(false);
	}
	
	protected void removeListener()
	{
		_model.removeListener(this);
	}
    
	/**
	 * Remove all items
	 * Add all items from choices
	 * Set the selected item
	 */
	protected void initialize()
	{
		// Removing the listener keeps addItem, which selects the first item of an empty JComboBox,
		// and setSelectedItem from firing actionPerformed and writing values back to the model
		// mid-rebuild. The listener is added again at the end.
		this.removeActionListener(this);
		
		HACGCParameter xmlparam = this.getGuiComponent().getXmlData(this.getGuiComponent().getName());
		
		HACGPGuiParam.HACGCGuiWidgetType ptype = getGuiComponent().getWidget();
		if(ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_COMBO_BOX) ||
				ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_RADIO_GROUP))
		{
			
			// Items are rebuilt only when a range exists and either it changed or the box is still
			// empty. Otherwise the existing items are kept and only the selection is refreshed.
			if(xmlparam.getRangeType() != HACGCParameter.HACGCParamRange.NONE
					&& (xmlparam.isRangeUpdated() || this.getItemCount() == 0))
			{
				this.removeAllItems();
				
				// For a discrete range, each choice pair is copied; its first element is the
				// stored value that getValue returns and that is compared with the current value.
				if(xmlparam.getRangeType() == HACGCParameter.HACGCParamRange.DISCRETE)
				{
					HACGCVectorPairStrStr choices = new HACGCVectorPairStrStr();
					xmlparam.getChoicesList(choices);
														
					for(HACGCVectorPairStrStrItr choiceIter = choices.createIter(); choiceIter.hasNext();)
					{
						Object item = null;
						
						HACGCPairStrStr choiceItem = choiceIter.next();
						
						HACGCPairStrStr pairElem = new HACGCPairStrStr();
						pairElem.setSecond(choiceItem.getSecond());
						pairElem.setFirst(choiceItem.getFirst());
						
						item = new HACGCPairStrStrWrapper(pairElem);
						
						this.addItem(item);
						
						if (item instanceof HACGCPairStrStrWrapper)
						{
							HACGCPairStrStrWrapper xItem = (HACGCPairStrStrWrapper)item;
							if (xItem.getPair().getFirst().equals( xmlparam.getCurrentValue() ))
							{
								this.setSelectedItem(item);
							}
						}
						else 
						{
							if (xmlparam.getCurrentValue().equals(item))
								this.setSelectedItem(item);
						}
					}
				}
				else if (xmlparam.isFloatType())
				{
					double minValue = HACGCUtils.convertStringToDouble(xmlparam.getMinimumValue());
					double maxValue = HACGCUtils.convertStringToDouble(xmlparam.getMaximumValue());
					
					// Float ranges step by 1.0 and format with %f: min "0", max "2" gives
					// "0.000000", "1.000000", "2.000000". A current value matches only if its text
					// is identical. If min exceeds max, no items are added.
					for(double i = minValue; i <= maxValue; i+=1.0)
					{
						Object item = null;
						
						String elem = String.format("%f", i);
						
						HACGCPairStrStr pairElem = new HACGCPairStrStr();
						pairElem.setSecond(elem);
						pairElem.setFirst(elem);
						
						item = new HACGCPairStrStrWrapper(pairElem);
						
						this.addItem(item);
						
						if (item instanceof HACGCPairStrStrWrapper)
						{
							HACGCPairStrStrWrapper xItem = (HACGCPairStrStrWrapper)item;
							if (xItem.getPair().getFirst().equals( xmlparam.getCurrentValue() ))
							{
								this.setSelectedItem(item);
							}
						}
						else 
						{
							if (xmlparam.getCurrentValue().equals(item))
								this.setSelectedItem(item);
						}
					}
				}
				else
				{
					long minValue = HACGCUtils.convertStringToLong(xmlparam.getMinimumValue());
					long maxValue = HACGCUtils.convertStringToLong(xmlparam.getMaximumValue());
					
					// Integer ranges step by 1: min "3", max "5" gives items "3", "4", "5".
					for(long i = minValue; i <= maxValue; i+=1)
					{
						Object item = null;
						
						String elem = String.format("%d", i);
						
						HACGCPairStrStr pairElem = new HACGCPairStrStr();
						pairElem.setSecond(elem);
						pairElem.setFirst(elem);
						
						item = new HACGCPairStrStrWrapper(pairElem);
						
						this.addItem(item);
						
						if (item instanceof HACGCPairStrStrWrapper)
						{
							HACGCPairStrStrWrapper xItem = (HACGCPairStrStrWrapper)item;
							if (xItem.getPair().getFirst().equals( xmlparam.getCurrentValue() ))
							{
								this.setSelectedItem(item);
							}
						}
						else 
						{
							if (xmlparam.getCurrentValue().equals(item))
								this.setSelectedItem(item);
						}
					}
				}
				
				// The flag is cleared so the next update reuses these items until the model marks
				// the range as changed again.
				xmlparam.setRangeUpdated(false);
			}
			else
			{
				// The existing items are kept, and the first wrapper whose value equals the
				// current value is selected.
				for (int i = 0; i < this.getItemCount(); i++) 
				{
					Object item = this.getItemAt(i);
					
					if (item instanceof HACGCPairStrStrWrapper)
					{
						HACGCPairStrStrWrapper xItem = (HACGCPairStrStrWrapper)item;
						if (xItem.getPair().getFirst().equals( xmlparam.getCurrentValue()))
						{
							this.setSelectedItem(item);
							break;
						}
					}
					else 
					{
						if (xmlparam.getCurrentValue().equals(item))
							this.setSelectedItem(item);
					}
				}
			}
			
			// An empty box, for example a range of NONE on the first call or min above max, gets
			// one item holding the current value. As the first item added, the combo box selects
			// it.
			if (this.getItemCount() < 1) 
			{
				Object item = null;
				
				HACGCPairStrStr pairElem = new HACGCPairStrStr();
				pairElem.setSecond(xmlparam.getCurrentValue());
				pairElem.setFirst(xmlparam.getCurrentValue());
				
				item = new HACGCPairStrStrWrapper(pairElem);
				
				this.addItem(item);
			}
		}
		else if(ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_CHECK_BOX))
		{
			// A check-box parameter is always rebuilt as "true" then "false". Any current value
			// other than exactly "true" selects "false".
			this.removeAllItems();
			
			{
				HACGCPairStrStr pairElem1 = new HACGCPairStrStr();
				pairElem1.setSecond("true");
				pairElem1.setFirst("true");
								
				Object item1 = new HACGCPairStrStrWrapper(pairElem1);
				this.addItem(item1);
				
				HACGCPairStrStr pairElem2 = new HACGCPairStrStr();
				pairElem2.setSecond("false");
				pairElem2.setFirst("false");
				
				Object item2 = new HACGCPairStrStrWrapper(pairElem2);
				this.addItem(item2);
				
				// the current user value
				if (xmlparam.getCurrentValue().equals("true"))
				{
					this.setSelectedItem(item1);					
				}
				else 
				{
					this.setSelectedItem(item2);
				}
			}							
		}
		
		
		this.addActionListener(this);
	}
	
	public void forceUpdateToolTip() 
	{
		// Setting the flag makes updateToolTip re-read the tooltip even when the model has not
		// flagged it.
		_param.setTooltipUpdated(true);
		updateToolTip(_model);
	}
	
	@Override
	public void updateToolTip(HACGCJModel model)
	{
		HACGCParameter xmlparam = this.getGuiComponent().getXmlData(this.getGuiComponent().getName());
		
		if (xmlparam != null) 
		{
			// When valid, the tooltip is rewritten only while the flag is set, and the flag is
			// then cleared. When invalid, an error message replaces it if there is one, and the
			// flag is set so the normal tooltip returns once the state is valid again.
			if (xmlparam.isValidState()) 
			{
				//only when the tooltip is flagged for update
				if (_param.isTooltipUpdated()) 
				{
					String tooltiptext = this.getGuiComponent().getTooltip();
					
				
					this.setToolTipText("<html> "+ HACGCJUtils.formatedStr(this, tooltiptext) + " </html>");
					
								
					if (this.getLabel() != null) 
					{
						this.getLabel().setToolTipText("<html> "+HACGCJUtils.formatedStr(this, tooltiptext) + " </html>");
					}
					_param.setTooltipUpdated(false);
				}
			}
			else 
			{
				String szError = xmlparam.getComponent().getStringErrorMessage(xmlparam);
				if(szError != null && szError.length() > 0)
				{
					this.setToolTipText("<html> "+HACGCJUtils.formatedStr(this, szError) + " </html>");
					
					if (this.getLabel() != null) 
					{
						this.getLabel().setToolTipText("<html> "+HACGCJUtils.formatedStr(this, szError) + " </html>");
					}
				}
				_param.setTooltipUpdated(true);
			}
		}		
	}
	
	public HToggleButton getAutoButton()
	{
		return _autoButton;
	}
	
	protected boolean canInitialize()
	{
		// Hidden controls skip item rebuilding; see the early return in update.
		return this.getGuiComponent().getVisible();
	}
	
	@Override
	public void update(HACGCJModel model)
	{
		HACGCParameter xmlparam = this.getGuiComponent().getXmlData(this.getGuiComponent().getName());
		
		if(xmlparam != null)
		{
			boolean visible = this.getGuiComponent().getVisible();
			this.setVisible(visible);
			
			if(_label != null)
			{
				_label.setVisible(visible && this.getGuiComponent().isLabelDisplayed());
			}
			
			// The button is shown only when override is allowed and the propagate mode is
			// "auto_manual", compared case-insensitively; it also follows the control's
			// visibility.
			if (_autoButton != null) 
			{
				if (canOverrideByBDOrXgui() && _param.getBDPropagate().equalsIgnoreCase("auto_manual")) 
				{
					 _autoButton.setVisible(visible);
				}
				else 
				{
					 _autoButton.setVisible(false);
				}
			}
			
			// When hidden, update stops after the visibility changes, so items, enabled state,
			// label text and border are left as they were.
			if (!this.canInitialize()) 
			{
				return;
			}
			
			
			//Reinitialize the items if the range changed
			
			this.initialize();
			
			// Marks the selected item invalid according to the parameter state. getItemAt returns
			// null when nothing is selected, and the cast assumes the items are HComboItem.
			if ( this.getItemAt(this.getSelectedIndex()) != null) 
			{
				( (HComboBox.HComboItem)this.getItemAt(this.getSelectedIndex()) ).setInvalid(!xmlparam.isValidState());
			}
			
			//Set the enable/disable property
			
			boolean enabled = false;
			
			// Every case requires enabled and not locked. A propagated "auto_manual" parameter
			// also needs override allowed and the overridden flag set. Other propagated modes need
			// override allowed. A non-propagated parameter must not be a constant.
			if(_param.getXMLParam().isPropagated())
			{
				if(_param.getBDPropagate().equalsIgnoreCase("auto_manual"))
				{
					enabled = this.getGuiComponent().getEnabled() && 
							!this.getGuiComponent().getLocked() && 
							canOverrideByBDOrXgui() && _param.getXMLParam().isOverridden();
				}
				else
				{
					enabled = this.getGuiComponent().getEnabled() && 
							!this.getGuiComponent().getLocked() && 
							canOverrideByBDOrXgui();
				}
			}
			else
			{
				enabled = this.getGuiComponent().getEnabled() && 
						!this.getGuiComponent().getLocked() && 
						!HACGCJUtils.isParamBDConstant(_model, _param);
			}
			
			//auto update the label name
			if (_label != null) 
			{
				// A propagated parameter that cannot be overridden gets an " (Auto)" suffix, e.g.
				// "Clock" becomes "Clock (Auto)".
				if (_param.getXMLParam().isPropagated() && !canOverrideByBDOrXgui()) 
				{
					 _label.setText(this.getGuiComponent().getDisplayName() + " (Auto)" );
				}
				else
				{
					_label.setText(this.getGuiComponent().getDisplayName());
				}
			}
			
			this.setEnabled(enabled);
			if (_autoButton != null) 
			{
				// The button is enabled by the parameter's enabled flag alone, regardless of lock
				// state; its selection and icon mirror the overridden flag.
				_autoButton.setEnabled(this.getGuiComponent().getEnabled());
				
				_autoButton.setSelected(_param.getXMLParam().isOverridden());
                _autoButton.setIcon(_param.getXMLParam().isOverridden() ? manualIcon : autoIcon);
                
                //Disable the auto button for a locked IP
        		XPG_JUtils.disableComponentsForLockedIP(model.getParentDialog(), _autoButton);
			}

			//Disable the combo box for a locked IP
			
			XPG_JUtils.disableComponentsForLockedIP(model.getParentDialog(), this);
			
			//Display modification status of components
			
			HACGCJUtils.setModificationBorder(this, _param, defaultBorder);
		}
	}
	
	
	private boolean canOverrideByBDOrXgui()
	{
        return _param.canOverrideByBDOrXgui();
	}
	
	@Override
	public void addControl(HACGCGuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent, String constraints, String szVerticalConstraints, String szIndentConstraints) {
		
		HACGCGuiComponent hacgc_component = null;
		
		
		// With a button and a label, the panel (button plus label) is one entry and the combo
		// another. With a button and no label, the combo goes inside the panel as a single entry.
		// With no button, an optional label entry is followed by the combo.
		if (_autoButton != null) 
		{
			if (this.getLabel() != null) 
			{
				hacgc_component = new HACGCGuiComponent(_autoPanel,      false,           false,    indent ? 1 : 0,  1);
				vInnerComps.add(hacgc_component);
				
				hacgc_component = new HACGCGuiComponent(this,  row || vertical, false, 0,1);
				vInnerComps.add(hacgc_component);	
			}
			else 
			{
				_autoPanel.add(this);
				hacgc_component = new HACGCGuiComponent(_autoPanel,   row || vertical, false, 0,1);
				vInnerComps.add(hacgc_component);
			}
		}
		else 
		{
			if(this.getLabel() != null)
			{
				hacgc_component = new HACGCGuiComponent(this.getLabel(),  false,           false,    indent?1:0,  0);
				vInnerComps.add(hacgc_component);
			}

			hacgc_component = new HACGCGuiComponent(this,  row || vertical, false, 0,1);
			vInnerComps.add(hacgc_component);
		}
		
		
	}

	@Override
    public void actionPerformed(ActionEvent e) {

        // A toggle of the auto button stores the user's override choice and reports the changed
        // parameter to the customizer before the icon and selection change.
        if (e.getSource() instanceof HToggleButton)
        {
            if(_autoButton != null)
            {
                _param.getXMLParam().setOverriddenByUser(_autoButton.isSelected());   

                _model.getCustomizer().setChangedPropParam(_param.getXMLParam());
                
                if (_autoButton.isSelected()) {
                    _autoButton.setIcon(manualIcon);
                }
                else {
                    _autoButton.setIcon(autoIcon);
                    
					// Switching back to automatic selects the item equal to the default value and
					// pushes it to the model only if it differs, e.g. default "4" and current "7"
					// select "4" and call setParamValue with "4".
					HACGCParameter xmlparam = this.getGuiComponent().getXmlData(this.getGuiComponent().getName());
					
					for (int i = 0; i < this.getItemCount(); i++) 
					{
						Object item = this.getItemAt(i);
						
						if (item instanceof HACGCPairStrStrWrapper)
						{
							HACGCPairStrStrWrapper xItem = (HACGCPairStrStrWrapper)item;
							if (xItem.getPair().getFirst().equals(xmlparam.getDefaultValue()))
							{
								this.setSelectedItem(item);
								String val = xItem.getPair().getFirst();
								if (val.compareTo(xmlparam.getCurrentValue()) != 0)
								{							
									_model.setParamValue(this.getGuiComponent().getName(),val);
								}
								break;
							}
						}
						else 
						{
							if (xmlparam.getDefaultValue().equals(item)) 
							{
								this.setSelectedItem(item);
								String val = (String)item;
								if (val.compareTo(xmlparam.getCurrentValue()) != 0)
								{							
									_model.setParamValue(this.getGuiComponent().getName(), val);
								}
							}
						}
					}				
                	
                }
                
                // Uses the same rule as the "auto_manual" branch of update, so the combo becomes
                // editable only while the parameter is overridden.
                this.setEnabled(this.getGuiComponent().getEnabled() && 
                        !getGuiComponent().getLocked() && 
                        canOverrideByBDOrXgui() &&
                        _param.getXMLParam().isOverridden());
                
                this.updateButtonToolTip();
            }
        }
        else
        {
        	// A selection change in the combo itself is handled later on the Swing event thread.
        	// It reads the selection at that time and writes to the model only when that value
        	// differs from the current value.
        	SwingUtilities.invokeLater (new Runnable()	{
				public void run() 
				{
					HACGCParameter xmlparam = HACGCComboBox.this.getGuiComponent().getXmlData(HACGCComboBox.this.getGuiComponent().getName());
					String val = HACGCComboBox.this.getValue();
					
					if (val.compareTo(xmlparam.getCurrentValue()) != 0)
					{
						_model.setParamValue(HACGCComboBox.this.getGuiComponent().getName(),val);
					}
				}
        	});
        }
    }
	
	public String getValue()
	{
		// Combo and radio widgets cast the selection to the pair wrapper and return its first
		// element. A check box returns the wrapper's value or the raw string. A null selection or
		// any other widget type yields "".
		HACGPGuiParam.HACGCGuiWidgetType ptype = getGuiComponent().getWidget();
		
		if(ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_COMBO_BOX) ||
				ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_RADIO_GROUP))
		{
			HACGCPairStrStrWrapper currentItem = (HACGCPairStrStrWrapper)this.getSelectedItem();
			if(currentItem!=null)
				return currentItem.getPair().getFirst();
		}
		else if(ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_CHECK_BOX))
		{
			// check box items are added as pair wrappers in initialize()
			Object selected = this.getSelectedItem();
			if (selected instanceof HACGCPairStrStrWrapper)
				return ((HACGCPairStrStrWrapper)selected).getPair().getFirst();
			return (String)selected; 
		}
		
		return "";
	}
	
	public void updateButtonToolTip()
	{
		// The selected state chooses the button's tooltip resource: unselected shows the
		// automatic-value text, selected the manual-entry text.
		if (_autoButton != null) 
		{
			String tip;
			if (!_autoButton.isSelected())
			{
				tip = "The value of specified parameter is controlled by system. To provide a new value, press this button.";
				_autoButton.setResource(PAResourceEtoH.HACGCComboBox_VALUE_OF_SPECIFIED_PARAMETER);
			}
			else 
			{
				tip = "The value of specified parameter is a manual entry. To have auto-generated value, press this button.";
				_autoButton.setResource(PAResourceEtoH.HACGCComboBox_VALUE_OF_SPECIFIED_PARAMETER_MANUAL);
			}
		}
	}
	
	/**
	 * Runs for every cell painted. Only the selected item is marked invalid, when the parameter is
	 * missing or invalid; every other item is reset to valid, so the marks follow the model state
	 * on each repaint.
	 */
	private class HACGCComboRenderer extends HComboRenderer
	{		
		public Component getListCellRendererComponent( JList list,Object value,int index,boolean isSelected,boolean isCellHasFocus)
		{
			
			if(value!=null && (value instanceof HComboBox.HComboItem))
			{
				if(value.equals(HACGCComboBox.this.getSelectedItem()))
				{
					HACGCParameter xmlparam = HACGCComboBox.this.getGuiComponent().getXmlData(HACGCComboBox.this.getGuiComponent().getName());
									
					if(xmlparam!=null && xmlparam.isValidState())
					{
						( (HComboBox.HComboItem)value).setInvalid(false);
					}
					else
					{
						 ( (HComboBox.HComboItem)value).setInvalid(true);
					}
				}
				else
				{
					 ( (HComboBox.HComboItem)value).setInvalid(false);
				}
			}
					
			return  super.getListCellRendererComponent(list,value,index,isSelected,isCellHasFocus);
		}
	}
}
