/*
 * A Swing text field for a clock frequency parameter that shows and accepts values in MHz while
 * the model stores them in Hz; mhz2hzConversion and hz2mhzConversion translate at every boundary.
 * The constructor builds the label and name, adds an auto/manual toggle panel for propagated
 * parameters, then calls update and updateToolTip to load model state. Key releases re-validate
 * the typed text, while Enter and focus loss commit it through updateParamValue. update recomputes
 * visibility, text, colour and enablement from the model, and actionPerformed re-applies the same
 * editability rules after the toggle flips.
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
import java.math.BigDecimal;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.text.Document;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCParameter;
import ui.customizerjni.HACGCUserParameter;
import ui.customizerjni.HACGCUtils;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceEtoH;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HLabelUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HOverlayableTextField;

public class HACGCClockField extends HOverlayableTextField implements HACGCControl, FocusListener, ActionListener
{
    HACGCJModel _model;
    HACGCGuiParam _param;

    /**
     * Only created by initialize when the parameter asks for a displayed label, so every reader
     * except hideLabel checks it for null.
     */
    private HLabel _label;
    /**
     * Non-null only for CONTINUOUS ranges with the range label enabled; update rewrites its text
     * in MHz.
     */
    private HLabel _suffixlabel = null;
    /**
     * Exists only for propagated parameters; every branch that touches the toggle or _autoPanel
     * first tests this for null.
     */
    HToggleButton _autoButton = null;
    /**
     * Holds the toggle followed by the text label, or by this field itself when there is no label,
     * which changes how addControl lays things out.
     */
    JPanel _autoPanel = null;
    /**
     * The manual icon is shown while the parameter is overridden (toggle selected), the auto icon
     * otherwise.
     */
    Icon manualIcon = null;
    Icon autoIcon = null;

    /**
     * Captured after the toggle setup and before update, so setModificationBorder can restore it.
     */
    private Border defaultBorder;

    /**
     * initialize must run first because the toggle panel reuses the label and name it creates.
     */
    public HACGCClockField(HACGCJModel model, HACGCGuiParam param, HResource resource)
    {
        super(resource);

        _model = model;
        _param = param;


        initialize();

        // Bus parameters are not registered as model listeners.
        if (!param.getXMLParam().isBusParameter())
            _model.addListener(this);
        if (_param.getXMLParam().isPropagated()) 
        {
             manualIcon = HIcon.SLIDER_MANUAL.getManualSliderIcon();
             autoIcon = HIcon.SLIDER_AUTO.getAutoSliderIcon();
            
            Icon imgIcon;
            if (!_param.getXMLParam().isOverridden())
                imgIcon = autoIcon;
            else
                imgIcon = manualIcon;

            // The toggle starts selected exactly when the parameter is already overridden,
            // matching the icon chosen above.
            _autoButton =  new HToggleButton(imgIcon, null, _param.getXMLParam().isOverridden(),
                    PAResourceEtoH. HACGCClockField_VALUE_OF_SPECIFIED_PARAMETER);
            _autoButton.setBorder(SwingUtils.createEmptyBorder());
            _autoButton.setBorderPainted(false);
            _autoButton.addActionListener(this);
            _autoButton.setContentAreaFilled(false);

            _autoPanel = new HPanel(new FlowLayout(FlowLayout.LEFT,5, 0));   
            _autoPanel.add(_autoButton);
            if (getTextLabel() != null)
            {
                _autoPanel.add(getTextLabel());
                // The label is attached to the toggle rather than to the field, since both share
                // the panel.
                getTextLabel().setLabelFor(_autoButton);
                String name = _autoButton.getName();

                if (Strings.isValid( name ) && Strings.isValid(getUUID()))
                {
                    // Appends the UUID in parentheses, e.g. name "btn" with UUID "clk.FREQ"
                    // becomes "btn (clk.FREQ)".
                    _autoButton.setName(name + ' ' + '(' + getUUID() + ')');
                }
            }
            else
                _autoPanel.add(this);

            // The toggle follows only the enabled flag; the locked flag does not affect it here.
            _autoButton.setEnabled(getXPGGuiComponent().getEnabled());
            updateButtonToolTip();
        }

        defaultBorder = getBorder();

        update(model);
        updateToolTip(model);

        getTextField().addFocusListener(this);

        KeyListener keyListener = new KeyListener()
        {
            // Unimplemented
            @Override
            public void keyTyped(KeyEvent keyEvent) 
            {
            }


            @Override
            public void keyPressed(KeyEvent keyEvent) 
            {
                if (SwingUtils.isEnterKeyEvent(keyEvent))
                    updateParamValue();
            }

            @Override
            public void keyReleased(KeyEvent keyEvent)
            {
                // Every key release except Escape re-validates: the text is converted to Hz first,
                // so typing "100" checks "100000000", and the colour switches to black or red.
                if (!SwingUtils.isEscapeKeyEvent(keyEvent))
                {
                    HACGCUserParameter xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());
                    boolean ret = _model.getCustomizer().validateParam(xmlparam,mhz2hzConversion(getText()));
                    if (ret)
                        getTextField().setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
                    else
                        getTextField().setForeground(Color.red);
                    updateToolTip(_model);
                    updateOverlayState();
                }
            }
        };
        getTextField().addKeyListener(keyListener);
        // Text Validation
        setTextValidator(new TextValidator()
        {
            @Override
            public boolean isStringValid(String s, HOverlayableTextField aTextField)
            {

                // Only emptiness of s is checked here; otherwise the answer comes from the
                // parameter's stored state, not from the typed string.
                boolean isValid = isCurrentStateValid(s);
                if (!isValid)
                {
                    getLabel().setIcon(OverlayableUtils.getPredefinedOverlayIcon("icons/overlay_attention.png"));
                }

                return isValid;
            }
        });
    }


    /**
     * Empty text is always invalid; any non-empty text defers to the parameter's last validated
     * state.
     */
    private boolean isCurrentStateValid(String s)
    {
        if (s.isEmpty())
            return false;
        else 
            return _param.getXMLParam().isValidState();
    }

    protected HACGCGuiParam getXPGGuiComponent()
    {
        return _param;
    }

    public HToggleButton getAutoButton()
    {
        return _autoButton;
    }

    public JLabel getTextLabel()
    {
        return _label;
    }

    public HLabel getSuffixLabel()
    {
        return _suffixlabel;
    }

    /**
     * Requires _label to exist, which initialize only creates when isLabelDisplayed is true.
     */
    public void hideLabel()
    {
        _label.setVisible(false);
    }

    @Override
    protected void updateOverlayState(Document doc)
    {
        super.updateOverlayState(doc);
    }

    /**
     * Chooses the label text, falling back to the XML parameter name when the display name is null
     * or empty, then names the field in one of three ways and loads the current value in MHz.
     */
    protected void initialize()
    {
        HACGCUserParameter xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());
        String disname = _param.getDisplayName();
        if ((disname == null) || (disname.length() == 0))
            disname = xmlparam.getName();

        if (_param.isLabelDisplayed())
        {
            _label = new HLabel(disname);
            _label.setLabelFor(this);
            String name = getName();
            if (Strings.isValid(name) && Strings.isValid(getUUID()))
            {
               setName(name + ' ' + '(' + getUUID() + ')');
            }
        }
        else if (Strings.isValid(disname))
        {
            HLabelUtils.processSetLabelFor(this, disname);
            if (Strings.isValid(getUUID()))
            {
                // Without a visible label the name still gets the " (UUID)" suffix, and with no
                // display name at all the UUID alone becomes the name.
                setName(getName() + ' ' + '(' + getUUID() + ')' );
            }
        }
        else if (Strings.isValid(getUUID()))
        {
            setName(getUUID());
        }

        setText(hz2mhzConversion(xmlparam.getCurrentValue()));
        // The range label shows min and max in MHz; discrete ranges get none.
        if ((xmlparam.getRangeType() == HACGCParameter.HACGCParamRange.CONTINUOUS) && (_param.isRangeLabelDisplayed()))
            _suffixlabel = SwingUtils.createRangeLabel(hz2mhzConversion(xmlparam.getMinimumValue()), hz2mhzConversion(xmlparam.getMaximumValue()));
    }

    /**
     * The tooltip update flag acts as a latch: an invalid state shows the error and sets it, so
     * the next valid pass restores the normal tooltip once and clears it again.
     */
    @Override
    public void updateToolTip(HACGCJModel model)
    {
        /** Updates Tool tip */
        HACGCParameter xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());
        if (xmlparam != null)
        {
            if (xmlparam.isValidState())
            {
                 if (_param.isTooltipUpdated())
                 {
                    setToolTipText("<html> " + HACGCJUtils.formatedStr(this, getXPGGuiComponent().getTooltip()) + " </html>");
                    if (getTextLabel() != null)
                        getTextLabel().setToolTipText("<html> " + HACGCJUtils.formatedStr(this, getXPGGuiComponent().getTooltip()) + " </html>");
                    _param.setTooltipUpdated(false);
                 }
            }
            else
            {
                // Invalid Parameter
                String szError = xmlparam.getComponent().getStringErrorMessage(xmlparam);
                if (szError != null && szError.length() > 0)
                {
                    setToolTipText("<html> " + HACGCJUtils.formatedStr(this, szError) + " </html>");
                    if (getTextLabel() != null)
                        getTextLabel().setToolTipText("<html> " + HACGCJUtils.formatedStr(this, szError) + " </html>");
                }
                _param.setTooltipUpdated(true);
            }
        }
    }

    /**
     * Refreshes everything from the model; a missing XML parameter leaves the control untouched.
     */
    @Override
    public void update(HACGCJModel model)
    {
        HACGCParameter xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());

        if (xmlparam == null)
        {
            return;
        }

        boolean visible = getXPGGuiComponent().getVisible();
        setVisible(visible);
        if (getTextLabel() != null)
            getTextLabel().setVisible(visible && _param.isLabelDisplayed());
        if (getSuffixLabel() != null)
            getSuffixLabel().setVisible(visible && _param.isRangeLabelDisplayed());

        if (_autoButton != null)
        {
                // The toggle is shown only when overriding is allowed and the propagation mode is
                // "auto_manual", compared case-insensitively.
                if((canOverrideByBDOrXgui()) && _param.getBDPropagate().equalsIgnoreCase("auto_manual"))
                {
                    _autoButton.setVisible(visible );
                }
                else
                    _autoButton.setVisible(false);

        }

        // A hidden control skips the rest, so its text, colour and enablement stay stale until it
        // becomes visible again.
        if (!visible)
        {
            return;
        }


        setText(hz2mhzConversion(xmlparam.getCurrentValue()));


        // The shared helper updates the range label first, then for continuous ranges the text is
        // overwritten with MHz values.
        XPG_JUtils.updateRangeLabel(xmlparam, getSuffixLabel());
        if (getSuffixLabel()!=null && (xmlparam.getRangeType() == HACGCParameter.HACGCParamRange.CONTINUOUS))
            getSuffixLabel().setText(SwingUtils.createRangeString(hz2mhzConversion(xmlparam.getMinimumValue()),hz2mhzConversion(xmlparam.getMaximumValue())));


        /** True, if Valid state */
        if (xmlparam.isValidState())
        {
            getTextField().setForeground( HColorUtils.getLabelForegroundColor( Color.BLACK ) );
            updateOverlayState();
        }
        else
        {
            getTextField().setForeground(Color.red);
            updateOverlayState();
        }

        // In "auto_manual" mode the field is editable only while overridden; other propagated
        // modes need only the override permission; non-propagated parameters must not be BD
        // constants.
        boolean enabled;
        if (_param.getXMLParam().isPropagated())
        {
            if (_param.getBDPropagate().equalsIgnoreCase("auto_manual"))
                enabled = getXPGGuiComponent().getEnabled() && !getXPGGuiComponent().getLocked()
                        && canOverrideByBDOrXgui() && _param.getXMLParam().isOverridden();
            else
                enabled = getXPGGuiComponent().getEnabled() && !getXPGGuiComponent().getLocked()
                        && canOverrideByBDOrXgui();
        }
        else
            enabled = getXPGGuiComponent().getEnabled() && !getXPGGuiComponent().getLocked()
                    && !HACGCJUtils.isParamBDConstant(_model, _param);

        // check against parent enabling
    String[] busIntfParam = _param.getName().split("\\.");
    String busIntfName = busIntfParam[0];
    enabled = enabled && HACGCUtils.isClockPortEnabled(model.getCustomizer().getController(), busIntfName);

        // Bus parameters are not editable for integrator IPs
        if (_param.getXMLParam().isBusParameter())
        {
            enabled = enabled && !model.getCustomizer().isIntegratorIP();
        }

        getTextField().setUpdateNonEditablLandF(false);
        setEditable(enabled);
        setEnabled(enabled);
        if (getTextLabel() != null)
        {
            // "(Auto)" marks propagated values the user cannot override.
            if (_param.getXMLParam().isPropagated() && !canOverrideByBDOrXgui())
            {
                _label.setText(getXPGGuiComponent().getDisplayName() + " (MHz)" + " (Auto)");
            }
            else
            {
                _label.setText(getXPGGuiComponent().getDisplayName() + " (MHz)");

            }
        }
    

        if (_autoButton != null)
        {
            _autoButton.setEnabled(getXPGGuiComponent().getEnabled());
            _autoButton.setSelected(_param.getXMLParam().isOverridden());
            // Re-syncs toggle state and icon with the model, since the override flag can change
            // outside this control.
            _autoButton.setIcon(_param.getXMLParam().isOverridden() ? manualIcon : autoIcon);

            // Applied after the enable calls so a locked IP's dialog can still disable the toggle
            // and field.
            XPG_JUtils.disableComponentsForLockedIP(model.getParentDialog(), _autoButton);
        }

        XPG_JUtils.disableComponentsForLockedIP(model.getParentDialog(), this);

        HACGCJUtils.setModificationBorder(this, _param, defaultBorder);
    }

    private boolean canOverrideByBDOrXgui()
    {
        return _param.canOverrideByBDOrXgui();
    }

    /**
     * When the toggle exists and there is no label, _autoPanel already contains this field, so the
     * field is not added separately. In each branch only the last component receives row ||
     * vertical.
     */
    @Override
    public void addControl(HACGCGuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent,
                                     String constraints, String szVerticalConstraints, String szIndentConstraints)
    {
        if (_autoButton != null)
        {
            if (getTextLabel() != null)
            {
                // The panel here carries toggle plus label, so the field follows as its own
                // component.
                vInnerComps.add(new HACGCGuiComponent(_autoPanel, false, false, 0, 0));
                if (  (getSuffixLabel() != null) && _param.isLabelDisplayed() )
                {
                    vInnerComps.add(new HACGCGuiComponent(this, false, false, indent ? 1 : 0, 1));
                    vInnerComps.add(new HACGCGuiComponent(getSuffixLabel(), row || vertical, false, 0, 0));
                }
                else
                    vInnerComps.add(new HACGCGuiComponent(this, row || vertical, false, indent ? 1 : 0, 0));


            }
            else
            {
                if ((getSuffixLabel() != null) && _param.isLabelDisplayed())
                {
                    vInnerComps.add(new HACGCGuiComponent(_autoPanel, false, false, 0, 0));
                    vInnerComps.add(new HACGCGuiComponent(getSuffixLabel(), row || vertical, false, 0, 0));
                }
                else
                {
                    vInnerComps.add(new HACGCGuiComponent(_autoPanel, row|| vertical, false, 0, 0));
                }
            }
        }
        else
        {
            // Without a toggle the label, field and optional suffix are added directly.
            if (getTextLabel() != null)
                vInnerComps.add(new HACGCGuiComponent(getTextLabel(), false, false, indent ? 1 : 0, 0));
            if ((getSuffixLabel() != null) && _param.isLabelDisplayed())
            {
                vInnerComps.add(new HACGCGuiComponent(this, false, false, indent ? 1 : 0, 1));
                vInnerComps.add(new HACGCGuiComponent(getSuffixLabel(), row || vertical, false, 0, 0));
            }
            else
                vInnerComps.add(new HACGCGuiComponent(this, row || vertical, false, 0, 1));

        }
    }

    @Override
    public void focusGained(FocusEvent focusEvent)
    {
    }

    @Override
    public void focusLost(FocusEvent focusEvent)
    {
        // Commits on focus loss only when the model opts into focus-out handling; Enter commits
        // regardless.
        if (_model.handleFocusOutEvents())
            updateParamValue();
    }

    /**
     * Converts the text to Hz and writes it only when it differs as a string from the stored
     * value, e.g. "100" gives "100000000" and nothing is written if the model already holds that
     * text.
     */
    public void updateParamValue()
    {
        HACGCParameter xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());

        String guiValue = mhz2hzConversion(getText());
        if (xmlparam != null && guiValue.compareTo(xmlparam.getCurrentValue()) != 0)
        {
            _model.setParamValue(getXPGGuiComponent().getName(), guiValue);
        }

}

