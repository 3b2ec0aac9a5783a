/*
 * A check box bound to one model parameter: it registers with the model, and update copies the
 * parameter's visibility, label, selection, enabled state and border onto it. When the parameter
 * is propagated, a toggle button with auto and manual icons is placed before the check box in a
 * panel, and addControl hands that panel to the layout instead of the check box. Clicking the
 * check box writes "true" or "false" to the model through setValueBasic. Clicking the toggle
 * switches the overridden state, and switching back to auto resets the check box to the
 * parameter's default value.
 */
package ui.data.coregen.xpegua;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.border.Border;

import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceTtoZ;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.panel.HPanel;
import ui.xpeguajni.XPG_GuiParam;
import ui.xpeguajni.XPG_JModel;
import ui.xpeguajni.XPG_Param;

public class XPG_CheckBox extends HACGCCustomizedCheckBox implements XPG_Control,ActionListener
{

	XPG_JModel _model;
	XPG_GuiParam _param;
	/**
	 * Stays null unless the parameter is propagated; every use below checks for null first.
	 */
	HToggleButton _autoButton = null;
	/**
	 * Holds the toggle button followed by this component, so this component is placed inside it.
	 */
	JPanel _autoPanel = null;
	Icon manualIcon = null;
	Icon autoIcon = null;
	
	
	@Override
	public HCheckBox getCheckBox() {
		return super.getCheckBox();
	}

	public XPG_CheckBox(XPG_JModel model, XPG_GuiParam guiComponent, HResource resource) {
		super(resource);
		_model = model;
		_param = guiComponent;

		// Builds the inner check box, with or without its label as the parameter says; the
		// listener and border calls below run after it.
		createCustomizedCheckBox(_param.isLabelDisplayed());

		getCheckBox().addActionListener(this);
		// Border as it was at construction, kept so that update can pass it to
		// setModificationBorder after red borders have been set.
		defaultBorder = getBorder();

	
		_model.addListener(this);
		
		if (_param.getXMLParam().isPropagated()) {
			manualIcon = HIcon.SLIDER_MANUAL.getManualSliderIcon();
			autoIcon = HIcon.SLIDER_AUTO.getAutoSliderIcon();
			// Not overridden shows the auto icon and overridden shows the manual icon, the same
			// rule update applies.
			Icon imgIcon = (!_param.getXMLParam().isOverridden()) ?
				autoIcon : manualIcon;
			
			// The toggle starts selected exactly when the parameter is overridden, so selected
			// means manual.
			_autoButton = new HToggleButton(imgIcon, null, _param.getXMLParam().isOverridden(), PAResourceTtoZ.XPG_CheckBox_AUTO);

			_autoButton.setBorder(SwingUtils.createEmptyBorder());
			_autoButton.setBorderPainted(false);
			_autoButton.addActionListener(this);
			_autoButton.setFocusPainted(false);
			_autoButton.setContentAreaFilled(false);
			_autoPanel = new HPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
			_autoPanel.add(_autoButton);
			_autoPanel.add(this);

			_autoButton.setEnabled(guiComponent.getEnabled());

			// The panel width is its own preferred width: both preferred widths plus the three
			// FlowLayout gaps, e.g. 120 + 16 + 3 * 5 = 151, keeping its own preferred height.
			int width = (int)_autoPanel.getPreferredSize().getWidth();
			_autoPanel.setPreferredSize(new Dimension(width, (int)_autoPanel.getPreferredSize().getHeight()));
			// Called after the toggle's initial selected state is set, since the tooltip resource
			// is chosen from that state.
			updateButtonToolTip();
		}

		// Runs the first update only after the optional toggle exists, so its visibility and
		// enabled state are also set on the first refresh.
		initialize();
	}



	/**
	 * @return the guiComponent
	 */
	protected XPG_GuiParam getGuiComponent() {
		return _param;
	}

	protected void initialize()
	{
		update(_model);
	}

	
	
	
	private Border defaultBorder;


	public HToggleButton getAutoButton() {
		return _autoButton;
	}

