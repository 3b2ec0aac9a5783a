/*
 * Holds a port read by FlexmlData: a "direction" equal to "input" in any case makes it an input,
 * any other value an output; "weight" sets the weight flag, "edge_annotation" the text, and the
 * port is indexed by id.
 */
package ui.frank.model.flexml;

import java.util.List;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;

/**
 * An input or output of an operator or a data transfer; connections run between ports.
 */
public class FlexmlPort extends FlexmlObject {

	private final boolean m_isInput;
	private final boolean m_isWeight;
	private final String m_edgeAnnotation;

	public FlexmlPort(String id, String name, String designName, String location, List<FlexmlProperty> properties,
			boolean isInput, boolean isWeight, String edgeAnnotation) {
		super(id, name, designName, location, properties);
		m_isInput = isInput;
		m_isWeight = isWeight;
		m_edgeAnnotation = edgeAnnotation;
	}

	public boolean isInput() {
		return m_isInput;
	}

	/**
	 * The negation of isInput, so a missing or unknown direction counts as output.
	 */
	public boolean isOutput() {
		return !m_isInput;
	}

	@Override
	public boolean isWeight() {
		return m_isWeight;
	}

	@Override
	public String getEdgeAnnotation() {
		return m_edgeAnnotation;
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_FLEXML_PORT;
	}
}
