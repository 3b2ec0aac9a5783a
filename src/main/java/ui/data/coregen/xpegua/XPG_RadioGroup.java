/*
 * Shows one parameter's current range as radio buttons, or as a one-item combo box when the range
 * allows a single value, and writes the user's choice back to the model. The constructor lays out
 * an optional read-only description area and an inner panel, then calls update, which runs redraw
 * to rebuild the controls from the current range and then updateButtons to enable, select and
 * color them from the current value. All buttons share one ButtonGroup and use this object as
 * their action listener. actionPerformed finds the selected button and passes its value to the
 * model under the parameter's name.
 */
package ui.data.coregen.xpegua;

import java.awt.Color;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import ui.frmwork.resource.HResource;
import ui.resource.PAResourceTtoZ;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.xpeguajni.XPG_ContinousRange;
import ui.xpeguajni.XPG_DiscreteRange;
import ui.xpeguajni.XPG_GuiParam;
import ui.xpeguajni.XPG_JModel;
import ui.xpeguajni.XPG_Param;
import ui.xpeguajni.XPG_Range;
import ui.xpeguajni.pairstrstr;

/**
 * 
 * RadioButtons and Combobox component for an IP.
 * 
 * 
 * @see XPG_GuiParam
 * @see XPG_JModel
 * @see XPG_Control
 */

@SuppressWarnings("serial")
public class XPG_RadioGroup extends XPG_BasePanel implements XPG_Control, ActionListener {

	/**
	 * button group for radio buttons
	 */
	ButtonGroup _buttonGroup;
	/**
	 * Read-only description area, created only when the description has non-blank text at
	 * construction, so it stays null otherwise and updateButtons skips it.
	 */
	private javax.swing.JTextArea textLabel;

	/**
	 * comboBox used if only one value is possible in the range
	 */
	private HComboBox _comboBox = null;

	/**
	 * Label shown beside _comboBox; redraw creates and drops it together with the combo box, so
	 * both are null or both are set.
	 */
	private HLabel _comboBoxLabel = null;

	/**
	 * Inner container for the buttons or the combo box; redraw removes and re-adds only its
	 * children, so the description area in the outer panel survives every rebuild.
	 */
	private JPanel _panel = new HPanel((LayoutManager) null);
	/**
	 * MigLayout constraint given to each control: "grow, wrap" stacks them vertically, while the
	 * horizontal layout option turns it into "grow" so they flow in one row.
	 */
	String _migconstraint;

	/**
	 * Creates a multi state control (radio buttons, or a combo box if only
	 * one value is possible)
	 * 
	 * @param model
	 *            parent JModel
	 * @param guiComponent
	 *            parameter of the Gui
	 */
	public XPG_RadioGroup(XPG_JModel model, XPG_GuiParam guiComponent) {
		super(model, guiComponent);
		setLayout(new MigLayout());
		// The description area always gets the wrapping constraint because it is added before the
		// layout check below.
		_migconstraint = "grow, wrap";
		XPG_Param xmlprm = getGuiComponent().getXmlData(getGuiComponent().getName());
		// A description of only whitespace passes the first test but fails the trimmed one, so no
		// area is created for it.
		if (!xmlprm.getDescription().isEmpty() && !xmlprm.getDescription().trim().isEmpty()) {
			textLabel = new javax.swing.JTextArea();
			textLabel.setEditable(false);
			textLabel.setBackground(null);
			add(textLabel, _migconstraint);

		}

		// Compared case-insensitively, so "Horizontal" also selects a single row; any other value
		// keeps vertical stacking.
		if (getGuiComponent().getLayout().equalsIgnoreCase("horizontal")) {
			_migconstraint = "grow";
		}
		_panel.setLayout(new MigLayout());
		add(_panel, _migconstraint);
		// Builds the controls now; the constraint must already be final because redraw reads it
		// for every added control.
		update(model);
	}

	/**
	 * getter
	 * 
	 * @return the parameter
	 */
	@Override
	protected XPG_GuiParam getGuiComponent() {
		// Narrows the component stored by the base class back to the XPG_GuiParam this control was
		// built with.
		return (XPG_GuiParam) super.getGuiComponent();
	}

	/**
	 * Nothing to initialize here; the controls are built in redraw
	 */
	@Override
	protected void initialize() {

	}

	/**
	 * create a border with title
	 * 
	 * @param title
	 * @return the border
	 */
	@Override
	protected Border getTitledBorder(String title) {
		Border border = null;
		XPG_Param xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
		// A user-updated parameter gets a blue line border so changed values stand out; every
		// other modification type gets the standard titled border.
		if (xmlparam.getModificationType() == XPG_Param.XParamModificationType.USER_UPDATED) {
			border = new TitledBorder(SwingUtils.createLineBorder(Color.BLUE), title, TitledBorder.LEADING,
					TitledBorder.DEFAULT_POSITION);
		} else {
			border = new HTitledBorder(title);

		}
		return border;
	}

