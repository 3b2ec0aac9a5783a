package ui.frank.model.aiengine;

import java.util.ArrayList;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectable;

/**
 * Common base of the selectable objects of the compiled engine array: a name and a kind; the
 * info text is built from the tooltip lines.
 */
public abstract class AieModelObject implements FrankSelectable {

	/**
	 * Protected and not final, so subclasses can rename the object.
	 */
	protected String m_name;

	protected AieModelObject(String name) {
		m_name = name;
	}

	@Override
	public String getName() {
		return m_name;
	}

	@Override
	public String getTypeName() {
		// Each subclass supplies its kind through getObjectType, which also names the type.
		return getObjectType().getName();
	}

	@Override
	public String getSelectableName(Object contextObj) {
		return getName();
	}

	/** Lines shown in the tooltip and info text; subclasses add their own. */
	protected ArrayList<String> getInfoLines() {
		// A fresh list on every call, so subclasses can append to it without side effects.
		ArrayList<String> lines = new ArrayList<>();
		lines.add(getTypeName() + ": " + getName());
		return lines;
	}

	@Override
	public String getInfo(boolean html) {
		// The lines are joined unchanged; only the separator depends on html.
		return String.join(html ? "<br>" : "\n", getInfoLines());
	}

	@Override
	public String toString() {
		return getName();
	}

	@Override
	public abstract SelectableType getObjectType();
}
