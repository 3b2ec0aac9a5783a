package ui.frank.model.aiengine;

import java.util.LinkedHashMap;

/** A block definition of the compiled graph: a kernel function, an IO, a file, a packet node. */
public class AieBlock {

	public enum Type { FUNCTION, PLIO, GMIO, FILE, DMA, PKTCONTROL, PKTMERGE, PKTSPLIT, BYPASS, EXTERNALBUFFER, SHAREDBUFFER }

	/** Where the block runs: on the engine array or in programmable logic. */
	public enum Fabric { AIE, PL }

	private final String m_name;
	private final Type m_type;
	private final String m_functionName;
	private final String m_source;
	/**
	 * Keeps insertion order; a port with an existing name replaces the earlier one.
	 */
	private final LinkedHashMap<String, AieBlockPort> m_ports = new LinkedHashMap<>();

	public AieBlock(String name, Type type, String functionName, String source) {
		m_name = name;
		m_type = type;
		m_functionName = functionName;
		m_source = source;
	}

	void addBlockPort(AieBlockPort port) {
		m_ports.put(port.getName(), port);
	}

	AieBlockPort getBlockPort(String name) {
		return m_ports.get(name);
	}

	public String getName() {
		return m_name;
	}

	public Type getType() {
		return m_type;
	}

	/** The kernel function as declared, with its template arguments. */
	public String getFunctionName() {
		return m_functionName;
	}

	/**
	 * Strips the template arguments: "mykernel<int, 8>" gives "mykernel".
	 */
	public String getFunctionNameWithoutTemplate() {
		if (m_functionName == null) {
			return null;
		}
		int lt = m_functionName.indexOf('<');
		return lt < 0 ? m_functionName : m_functionName.substring(0, lt);
	}

	/** The function name preceded by the source file, "file: function", or the name alone. */
	public String getFullFunctionName() {
		if (m_source == null || m_source.isEmpty()) {
			// Without a source this is the function name alone, which may be null.
			return m_functionName;
		}
		return m_source + ": " + m_functionName;
	}

	/** The source file of the kernel, null when unknown. */
	public String getSource() {
		return m_source;
	}

}
