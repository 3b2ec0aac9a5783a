package ui.frmwork.cmd;

import javax.swing.Icon;

import ui.frmwork.resource.HResource;
import ui.icon.HIcon;

/**
 * A command of the menus, tool bars and shortcuts. The key names the command in the action maps
 * and the shortcut schemas; the full name ("parent | caption") names its menu entry.
 */
public interface CommandName
{
	/**
	 * The menu path of the command, e.g. "File | Open Project...".
	 */
	public String getFullName();

	public String getCaption();

	/**
	 * @param replaceEllipses
	 *            true drops a trailing "..." from the caption.
	 */
	public String getCaption(boolean replaceEllipses);

	public String getKey();

	/**
	 * The resource of the command's text; null for none.
	 */
	public HResource getResource();

	public String getDescription();

	public String getDetailedToolTip();

	public Icon getSmallIcon();

	public HIcon getHIcon();

	public Icon getSelectedToolbarIcon();

	public Icon getLargeIcon();

	public CommandParent getParent();
}
