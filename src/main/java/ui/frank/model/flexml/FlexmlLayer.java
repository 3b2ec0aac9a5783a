/*
 * Holds one layer of a design, which FlexmlData builds from a "layers" entry with its "operators";
 * findLocationOperators gathers these operators together with those of blocks and the top.
 */
package ui.frank.model.flexml;

import java.util.ArrayList;
import java.util.List;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;

/**
 * A layer of the network: the operators that run together.
 */
public class FlexmlLayer extends FlexmlObject {

	private final ArrayList<FlexmlOperator> m_operators;

	public FlexmlLayer(String id, String name, String designName, String location, List<FlexmlProperty> properties,
			ArrayList<FlexmlOperator> operators) {
		super(id, name, designName, location, properties);
		// The list is stored as passed, not copied, so the caller and the layer share it.
		m_operators = operators;
	}

	public ArrayList<FlexmlOperator> getOperators() {
		return m_operators;
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_FLEXML_LAYER;
	}
}
