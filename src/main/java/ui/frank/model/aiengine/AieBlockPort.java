/*
 * Immutable description of one port of a block definition; each instance port built from it takes
 * its name from here and tests this direction.
 */
package ui.frank.model.aiengine;

/** A port of a block (kernel) definition: name, direction, kind and C++ data type. */
public class AieBlockPort {

	/**
	 * An instance port answers isIn or isOut only for IN or OUT, so an INOUT port answers false to
	 * both.
	 */
	public enum PortDirection { IN, OUT, INOUT }

	public enum PortType { STREAM, PKTSTREAM, WINDOW, CASCADE, RTP, LUT, MEM }

	private final String m_name;
	private final PortDirection m_direction;
	private final PortType m_type;
	private final String m_cppDataType;

	public AieBlockPort(String name, PortDirection direction, PortType type, String cppDataType) {
		m_name = name;
		m_direction = direction;
		m_type = type;
		m_cppDataType = cppDataType;
	}

	public String getName() {
		return m_name;
	}

	public PortDirection getDirection() {
		return m_direction;
	}

	public PortType getType() {
		return m_type;
	}

	public String getCppDataType() {
		return m_cppDataType;
	}
}
