/*
 * Serves as the proxy criterion for integer-valued properties. It creates a spinner, filters
 * objects by comparing each one's integer attribute with the spinner value, and formats the
 * condition as display text and Tcl text. It is built from a wrapping FilterCriterion, which
 * checks attribute presence first and hands over only the comparison conditions.
 */
package ui.dlg.tclfind.finder.filter;

import java.awt.Component;
import java.util.Collection;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.cmd.PropertyCommands;
import ui.data.Selectable;
import ui.data.ahier.AHElement;
import ui.data.common.Attr;
import ui.data.common.AttrMap;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.tclfind.finder.Finder;
import ui.frmwork.event.HEvent;
import ui.resource.PAResourceItoN;
import ui.utils.swing.spinner.HSpinner;

public class IntegerFilterCriterion extends FilterCriterion {

	/**
	 * Copies the spec and the name from the wrapping criterion. The type and the user-defined flag
	 * are copied only when there is no spec. The proxy is left null, so this object does the work
	 * itself rather than delegating.
	 */
	public IntegerFilterCriterion(Finder finder, FilterCriterion criterion) {
		super(finder);
		m_attrSpec = criterion.m_attrSpec;
		if (m_attrSpec == null) {
			//userdefined
			m_type = criterion.m_type;
			m_userDefined = criterion.m_userDefined;
		}
		m_attrSpecName = criterion.m_attrSpecName;
		m_proxy = null;
	}

	@Override
	public HSpinner createFilterComponent(GridPanel owner, String name) {
		// The spinner starts at 0, steps by 1 and runs from 0 to 1,000,000, so negative limits
		// cannot be entered.
		SpinnerNumberModel model = new SpinnerNumberModel(0, 0, 1000000, 1);
		HSpinner spinner = new HSpinner(model, PAResourceItoN.IntegerFilterCriterion_SPINNER);
		String tip = "Spinner";
		spinner.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				// Every spinner change notifies the finder with event id 270, with the spinner as
				// its source.
				m_finder.fireValueChanged(new HEvent(270, e.getSource()));
			}
		});
		spinner.setName(name);
		return spinner;
	}

	@Override
	public void initFilterComponent(GridPanel owner, Object filterComp, Object filter) {
		if (filterComp instanceof JSpinner) {
			JSpinner spinner = (JSpinner) filterComp;
			spinner.getModel().setValue(filter);
		}
	}

	@Override
	public void filter(Collection<Selectable> objects, Collection<Selectable> filtered, Enum condition, Component filterComponent) {
		// Expects the spinner made by createFilterComponent. Any condition other than EQUALS and
		// GREATER_THAN is treated as less-than. For example, with spinner 5 and value 7, "is
		// greater than" keeps the object and "equals" drops it.
		JSpinner spinner = (JSpinner) filterComponent;
		Integer filterVal = (Integer) spinner.getValue();
		for (Selectable s : objects) {
			// Objects without the attribute are skipped, so getValue's default is never reached
			// from here.
			if (!isValid(s)) {
				continue;
			}
			int val = getValue(s);
			if (condition.toString().equals(NumberCondition.EQUALS.toString())) {
				if (val == filterVal) {
					filtered.add(s);
				}
			}
			else if (condition.toString().equals(NumberCondition.GREATER_THAN.toString())) {
				if (val > filterVal) {
					filtered.add(s);
				}
			}
			else {
				if (val < filterVal) {
					filtered.add(s);
				}
			}
		}
	}

	@Override
	public Enum[] getConditions() {
		return NumberCondition.values();
	}

	/**
	 * Casts to AHElement. Returns the spec's integer default when the attribute is missing.
	 */
	protected int getValue(Selectable s) {
		AHElement elem = (AHElement) s;
		AttrMap attrMap = PropertyCommands.getAttrsByName(m_finder.getDesign(), elem, m_attrSpecName);
		Attr attr = attrMap.getAttr(m_attrSpecName);
		if (attr != null) {
			return (attr.getIntVal());
		}
		return m_attrSpec.getIntDefault();
	}

	@Override
	public String getShortName() {
		return m_attrSpecName;
	}

	@Override
	public String getPresentationName(Enum condition, Component comp) {
		// Example: caption "width", EQUALS and spinner value 3 give "width == 3". Presence
		// conditions return before the spinner is read.
		NumberCondition cond = (NumberCondition) condition;
		String presentationName = getCaption();
		switch (cond) {
		case GREATER_THAN:
			presentationName += " > ";
			break;
		case EQUALS:
			presentationName += " == ";
			break;
		case LESS_THAN:
			presentationName += " < ";
			break;
		case DEFINED:
		case NOTDEFINED:
			presentationName += ' ' + cond.toString();
			return presentationName;
		}

		JSpinner spinner = (JSpinner) comp;
		Integer filterVal = (Integer) spinner.getValue();
		return (presentationName + filterVal.toString());
	}

	/**
	 * Returns only the operator text, or the caption for presence conditions.
	 */
	private String getTclCond(Enum condition) {
		NumberCondition cond = (NumberCondition) condition;
		switch (cond) {
		case GREATER_THAN:
			return (" > ");
		case EQUALS:
			return (" == ");
		case LESS_THAN:
			return (" < ");
		case DEFINED:
		case NOTDEFINED:
			return (cond.toString());
		}
		return cond.toString();
	}

	@Override
	public String getTclPresentation(Enum condition, Component comp) {
		// Returns an empty string for any other condition type, or when comp is not a spinner.
		// Example: "WIDTH < 3".
		if (!(condition instanceof NumberCondition))
			return "";
		NumberCondition cond = (NumberCondition) condition;
		String presentationName = getTclCaption();
		switch (cond) {
		case GREATER_THAN:
			presentationName += " > ";
			break;
		case EQUALS:
			presentationName += " == ";
			break;
		case LESS_THAN:
			presentationName += " < ";
			break;
		case DEFINED:
		case NOTDEFINED:
			presentationName += ' ' + cond.toString();
			return presentationName;
		}

		if (comp instanceof JSpinner) {
			JSpinner spinner = (JSpinner) comp;
			Integer filterVal = (Integer) spinner.getValue();
			return (presentationName + filterVal.toString());
		}
		return "";
	}

	/**
	 * Uses the short name and a single "=", unlike the presentation methods. Example: "width = 3".
	 */
	public String getTclCmdString(Enum condition, Component comp) {
		NumberCondition cond = (NumberCondition) condition;
		String presentationName = getShortName();
		switch (cond) {
		case GREATER_THAN:
			presentationName += " > ";
			break;
		case EQUALS:
			presentationName += " = ";
			break;
		case LESS_THAN:
			presentationName += " < ";
			break;
		case DEFINED:
		case NOTDEFINED:
			presentationName += ' ' + cond.toString();
			return presentationName;
		}

		JSpinner spinner = (JSpinner) comp;
		Integer filterVal = (Integer) spinner.getValue();
		return (presentationName + filterVal.toString());
	}
}
