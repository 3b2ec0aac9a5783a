/*
 * Clock latency kind (network, source, both or none) with display text, a reverse lookup from that
 * text, and a test for each component.
 */
package ui.data.timing.constr.sdc;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum NetworkSourceLatency
{
	NONE, NETWORK, SOURCE, BOTH;
	
	@Override
	public String toString()
	{
		switch(this) {
		case NETWORK: return "Network";
		case SOURCE:  return "Source";
		case BOTH:    return "Network/Source";
		}

		// Unlike the sibling enums, the empty choice renders as "None", so get("None") returns
		// NONE and get("") returns null.
		return "None";
	}

	private static final Map<String,NetworkSourceLatency> m_lookup = new HashMap<String,NetworkSourceLatency>();

	static {
		for(NetworkSourceLatency s : EnumSet.allOf(NetworkSourceLatency.class)) {
			m_lookup.put(s.toString(), s);
		}
	}

	public static NetworkSourceLatency get(String str) {
		return m_lookup.get(str);
	}

	/**
	 * BOTH counts as having each kind of latency.
	 */
	public boolean hasNetworkLatency() {
		return this == NETWORK  ||  this == BOTH;
	}

	public boolean hasSourceLatency() {
		return this == SOURCE  || this == BOTH;
	}
}
