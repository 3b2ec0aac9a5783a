/*
 * Tool modes for pblock, port-placement and net actions, each with a fixed caption returned by
 * getCaption.
 */
package ui.utils;

public enum PAToolMode implements ToolMode {
	CREATE_PBLOCK_MODE("Create Pblock mode"),
	SET_PBLOCK_SIZE_MODE("Set size of pblock mode"),
	ADD_PBLOCK_RECT_MODE("Add a rectangle to Pblock mode"),
	PLACE_PORTS_BANK_MODE("Place ports in I/O bank mode"),
	PLACE_PORTS_AREA_MODE("Place ports in an area mode"),
	SEQUENTIAL_PLACE_PORTS_MODE("Place ports sequentially mode"),
	ADD_NETS_MODE("Add nets mode");

	private String m_caption;

	private PAToolMode(String caption) {
		m_caption = caption;
	}

	@Override
	public String getCaption() {
		return m_caption;
	}

	/**
	 * True only for the three port-placing modes; pblock and net modes, other ToolMode types and
	 * null give false.
	 */
	public static boolean isPlacePortsMode(ToolMode mode) {
		return mode == PAToolMode.PLACE_PORTS_BANK_MODE
				|| mode == PAToolMode.PLACE_PORTS_AREA_MODE
				|| mode == PAToolMode.SEQUENTIAL_PLACE_PORTS_MODE;
	}
}
