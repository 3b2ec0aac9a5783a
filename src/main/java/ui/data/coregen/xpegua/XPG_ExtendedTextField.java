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

import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HLabelUtils;
import ui.utils.swing.text.HOverlayableTextField;
import ui.xpeguajni.XPG_GuiParam;
import ui.xpeguajni.XPG_JModel;
import ui.xpeguajni.XPG_Param;
import ui.xpeguajni.XPG_Range;

/**
 * Text field with an optional label and an optional range label which shows
 * the valid interval of the parameter.
 */
public class XPG_ExtendedTextField extends HOverlayableTextField implements XPG_Control, FocusListener {

    XPG_JModel _model;
    XPG_GuiParam _param;
    /** component border which is used by default. */
    private Border defaultBorder;

    /**
     * Top label of the component.
     */
    protected HLabel _label;

    /**
     * Wires the field to the model: initialize() must run first because update() and the listeners
     * read the labels it creates and the parameter data it loads.
     */
    public XPG_ExtendedTextField(XPG_JModel model, XPG_GuiParam param, HResource resource) {
        super(resource);
        _model = model;
        _param = param;
        initialize();
        // Registering before update(model) means this control is already a listener when its own
        // first refresh runs.
        _model.addListener(this);

        // The border is captured after initialize() and before the first update(), so it is the
        // look before any modification border replaces it; setModificationBorder needs it to
        // restore the plain look.
        defaultBorder = getBorder();
        update(model);
        getTextField().addFocusListener(this);
        KeyListener keyListener = new KeyListener() {
            // Enter commits the typed text to the model at once instead of waiting for focus loss.
            public void keyPressed(java.awt.event.KeyEvent keyEvent) {
                if (SwingUtils.isEnterKeyEvent(keyEvent)) {
                    updateParamValue();
                }
            }

            // Every key release except Escape revalidates the text, so the color and tool tip
            // follow each keystroke; the model value is not written here.
            public void keyReleased(java.awt.event.KeyEvent keyEvent) {
                if (!SwingUtils.isEscapeKeyEvent(keyEvent)) {
                    XPG_Param xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());
                    // validate the typed text and indicate an invalid value by the text color
                    boolean ret = _model.getXPG_Top().validateParam(xmlparam, getText());
                    if (!ret) {
                        getTextField().setForeground(Color.red);
                    } else {
                        getTextField().setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
                    }
                    updateToolTip(_model);
                    updateOverlayState();
                }
            }

            public void keyTyped(java.awt.event.KeyEvent keyEvent) {
            }
        };
        getTextField().addKeyListener(keyListener);

        setTextValidator(new HOverlayableTextField.TextValidator() {
            @Override
            public boolean isStringValid(String s, HOverlayableTextField aTextField) {
                // An empty string is always invalid, whatever the parameter's own state says.
                boolean isValid = isCurrentStateValid(s);
                if (!isValid) {
                    // Set a warning overlay icon over the text field when invalid text is found
                    getLabel().setIcon(OverlayableUtils.getPredefinedOverlayIcon("icons/overlay_attention.png"));
                } else if (_param.getXMLParam().isTypeBitString()) {
                    // Use the information overlay icon when a BitString value is typed in the box
                    getLabel().setIcon(OverlayableUtils.getPredefinedOverlayIcon("icons/overlay_info.png"));
                }
                return isValid;
            }
        });