	/**
	 * redraw the gui based on current model state
	 */
	private void redraw() {
		XPG_Param xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());

		String disname;
		disname = getGuiComponent().getDisplayName();
		// Falls back to the XML parameter name when the GUI display name is null or empty.
		if (disname == null || disname.length() == 0) {
			disname = xmlparam.getName();
		}
		setBorder(getTitledBorder(disname));

		// Drops any previous combo box and its label so a range change can switch between combo
		// box and buttons.
		if (_comboBox != null) {
			_panel.remove(_comboBoxLabel);
			_panel.remove(_comboBox);
			_comboBoxLabel = null;
			_comboBox = null;
		}
		if (_buttonGroup != null) {
			// Each pass fetches a fresh enumeration and removes its first button from the group,
			// the panel and the listeners, so the loop never keeps walking a group it is changing.
			for (Enumeration<AbstractButton> buttons = _buttonGroup.getElements(); buttons.hasMoreElements(); buttons = _buttonGroup
					.getElements()) {
				javax.swing.JRadioButton button = (javax.swing.JRadioButton) buttons.nextElement();
				if (button instanceof XPG_RadioButton) {
					_buttonGroup.remove((XPG_RadioButton) button);
					_panel.remove((XPG_RadioButton) button);
					((XPG_RadioButton) button).removeActionListener(this);
				} else if (button instanceof ui.utils.swing.radiobutton.HRadioButton) {
					_buttonGroup.remove((HRadioButton) button);
					_panel.remove((HRadioButton) button);
					((HRadioButton) button).removeActionListener(this);
				}
			}
		} else {
			// On the first call no group exists yet, so one is created for the buttons built
			// below.
			_buttonGroup = new ButtonGroup();
		}

