package ui.data.coregen.xpegua;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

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
 * The operations the combo box cell renderer/editor shares with the combo boxes (the XPG
 * counterpart of HACGCComboHelper): the choices of the parameter, the current selection, and
 * writing a chosen value back to the model.
 */
public class XPG_ComboHelper implements XPG_JModel.XPG_JTopListener {
	private final XPG_JModel m_model;
	private final XPG_GuiParam m_guiParam;
	/** All the possible values. */
	private List<Object> m_values;
	private final DefaultComboBoxModel m_comboBoxModel;
	private boolean m_isUpdateInProgress;
	private XPG_ComboBoxRenderer m_renderer;
	private Object m_currentSelection;

	@SuppressWarnings("unchecked")
	public XPG_ComboHelper(XPG_JModel model, XPG_GuiParam guiComponent, DefaultComboBoxModel comboBoxModel, XPG_ComboBoxRenderer renderer) {
		m_model = model;
		m_guiParam = guiComponent;
		// m_guiParam must already be set, because computeValues reads it. computeValues also sets
		// m_currentSelection.
		m_values = computeValues();
		// Set while the shared combo model is filled, so the renderer ignores the resulting events.
		m_isUpdateInProgress = true;
		m_comboBoxModel = comboBoxModel;
		for (Object val : m_values) {
			m_comboBoxModel.addElement(val);
		}
		m_isUpdateInProgress = false;
		// Registered only after the combo model is filled.
		m_model.addListener(this);
		// Forces the first updateToolTip to wrap the current tooltip in html.
		getGuiComponent().setTooltipUpdated(true);
		// Assigned last, so no renderer callback runs while the constructor does.
		m_renderer = renderer;
	}

	public boolean checkIfUpdateIsInProgress() {
		return m_isUpdateInProgress;
	}

	public XPG_JModel get_model() {
		return m_model;
	}

	public XPG_GuiParam getGuiComponent() {
		return m_guiParam;
	}

	/**
	 * Writes the chosen item's value (the first of a pair) to the model when it differs from the
	 * parameter's current value.
	 */
	public void changeValue(Object item) {
		// Kept even when the model is not written. For widget types outside combo, edit combo and
		// radio group, this is what update() reselects. For those types, computeValues replaces it
		// with the item matching the model's value.
		m_currentSelection = item;
		// A null item writes an empty string.
		String val = "";
		if (item instanceof XPG_PairStrStrWrapper) {
			val = ((XPG_PairStrStrWrapper) item).getPair().getFirst();
		} else if (item != null) {
			val = item.toString();
		}
		XPG_Param xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
		// A missing parameter is always written. An equal value is skipped, so no needless model
		// change is made.
		if (xmlparam == null || !val.equals(xmlparam.getCurrentValue())) {
			m_model.setParamValue(getGuiComponent().getName(), val);
		}
	}

	/**
	 * Recomputes the choices, reselects the current value, then lets the renderer refresh.
	 */
	@SuppressWarnings("unchecked")
	public void update(XPG_JModel model) {
		m_values = computeValues();
		// Raised while refilling, because removeAllElements and addElement fire list events the
		// renderer ignores while this is set.
		m_isUpdateInProgress = true;
		m_comboBoxModel.removeAllElements();
		for (Object val : m_values) {
			m_comboBoxModel.addElement(val);
		}
		// For combo-type widgets this is the item that computeValues matched to the model's value,
		// or null when none matched, which clears the selection.
		m_comboBoxModel.setSelectedItem(m_currentSelection);
		m_isUpdateInProgress = false;
		if (m_renderer != null) {
			// Called after the flag is cleared, with a null event.
			m_renderer.actionPerformed(null);
		}
	}

	/**
	 * A valid parameter shows its tooltip in html (wrapped once); an invalid one shows its error
	 * message.
	 */
	public void updateToolTip(XPG_JModel model) {
		XPG_Param xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
		if (xmlparam == null) {
			return;
		}
		if (xmlparam.isValidState()) {
			// The flag means "not wrapped yet". Clearing it keeps a later call from wrapping the
			// same tooltip twice.
			if (getGuiComponent().isTooltipUpdated()) {
				getGuiComponent().setTooltip("<html> " + getGuiComponent().getTooltip() + " </html>");
				getGuiComponent().setTooltipUpdated(false);
			}
		} else {
			String szError = getGuiComponent().getErrorMessage();
			if (szError != null && szError.length() > 0) {
				getGuiComponent().setTooltip("<html> " + szError + " </html>");
			}
			// Raised again after an error, so the next valid state wraps whatever the tooltip then
			// holds.
			getGuiComponent().setTooltipUpdated(true);
		}
	}

