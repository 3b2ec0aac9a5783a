package ui.frank.model.profilesummary;

import ui.data.Selectable;
import ui.data.SelectableType;
import ui.frank.model.FrankSelectable;
import ui.frank.model.FrankSelectableType;

/**
 * A port of the network on chip (NoC) that a profile summary measured, by name.
 */
public class ProfileSumNocPort implements FrankSelectable {

	private final String m_name;

	public ProfileSumNocPort(String name) {
		// The name alone identifies the port; isEquivalent reads it, so it must not be null.
		m_name = name;
	}

	@Override
	public String getName() {
		return m_name;
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_NOC_PORT;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getSelectableName(Object contextObj) {
		return getName();
	}

	@Override
	public String getInfo(boolean html) {
		return getName();
	}

	/** Objects of the same kind and name stand for the same design object. */
	@Override
	public boolean isEquivalent(Selectable other) {
		// Only the type and the name are compared, and case counts.
		return other != null && other.getObjectType() == getObjectType() && getName().equals(other.getName());
	}
}
