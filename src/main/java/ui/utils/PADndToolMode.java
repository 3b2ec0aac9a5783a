/*
 * Drag-and-drop tool modes, each with a display caption returned by getCaption.
 */
package ui.utils;

public enum PADndToolMode implements ToolMode {
	ASSIGN_INSTANCE_TO_PBLOCK_MODE("Assign Cell to Pblock"),
	CREATE_SITE_CONST_MODE("Create Site Constraint mode"),
	CREATE_BEL_CONST_MODE("Create BEL constraint mode");

	private String m_caption;

	private PADndToolMode(String caption) {
		m_caption = caption;
	}

	@Override
	public String getCaption() {
		return m_caption;
	}

	/**
	 * True for any of the three constants of this enum; any other ToolMode or null gives false.
	 */
	public static boolean isInstaceDragMode(ToolMode mode) {
		return mode == ASSIGN_INSTANCE_TO_PBLOCK_MODE ||
				mode == CREATE_SITE_CONST_MODE ||
				mode == CREATE_BEL_CONST_MODE;
	}
}