	/**
	 * The selected item, else the first choice.
	 */
	public Object getCurrentValue() {
		if (m_currentSelection == null) {
			// Throws IndexOutOfBoundsException when there are no values, for example when the
			// parameter has no xml data.
			return getValues().get(0);
		}
		return m_currentSelection;
	}

	public List<Object> getValues() {
		return m_values;
	}

	/**
	 * The choices of a combo box or radio group parameter from its range; without a range, the
	 * current value alone.
	 */
	private List<Object> computeValues() {
		List<Object> values = new ArrayList<Object>();
		XPG_Param xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
		if (xmlparam == null) {
			return values;
		}
		XPG_GuiWidgetType ptype = getGuiComponent().getWidget();
		// Other widget types get an empty list and leave m_currentSelection as it was.
		if (ptype.equals(XPG_GuiWidgetType.XPG_GUI_COMBO_BOX) || ptype.equals(XPG_GuiWidgetType.XPG_GUI_RADIO_GROUP)
				|| ptype.equals(XPG_GuiWidgetType.XPG_GUI_EDIT_COMBO_BOX)) {
			m_currentSelection = null;
			if (xmlparam.getCurrentRange() != null) {
				// Downcast to the concrete range class so the instanceof tests below can match.
				XPG_Range range = (XPG_Range) XPG_JModel.XPG_Range_downcast(xmlparam.getCurrentRange());
				if (range instanceof XPG_DiscreteRange) {
					XPG_DiscreteRange disRange = (XPG_DiscreteRange) range;
					for (int i = 0; i < disRange.size(); i++) {
						addChoice(values, new XPG_PairStrStrWrapper(disRange.getItem(i)), xmlparam);
					}
				} else if (range instanceof XPG_ContinousFloatRange) {
					XPG_ContinousFloatRange contRange = (XPG_ContinousFloatRange) range;
					// NaN for a null or unparsable value. NaN equals nothing, so no item is
					// rewritten then.
					double current = toDouble(xmlparam.getCurrentValue());
					// Steps by 1 from min through max inclusive. For example, min 0.5 and max 3
					// give 0.5, 1.5 and 2.5, so a current value off that grid is never selected.
					for (double i = contRange.getMin(); i <= contRange.getMax(); i++) {
						// %f gives six decimals, e.g. 2.0 becomes "2.000000", so the key rarely
						// equals the written value. Hence the step below.
						XPG_PairStrStrWrapper item = newItem(String.format("%f", i));
						// The item equal in number to the current value keeps the value as written.
						if (i == current) {
							item.getPair().setFirst(xmlparam.getCurrentValue());
						}
						addChoice(values, item, xmlparam);
					}
				} else if (range instanceof XPG_ContinousRange) {
					XPG_ContinousRange contRange = (XPG_ContinousRange) range;
					// Integer range, inclusive at both ends. One entry is added per value in the
					// span.
					for (long i = contRange.getMin(); i <= contRange.getMax(); i++) {
						addChoice(values, newItem(String.format("%d", i)), xmlparam);
					}
				}
				// Cleared after each rebuild from a range.
				xmlparam.setRangeUpdated(false);
			}
			// With no choices, the bare current value string (not a pair) is the only entry, so
			// the list can hold a String.
			if (values.isEmpty()) {
				values.add(xmlparam.getCurrentValue());
			}
		}
		return values;
	}

	private static double toDouble(String value) {
		try {
			return Double.parseDouble(value);
		} catch (NumberFormatException | NullPointerException e) {
			return Double.NaN;
		}
	}

	private static XPG_PairStrStrWrapper newItem(String elem) {
		pairstrstr pairElem = new pairstrstr();
		pairElem.setSecond(elem);
		pairElem.setFirst(elem);
		return new XPG_PairStrStrWrapper(pairElem);
	}

	/**
	 * Matches on the key, the first of the pair. When several items match, the last one wins. The
	 * key must be non-null.
	 */
	private void addChoice(List<Object> values, XPG_PairStrStrWrapper item, XPG_Param xmlparam) {
		values.add(item);
		if (item.getPair().getFirst().equals(xmlparam.getCurrentValue())) {
			m_currentSelection = item;
		}
	}
}
