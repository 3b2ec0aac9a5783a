package ui.frmwork.cmd;

/**
 * Where a command belongs: a menu of the main menu bar, or a view whose shortcuts it has. The
 * name heads the command's full name and its group in the shortcut editor; the suffix ends the
 * names of its shortcut targets.
 */
public enum CommandParent
{
	FILE("File", true),
	EDIT("Edit", true),
	VIEW("View", true),
	RUN("Flow", true),
	TOOLS("Tools", true),
	REPORTS("Reports", true),
	WINDOW("Window", true),
	HELP("Help", true),
	DEVICE("Device", false),
	PACKAGE("Package", false),
	NETLIST("Netlist", false),
	SCHEMATIC("Schematic", false),
	IPI("IP Integrator", false),
	IO_PORTS("I/O Ports", false),
	DESIGN_RUNS("Design Runs", false),
	PROPERTIES("Properties", false),
	TEXT_EDITOR("Text Editor", false),
	OTHER("Other", false),
	/**
	 * Commands that get no shortcut.
	 */
	NO_SHORTCUT("No Shortcut", false),
	/**
	 * Commands for the developers of the program; they are not offered in the shortcut editor.
	 */
	DEVELOPER_INTERNAL("Developer Internal", false);

	private final String m_parent;
	/**
	 * Only the first eight constants, the menus of the main menu bar, set this true.
	 */
	private final boolean m_isMenu;

	private CommandParent(String parent, boolean isMenu)
	{
		m_parent = parent;
		m_isMenu = isMenu;
	}

	/**
	 * The name of the menu or view.
	 */
	public String getParent()
	{
		return m_parent;
	}

	/**
	 * The end of the names of this parent's shortcut targets, e.g. "_device".
	 */
	public String getSuffix()
	{
		// Built from the constant name, not the display name: IO_PORTS gives "_io_ports", and RUN
		// gives "_run" though its menu is "Flow".
		return "_" + name().toLowerCase();
	}

	/**
	 * True for a menu of the main menu bar.
	 */
	public boolean isMenu()
	{
		return m_isMenu;
	}

	public boolean isInternal()
	{
		// Only DEVELOPER_INTERNAL counts; NO_SHORTCUT is not internal.
		return this == DEVELOPER_INTERNAL;
	}
}
