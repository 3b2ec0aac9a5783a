/*
 * Swing combo box bound to one parameter of an XPG_JModel. It shows either that parameter's range
 * of choices or a true/false pair, and writes the user's selection back through the model's top
 * object. The constructor builds the label and, for propagated parameters, an auto/manual toggle
 * button in a panel, registers with the model as a listener and calls update. The model calls
 * update again on later changes. update sets visibility and enablement and calls initialize, which
 * rebuilds or reselects the items while this object's own action listener is detached, so that
 * repopulating does not look like a user edit. actionPerformed handles both the item selection and
 * the toggle button, and pushes a value only when it differs from the parameter's current value.
 */
package ui.data.coregen.xpegua;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.border.Border;

import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceTtoZ;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HLabelUtils;
import ui.utils.swing.panel.HPanel;
import ui.xpeguajni.XPG_ContinousFloatRange;
import ui.xpeguajni.XPG_ContinousRange;
import ui.xpeguajni.XPG_DiscreteRange;
import ui.xpeguajni.XPG_GuiParam;
import ui.xpeguajni.XPG_GuiWidgetType;
import ui.xpeguajni.XPG_JModel;
import ui.xpeguajni.XPG_Param;
import ui.xpeguajni.XPG_Range;
import ui.xpeguajni.pairstrstr;

/**
 * Acts as its own ActionListener for both the item selection and the toggle button;
 * actionPerformed tells the two apart by whether the event source is an HToggleButton.
 */
