/*
 * Holds an operator that FlexmlData reads from an "operators" entry of a layer, block or design,
 * along with ports that readPorts also indexes by id in the model.
 */
package ui.frank.model.flexml;

import java.util.ArrayList;
import java.util.List;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;

/**
 * An operation of the ML graph (e.g. a convolution) with its ports.
 */
public class FlexmlOperator extends FlexmlObject {

	private final ArrayList<FlexmlPort> m_ports;

	public FlexmlOperator(String id, String name, String designName, String location, List<FlexmlProperty> properties,
			ArrayList<FlexmlPort> ports) {
		super(id, name, designName, location, properties);
		// Stored as passed; isWeight and getEdgeAnnotation keep the FlexmlObject defaults (false
		// and null) for operators.
		m_ports = ports;
	}

	public ArrayList<FlexmlPort> getPorts() {
		return m_ports;
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_FLEXML_OPERATOR;
	}
}
