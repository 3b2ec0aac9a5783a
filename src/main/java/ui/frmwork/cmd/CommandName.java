package ui.frmwork.cmd;

import javax.swing.Icon;

import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;

/**
 * A command of the menus, tool bars and shortcuts. The key names the command in the action maps
 * and the shortcut schemas; the full name ("parent | caption") names its menu entry. The default
 * methods serve the command enums, whose text is their resource's and whose icons are their HIcon's.
 */
public interface CommandName
{
	/**
	 * The menu path of the command, e.g. "File | Open Project...".
	 */
	public default String getFullName()
	{
		return RDICommands.getFullName(getParent(), getCaption());
	}

	public String getCaption();

	/**
	 * @param replaceEllipses
	 *            true drops a trailing "..." from the caption.
	 */
	public default String getCaption(boolean replaceEllipses)
	{
		return replaceEllipses ? Strings.stripEllipses(getCaption()) : getCaption();
	}

	public String getKey();

	/**
	 * The resource of the command's text; null for none.
	 */
	public HResource getResource();

	/**
	 * The caption, as the commands have no longer text of their own.
	 */
	public default String getDescription()
	{
		return getCaption(true);
	}

	public default String getDetailedToolTip()
	{
		// The caption goes in as the title and, through getDescription, as the description too,
		// unless a command overrides getDescription.
		return HToolTipUtils.generateDetailedToolTipText(getCaption(true), getKey(), getDescription());
	}

	public default Icon getSmallIcon()
	{
		return getHIcon() != null ? getHIcon().getIcon() : null;
	}

	public HIcon getHIcon();

	public default Icon getSelectedToolbarIcon()
	{
		return getHIcon() != null ? getHIcon().getSelectedLargeIcon() : null;
	}

	public default Icon getLargeIcon()
	{
		return getHIcon() != null ? getHIcon().get32Icon() : null;
	}

	public CommandParent getParent();

	/**
	 * The text of a command's resource; for a command without one (or while the texts are not
	 * loaded), the name of its constant in words, e.g. "Save File As".
	 */
	public static String getCaption(HResource resource, String constantName)
	{
		String caption = resource != null ? resource.getDescription() : null;
		// Whenever Strings.isValid rejects the description, e.g. a null one, the words of the
		// constant name are used.
		if (Strings.isValid(caption))
		{
			return caption;
		}
		StringBuilder words = new StringBuilder();
		// "SAVE_FILE_AS" gives "Save File As"; empty pieces from doubled, leading or trailing
		// underscores are skipped, so no extra spaces appear.
		for (String word : constantName.split("_"))
		{
			if (word.isEmpty())
			{
				continue;
			}
			if (words.length() > 0)
			{
				words.append(' ');
			}
			// The first letter is kept as written and only the rest is lower-cased.
			words.append(word.charAt(0)).append(word.substring(1).toLowerCase());
		}
		return words.toString();
	}
}
