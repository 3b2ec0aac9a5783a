/*
 * Edits one parameter of an HACGCJModel as a combo box. Each constructor resolves a display name,
 * sets up a label or accessible name, records the starting border, registers with the model and
 * calls update. On each model notification, update hides the box or calls initialize, which fills
 * or reselects items from the parameter's range, or builds a true/false list for a check-box
 * widget. A user's choice reaches the model through actionPerformed, which sends the selected
 * pair's key only when it differs from the current value.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.border.Border;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCParameter;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStrItr;
import ui.customizerjni.HACGPGuiParam;
import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HLabelUtils;

public class PSSEditorComboBox extends HComboBox implements HACGCJModel.HACGCJCustomizerListener, ActionListener {
	HACGCJModel _model;
	String m_tooltip;
	HACGCGuiParam _param;
	HLabel _label;
	/**
	 * Captured after the label and name setup, so setModificationBorder in update can return to
	 * the look-and-feel border.
	 */
	Border defaultBorder = null;

	public PSSEditorComboBox(HACGCJModel model, HACGCGuiParam guiComponent, String tooltip, HResource resource) {
		super(resource);

		_model = model;
		_param = guiComponent;
		m_tooltip = tooltip;

		// When the display name is null or empty, the parameter's own name is shown instead.
		HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
		String disname = _param.getDisplayName();
		if ((disname == null) || (disname.length() == 0))
			disname = xmlparam.getName();

		// With a visible label, the UUID is appended only if the box already has a valid name, so
		// "Foo" with UUID "P1" becomes "Foo (P1)". Without a label, the display name goes to
		// HLabelUtils, or the UUID alone becomes the name.
		if (getGuiComponent().isLabelDisplayed()) {
			_label = new HLabel(disname);
			_label.setLabelFor(this);
			String name = this.getName();
			if (Strings.isValid(name) && Strings.isValid(this.getUUID())) {
				this.setName(name + " (" + this.getUUID() + ")");
			}
		} else if (Strings.isValid(disname)) {
			HLabelUtils.processSetLabelFor(this, disname);
			if (Strings.isValid(this.getUUID())) {
				this.setName(this.getName() + " (" + this.getUUID() + ")");
			}
		} else if (Strings.isValid(this.getUUID())) {
			this.setName(this.getUUID());
		}

		defaultBorder = getBorder();

		// The listener is registered before the first update, and update in turn calls initialize,
		// which attaches the action listener.
		_model.addListener(this);

		update(model);
	}

	/**
	 * Same setup as the other constructor, except that m_tooltip is left unset.
	 */
	public PSSEditorComboBox(HACGCJModel model, HACGCGuiParam guiComponent, HResource resource) {
		super(resource);

		_model = model;
		_param = guiComponent;

		HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
		String disname = _param.getDisplayName();
		if ((disname == null) || (disname.length() == 0))
			disname = xmlparam.getName();

		if (getGuiComponent().isLabelDisplayed()) {
			_label = new HLabel(disname);
			_label.setLabelFor(this);
			String name = this.getName();
			if (Strings.isValid(name) && Strings.isValid(this.getUUID())) {
				this.setName(name + " (" + this.getUUID() + ")");
			}
		} else if (Strings.isValid(disname)) {
			HLabelUtils.processSetLabelFor(this, disname);
			if (Strings.isValid(this.getUUID())) {
				this.setName(this.getName() + " (" + this.getUUID() + ")");
			}
		} else if (Strings.isValid(this.getUUID())) {
			this.setName(this.getUUID());
		}

		defaultBorder = getBorder();

		_model.addListener(this);

		update(model);
	}

	protected HACGCGuiParam getGuiComponent() {
		return _param;
	}

	/**
	 * The UUID is the parameter name, which is also the key used for getXmlData and setParamValue.
	 */
	public String getUUID() {
		return getGuiComponent() != null ? getGuiComponent().getName() : null;
	}

	protected HACGCJModel getJModel() {
		return _model;
	}

	public HLabel getLabel() {
		return _label;
	}

	/**
	 * Requires a label, which exists only when isLabelDisplayed was true at construction.
	 */
	public void hideLabel() {
		_label.setVisible(false);
	}

	protected void removeListener() {
		_model.removeListener(this);
	}

	protected void initialize() {
		// Detaching the listener during the rebuild keeps addItem and setSelectedItem from firing
		// actionPerformed and writing a value back to the model; it is reattached at the end.
		removeActionListener(this);

		HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
		HACGPGuiParam.HACGCGuiWidgetType ptype = getGuiComponent().getWidget();

		if (ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_COMBO_BOX)
				|| ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_RADIO_GROUP)) {
			// The list is rebuilt only when the parameter has a range and it was flagged as
			// changed or the box is empty; otherwise the existing items are only reselected.
			if ((xmlparam.getRangeType() != HACGCParameter.HACGCParamRange.NONE) &&
					(xmlparam.isRangeUpdated() || getItemCount() == 0)) {
				removeAllItems();

				// Only a DISCRETE range adds choices. Any other range leaves the box empty, so the
				// single-item fallback below applies.
				if (xmlparam.getRangeType() == HACGCParameter.HACGCParamRange.DISCRETE) {
					// add the new choices

					HACGCVectorPairStrStr choices = new HACGCVectorPairStrStr();
					xmlparam.getChoicesList(choices);
					HACGCVectorPairStrStrItr choiceIter = choices.createIter();

					while (choiceIter.hasNext()) {
						HACGCPairStrStr choiceItem = choiceIter.next();
						HACGCPairStrStr pairElem = new HACGCPairStrStr();
						pairElem.setSecond(choiceItem.getSecond());
						pairElem.setFirst(choiceItem.getFirst());
						Object item = new PSSPairStrStrWrapper(pairElem);
						this.addItem(item);
						// A choice is selected when its first element, the stored value, equals
						// the parameter's current value.
						if (pairElem.getFirst().equals(xmlparam.getCurrentValue())) {
							this.setSelectedItem(item);
						}
					}
				}

				// Clearing the flag makes later updates take the reselect path until the range
				// changes again.
				xmlparam.setRangeUpdated(false);
			} else {
				// just select the one with the current value
				for (int i = 0; i < this.getItemCount(); i++) {
					Object item = getItemAt(i);

					// Items added by this class are PSSPairStrStrWrapper; plain pairs may be put in
					// some other way.
					if (item instanceof PSSPairStrStrWrapper) {
						if (((PSSPairStrStrWrapper) item).getPair().getFirst().equals(xmlparam.getCurrentValue())) {
							this.setSelectedItem(item);
							break;
						}
					} else if (item instanceof HACGCPairStrStr) {
						HACGCPairStrStr xItem = (HACGCPairStrStr) item;
						if (xItem.getFirst().equals(xmlparam.getCurrentValue())) {
							this.setSelectedItem(item);
							break;
						}
					} else {
						// Plain items are matched by equality with the current value, and the loop
						// continues after a match.
						if (xmlparam.getCurrentValue().equals(item)) {
							this.setSelectedItem(item);
						}
					}
				}
			}

			// An empty box gets one item whose key and label are both the current value. For
			// example, a current value of "100" with no choices shows just "100".
			if (this.getItemCount() < 1) {
				HACGCPairStrStr pairElem = new HACGCPairStrStr();
				pairElem.setSecond(xmlparam.getCurrentValue());
				pairElem.setFirst(xmlparam.getCurrentValue());
				Object item = new PSSPairStrStrWrapper(pairElem);
				this.addItem(item);
			}
		} else if (ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_CHECK_BOX)) {
			removeAllItems();
			HACGCPairStrStr pairElem1 = new HACGCPairStrStr();
			pairElem1.setSecond("true");
			pairElem1.setFirst("true");
			Object item1 = new PSSPairStrStrWrapper(pairElem1);
			this.addItem(item1);
			HACGCPairStrStr pairElem2 = new HACGCPairStrStr();
			pairElem2.setSecond("false");
			pairElem2.setFirst("false");
			Object item2 = new PSSPairStrStrWrapper(pairElem2);
			this.addItem(item2);
			if (xmlparam.getCurrentValue().equals("true")) {
				this.setSelectedItem(item1);
			} else {
				this.setSelectedItem(item2);
			}
		}

		addActionListener(this);
	}

	@Override
	public void updateToolTip(HACGCJModel model) {
		// While the parameter is valid, the configured tooltip is applied once per raised flag and
		// the flag is then cleared. While it is invalid, the error text is shown and the flag is
		// raised, so the normal tooltip returns once the parameter becomes valid.
		HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
		if (xmlparam != null) {
			if (xmlparam.isValidState()) {
				if (_param.isTooltipUpdated()) {
					this.setToolTipText("<html> " + m_tooltip + " </html>");
					if (this.getLabel() != null) {
						this.getLabel().setToolTipText("<html> " + m_tooltip + " </html>");
					}
					_param.setTooltipUpdated(false);
				}
			} else {
				// invalid
				String szError = xmlparam.getComponent().getStringErrorMessage(xmlparam);
				if ((szError != null) && (szError.length() > 0)) {
					this.setToolTipText("<html> " + PSSJUtils.formatedStr(this, szError) + " </html>");
					if (this.getLabel() != null) {
						this.getLabel().setToolTipText(
								"<html> " + PSSJUtils.formatedStr(this, szError) + " </html>");
					}
				}
				_param.setTooltipUpdated(true);
			}
		}
	}

	@Override
	public void update(HACGCJModel model) {
		HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
		if (xmlparam != null) {
			boolean visible = getGuiComponent().getVisible();
			this.setVisible(visible);
			// A hidden box returns before initialize, so its items are not refreshed until it
			// becomes visible.
			if (!visible) {
				return;
			}

			initialize();

			// Every item is first marked valid, then only the selected item is marked invalid if
			// the parameter is in an invalid state.
			for (int ii = 0; ii < this.getAllItems().size(); ii++) {
				((HComboBox.HComboItem) this.getItemAt(ii)).setInvalid(false);
			}

			if (this.getItemAt(this.getSelectedIndex()) != null) {
				((HComboBox.HComboItem) this.getItemAt(this.getSelectedIndex()))
						.setInvalid(!xmlparam.isValidState());
			}

			// The box is enabled only when the parameter is enabled and not locked. A white
			// background is forced only when the upgraded look and feel is off.
			boolean enabled = getGuiComponent().getEnabled() && !getGuiComponent().getLocked();
			this.setEnabled(enabled);
			if (!HSystem.upgradeLookAndFeel() && enabled) {
				this.setBackground(Color.WHITE);
			}
			PSSJUtils.setModificationBorder(this, _param, defaultBorder);
		}
	}

	private boolean canOverrideByBDOrXgui() {
		return _param.canOverrideByBDOrXgui();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
		String val = getValue();
		// Writing only on a change avoids echoing the model's own value back during a rebuild or
		// reselection.
		if (val.compareTo(xmlparam.getCurrentValue()) != 0) {
			_model.setParamValue(getGuiComponent().getName(), val);
		}
	}

	/**
	 * Returns the selected pair's key. For a check box, a plain string item is returned as is. An
	 * empty string is returned when nothing is selected or the widget type is neither of these.
	 */
	public String getValue() {
		HACGPGuiParam.HACGCGuiWidgetType ptype = getGuiComponent().getWidget();
		if (ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_COMBO_BOX)
				|| ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_RADIO_GROUP)) {
			PSSPairStrStrWrapper currentItem = (PSSPairStrStrWrapper) this.getSelectedItem();
			if (currentItem != null)
				return currentItem.getPair().getFirst();
		} else if (ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_CHECK_BOX)) {
			if (this.getSelectedItem() instanceof PSSPairStrStrWrapper) {
				PSSPairStrStrWrapper currentItem = (PSSPairStrStrWrapper) this.getSelectedItem();
				return currentItem.getPair().getFirst();
			} else {
				return (String) this.getSelectedItem();
			}
		}
		return "";
	}
}