		if (xmlparam.getCurrentRange() != null) {
			// The range is downcast to its concrete subtype so the instanceof checks below can
			// choose discrete or continuous handling.
			XPG_Range range = (XPG_Range) XPG_JModel.XPG_Range_downcast(xmlparam.getCurrentRange());

			if (range instanceof XPG_DiscreteRange) {
				XPG_DiscreteRange disRange = (XPG_DiscreteRange) range;
				// A single allowed value is shown as a one-item combo box rather than as a lone
				// radio button.
				if (disRange.size() == 1) {
					String tip = "Discrete Range Combobox";
					_comboBox = new HComboBox(PAResourceTtoZ.XPG_RadioGroup_DISCRETE_RANGE_COMBOBOX);
					_comboBoxLabel = new HLabel();

					_comboBox.addItem(new XPG_PairStrStrWrapper(disRange.getItem(0)));
					_comboBoxLabel.setText(disname);
					_comboBoxLabel.setLabelFor(_comboBox);
					String name = _comboBox.getName();
					// The UUID is appended only when both it and the resource name are valid
					// strings, giving "name (uuid)".
					if (Strings.isValid(name) && Strings.isValid(getUUID())) {
						_comboBox.setName(name + " (" + getUUID() + ")");
					}
					_panel.add(_comboBoxLabel, "grow");
					_panel.add(_comboBox, _migconstraint);

				} else {
					// One button per discrete item; each button keeps the item's pair so
					// updateButtons and actionPerformed can use its first string as the value.
					for (int i = 0; i < disRange.size(); i++) {
						XPG_RadioButton button = new XPG_RadioButton(new XPG_PairStrStrWrapper(disRange.getItem(i)),
								(HResource) null);
						String tooltip = disRange.gettoolTip(disRange.getItem(i).getFirst());
						_panel.add(button, _migconstraint);
						_buttonGroup.add(button);
						button.addActionListener(this);
					}
				}

			} else // ContinousRange
			{
				XPG_ContinousRange contRange = (XPG_ContinousRange) range;
				// min equal to max means exactly one value, so it also gets a one-item combo box
				// whose key and display text are both the number.
				if (contRange.getMin() == contRange.getMax()) {
					String tip = "Continuous Range Combobox";
					_comboBox = new HComboBox(PAResourceTtoZ.XPG_RadioGroup_CONTINUOUS_RANGE_COMBOBOX);
					_comboBoxLabel = new HLabel();

					String elem = String.format("%d", contRange.getMin());
					pairstrstr pairElem = new pairstrstr();
					pairElem.setSecond(elem);
					pairElem.setFirst(elem);
					_comboBox.addItem(new XPG_PairStrStrWrapper(pairElem));
					_comboBoxLabel.setText(disname);
					_comboBoxLabel.setLabelFor(_comboBox);
					String name = _comboBox.getName();
					if (Strings.isValid(name) && Strings.isValid(getUUID())) {
						_comboBox.setName(name + " (" + getUUID() + ")");
					}
					_panel.add(_comboBoxLabel, "grow");
					_panel.add(_comboBox, _migconstraint);
				} else {
					// One HRadioButton per integer from min to max inclusive, labelled with the
					// number; a range 1..3 gives buttons "1", "2" and "3", and a wide range
					// creates one button per value.
					for (long i = contRange.getMin(); i <= contRange.getMax(); i++) {
						javax.swing.JRadioButton button = new HRadioButton(i + "", (HResource) null);
						_panel.add(button, _migconstraint);
						_buttonGroup.add(button);
						button.addActionListener(this);

					}
				}
			}
			add(_panel);
		}
		// Runs after every rebuild because new buttons start unselected and enabled regardless of
		// the model.
		updateButtons();
	}

	/**
	 * updates the tooltip when user enter an error
	 */
	@Override
	public void updateToolTip(XPG_JModel model) {
		XPG_Param xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
		if (xmlparam.getCurrentRange() != null) {
			XPG_Range range = (XPG_Range) XPG_JModel.XPG_Range_downcast(xmlparam.getCurrentRange());
			if (range instanceof XPG_DiscreteRange) {
				XPG_DiscreteRange disRange = (XPG_DiscreteRange) range;
				// For a one-item discrete range the tooltip goes on the combo box built by redraw;
				// an empty tooltip leaves the current one in place.
				if (disRange.size() == 1) {
					String tooltip = disRange.gettoolTip(disRange.getItem(0).getFirst());
					if (!tooltip.isEmpty()) {
						_comboBox.setToolTipText("<html>" + XPG_JUtils.formatedStr(_comboBox, tooltip) + "</html>");
					}
				} else {
					for (int i = 0; i < disRange.size(); i++) {
						XPG_RadioButton button = new XPG_RadioButton(new XPG_PairStrStrWrapper(disRange.getItem(i)),
								(HResource) null);
						String tooltip = disRange.gettoolTip(disRange.getItem(i).getFirst());
						if (!tooltip.isEmpty()) {
							button.setToolTipText("<html>" + XPG_JUtils.formatedStr(button, tooltip) + "</html>");
						}
					}
				}
			}

			// An invalid state puts the error message on the whole control and sets the flag; once
			// valid again the flag restores the normal tooltip a single time, so valid updates
			// without an earlier error leave the tooltip alone.
			if (!xmlparam.isValidState()) {
				setToolTipText("<html> " + XPG_JUtils.formatedStr(this, getGuiComponent().getErrorMessage()) + " </html>");
				getGuiComponent().setTooltipUpdated(true);
			} else if (getGuiComponent().isTooltipUpdated()) {
				setToolTipText("<html> " + XPG_JUtils.formatedStr(this, getGuiComponent().getTooltip()) + " </html>");
				getGuiComponent().setTooltipUpdated(false);
			}
		}
	}

	/**
	 * updates the gui from the model
	 */
	@Override
	public void update(XPG_JModel model) {
		XPG_Param xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());

		// Rebuilds only when XML data for the parameter exists.
		if (xmlparam != null) {
			redraw();
		}
	}

	/**
	 * Test if the value is possible in the current range, based on current set
	 * of Parameter values.
	 * 
	 * @param strValue
	 *            Format needs to match that provided in XML
	 * @return true if it is in the range, false if not
	 */
	protected boolean isInRange(String strValue) {
		boolean isin = false;

		XPG_Param xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
		if (xmlparam != null && xmlparam.getCurrentRange() != null) {

			XPG_Range range = (XPG_Range) XPG_JModel.XPG_Range_downcast(xmlparam.getCurrentRange());

			// Discrete values match the item's first string exactly; continuous values match the
			// decimal text of an integer in min..max, so "5" is in 0..10 but "05" and "+5" are
			// not.
			if (range instanceof XPG_DiscreteRange) {
				XPG_DiscreteRange disRange = (XPG_DiscreteRange) range;
				for (int i = 0; i < disRange.size(); i++) {
					if (disRange.getItem(i).getFirst().equals(strValue)) {
						isin = true;
						break;
					}
				}
			} else // ContinousRange
			{
				XPG_ContinousRange contRange = (XPG_ContinousRange) range;
				// Scans each integer instead of parsing strValue, so the cost grows with the width
				// of the range.
				for (long i = contRange.getMin(); i <= contRange.getMax(); i++) {
					if ((i + "").equals(strValue)) {
						isin = true;
						break;
					}
				}
			}

		}
		return isin;
	}

	/**
	 * add the component to the vector of component to be displayed
	 */
	@Override
	public void addControl(XPG_GuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent,
			String constraints, String szVerticalConstraints, String szIndentConstraints) {
		// The whole group becomes a single entry, indented one level on request; the constraint
		// strings are not used here.
		boolean z = row || vertical;
		vInnerComps.add(new XPG_GuiComponent(this, z, false, indent ? 1 : 0, 1));
	}

	/**
	 * set the buttons enables (or not) and selects or not
	 */
	public void updateButtons() {
		XPG_Param xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
		Enumeration<AbstractButton> buttons = _buttonGroup.getElements();
		String szCurrentValue = xmlparam.getCurrentValue();
		while (buttons.hasMoreElements()) {
			javax.swing.JRadioButton button = (javax.swing.JRadioButton) buttons.nextElement();
			if (button instanceof XPG_RadioButton) {
				XPG_RadioButton xpgButton = (XPG_RadioButton) button;
				// A button is enabled only while the parameter is enabled, not locked, and its
				// value is still in the current range.
				boolean enable = getGuiComponent().getEnabled() && !getGuiComponent().getLocked()
						&& isInRange(xpgButton.getPairStrStr().getFirst());
				xpgButton.setEnabled(enable);
				// Selection follows the model's current value by exact string match, so a current
				// value that matches no button leaves every button unselected.
				if (szCurrentValue.equals(xpgButton.getPairStrStr().getFirst())) {
					xpgButton.setSelected(true);
				} else {
					xpgButton.setSelected(false);
				}
			} else {

				button.setEnabled(getGuiComponent().getEnabled() && !getGuiComponent().getLocked()
						&& isInRange(button.getText()));

				if (szCurrentValue.equals(button.getText())) {
					button.setSelected(true);
				} else {
					button.setSelected(false);
				}

			}
			// The selected button of an invalid parameter turns red; a button still red from an
			// earlier pass is reset to the label color, and other foregrounds are left alone.
			if (button.isSelected() == true && xmlparam.isValidState() == false) {
				button.setForeground(Color.red);
			} else if (button.getForeground().equals(Color.red)) {
				button.setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
			}
			XPG_JUtils.disableComponentsForLockedIP(_model.getParentDialog(), button);
		}
		setVisible(getGuiComponent().getVisible());
		setEnabled(getGuiComponent().getEnabled() && !getGuiComponent().getLocked());
		if (textLabel != null) {
			// The description can change or turn blank after construction, so it is refreshed here
			// and hidden when blank.
			if (!xmlparam.getDescription().isEmpty() && !xmlparam.getDescription().trim().isEmpty()) {
				textLabel.setText(xmlparam.getDescription());
				textLabel.setVisible(true);
			} else {
				textLabel.setVisible(false);
			}
			textLabel.setEnabled(getGuiComponent().getEnabled() && !getGuiComponent().getLocked());
		}
		if (_comboBox != null) {
			_comboBox.setVisible(getGuiComponent().getVisible());
			_comboBox.setEnabled(getGuiComponent().getEnabled() && !getGuiComponent().getLocked());
			_comboBoxLabel.setVisible(getGuiComponent().getVisible());
			_comboBoxLabel.setEnabled(getGuiComponent().getEnabled() && !getGuiComponent().getLocked());
			XPG_JUtils.disableComponentsForLockedIP(_model.getParentDialog(), _comboBox);
		}
		this.validate();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Any button click scans the whole group and writes the selected value: the pair's first
		// string for discrete buttons, or the button text, which is the number, for continuous
		// ones.
		Enumeration<AbstractButton> buttons = _buttonGroup.getElements();

		while (buttons.hasMoreElements()) {
			javax.swing.JRadioButton button = (javax.swing.JRadioButton) buttons.nextElement();
			if (button.isSelected()) {
				if (button instanceof XPG_RadioButton) {
					XPG_RadioButton xpgButton = (XPG_RadioButton) button;
					getIPModel().setValueBasic(getGuiComponent().getName(), xpgButton.getPairStrStr().getFirst());
				} else {
					getIPModel().setValueBasic(getGuiComponent().getName(), button.getText());
				}
			}
		}
	}

	/**
	 * return the UUID of this control.
	 */
	@Override
	public String getUUID() {
		// Used by redraw to tag the combo box name with this control's identity.
		return super.getUUID();
	}

}
