/*
 * Binds one editable text field to one model parameter: it fills the field from the parameter's
 * current value, writes edited text back through the model's top object on Enter or focus loss,
 * and refreshes text, colours, labels and editability each time update runs, which it also does as
 * a registered model listener. For a propagated parameter, a toggle button switches between
 * automatic and manual values, and the field's editability follows the enabled, locked, override
 * and propagation-mode flags together. addControl places the label, the optional button panel, the
 * field and an optional range suffix label into the caller's component list. Typed text is checked
 * as the user types, turning red when invalid, and bit string parameters always show an info
 * overlay with a tooltip listing the accepted formats.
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
import ui.xpeguajni.XPG_GuiParam;
import ui.xpeguajni.XPG_JModel;
import ui.xpeguajni.XPG_Param;
import ui.xpeguajni.XPG_Range;

/**
 * Class for TextBox or TextValue controls
 */
public class XPG_TextField extends HOverlayableTextField implements XPG_Control, FocusListener, ActionListener {

    XPG_JModel _model;
    XPG_GuiParam _param;
    private HLabel _label;
    private HLabel _suffixlabel = null;
    HToggleButton _autoButton = null;
    JPanel _autoPanel = null;
    /**
     * Both icons are loaded only for propagated parameters and stay null otherwise, so they are
     * read only where _autoButton is non-null.
     */
    Icon manualIcon = null;
    Icon autoIcon = null;
    /**
     * Captured after the button setup and before the first update, so setModificationBorder always
     * receives the border the field had before any modification highlight.
     */
    private Border defaultBorder;

    //constructor
    public XPG_TextField(XPG_JModel model, XPG_GuiParam param, HResource resource) {

        super(resource);

        _model = model;
        _param = param;

        // initialize must run first: it creates _label, which the button setup below checks, and
        // it loads the initial text.
        initialize();
        _model.addListener(this);

        if (_param.getXMLParam().isPropagated()) {
            manualIcon = HIcon.SLIDER_MANUAL.getManualSliderIcon();
            autoIcon = HIcon.SLIDER_AUTO.getAutoSliderIcon();

            Icon imgIcon;
            // The icon mirrors the override flag, which is also the button's initial selected
            // state: not overridden shows the auto icon, overridden shows the manual icon.
            if (!_param.getXMLParam().isOverridden()) {
                imgIcon = autoIcon;
            } else {
                imgIcon = manualIcon;
            }

            _autoButton = new HToggleButton(imgIcon, null, _param.getXMLParam().isOverridden(), PAResourceTtoZ.XPG_TextField_AUTO);
            _autoButton.setBorder(SwingUtils.createEmptyBorder());
            _autoButton.setBorderPainted(false);
            _autoButton.addActionListener(this);
            _autoButton.setFocusPainted(false);
            _autoButton.setContentAreaFilled(false);

            _autoPanel = new HPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));

            _autoPanel.add(_autoButton);

            // With a label, the panel holds the button and the label, and the field is added on
            // its own by addControl; without a label, the field itself goes inside the panel next
            // to the button.
            if (getTextLabel() != null) {
                _autoPanel.add(getTextLabel());
                getTextLabel().setLabelFor(_autoButton);

                // The button name gets the parameter name appended, so a button named "Auto" for
                // parameter "freq" becomes "Auto (freq)".
                String name = _autoButton.getName();
                if (Strings.isValid(name) && Strings.isValid(getUUID())) {
                    _autoButton.setName(name + " (" + getUUID() + ")");
                }
            } else {
                _autoPanel.add(this);
            }

            _autoButton.setEnabled(getXPGGuiComponent().getEnabled());