	@Override
    public void updateToolTip(XPG_JModel model) {
    	// show the parameter tool tip while the value is valid, otherwise
    	// show the error message.
        XPG_Param xmlparam = getGuiComponent().getXmlData(
				getGuiComponent().getName());
        if (xmlparam != null)	// make sure it is a valid control
        {
        	if (xmlparam.isValidState()) {
	        	// The tooltip is rewritten only when the flag is set, and the error branch sets
	        	// it. After an error, the next valid refresh therefore restores the parameter
	        	// tooltip once, then clears the flag.
	        	if (_param.isTooltipUpdated()) {
		        	setToolTipText("<html> " + XPG_JUtils.formatedStr(this,getGuiComponent().getTooltip()) + " </html>");
		        	getCheckBox().setToolTipText("<html> " + XPG_JUtils.formatedStr(this,getGuiComponent().getTooltip()) + " </html>");
	        		_param.setTooltipUpdated(false);
	        	}
        	} else {
        	    String szError = getGuiComponent().getErrorMessage();
        	    // A null or empty error message leaves the previous tooltip in place, but the flag
        	    // is still raised.
        	    if (szError != null && szError.length() > 0) {
	                setToolTipText("<html> " + XPG_JUtils.formatedStr(this, szError) + " </html>");
	                getCheckBox().setToolTipText("<html> " + XPG_JUtils.formatedStr(this, szError) + " </html>");
        	    }
        	    _param.setTooltipUpdated(true);
        	}
        }
    }

	@Override
	public void update(XPG_JModel model) {

		XPG_Param xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
		
		if (xmlparam != null) {
			boolean isVisible = getGuiComponent().getVisible();
			setVisible(isVisible);
			// The toggle is shown only when overriding is allowed and the propagate mode is
			// "auto_manual", in any letter case.
			if (_autoButton != null)
			{
				if (canOverrideByBDOrXgui() && _param.getBDPropagate().equalsIgnoreCase("auto_manual")) {
					_autoButton.setVisible(isVisible);
				} else {
					_autoButton.setVisible(false);
				}
			}
			// A hidden control returns here, so its label, selection, enabled state and border are
			// left as they were; only the toggle's visibility has been refreshed.
			if (!isVisible) {
				return;
			}

			String disname = xmlparam.getDisplayName();
			
			// Falls back to the parameter name when the display name is null or empty.
			if (disname== null || disname.length() == 0)
			{
				disname = xmlparam.getName();
			}
			
			getCheckBox().setText(disname);

	        if (xmlparam.isValidState()) {
		        String currentval = xmlparam.getCurrentValue();
				// the value may be given as "true" or as "1"
				boolean bSelected = Boolean.parseBoolean(currentval) || currentval.equals("1"); 
				// The listener is detached around setSelected, so the refresh cannot run
				// actionPerformed and write the value back to the model.
				getCheckBox().removeActionListener(this);
				getCheckBox().setSelected(bSelected);
	        	getCheckBox().addActionListener(this);
				setBorder(SwingUtils.createEmptyBorder());
	        } else {
	        	// An invalid value gets a red line border, and the modification border at the end
	        	// is skipped so the red stays.
	        	setBorder(SwingUtils.createLineBorder(Color.RED));
	        }
			// Hidden controls returned above, so in effect this clears the text only when the
			// label is not displayed.
			if (!(getGuiComponent().getVisible() && getGuiComponent().isLabelDisplayed()))
			{
				getCheckBox().setText("");
			} else {
				if (_param.getXMLParam().isPropagated() && !canOverrideByBDOrXgui()) {
					getCheckBox().setText(disname + " (Auto)");
				} else {
					getCheckBox().setText(disname);
				}
			}
			
			if (_param.getXMLParam().isPropagated()) {
				boolean enabled;
				// In "auto_manual" mode the check box is editable only while the parameter is
				// overridden. For example, if it is enabled, unlocked and may be overridden but is
				// not overridden, it is disabled.
				if (_param.getBDPropagate().equalsIgnoreCase("auto_manual")) {
					enabled = getGuiComponent().getEnabled() && !getGuiComponent().getLocked() && canOverrideByBDOrXgui() && _param.getXMLParam().isOverridden();
				} else {
					enabled = getGuiComponent().getEnabled() && !getGuiComponent().getLocked() && canOverrideByBDOrXgui();
				}
    			getCheckBox().setEnabled(enabled);
    		} else {
				// A non-propagated parameter is also disabled when isParamBDConstant reports it as
				// constant.
				boolean enabled = getGuiComponent().getEnabled() && !getGuiComponent().getLocked() && !
					XPG_JUtils.isParamBDConstant(_model, _param);
				getCheckBox().setEnabled(enabled);
    		}



			if (_autoButton != null) {
				_autoButton.setEnabled(getGuiComponent().getEnabled());
				_autoButton.setSelected(_param.getXMLParam().isOverridden());
				_autoButton.setIcon(_param.getXMLParam().isOverridden() ? manualIcon : autoIcon);
			    // Called after the setEnabled calls above, so whatever it changes is not
			    // overwritten by them in this pass.
			    XPG_JUtils.disableComponentsForLockedIP(model.getParentDialog(), _autoButton);
			}
			XPG_JUtils.disableComponentsForLockedIP(model.getParentDialog(), getCheckBox());

			if (xmlparam.isValidState()) {
				XPG_JUtils.setModificationBorder(this, xmlparam, defaultBorder);
			}
		}
	}
	private boolean canOverrideByBDOrXgui() 
	{
		return _param.canOverrideByBDOrXgui();
	}

