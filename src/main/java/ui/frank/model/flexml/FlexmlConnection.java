package ui.frank.model.flexml;

import java.util.List;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;

/**
 * An edge of the graph from one end to another. An end is the id of a port or, where no port is
 * drawn, of a data transfer; the port ids name the ports whose properties the edge shows.
 */
public class FlexmlConnection extends FlexmlObject {

	private final String m_from;
	private final String m_to;
	/**
	 * The reader fills these with "from" and "to" when the file has no "from_port" or "to_port".
	 * In that case each port id equals the end.
	 */
	private final String m_fromPortId;
	private final String m_toPortId;

	public FlexmlConnection(String id, String name, String designName, List<FlexmlProperty> properties, String from,
			String to, String fromPortId, String toPortId) {
		// A connection has no device location, so location searches never find it.
		super(id, name, designName, null, properties);
		m_from = from;
		m_to = to;
		m_fromPortId = fromPortId;
		m_toPortId = toPortId;
	}

	public String getFrom() {
		return m_from;
	}

	public String getTo() {
		return m_to;
	}

	public String getFromPortId() {
		return m_fromPortId;
	}

	public String getToPortId() {
		return m_toPortId;
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_FLEXML_CONNECTION;
	}
}
