package ui.frank.model.aiengine;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;

/** An interface channel that carries event trace out of the array, over PLIO or GMIO. */
public class AieEventTracePort extends AieModelObject {

	private final boolean m_gmio;
	private final String m_bandWidth;

	public AieEventTracePort(String name, boolean gmio, String bandWidth) {
		// A false gmio means the channel is PLIO; a null bandwidth is read back as empty text.
		super(name);
		m_gmio = gmio;
		m_bandWidth = bandWidth;
	}

	public boolean isGMIO() {
		return m_gmio;
	}

	/** The bandwidth as the compiler states it (e.g. "64 bits @ 500 MHz"), "" when unknown. */
	public String getBandWidthStr() {
		return m_bandWidth != null ? m_bandWidth : "";
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_AIE_EVENT_TRACE_PORT;
	}
}
