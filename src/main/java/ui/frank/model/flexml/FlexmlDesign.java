package ui.frank.model.flexml;

import java.util.List;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;

/**
 * One design (network) of the graph. The schedule view stacks the layers of a design that
 * overlap in time in sub rows; the design keeps how many it needs.
 */
public class FlexmlDesign extends FlexmlObject {

	/**
	 * Starts at 1, so a design takes one row even when none of its layers overlap.
	 */
	private int m_subrowCount = 1;

	public FlexmlDesign(String name, List<FlexmlProperty> properties) {
		// The name serves as id, name and design name, so two designs are equivalent when their
		// names match.
		super(name, name, name, null, properties);
	}

	public int getSubrowCount() {
		return m_subrowCount;
	}

	public void setSubrowCount(int subrowCount) {
		m_subrowCount = subrowCount;
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_FLEXML_DESIGN;
	}
}