/*
* handles the auto/manual toggle button
* */
    @Override
    public void actionPerformed(ActionEvent e)
    {

        // Acts only for the toggle on a propagated, overridable parameter in "auto_manual" mode;
        // other combinations ignore the click.
        if (e.getSource() instanceof HToggleButton
                && _param.getXMLParam().isPropagated()
                && _param.getXMLParam().canOverride())
        {
            if (_param.getBDPropagate().equalsIgnoreCase("auto_manual"))
            {
                // Selected means manual: the user override flag follows the toggle and the
                // customizer is told which propagated parameter changed.
                _param.getXMLParam().setOverriddenByUser(_autoButton.isSelected());
                _model.getCustomizer().setChangedPropParam(_param.getXMLParam());

                if (_autoButton.isSelected())
                {
                    _autoButton.setIcon(manualIcon);
                }
                else
                {
                    _autoButton.setIcon(autoIcon);
                    // Switching back to auto resets the text to the default value in MHz and
                    // commits it immediately.
                    HACGCParameter xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());
                    //Set the default value to the parameter when using auto mode
                    setText(hz2mhzConversion(xmlparam.getDefaultValue()));
                    updateParamValue();
                }

                // Mirrors the "auto_manual" branch of update, reading isOverridden after the
                // override flag was set above.
                boolean isEditable = getXPGGuiComponent().getEnabled() && !getXPGGuiComponent().getLocked()
                        && canOverrideByBDOrXgui() && _param.getXMLParam().isOverridden();

                String[] busIntfParam = _param.getName().split("\\.");
                String busIntfName = busIntfParam[0];
                isEditable = isEditable && HACGCUtils.isClockPortEnabled(_model.getCustomizer().getController(), busIntfName);
                if (_param.getXMLParam().isBusParameter())
                    isEditable = isEditable && !_model.getCustomizer().isIntegratorIP();

                setEditable(isEditable);
                setEnabled(isEditable);
                updateButtonToolTip();
            }
        }
    }

    /**
     * The toggle tooltip comes from a resource chosen by selection state: unselected means
     * system-controlled, selected means manual entry.
     */
    public void updateButtonToolTip()
    {

        if (_autoButton != null)
        {
            String tip;
            if (!_autoButton.isSelected())
            {
                tip = "The value of specified parameter is controlled by system. To provide a new value, press this button.";
                _autoButton.setToolTipText(HResourceUtils.getDescription(PAResourceEtoH.HACGCClockField_VALUE_OF_SPECIFIED_PARAMETER));
            }
            else
            {
                tip = "The value of specified parameter is a manual entry. To have auto-generated value, press this button.";
                _autoButton.setToolTipText(HResourceUtils.getDescription(PAResourceEtoH.HACGCClockField_VALUE_OF_SPECIFIED_PARAMETER_MANUAL));
            }
        }
    }

    @Override
    public String getUUID()
    {
        // The parameter name doubles as the UUID used to suffix component names.
        return _param != null ? _param.getName() : null;
    }

    /**
     * Empty input stays empty, and text outside digits and dots (signs, exponents, letters) is
     * returned unchanged. Matching text that is not a number, such as "1.2.3", fails to parse and
     * is also returned as is.
     */
    public String mhz2hzConversion(String value)
    {
        if(value.isEmpty())
        {
            return ("");
        }
        
        String regex = "[.0-9]+";
        if(!value.matches(regex)){
            return (value);
        }
        
        try{
            Double valueInDouble = Double.parseDouble(value); 
            // BigDecimal of a double keeps its exact binary value, e.g. "0.1" times 1e6 is
            // 100000.0000000000055…, which rounding at the next step brings back to 100000.
            BigDecimal bd = new BigDecimal(valueInDouble);
            BigDecimal multiplier=new BigDecimal(1000000);
            BigDecimal res =  bd.multiply(multiplier); 
            // The product is rounded to the nearest whole Hz, so sub-Hz precision is dropped.
            Long finalVal = (Math.round(Double.parseDouble(res.toPlainString()))); 
            return finalVal.toString();
        }
        catch(Exception e)
        {
            return(value);
        }
    }

    /**
     * Uses the same empty, pattern and parse rules as mhz2hzConversion.
     */
    public String hz2mhzConversion(String value)
    {
        if(value.isEmpty())
        {
            return ("");
        }
        
        String regex = "[.0-9]+";
        if(!value.matches(regex)){
            return (value);
        }
        
        try{
            Double valueInDouble = Double.parseDouble(value); 
            BigDecimal bd = new BigDecimal(valueInDouble);
            BigDecimal divisor=new BigDecimal(1000000);
            // Division by 10^6 always terminates, so it is exact: "150000000" becomes "150" and
            // "12345678" becomes "12.345678".
            BigDecimal res =  bd.divide(divisor);
            return(res.toPlainString());
        }
        catch(Exception e)
        {
            return (value);
        }
    }
}