public class XPG_ComboBox extends HComboBox implements XPG_Control, ActionListener
		{
	/**
	 * _model supplies parameter data and receives value changes, _param is the GUI description of
	 * the parameter, and _label is only created when the parameter asks for its label to be
	 * displayed, so it stays null otherwise.
	 */
	XPG_JModel _model; XPG_GuiParam _param; HLabel _label;
	/**
	 * Created only for propagated parameters, so every use is guarded by a null check; selected
	 * means the value is overridden, that is, entered manually.
	 */
	HToggleButton _autoButton = null;
	/**
	 * Holds the toggle button plus either the label or, when there is no label, this combo box
	 * itself (see addControl).
	 */
	JPanel _autoPanel = null;
	/**
	 * Loaded together with the button; the button shows manualIcon when the parameter is
	 * overridden and autoIcon otherwise.
	 */
	Icon manualIcon = null;
	Icon autoIcon = null;
	/**
	 * Captured before any modification border is applied, so setModificationBorder always has the
	 * plain border to fall back to.
	 */
	private Border defaultBorder;

	public XPG_ComboBox(XPG_JModel model, XPG_GuiParam guiComponent, HResource resource)
		{
		super(resource);
		
		_model = model;
		_param = guiComponent;
		// The display name falls back to the raw parameter name when it is null or empty.
		XPG_Param xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
        String disname = xmlparam.getDisplayName();
        if (disname == null || disname.length() == 0)
        	disname = xmlparam.getName();
		// Three naming cases: with a separate label, the UUID is appended in parentheses
		// (component name "Width" and UUID "p1" give "Width (p1)"); with label text but no label,
		// the text is attached through HLabelUtils and the UUID is appended the same way; with no
		// text at all, the component name becomes the UUID alone.
		if (getGuiComponent().isLabelDisplayed())
			{
			_label = new HLabel(disname);
			_label.setLabelFor(this);
			String name = getName();
			if (Strings.isValid(name) && Strings.isValid(getUUID()))
				this.setName(name + " (" + getUUID() + ")");
			}
		else if (Strings.isValid(disname))
			{
			HLabelUtils.processSetLabelFor(this, disname);
			if (Strings.isValid(getUUID()))
				this.setName(getName() + " (" + getUUID() + ")");
			}
		else if (Strings.isValid(getUUID()))
			this.setName(getUUID());
		
		defaultBorder = this.getBorder();
        // Registers for model notifications; removeListener is the matching call when the control
        // is discarded.
        _model.addListener(this);
        
        if (_param.getXMLParam().isPropagated())
			{
			manualIcon = HIcon.SLIDER_MANUAL.getManualSliderIcon();
			autoIcon = HIcon.SLIDER_AUTO.getAutoSliderIcon();
			// The initial button state mirrors the override flag: not overridden means an
			// unselected button with the auto icon.
			Icon imgIcon = (!_param.getXMLParam().isOverridden()) ? autoIcon : manualIcon;
			
			_autoButton = new HToggleButton(imgIcon, null, _param.getXMLParam().isOverridden(), PAResourceTtoZ.XPG_ComboBox_AUTO);
			_autoButton.setBorder(SwingUtils.createEmptyBorder());
			_autoButton.setBorderPainted(false);
			_autoButton.addActionListener(this);
			_autoButton.setFocusPainted(false);
			_autoButton.setContentAreaFilled(false);

			_autoPanel = new HPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));			
			_autoPanel.add(_autoButton);
            // When a label exists, it moves into the panel next to the button and labels the
            // button instead of the combo box.
            if (getLabel() != null)
                {
                _autoPanel.add(getLabel());                    
                getLabel().setLabelFor(_autoButton);
				String name = _autoButton.getName();
				if (Strings.isValid(name) && Strings.isValid(getUUID()))
					_autoButton.setName(name + " (" + getUUID() + ")");
				}
			_autoButton.setEnabled(guiComponent.getEnabled());
			updateButtonToolTip();
			}
		
		// Must run after the button and icons exist, because update reads them to set visibility,
		// selection and icon.
		update(model);
		}
	
	protected XPG_GuiParam getGuiComponent () { return _param; }  
    @Override
    public String getUUID() { return getGuiComponent().getName(); }
    public HLabel getLabel() { return _label; }
    public void hideLabel() { _label.setVisible(false); }
    protected void removeListener() { _model.removeListener(this); }
    
    /**
     * Brings the items and the selection in line with the parameter, choosing between a cheap
     * reselect and a full rebuild.
     */
    protected void initialize()
    {
        // Remove listener
        removeActionListener(this);

        XPG_Param xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
        XPG_GuiWidgetType ptype = getGuiComponent().getWidget();
        
        // Combo box and radio group widgets take their items from the parameter's current range,
        // while a check box widget always gets exactly a "true" item and a "false" item.
        if (ptype.equals(XPG_GuiWidgetType.XPG_GUI_COMBO_BOX) || ptype.equals(XPG_GuiWidgetType.XPG_GUI_RADIO_GROUP))
        	{	       
	        // If range not updated need to do validity check on the dialog
	        if (xmlparam.getCurrentRange() != null)
                {
                // When the range has not changed since the last build and items already exist,
                // only the selection is moved to the current value; otherwise the items are
                // rebuilt from the range.
                if (!xmlparam.isRangeUpdated() && this.getItemCount() != 0)
                    {
                    //Update current selected value from the param value
                    for (int i=0; i<this.getItemCount(); i++)
                        {
                        Object item = this.getItemAt(i);
                        if (item instanceof XPG_PairStrStrWrapper)
                        	{
                        	XPG_PairStrStrWrapper xItem = (XPG_PairStrStrWrapper)item;
                        	if (xItem.getPair().getFirst().equals(xmlparam.getCurrentValue()))
                        		{
                        		this.setSelectedItem(item);
                        		// Wrapped items stop at the first match, whereas plain items keep
                        		// scanning, so the last equal plain item ends up selected.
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
                else
                    {
                    this.removeAllItems();
                    // Discrete ranges supply ready-made pairs, while continuous ranges are
                    // expanded into one item per whole step from min to max inclusive, with the
                    // same text used as both value and display.
                    XPG_Range range = (XPG_Range) XPG_JModel.XPG_Range_downcast(xmlparam.getCurrentRange());
                    if (range instanceof XPG_DiscreteRange)
                        {
                        XPG_DiscreteRange disRange = (XPG_DiscreteRange)range;
                        for (int i = 0; i < disRange.size(); i++)
                            {
                    		Object item = new XPG_PairStrStrWrapper(disRange.getItem(i));
                            this.addItem(item);
                            if (item instanceof XPG_PairStrStrWrapper)
                            	{
                            	XPG_PairStrStrWrapper xItem = (XPG_PairStrStrWrapper)item;
                            	if (xItem.getPair().getFirst().equals(xmlparam.getCurrentValue()))
                            		this.setSelectedItem(item);
                            	}
                            else
                            	{
                            	if (xmlparam.getCurrentValue().equals(item))
                            		this.setSelectedItem(item);
                            	}
                            }
                        }
                    else if (range instanceof XPG_ContinousFloatRange)
                    	{
                    	XPG_ContinousFloatRange contRange = (XPG_ContinousFloatRange)range;
                   	
                    	// Steps by 1.0 from the minimum, so a range from 0.5 to 2.0 yields only
                    	// 0.5 and 1.5, each formatted with %f; the current value is selected only
                    	// if its text matches that formatting exactly.
                    	for (double i = contRange.getMin(); i <= contRange.getMax(); i++)
                            {
                    		String elem = String.format("%f", i);
                    		pairstrstr pairElem = new pairstrstr();
                    		pairElem.setSecond(elem);
                    		pairElem.setFirst(elem);
                    		Object item = new XPG_PairStrStrWrapper(pairElem);
                            this.addItem(item);
                            if (item instanceof XPG_PairStrStrWrapper)
                            	{
                            	XPG_PairStrStrWrapper xItem = (XPG_PairStrStrWrapper)item;
                            	if (xItem.getPair().getFirst().equals(xmlparam.getCurrentValue()))
                            		this.setSelectedItem(item);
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
                    	// Any range that is neither discrete nor floating-point is handled as an
                    	// integer range; for example, 1 to 3 gives the items "1", "2" and "3".
                    	XPG_ContinousRange contRange = (XPG_ContinousRange)range;
                    	
                    	for (long i = contRange.getMin(); i <= contRange.getMax(); i++)
                            {
                    		String elem = String.format("%d", i);
                    		pairstrstr pairElem = new pairstrstr();
                    		pairElem.setSecond(elem);
                    		pairElem.setFirst(elem);
                    		Object item = new XPG_PairStrStrWrapper(pairElem);
                            this.addItem(item);
                            if (item instanceof XPG_PairStrStrWrapper)
                            	{
                            	XPG_PairStrStrWrapper xItem = (XPG_PairStrStrWrapper)item;
                            	if (xItem.getPair().getFirst().equals(xmlparam.getCurrentValue()))
                            		this.setSelectedItem(item);
                            	}
                            else
                            	{
                            	if (xmlparam.getCurrentValue().equals(item))
                            		this.setSelectedItem(item);
                            	}
                            }
                    	}

                    // Clearing the flag makes later calls take the reselect path until the model
                    // reports a new range.
                    xmlparam.setRangeUpdated(false);
                    }
                }
            
            // need something to prevent the combo box from disappearing in the 
            // case of having no range (which is the default)
            if (this.getItemCount() < 1)
            	{
        		// The placeholder uses the current value as both the stored value and the display
        		// text, so getValue returns it unchanged.
        		pairstrstr pairElem = new pairstrstr();
        		pairElem.setSecond(xmlparam.getCurrentValue());
        		pairElem.setFirst(xmlparam.getCurrentValue());
        		Object item = new XPG_PairStrStrWrapper(pairElem);
        		this.addItem(item);
            	}
        	}
        else if (ptype.equals(XPG_GuiWidgetType.XPG_GUI_CHECK_BOX))
        	{
            // Remove all items.
            this.removeAllItems();
            
            // Add "true" and "false" support.

    		pairstrstr pairElem1 = new pairstrstr();
    		pairElem1.setSecond("true");
    		pairElem1.setFirst("true");
    		Object item1 = new XPG_PairStrStrWrapper(pairElem1);
            this.addItem(item1);
    		pairstrstr pairElem2 = new pairstrstr();
    		pairElem2.setSecond("false");
    		pairElem2.setFirst("false");
    		Object item2 = new XPG_PairStrStrWrapper(pairElem2);
            this.addItem(item2);
            
            // Any current value other than exactly "true" selects the "false" item.
            if (xmlparam.getCurrentValue().equals("true"))
            	{
                this.setSelectedItem(item1);            		
            	}
            else
            	{
                this.setSelectedItem(item2);            		
            	}
        	}
        
        this.addActionListener(this);

    }

	/**
	 * The configured tooltip is applied once while the parameter is valid, and the updated flag is
	 * then cleared; an invalid state may show the error message instead and sets the flag, so the
	 * normal tooltip is put back on the next valid call.
	 */
	@Override
	public void updateToolTip(XPG_JModel model)
		{
        XPG_Param xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
        if (xmlparam != null)
            {
            if (xmlparam.isValidState())
                {                
				if (_param.isTooltipUpdated())
	                {
		            String tooltiptext = getGuiComponent().getTooltip();
		            // The label gets the same HTML-wrapped text, so hovering over either one shows
		            // it.
		            this.setToolTipText("<html> " + XPG_JUtils.formatedStr(this, tooltiptext) + " </html>");
	                if (getLabel() != null)
	                	{
			            getLabel().setToolTipText("<html> " + XPG_JUtils.formatedStr(this, tooltiptext) + " </html>");
	                	}
		            
		            _param.setTooltipUpdated(false);
	                }
				}
            else
                {
                // Param invalid, then let any error messages override any
                // @tooltip value present. If no error message defined, the
                // current tooltip is left as is.
                
                String szError = getGuiComponent().getErrorMessage();
                if (szError != null && szError.length() > 0)
                    {
                    this.setToolTipText("<html> " + XPG_JUtils.formatedStr(this, szError) + " </html>");
	                if (getLabel() != null)
	                	{
			            getLabel().setToolTipText("<html> " + XPG_JUtils.formatedStr(this, szError) + " </html>");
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

	/**
	 * Sets visibility first; then, only for a visible control, it rebuilds the items and applies
	 * invalid marking, enablement, label text, background, button state and borders.
	 */
	@Override
	public void update(XPG_JModel model)
		{	
        XPG_Param xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
        if (xmlparam != null)
            {
            boolean visible = getGuiComponent().getVisible();
            setVisible(visible);
            if (_label != null)
            	_label.setVisible(visible && getGuiComponent().isLabelDisplayed());
            if (_autoButton != null)
            	{
            	// The button is shown only when overriding is allowed and the propagation mode
            	// equals auto_manual (ignoring case); in any other mode it exists but stays
            	// hidden.
            	if (canOverrideByBDOrXgui() && _param.getBDPropagate().equalsIgnoreCase("auto_manual"))
                	_autoButton.setVisible(visible);
            	else
                	{
					_autoButton.setVisible(false);
                	}
            	}
            
            // Hidden controls skip the rebuild and the enablement logic, so their items can lag
            // behind the model until they become visible again.
            if (!visible) return;
            
            initialize();
            // Every item is cleared first, and then only the selected one is marked invalid
            // according to the parameter's validity; the code expects every item to be an
            // HComboItem.
            for (int ii = 0; ii < this.getAllItems().size(); ii++)
			    {
                ((HComboItem)this.getItemAt(ii)).setInvalid(false);
                }
            if (this.getItemAt(this.getSelectedIndex()) != null)
			    ((HComboItem)this.getItemAt(this.getSelectedIndex())).setInvalid(!xmlparam.isValidState());
			
			// determine enablement
            boolean enabled = false;
			if (_param.getXMLParam().isPropagated())
				{
				// if it is auto_manual, then manual only when the button is selected
				if(_param.getBDPropagate().equalsIgnoreCase("auto_manual"))
					enabled = getGuiComponent().getEnabled() && !getGuiComponent().getLocked() && canOverrideByBDOrXgui() && _param.getXMLParam().isOverridden();
				else
				// never manual, button just shows overrides from the configuration parameters
					enabled = getGuiComponent().getEnabled() && !getGuiComponent().getLocked() && canOverrideByBDOrXgui();
				}
			else      
				{
            	enabled = getGuiComponent().getEnabled() && !getGuiComponent().getLocked() && !XPG_JUtils.isParamBDConstant(_model, _param);
				}

            if (_label != null)
            	{
            	// A propagated parameter that cannot be overridden gets " (Auto)" appended, for
            	// example "Depth (Auto)".
            	if (_param.getXMLParam().isPropagated() && !canOverrideByBDOrXgui())
            		_label.setText(getGuiComponent().getDisplayName() + " (Auto)");
            	else
                	_label.setText(getGuiComponent().getDisplayName());
            	}
            
            setEnabled(enabled);

			// The white background is applied only with the older look and feel, and only while
			// the combo box is enabled.
			if (!HSystem.upgradeLookAndFeel() && enabled)
				{
				this.setBackground(Color.WHITE);
				}
			if (_autoButton != null)
				{
				// The button follows only the plain enabled flag, not the lock or override rules,
				// so it stays clickable for taking manual control.
				_autoButton.setEnabled(getGuiComponent().getEnabled());
				_autoButton.setSelected(_param.getXMLParam().isOverridden());
				_autoButton.setIcon(_param.getXMLParam().isOverridden() ? manualIcon : autoIcon);
				
				// Lock handling runs after every setEnabled call so that it has the final say on
				// enablement.
				XPG_JUtils.disableComponentsForLockedIP(model.getParentDialog(), _autoButton);
				}
			XPG_JUtils.disableComponentsForLockedIP(model.getParentDialog(), this);
			// The border is chosen last, relative to the default border saved in the constructor.
			XPG_JUtils.setModificationBorder(this, xmlparam, defaultBorder);
            }
		}

	/**
	 * Whether the parameter propagation may be overridden for this parameter.
	 */
	private boolean canOverrideByBDOrXgui()
		{
		return _param.canOverrideByBDOrXgui();		
		}

	/**
	 * With a button and a label, the panel (button plus label) and the combo box are added as two
	 * entries. With a button but no label, the combo box goes inside the panel and only the panel
	 * is added. Without a button, the label (if any) and the combo box are added separately. The
	 * indent applies only to the entry that carries the label.
	 */
	@Override
    public void addControl(XPG_GuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent, String constraints, String szVerticalConstraints, String szIndentConstraints)
        {
		if (_autoButton != null)
			{
            if (getLabel() != null)
                {
                vInnerComps.add(new XPG_GuiComponent(_autoPanel, false, false, indent ? 1 : 0, 1));
                vInnerComps.add(new XPG_GuiComponent(this, row || vertical, false, 0, 1));
                }
            else
                {
                _autoPanel.add(this);
                vInnerComps.add(new XPG_GuiComponent(_autoPanel, row || vertical, false, 0, 1));
                }
			}
		else
			{
            if (getLabel() != null)
            	vInnerComps.add(new XPG_GuiComponent(getLabel(), false, false, indent ? 1 : 0, 0));
            vInnerComps.add(new XPG_GuiComponent(this, row || vertical, false, 0, 1));
			}
		}
	
	@Override
	public void actionPerformed(ActionEvent e)
		{
		if (e.getSource() instanceof HToggleButton)
			{
			if (_autoButton != null)
				{
				// the button has been pressed toggle the overridden value
				_param.getXMLParam().setOverriddenByUser(_autoButton.isSelected());
				_model.getXPG_Top().setChangedPropParam(_param.getXMLParam());

				// selected means manual; deselected turns it back to auto, and
				// also sets the value back to its default value
				if (_autoButton.isSelected())
					{
					_autoButton.setIcon(manualIcon);
					}
				else
					{
					// Returning to auto selects the item whose stored value equals the default and
					// writes it to the model only if it differs from the current value.
					_autoButton.setIcon(autoIcon);

					XPG_Param xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
		            for (int i = 0; i < this.getItemCount(); i++)
			            {
			            Object item = this.getItemAt(i);
			            if (item instanceof XPG_PairStrStrWrapper)
			            	{
			            	XPG_PairStrStrWrapper xItem = (XPG_PairStrStrWrapper)item;
			                if (xItem.getPair().getFirst().equals(xmlparam.getDefaultValue()))
			                	{
			                	this.setSelectedItem(item);
				            	String val = xItem.getPair().getFirst();
				        		if (val.compareTo(xmlparam.getCurrentValue()) != 0)
				        			{
				        			_model.getXPG_Top().setValueBasic(getGuiComponent().getName(), val);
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
				        			_model.getXPG_Top().setValueBasic(getGuiComponent().getName(), val);
				        			}
			                	}
			            	}
			            }
					}
				
				// Uses the same rule as the auto_manual case in update, so the combo box becomes
				// editable exactly when the button is selected.
				setEnabled(getGuiComponent().getEnabled() && !getGuiComponent().getLocked() && canOverrideByBDOrXgui() && _param.getXMLParam().isOverridden());
				updateButtonToolTip();
				}
			}
		else
			{		
			XPG_Param xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
        	// getValue yields "" when nothing is selected, and that also counts as a change
        	// whenever the current value is not empty.
        	String val = getValue();
    		if (val.compareTo(xmlparam.getCurrentValue()) != 0)
    			{
            	_model.getXPG_Top().setValueBasic(getGuiComponent().getName(), val);
    			}
			}
		}
	
	/**
	 * Returns the stored first string of the selected pair, not its display text, and check boxes
	 * also accept a plain string item. With no selection in a combo box or radio group, or with
	 * another widget type, the result is the empty string.
	 */
	public String getValue()
		{
        XPG_GuiWidgetType ptype = getGuiComponent().getWidget();
        
        if (ptype.equals(XPG_GuiWidgetType.XPG_GUI_COMBO_BOX) || ptype.equals(XPG_GuiWidgetType.XPG_GUI_RADIO_GROUP))
        	{
        	XPG_PairStrStrWrapper currentItem = (XPG_PairStrStrWrapper)this.getSelectedItem();
			if (currentItem != null)
				return currentItem.getPair().getFirst();
        	}
        else if (ptype.equals(XPG_GuiWidgetType.XPG_GUI_CHECK_BOX))
        	{
            if (this.getSelectedItem() instanceof XPG_PairStrStrWrapper)
            	{
				XPG_PairStrStrWrapper currentItem = (XPG_PairStrStrWrapper)this.getSelectedItem();
				return currentItem.getPair().getFirst();
            	}
            else
            	{
                return (String)this.getSelectedItem();
            	}
        	}
        
        return "";
		}
	
	/**
	 * Chooses the button's text resource from its state: unselected means the system controls the
	 * value and pressing frees it for manual entry, while selected means a manual value and
	 * pressing returns it to auto.
	 */
	public void updateButtonToolTip()
		{
		if (_autoButton != null)
			{
			String tip;
			if (!_autoButton.isSelected())
				{
				// the button is not selected (eg: not overridden) so free the parameter to manual edit
				tip = "The value of specified parameter is controlled by system. To provide a new value, press this button.";
				_autoButton.setResource(PAResourceTtoZ.XPG_ComboBox_VALUE_OF_SPECIFIED_PARAMETER);
				}
			else
				{
				// the button is selected (eg: overridden) so set the parameter back to its automated state...
				tip = "The value of specified parameter is a manual entry. To have auto-generated value, press this button.";
				_autoButton.setResource(PAResourceTtoZ.XPG_ComboBox_VALUE_OF_SPECIFIED_PARAMETER_MANUAL);
			}
			}
		}

	

}