	@Override
	public void addControl(XPG_GuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent, String constraints, String szVerticalConstraints, String szIndentConstraints) {
		if(_autoButton != null)
		{
			// This component already sits inside _autoPanel, so only the panel is added; the
			// indent flag is passed as 1 or 0.
			vInnerComps.add(new XPG_GuiComponent(_autoPanel, (row || vertical), false, ((indent)?1:0), 1));
		}
		else
		{
			vInnerComps.add(new XPG_GuiComponent(this, (row || vertical), false, ((indent)?1:0), 1) );
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		// The toggle and the check box share this listener, so the event source's type decides
		// which one was clicked.
		if (e.getSource() instanceof HToggleButton) {

			if (_autoButton != null) 
			{
				_param.getXMLParam().setOverriddenByUser(_autoButton.isSelected());	
				_model.getXPG_Top().setChangedPropParam(_param.getXMLParam());
				// If the parameter is now overridden and overriding is allowed, the manual icon is
				// shown. Otherwise the value returns to the default: a default of "1" selects the
				// box and sends "true" to the model.
				if (canOverrideByBDOrXgui() && _param.getXMLParam().isOverridden()) {
	    			_autoButton.setIcon(manualIcon);
	    		} else {
	    			_autoButton.setIcon(autoIcon);
	    			
	    			XPG_Param xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());

	    			String currentval = xmlparam.getDefaultValue();
					boolean bSelected = Boolean.parseBoolean(currentval) || currentval.equals("1"); 
	    			getCheckBox().setSelected(bSelected);
					_model.getXPG_Top().setValueBasic(getGuiComponent().getName(), Boolean.toString(getCheckBox().isSelected()));
	    		}
	    		// Uses the same rule as the "auto_manual" branch of update: the box is editable
	    		// only while overridden.
	    		getCheckBox().setEnabled(getGuiComponent().getEnabled() && !getGuiComponent().getLocked() && canOverrideByBDOrXgui() && _param.getXMLParam().isOverridden());
				updateButtonToolTip();
			}
		} else {
			_model.getXPG_Top().setValueBasic(getGuiComponent().getName(), Boolean.toString(getCheckBox().isSelected()));
		}
	}

	public void updateButtonToolTip() {
    	if (_autoButton != null) {
    		String tip;
    		// An unselected toggle means the system controls the value, so the resource that
    		// offers manual entry is chosen.
    		if (!_autoButton.isSelected()) {
    			tip = "The value of specified parameter is controlled by system. To provide a new value, press this button.";
    			_autoButton.setResource(PAResourceTtoZ.XPG_CheckBox_VALUE_OF_SPECIFIED_PARAMETER);
    		} else {
    			tip = "The value of specified parameter is a manual entry. To have auto-generated value, press this button.";
    			_autoButton.setResource(PAResourceTtoZ.XPG_CheckBox_VALUE_OF_SPECIFIED_PARAMETER_MANUAL);
    		}
    	}
	}

	@Override
	public String getUUID() {
		// Identifies the control by its parameter name, or null when there is no parameter.
		return (getGuiComponent() != null) ? getGuiComponent().getName() : null;
	}

}