            updateButtonToolTip();
        }

        // Read here rather than in initialize, so any border set up to this point counts as the
        // default.
        defaultBorder = getBorder();
        update(model);

        getTextField().addFocusListener(this);

        // The overlay validator accepts the text only when it is non-empty and the parameter's
        // stored state is valid. It shows an attention icon when invalid and an info icon for
        // valid bit strings, and it keeps the overlay visible for bit strings in both cases.
        setTextValidator(new HOverlayableTextField.TextValidator() {
           @Override
           public boolean isStringValid(String s, HOverlayableTextField aTextField) {
               boolean isValid = isCurrentStateValid(s);
               if (!isValid) {
                   getLabel().setIcon(OverlayableUtils.getPredefinedOverlayIcon("icons/overlay_attention.png"));
               } else if (_param.getXMLParam().isTypeBitString()) {
                   //if the value is valid and it is a bit string then we want to show info icon always
                   getLabel().setIcon(OverlayableUtils.getPredefinedOverlayIcon("icons/overlay_info.png"));
               }

               if (_param.getXMLParam().isTypeBitString()) {
                   setOverlayVisible(true);
               }

               return isValid;
           }
       });

        //key listener is used to handle key events
        KeyListener keyListener = new KeyListener() {
            public void keyPressed(KeyEvent keyEvent) {

                // Enter commits the typed text at once, without waiting for focus loss.
                if (SwingUtils.isEnterKeyEvent(keyEvent)) {
                    updateParamValue();
                }
            }

            //function is used to handle ESC
            public void keyReleased(KeyEvent keyEvent) {
                // Escape leaves everything unchanged. Any other key release checks the typed text
                // with validateParam without storing it, turns the text red on failure, then
                // refreshes the tooltip and overlay.
                if (SwingUtils.isEscapeKeyEvent(keyEvent)) {
                    //nothing to do
                } else {
                    //tentatively validate the user input text
                    XPG_Param xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());
                    boolean ret = _model.getXPG_Top().validateParam(xmlparam, getText());
                    if (ret) {
                        getTextField().setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
                    } else {
                        getTextField().setForeground(Color.red);
                    }
                    updateToolTip(_model);
                    updateOverlayState();
                }
            }

            public void keyTyped(KeyEvent keyEvent) {
            }
        };

        getTextField().addKeyListener(keyListener);

        // Bit string parameters get a fixed tooltip describing the accepted formats and an info
        // overlay that is shown from the start.
        XPG_Param xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());
        if (xmlparam.isTypeBitString()) {
            setToolTipProvider(new HOverlayableTextField.ToolTipProvider() {
                public String getToolTipText() {
                    return "<html>Bit string formats supported<br>" +
                            "- Hexadecimal format eg - 0xFFF<br>" +
                            "- Double quoted binary string eg - \"10101\"" + "</html>";
                }
            });
        }

        if (xmlparam.isTypeBitString()) {
            getLabel().setIcon(OverlayableUtils.getPredefinedOverlayIcon("icons/overlay_info.png"));
            setOverlayVisible(true);
        }
    }

    /**
     * Apart from rejecting an empty string, the result depends only on the parameter's stored
     * validity, not on the characters in s.
     */
    private boolean isCurrentStateValid(String s) {
        if (s.isEmpty()) {
            return false;
        } else {
            return _param.getXMLParam().isValidState();
        }
    }

    protected XPG_GuiParam getXPGGuiComponent() {
        return _param;
    }

    public HToggleButton getAutoButton(){
        return _autoButton;
    }
    
    public HLabel getTextLabel() {
        return _label;
    }

    public HLabel getSuffixLabel() {
        return _suffixlabel;
    }

    public void hideLabel() {
        _label.setVisible(false);
    }

    /**
     * The display name falls back to the parameter name when it is null or empty. A visible label
     * is created only when the parameter asks for one; otherwise the name is applied as the
     * accessible name.
     */
    protected void initialize() {
        XPG_Param xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());

        String disname = xmlparam.getDisplayName();
        if( disname == null || disname.length() == 0 ){
            disname = xmlparam.getName();
        }
        
        if (_param.isLabelDisplayed()) {
            _label = new HLabel(disname);
            _label.setLabelFor(this);
            //Associate componentName with Label name.
            String name = getName();
            if (Strings.isValid(name) && Strings.isValid(getUUID())) {
                setName(name + " (" + getUUID() + ")");
            }
        } else {
            //Label is not visible. So just set the accessible name.
            if (Strings.isValid(disname)) {
                HLabelUtils.processSetLabelFor(this, disname);
                if (Strings.isValid(getUUID())) {
                    setName(getName() + " (" + getUUID() + ")");
                }
            } else if (Strings.isValid(getUUID())) {
                // With neither a display name nor a label, the component name becomes the
                // parameter name alone.
                setName(getUUID());
            }
        }

        setText(xmlparam.getCurrentValue());

        XPG_Range range = xmlparam.getCurrentRange();
        // A suffix label exists only when the parameter has a current range and asks for a range
        // label; update refreshes it later but never creates it.
        if (null != range  && _param.isRangeLabelDisplayed()) {
            _suffixlabel = XPG_JUtils.createRangeLabel(xmlparam, range);
        }
    }

    @Override
    protected void updateOverlayState(Document doc) {
        // Bit strings re-force the overlay after the base class updates it, so their info icon
        // cannot be hidden by a state change.
        super.updateOverlayState(doc);

        if (_param.getXMLParam().isTypeBitString()) {
            //when we update the state then we want to make sure that state of the tooltip is never changed
            setOverlayVisible(true);
        }
    }

    // show the tooltip, or the error message when the value is invalid
    public void updateToolTip(XPG_JModel model) {

        // While the value is valid, the tooltip is rewritten only when the parameter flags it as
        // updated, and the flag is then cleared. While invalid, the error message replaces it and
        // the flag is set, so the normal tooltip is restored on the first valid call.
        XPG_Param xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());

        if (xmlparam != null) {
            if (xmlparam.isValidState()) {
                if (_param.isTooltipUpdated()) {
                    setToolTipText("<html> " + XPG_JUtils.formatedStr(this, getXPGGuiComponent().getTooltip()) + " </html>");
                    if (getTextLabel() != null) {
                        getTextLabel().setToolTipText("<html> " + XPG_JUtils.formatedStr(this, getXPGGuiComponent().getTooltip()) + " </html>");
                    }
                    _param.setTooltipUpdated(false);
                }
            } else {
                String szError = getXPGGuiComponent().getErrorMessage();
                if (szError != null && szError.length() > 0) {
                    setToolTipText("<html> " + XPG_JUtils.formatedStr(this, szError) + " </html>");
                    if (getTextLabel() != null) {
                        getTextLabel().setToolTipText("<html> " + XPG_JUtils.formatedStr(this, szError) + " </html>");
                    }

                }
                _param.setTooltipUpdated(true);
            }
        }
    }

    // update both text and label
    public void update(XPG_JModel model) {
        XPG_Param xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());

        if (xmlparam == null) {
            return;
        }

        // Visibility is applied to the field, label, suffix label and button before the early
        // return, so hiding the field also hides its companions.
        boolean visible = getXPGGuiComponent().getVisible();
        setVisible(visible);


        if (getTextLabel() != null) {
            getTextLabel().setVisible(visible && _param.isLabelDisplayed());
        }

        if (getSuffixLabel() != null) {
            getSuffixLabel().setVisible(visible && _param.isRangeLabelDisplayed());
        }

        if (_autoButton != null) {
            // The button shows only in "auto_manual" mode when overriding is allowed; in every
            // other case it stays hidden.
            if (canOverrideByBDOrXgui() && _param.getBDPropagate().equalsIgnoreCase("auto_manual")) {
                _autoButton.setVisible(visible);
            } else {
                _autoButton.setVisible(false);
            }
        }

        if (!visible) {
            return;
        }

        // The text is reloaded from the model on each update, replacing any uncommitted edit.
        setText(xmlparam.getCurrentValue());

        XPG_Range range = xmlparam.getCurrentRange();
        if (getSuffixLabel() != null && null != range) {
            XPG_JUtils.updateRangeLabel(xmlparam, range, getSuffixLabel());
        }

        // set red color in case of invalid data
        if (xmlparam.isValidState()) {
            getTextField().setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
        } else {
            getTextField().setForeground(Color.red);
        }

        boolean enabled;

        // Editability requires enabled and unlocked in all cases. A propagated parameter also
        // needs overriding to be allowed, and in "auto_manual" mode an active override; for
        // example an overridable, unlocked, enabled parameter that is not overridden stays
        // read-only. A parameter that is not propagated must also not be a BD constant.
        if (_param.getXMLParam().isPropagated()) {
            if (_param.getBDPropagate().equalsIgnoreCase("auto_manual")) {
                enabled = (getXPGGuiComponent().getEnabled()) && (!getXPGGuiComponent().getLocked()) && (canOverrideByBDOrXgui()) && (_param.getXMLParam().isOverridden());
            } else {
                enabled = (getXPGGuiComponent().getEnabled()) && (!getXPGGuiComponent().getLocked()) && (canOverrideByBDOrXgui());
            }
        } else {
            enabled = (getXPGGuiComponent().getEnabled()) && (!getXPGGuiComponent().getLocked()) && (!XPG_JUtils.isParamBDConstant(_model, _param));
        }

        getTextField().setUpdateNonEditablLandF(false);
        setEditable(enabled);

        if (getTextLabel() != null) {
            // "(Auto)" marks a propagated parameter whose value cannot be overridden.
            if (_param.getXMLParam().isPropagated() && !canOverrideByBDOrXgui()) {
                _label.setText(getXPGGuiComponent().getDisplayName() + " (Auto)");
            } else {
                _label.setText(getXPGGuiComponent().getDisplayName());
            }
        }

        if (_autoButton != null) {
            // Enabling, selection and icon follow the model first; the locked-IP call afterwards
            // can still disable the button.
            _autoButton.setEnabled(getXPGGuiComponent().getEnabled());
            _autoButton.setSelected(_param.getXMLParam().isOverridden());
            _autoButton.setIcon(_param.getXMLParam().isOverridden() ? manualIcon : autoIcon);

            XPG_JUtils.disableComponentsForLockedIP(model.getParentDialog(), _autoButton);
        }

        //disable the components for a locked Intellectual property
        XPG_JUtils.disableComponentsForLockedIP(model.getParentDialog(), this);

        //highlight modified parameters
        XPG_JUtils.setModificationBorder(this, xmlparam, defaultBorder);
    }

    private boolean canOverrideByBDOrXgui() {
        return _param.canOverrideByBDOrXgui();
    }

    // set the text box  by label.
    public void addControl(XPG_GuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent, String constraints, String szVerticalConstraints, String szIndentConstraints) {

        // The layout depends on whether there is a button, a label and a suffix label. The last
        // component added in each branch carries the row-or-vertical flag, and the field's indent
        // is 1 only when indent is true.
        if (_autoButton != null) {
            if (getTextLabel() != null) {
                vInnerComps.add(new XPG_GuiComponent(_autoPanel, false, false, 0, 0));
                if (getSuffixLabel() != null && _param.isLabelDisplayed()) {
                    vInnerComps.add(new XPG_GuiComponent(this, false, false, indent ? 1 : 0, 1));
                    vInnerComps.add(new XPG_GuiComponent(getSuffixLabel(), (row || vertical), false, 0, 0));
                } else {
                    vInnerComps.add(new XPG_GuiComponent(this, (row || vertical), false, indent ? 1 : 0, 0));
                }
            } else {
                if (getSuffixLabel() != null && _param.isLabelDisplayed()) {
                    vInnerComps.add(new XPG_GuiComponent(_autoPanel, false, false, 0, 0));
                    vInnerComps.add(new XPG_GuiComponent(getSuffixLabel(), (row || vertical), false, 0, 0));
                } else {
                    vInnerComps.add(new XPG_GuiComponent(_autoPanel, (row || vertical), false, 0, 0));
                }
            }
        } else {
            if (getTextLabel() != null) {
                vInnerComps.add(new XPG_GuiComponent(getTextLabel(), false, false, indent ? 1 : 0, 0));
            }
            if (getSuffixLabel() != null && _param.isLabelDisplayed()) {
                vInnerComps.add(new XPG_GuiComponent(this, false, false, indent ? 1 : 0, 1));
                vInnerComps.add(new XPG_GuiComponent(getSuffixLabel(), (row || vertical), false, 0, 0));
            } else {
                vInnerComps.add(new XPG_GuiComponent(this, (row || vertical), false, 0, 1));
            }
        }
    }

    public void focusGained(FocusEvent e) {
    }

    // set the param value on the focus leave event
    public void focusLost(FocusEvent e) {
        // A focus loss commits the text only when the model reports that focus-out events are to
        // be handled.
        if (_model.handleFocusOutEvents()) {
            updateParamValue();
        }
    }

    //function store new value into XML item
    public void updateParamValue() {
        XPG_Param xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());

        if ( xmlparam == null ){
            return;
        }

        // The value is written only when the text differs from the stored current value, so an
        // unchanged field sends nothing to the model.
        if (getText().compareTo(xmlparam.getCurrentValue()) != 0) {

            _model.getXPG_Top().setValueBasic(getXPGGuiComponent().getName(), getText());
        }
    }

    public void actionPerformed(ActionEvent e) {

        // Only clicks on the toggle button count, and only for a propagated, overridable parameter
        // in "auto_manual" mode.
        if (e.getSource() instanceof HToggleButton && _param.getXMLParam().isPropagated() && _param.getXMLParam().canOverride()
                && _param.getBDPropagate().equalsIgnoreCase("auto_manual")) {
            // The override choice is stored on the parameter first, then the top object is told
            // which propagated parameter changed.
            _param.getXMLParam().setOverriddenByUser(_autoButton.isSelected());
           _model.getXPG_Top().setChangedPropParam(_param.getXMLParam());


            // Changes start on icon and tooltip of the button on the click.
            // Enable or disable the text box

            if (_autoButton.isSelected()) {
                _autoButton.setIcon(manualIcon);
            } else {
                // Returning to auto puts the parameter's default value into the field and commits
                // it through updateParamValue.
                _autoButton.setIcon(autoIcon);
                //by uncheck the check box evaluate the value of text using default value and change the current value
                XPG_Param xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());
                setText(xmlparam.getDefaultValue());
                updateParamValue();
            }

            // The same rule as the "auto_manual" branch of update, so a click and a later update
            // agree on editability.
            boolean isEditable = (getXPGGuiComponent().getEnabled()) && (!getXPGGuiComponent().getLocked()) && (canOverrideByBDOrXgui()) && _param.getXMLParam().isOverridden();
            setEditable(isEditable);
           updateButtonToolTip();
        }
    }

    // set the tooltip
    public void updateButtonToolTip(){
           // The button's resource follows its selected state: unselected means the value is
           // system-controlled, selected means it is a manual entry.
           if (_autoButton != null) {
               if (!_autoButton.isSelected()) {
                   String tip = "The value of specified parameter is controlled by system. To provide a new value, press this button.";
                   _autoButton.setResource(PAResourceTtoZ.XPG_TextField_VALUE_OF_SPECIFIED_PARAMETER);
                } else {
                    String tip = "The value of specified parameter is a manual entry. To have auto-generated value, press this button.";
                   _autoButton.setResource(PAResourceTtoZ.XPG_TextField_VALUE_OF_SPECIFIED_PARAMETER_MANUAL);
               }
           }
    }

    @Override
    public String getUUID() {
        // The parameter name serves as the identifier, and it is null when no parameter is set.
        return _param != null ? _param.getName() : null;
    }
}
