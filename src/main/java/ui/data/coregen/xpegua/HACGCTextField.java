/*
 * Binds one customizer parameter to an overlayable text field that shows the parameter's current
 * value, checks input as it is typed, and writes edits back to the model. The constructor builds
 * the labels and, for propagated parameters, an auto/manual toggle button in a small panel. It
 * then registers with the model, so update() re-syncs visibility, text, colour, editability and
 * border on each model change. Edits reach the model through updateParamValue on Enter, through
 * focusLost when the model handles focus-out events, and through actionPerformed when the toggle
 * returns to auto mode. addControl hands the resulting components to the layout as grid entries.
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

public class HACGCTextField extends HOverlayableTextField implements HACGCControl, FocusListener, ActionListener {

	HACGCJModel _model;
	HACGCGuiParam _param;	//guiparam attribute of the text displayed.
	private HLabel _label;
	private HLabel _suffixlabel = null;
	/**
	 * Created only when the XML parameter is propagated and null otherwise, so every use below
	 * checks for null first.
	 */
	HToggleButton _autoButton = null;
	/**
	 * Holds the toggle button plus either the text label or, when there is no label, this field
	 * itself; addControl adds it in place of the label.
	 */
	JPanel _autoPanel = null;
	/**
	 * Both icons are set only for propagated parameters: the manual icon shows while the parameter
	 * is overridden, the auto icon otherwise.
	 */
	Icon manualIcon = null;
	Icon autoIcon = null;
	/**
	 * Captured after set-up and before the first update, then passed to setModificationBorder as
	 * the baseline border.
	 */
	private Border defaultBorder;

	public HACGCTextField(HACGCJModel model, HACGCGuiParam param, HResource resource) {
		super(resource);

		_model = model;
		_param = param;
		// initialize must run before the propagated block, because that block reads the label it
		// creates; the listener is registered before update(model), so the first sync takes the
		// same path as later model changes.
		initialize();
		_model.addListener(this);
		if (_param.getXMLParam().isPropagated()) {
			manualIcon = HIcon.SLIDER_MANUAL.getManualSliderIcon();
			autoIcon = HIcon.SLIDER_AUTO.getAutoSliderIcon();
			Icon imgIcon = (!_param.getXMLParam().isOverridden()) ? autoIcon : manualIcon;

			String tip = "Auto Button";
			// The button starts selected exactly when the parameter is overridden, so selected
			// means manual entry.
			_autoButton = new HToggleButton(imgIcon, null, _param.getXMLParam().isOverridden(), PAResourceEtoH.HACGCTextField_AUTO_BUTTON);

			_autoButton.setBorder(SwingUtils.createEmptyBorder());
			_autoButton.setBorderPainted(false);
			_autoButton.addActionListener(this);
			_autoButton.setContentAreaFilled(false);

			_autoPanel = new HPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
			_autoPanel.add(_autoButton);
			if (getTextLabel() != null) {
				_autoPanel.add(getTextLabel());
				// The label is tied to the button, and the button's name gets the UUID suffix,
				// e.g. a name of "Btn" with parameter name "width" becomes "Btn (width)".
				this.getTextLabel().setLabelFor(_autoButton);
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
		defaultBorder = getBorder();
		update(model);
		getTextField().addFocusListener(this);
		// Enter commits the text through updateParamValue; every key release except Escape only
		// re-validates the typed text with the customizer, recolours it red or default, and
		// refreshes tooltip and overlay without committing.
		KeyListener keyListener = new KeyListener() {
			@Override
			public void keyTyped(KeyEvent keyEvent) {
			}

			@Override
			public void keyPressed(KeyEvent keyEvent) {
				if (SwingUtils.isEnterKeyEvent(keyEvent)) {
					updateParamValue();
				}
			}

			@Override
			public void keyReleased(KeyEvent keyEvent) {
				if (SwingUtils.isEscapeKeyEvent(keyEvent) == true) {
					return;
				}
				HACGCUserParameter xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getXMLParam().getName());

				boolean ret = _model.getCustomizer().validateParam(xmlparam, getText());
				if (ret == true) {
					getTextField().setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
				} else {
					getTextField().setForeground(Color.red);
				}
				updateToolTip(_model);
				updateOverlayState();
			}
		};
		getTextField().addKeyListener(keyListener);
		// The overlay result comes from isCurrentStateValid: an invalid state shows the attention
		// icon, and a valid bit string parameter shows the info icon.
		setTextValidator(new TextValidator() {

			@Override
			public boolean isStringValid(String text, HOverlayableTextField aTextField) {
				boolean isValid = isCurrentStateValid(text);
				if (!isValid) {
					getLabel().setIcon(OverlayableUtils.getPredefinedOverlayIcon("icons/overlay_attention.png"));
				} else {
					if (_param.getXMLParam().isBitStringType()){
					getLabel().setIcon(OverlayableUtils.getPredefinedOverlayIcon("icons/overlay_info.png"));
					}
				}
				return isValid;
			}
		});
		// Bit string parameters get a fixed overlay tooltip listing the accepted hexadecimal and
		// quoted-binary formats.
		if (_param.getXMLParam().isBitStringType()){
		setToolTipProvider(new ToolTipProvider() {
			@Override
			public String getToolTipText() {
				return "<html>" + "Bit string formats supported" + "<br>" + "- Hexadecimal format eg - 0xFFF" + "<br>" + "- Double quoted binary string eg - \"10101\"" + "</html>";
			}
		});
	}
		// Bit string parameters also start with the info overlay icon visible.
		HACGCParameter xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getXMLParam().getName());
		if (xmlparam.isBitStringType()){
			getLabel().setIcon(OverlayableUtils.getPredefinedOverlayIcon("icons/overlay_info.png"));
			setOverlayVisible(true);
		}
	}

	private boolean isCurrentStateValid(String text) {
		// Returns the XML parameter's recorded validity; the text argument is not read.
		return  _param.getXMLParam().isValidState();
	}

	protected HACGCGuiParam getXPGGuiComponent() {
		return _param;
	}

	public HToggleButton getAutoButton() {
		return _autoButton;
	}

	public JLabel getTextLabel() {
		return _label;
	}

	public HLabel getSuffixLabel() {
		return _suffixlabel;
	}

	public void hideLabel() {
		_label.setVisible(false);
	}

	@Override
	protected void updateOverlayState(Document doc) {
		// After the base class updates the overlay, bit string parameters force it visible again
		// so the format info icon stays shown.
		super.updateOverlayState(doc);
		if (_param.getXMLParam().isBitStringType()){
			setOverlayVisible(true);
		}
	}

	protected void initialize() {
		HACGCUserParameter xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getXMLParam().getName());
		// The display text is the GUI display name, or the XML parameter name when that is null or
		// empty.
		String disname = _param.getDisplayName();
		if ((disname == null) || (disname.length() == 0)) {
			disname = xmlparam.getName();
		}
		// With a displayed label, an HLabel is created for this field; without one, the display
		// name goes through processSetLabelFor; with neither, the field's name is just the UUID.
		if (_param.isLabelDisplayed()) {
			_label = new HLabel(disname);
			_label.setLabelFor(this);
			String name = getName();
			if (Strings.isValid(name) && Strings.isValid(getUUID())) {
				setName(name + " (" + getUUID() + ")");
			}
		} else if(Strings.isValid(disname)) {
			HLabelUtils.processSetLabelFor(this, disname);
			if (Strings.isValid(this.getUUID())) {
				setName(getName() + " (" + getUUID() + ")");
			}
		} else if (Strings.isValid(getUUID())) {
			setName(getUUID());
		}
		setText(xmlparam.getCurrentValue());
		// Loads the current value and builds the suffix range label, which may be null and is
		// checked wherever it is used.
		_suffixlabel = XPG_JUtils.createRangeLabel(xmlparam,_param);


	}

	public void forceUpdateToolTip() {
		// Setting the flag first makes updateToolTip rebuild the normal tooltip even if it was
		// already built.
		_param.setTooltipUpdated(true);
		updateToolTip(_model);
	}

	@Override
	public void updateToolTip(HACGCJModel model)
	{
		HACGCParameter xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getXMLParam().getName());
		// The tooltipUpdated flag works as a dirty marker: in a valid state the parameter tooltip
		// is rebuilt only while the flag is set and then cleared; in an invalid state the error
		// message is shown and the flag is set, so the normal tooltip comes back once the value is
		// valid again.
		if (xmlparam != null) {
			if (xmlparam.isValidState() == true) {
				if (_param.isTooltipUpdated()) {
					setToolTipText("<html> " + HACGCJUtils.formatedStr(this, getXPGGuiComponent().getTooltip()) + " </html>");
					if (this.getTextLabel() != null) {
						getTextLabel().setToolTipText("<html> " + HACGCJUtils.formatedStr(this, getXPGGuiComponent().getTooltip()) + " </html>");
					}

					_param.setTooltipUpdated(false);
				}
			} else {
				String szError = xmlparam.getComponent().getStringErrorMessage(xmlparam);
				if (szError != null && szError.length() > 0) {
					setToolTipText("<html> " + HACGCJUtils.formatedStr(this, szError) + " </html>");
					if (this.getTextLabel() != null) {
						getTextLabel().setToolTipText("<html> " + HACGCJUtils.formatedStr(this, szError) + " </html>");
					}
				}
				_param.setTooltipUpdated(true);
			}
		}
	}

	@Override
	public void update(HACGCJModel model) {

		HACGCParameter xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getXMLParam().getName());
		// With no XML data nothing changes; a hidden parameter updates only the visibility of the
		// field, labels and button, and skips text and state.
		if (xmlparam == null) {
			return;
		}

		boolean visible = getXPGGuiComponent().getVisible();

		setVisible(visible);
		if (getTextLabel() != null) {
			getTextLabel().setVisible(visible && _param.isLabelDisplayed());
		}
		if(getSuffixLabel() != null) {
			getSuffixLabel().setVisible(visible && _param.isRangeLabelDisplayed());
		}

		if (_autoButton != null) {
			// The toggle shows only when override is allowed and the propagation mode is
			// "auto_manual", ignoring case.
			if (canOverrideByBDOrXgui() && _param.getBDPropagate().equalsIgnoreCase("auto_manual")) {
				_autoButton.setVisible(visible);
			} else {
				_autoButton.setVisible(false);
			}
		}
		if (visible == false) {
			return;
		}

		// Reloading the text from the model discards any uncommitted edit.
		setText(xmlparam.getCurrentValue());
		XPG_JUtils.updateRangeLabel(xmlparam,getSuffixLabel());


		// The colour is set first from the stored valid state, then overridden by the customizer's
		// check of the current text, so the second check decides the final colour and overlay
		// visibility.
		if (xmlparam.isValidState() == true) {
			getTextField().setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
			updateOverlayState();
		} else {
			getTextField().setForeground(Color.red);
			updateOverlayState();
		}
		boolean ret = _model.getCustomizer().validateParam(getXPGGuiComponent().getXMLParam(), getText());

		if (ret == false) {
			getTextField().setForeground(Color.red);
			setOverlayVisible(true);
		} else {
			getTextField().setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
			setOverlayVisible(false);
		}

		boolean enabled;

		// Every case needs the parameter enabled and unlocked; propagated "auto_manual" parameters
		// also need override permission and an overridden (manual) state, other propagated ones
		// need permission only, and non-propagated ones must not be BD constants.
		if (_param.getXMLParam().isPropagated()) {
			if (_param.getBDPropagate().equalsIgnoreCase("auto_manual")) {
				enabled = getXPGGuiComponent().getEnabled() && !getXPGGuiComponent().getLocked() && canOverrideByBDOrXgui() && _param.getXMLParam().isOverridden();
			} else {
				enabled = getXPGGuiComponent().getEnabled() && !getXPGGuiComponent().getLocked() && canOverrideByBDOrXgui();
			}
		} else {
			enabled = getXPGGuiComponent().getEnabled() && !getXPGGuiComponent().getLocked() && !HACGCJUtils.isParamBDConstant(_model, _param);
		}

		getTextField().setUpdateNonEditablLandF(false);
		setEditable(enabled);


		if (getTextLabel() != null) {
			// Propagated parameters that cannot be overridden get a suffix, e.g. "Width" becomes
			// "Width (Auto)".
			if (_param.getXMLParam().isPropagated() && !canOverrideByBDOrXgui()) {
				_label.setText(getXPGGuiComponent().getDisplayName() + " (Auto)");
			} else {
				_label.setText(getXPGGuiComponent().getDisplayName());
			}
		}
		// The button mirrors isOverridden: selected with the manual icon when overridden,
		// unselected with the auto icon otherwise.
		if (_autoButton != null) {
			_autoButton.setEnabled(getXPGGuiComponent().getEnabled());
			_autoButton.setSelected(_param.getXMLParam().isOverridden());
			_autoButton.setIcon(_param.getXMLParam().isOverridden() ? manualIcon : autoIcon);
			XPG_JUtils.disableComponentsForLockedIP(model.getParentDialog(), this._autoButton);
		}
		XPG_JUtils.disableComponentsForLockedIP(model.getParentDialog(), this);

		HACGCJUtils.setModificationBorder(this, _param, defaultBorder);
	}

	private boolean canOverrideByBDOrXgui() {
		return _param.canOverrideByBDOrXgui();
	}

	@Override
	public void addControl(
		HACGCGuiParamComponents vInnerComps,
		boolean vertical,
		boolean row,
		boolean indent,
		String constraints,
		String szVerticalConstraints,
		String szIndentConstraints)
	{
		// When the button exists, _autoPanel takes the label's place because it already holds the
		// label, or holds this field when there is no label, in which case the field is not added
		// again. Only the last component added in each branch gets the row-or-vertical flag, and
		// indent sets the first number to 1 on the field or label.
		if (_autoButton != null) {
			if (getTextLabel() != null) {
				vInnerComps.add(new HACGCGuiComponent(_autoPanel, false, false, 0, 0));

				if (getSuffixLabel() != null && _param.isLabelDisplayed()) {
					vInnerComps.add(new HACGCGuiComponent(this, false, false, indent ? 1 : 0, 1));
					vInnerComps.add(new HACGCGuiComponent(getSuffixLabel(), (row || vertical), false, 0, 0));
				} else {
					vInnerComps.add(new HACGCGuiComponent(this, (row || vertical), false, indent ? 1 : 0, 0));
				}
			} else if (getSuffixLabel() != null && _param.isLabelDisplayed()) 	{
				vInnerComps.add(new HACGCGuiComponent(_autoPanel, false, false, 0, 0));
				vInnerComps.add(new HACGCGuiComponent(getSuffixLabel(), (row || vertical), false, 0, 0));
			} else {
				vInnerComps.add(new HACGCGuiComponent(_autoPanel, (row || vertical), false, 0, 0));
			}
		} else {
			if (getTextLabel() != null) {
				vInnerComps.add(new HACGCGuiComponent(getTextLabel(), false, false, indent ? 1 : 0, 0));
			}

			if (getSuffixLabel() != null && _param.isLabelDisplayed()) {
				vInnerComps.add(new HACGCGuiComponent(this, false, false, indent ? 1 : 0, 1));
				vInnerComps.add(new HACGCGuiComponent(getSuffixLabel(), (row || vertical), false, 0, 0));
			} else {
				vInnerComps.add(new HACGCGuiComponent(this, (row || vertical), false, 0, 1));
			}
		}
	}

	@Override
	public void focusGained(FocusEvent e) {
	}

	@Override
	public void focusLost(FocusEvent e) {
		// Commits only when the model handles focus-out events and the text differs from the
		// stored value, so an unchanged field causes no setParamValue call.
		if (_model.handleFocusOutEvents() == true) {
			HACGCParameter xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getXMLParam().getName());
			if (xmlparam != null && getText().compareTo(xmlparam.getCurrentValue()) != 0) {
				_model.setParamValue(getXPGGuiComponent().getXMLParam().getName(), getText());
			}
		}
	}

	public void updateParamValue() {
		// Shared by the Enter key and the switch to auto; does nothing when the XML data is
		// missing or the text already equals the stored value.
		HACGCParameter xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getXMLParam().getName());
		if (xmlparam != null && getText().compareTo(xmlparam.getCurrentValue()) != 0) {
			_model.setParamValue(getXPGGuiComponent().getXMLParam().getName(), getText());
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Reacts only to toggle clicks for propagated, overridable parameters in "auto_manual"
		// mode; selected means manual, and the change is recorded and reported to the customizer
		// before the icon and text change.
		if (e.getSource() instanceof HToggleButton && _param.getXMLParam().isPropagated() && _param.getXMLParam().canOverride() && _param.getBDPropagate().equalsIgnoreCase("auto_manual")) {
			_param.getXMLParam().setOverriddenByUser(_autoButton.isSelected());
			_model.getCustomizer().setChangedPropParam(_param.getXMLParam());

			if (_autoButton.isSelected()) {
				_autoButton.setIcon(manualIcon);
			} else {
				_autoButton.setIcon(autoIcon);

				// back in auto mode: restore the parameter's default value
				HACGCParameter xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getXMLParam().getName());
				// setText must come before updateParamValue so the default value is what gets
				// compared and sent to the model.
				setText(xmlparam.getDefaultValue());
				updateParamValue();
			}

			// Uses the same rule as the "auto_manual" branch of update.
			boolean isEditable = getXPGGuiComponent().getEnabled() && !getXPGGuiComponent().getLocked() && canOverrideByBDOrXgui() && _param.getXMLParam().isOverridden();
			setEditable(isEditable);
			updateButtonToolTip();
		}
	}

	public void updateButtonToolTip() {
		if(_autoButton != null) {
			// The resource describes the mode the field is in and what the next press will do.
			if (!_autoButton.isSelected()) {
				String tip =
					"The value of specified parameter is controlled by system. To provide a new value, press this button.";
				_autoButton.setResource(PAResourceEtoH.HACGCTextField_VALUE_OF_SPECIFIED_PARAMETER);

			} else {
				String tip =
					"The value of specified parameter is a manual entry. To have auto-generated value, press this button.";
				_autoButton.setResource(PAResourceEtoH.HACGCTextField_VALUE_OF_SPECIFIED_PARAMETER_MANUAL);
			}
		}
	}

	// HAcgc Element methods
	@Override
	public String getUUID() {
		// The UUID is the GUI parameter's name; initialize runs after _param is assigned, so the
		// names it builds already carry it.
		return _param != null ? _param.getName() : null;
	}
}
