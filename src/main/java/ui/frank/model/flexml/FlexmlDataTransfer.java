package ui.frank.model.flexml;

import java.util.ArrayList;
import java.util.List;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;

/**
 * A move of data into (input) or out of the design, with its ports; it may sit in a block.
 */
public class FlexmlDataTransfer extends FlexmlObject {

	private final boolean m_isInput;
	private final ArrayList<FlexmlPort> m_ports;
	/**
	 * Set only by the constructor of FlexmlBlock; stays null for top-level transfers.
	 */
	private FlexmlBlock m_parent;

	public FlexmlDataTransfer(String id, String name, String designName, String location, List<FlexmlProperty> properties,
			boolean isInput, ArrayList<FlexmlPort> ports) {
		super(id, name, designName, location, properties);
		// True only when "direction" is "input", ignoring case.
		m_isInput = isInput;
		m_ports = ports;
	}

	public boolean isInput() {
		return m_isInput;
	}

	public ArrayList<FlexmlPort> getPorts() {
		return m_ports;
	}

	/** The block the transfer sits in; null at the top of its design. */
	public FlexmlBlock getParent() {
		return m_parent;
	}

	/**
	 * Package-private, so only a block sets it.
	 */
	void setParent(FlexmlBlock parent) {
		m_parent = parent;
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_FLEXML_DATA_TRANSFER;
	}
}