        // add the tooltip provider
        XPG_Param xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());

        // The hint tool tip is installed only for BitString parameters and is fixed text,
        // independent of the current value.
        if (xmlparam.isTypeBitString()) {
            setToolTipProvider(new HOverlayableTextField.ToolTipProvider() {
                @Override
                public String getToolTipText() {
                    return "<html>Bit string formats supported<br>- Hexadecimal format eg - 0xFFF<br>- Double quoted binary string eg - \"10101\"</html>";
                }
            });
        }
        // Also display information overlay icon on top of the text field, and always set it visible
        if (xmlparam.isTypeBitString()) {
            getLabel().setIcon(OverlayableUtils.getPredefinedOverlayIcon("icons/overlay_info.png"));
            setOverlayVisible(true);
        }
    }

    /**
     * Empty text fails first; otherwise the result comes from the parameter's stored state, not
     * from parsing s.
     */
    private boolean isCurrentStateValid(String s) {
        // check for empty text
        if (s.isEmpty()) {
            return false;
        }

        // check for non-empty but validation failing values
        return _param.getXMLParam().isValidState();
    }

    /**
     * Returns a non-<code>null</code> <code>XPG_GuiParam</code> which is
     * connected by this class.
     *
     * @return a non-<code>null</code> <code>XPG_GuiParam</code> which is
     * connected by this class.
     */
    protected XPG_GuiParam getXPGGuiComponent() {
        return _param;
    }

    /**
     * Returns the top label of the component.
     *
     * @return the top label of the component.
     */
    protected JLabel getTextLabel() {
        return _label;
    }

    /**
     * Returns label which displays the current value's interval.
     *
     * @return label which displays the current value's interval.
     */
    protected HLabel getSuffixLabel() {
        return _suffixlabel;
    }

    /**
     * Hides the top label.
     */
    public void hideLabel() {
		_label.setVisible(false);
    }

    /**
     * The base class may hide the overlay when the document changes; BitString fields force it
     * back on so the info icon never disappears.
     */
    @Override
    protected void updateOverlayState(Document doc) {
        super.updateOverlayState(doc);
        // We always show the overlay icon for BitString parameters
        if (_param.getXMLParam().isTypeBitString()) {
            setOverlayVisible(true);
        }
    }

    /**
     * Instantiates the labels and initializes them
     */
    protected void initialize() {
        XPG_Param xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());
        String disname = xmlparam.getDisplayName();
        if (disname == null || disname.length() == 0) {
            disname = xmlparam.getName();
        }

		if (_param.isLabelDisplayed()){
			_label = new HLabel(disname);
			_label.setLabelFor(this);
			String name = getName();
			// The UUID is appended only when a name already exists, e.g. "Width (width_param)";
			// otherwise the name stays unchanged.
			if (Strings.isValid(name) && Strings.isValid(getUUID()) ){
				setName(name + " (" + getUUID() + ")");
			}
		} else {
			// no visible label: still register the display name so the component can be named
			if (Strings.isValid(disname)){
				HLabelUtils.processSetLabelFor(this, disname);

				if (Strings.isValid(getUUID()) ){
					setName(getName() + " (" + getUUID() + ")");
				}
			} else if (Strings.isValid(getUUID()) )
				setName(getUUID());
		}

        setText(xmlparam.getCurrentValue());

        XPG_Range range = xmlparam.getCurrentRange();

        // The range label exists only when both a range is present and display is requested; later
        // code must null-check getSuffixLabel().
        if (range != null && _param.isRangeLabelDisplayed()) {
            _suffixlabel = XPG_JUtils.createRangeLabel(xmlparam, range);
        }
    } // initialize

    protected HLabel _suffixlabel = null;

    // --- XPG_Control: see XPG_Control for java doc ---
    public void updateToolTip(XPG_JModel model) {
        XPG_Param xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());
        if (xmlparam != null) {
            if (xmlparam.isValidState()) {
                // Tool tips are rebuilt only when the flag is set, and the flag is cleared
                // afterwards so unchanged valid states skip the rebuild.
                if (_param.isTooltipUpdated()) {
                    // suppress tool tips which only repeat the display name
                    String msg = getXPGGuiComponent().getTooltip().equals(getXPGGuiComponent().getDisplayName()) ?
                                                                            "" : getXPGGuiComponent().getTooltip();
                    if (msg.isEmpty()) {
                        setToolTipText("");
                        if (getTextLabel() != null) {
                            getTextLabel().setToolTipText("");
                        }
                    } else {
                        setToolTipText("<html> " + HACGCJUtils.formatedStr(this, getXPGGuiComponent().getTooltip()) + " </html>");
                        if (getTextLabel() != null) {
                            getTextLabel().setToolTipText("<html> " + HACGCJUtils.formatedStr(this, getXPGGuiComponent().getTooltip()) + " </html>");
                        }
                    }
                    _param.setTooltipUpdated(false);
                }
                // warn about long names in the tool tip
                if (getText().length() > 25) {
                    String msg = "The IP name you have specified is long. The Windows operating system has a path length limitations. It is recommended you use shorter names to reduce the likelihood of issues.";
                    setToolTipText("<html> " + HACGCJUtils.formatedStr(this, msg) + " </html>");
                    if (getTextLabel() != null) {
                        getTextLabel().setToolTipText("<html> " + HACGCJUtils.formatedStr(this, msg) + " </html>");
                    }
                    _param.setTooltipUpdated(true);
                }
            } else {
                String szError = getXPGGuiComponent().getErrorMessage();
                if (szError != null && szError.length() > 0) {
                    setToolTipText("<html> " + XPG_JUtils.formatedStr(this, szError) + " </html>");
                    if (getTextLabel() != null) {
                        getTextLabel().setToolTipText("<html> " + XPG_JUtils.formatedStr(this, szError) + " </html>");
                    }
                }
                // Marking the flag after an error ensures the normal tool tip is restored when the
                // state becomes valid.
                _param.setTooltipUpdated(true);
            }

            XPG_JUtils.disableComponentsForLockedIP(model.getParentDialog(), this);
        }
    } // updateToolTip

    public void update(XPG_JModel model) {
        XPG_Param xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());
        if (xmlparam == null) {
            return;
        }

        boolean visible = getXPGGuiComponent().getVisible();
        setVisible(visible);

        if (getTextLabel() != null) {
            getTextLabel().setVisible(visible && _param.isLabelDisplayed());
        }

        if (getSuffixLabel() != null) {
            getSuffixLabel().setVisible(visible && _param.isRangeLabelDisplayed());
        }

        // Hidden fields skip text, range and editability updates; labels have already been hidden
        // above.
        if (!visible) {
            return;
        }

        setText(xmlparam.getCurrentValue());

        XPG_Range range = xmlparam.getCurrentRange();

        if ((getSuffixLabel() != null) && (range != null)) {
            XPG_JUtils.updateRangeLabel(xmlparam, range, getSuffixLabel());
        }

        if (xmlparam != null) {
            if (xmlparam.isValidState()) {
                getTextField().setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
            } else {
                getTextField().setForeground(Color.red);
            }

			// Locked counts as disabled even when the parameter itself is enabled.
			boolean enabled = getXPGGuiComponent().getEnabled() && !getXPGGuiComponent().getLocked();

			// propagated parameters are only editable when overridden
			if(_param.getXMLParam().isPropagated()) {
                // A propagated value is editable only if overriding is allowed and it is currently
                // overridden.
                enabled = enabled && _param.getXMLParam().canOverride() && _param.getXMLParam().isOverridden();
			}

            // use setEditable instead of setEnabled, without the special non editable look and feel
            getTextField().setUpdateNonEditablLandF(false);
            setEditable(enabled);
            XPG_JUtils.setModificationBorder(this, xmlparam, defaultBorder);
        }
    } // update

    public void addControl(XPG_GuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent,
                           String constraints, String szVerticalConstraints,
                           String szIndentConstraints) {
        if (getTextLabel() != null) {
            vInnerComps.add(new XPG_GuiComponent(getTextLabel(), false, false,
                    indent ? 1 : 0, 0));
        }

        // The field takes column 1 and the range label follows it; without a top label the range
        // label is not added at all.
        if ((getSuffixLabel() != null) && (_param.isLabelDisplayed())) {
            vInnerComps.add(new XPG_GuiComponent(this, false, false, indent ? 1 : 0,
                    1));
            vInnerComps.add(new XPG_GuiComponent(getSuffixLabel(),
                                                 (row || vertical), false, 0,
                                                 0));
        } else {
            vInnerComps.add(new XPG_GuiComponent(this,
                                                 (row || vertical), false, 0,
                                                 1));
        }

    } // addControl

    public void focusGained(FocusEvent e) {
    }

    /**
     * Focus loss commits only when the model asks for focus-out handling.
     */
    public void focusLost(FocusEvent e) {
        if (_model.handleFocusOutEvents()) {
            updateParamValue();
        }

    }

    /**
     * Sets the value of the parameter and synchronizes the change with the underlying model.
     */
    public void updateParamValue() {
        XPG_Param xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());
        if (xmlparam != null) {
            // Unchanged text is not written back, so repeated commits do not fire model updates.
            if (getText().compareTo(xmlparam.getCurrentValue()) != 0) {
                _model.getXPG_Top().setValueBasic(getXPGGuiComponent().getName(), getText());
            }
        }
    }

    public String getUUID() {
        return _param != null ? _param.getName() : null;
    }
} // XPG_ExtendedTextField
