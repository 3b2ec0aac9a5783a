/*
 * Wraps one custom command's settings so it can appear as a CommandName in menus and toolbars. The
 * constructor asks CustomCommandsManager for the record under the given key and takes a copy of
 * it, or starts from empty settings. Nearly every getter and setter then reads or writes that
 * private copy. Captions, key and description all come from the display name, and the tooltip text
 * serves as the caption and detailed tooltip. Icons come from the configured icon file, scaled to
 * 16x16, when that file exists, and otherwise from the built-in custom-command icon.
 */
package ui.frmwork.cmd.custom;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import ui.cmd.CustomCommandsMgr;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.cmd.CommandParent;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.file.HFileUtils;

public class CustomCommand implements CommandName {
	private ImageIcon m_icon;
	private CustomCommandsProperties m_ccProperties;
	private String m_key;

	public CustomCommand(final String key) {
		this.m_key = key;
		// The record from the manager is copied, so setters on this object change only the copy,
		// never the record the manager returned.
		CustomCommandsProperties ccptmp = CustomCommandsMgr.sharedInstance().findCmd(key, false);
		if (null == ccptmp) {
			this.m_ccProperties = new CustomCommandsProperties();
		} else {
			this.m_ccProperties = ccptmp.getCopy();
		}

		// Update the command position, append to the end
		this.m_ccProperties.setPosition(CustomCommandsMgr.sharedInstance().getCustomCommands().getCommands().size() + 1);

		// Default icon
		this.m_icon = HIcon.createImage(HIcon.CUSTOM_COMMAND.getIcon());

	}

	@Override
	public String getFullName() {
		// The full name combines the fixed TOOLS parent with the display name, so renaming the
		// command changes its full name.
		return RDICommands.getFullName(getParent(), getDisplayName());
	}

	@Override
	public String getCaption(boolean useEllipsisChar) {
		return getTooltip();
	}

	@Override
	public String getKey() {
		// The key is the display name, not the m_key passed to the constructor; that one is only
		// exposed through getToolbarKey().
		return getDisplayName();
	}

    @Override
    public HResource getResource() {
        return null;
    }

    @Override
	public String getDescription() {
		return getDisplayName();
	}

	@Override
	public String getCaption() {
		return getDisplayName();
	}

	@Override
	public String getDetailedToolTip() {
		return getTooltip();
	}

	@Override
	public ImageIcon getSmallIcon() {
		// Despite the method name, a file icon here is scaled to 16x16 by getIcon(String), and the
		// fallback is the large built-in icon.
		if (iconExists(m_ccProperties.getIconFilePath())) {
			return getIcon(m_ccProperties.getIconFilePath());
		}
		// Default Icon
		return HIcon.CUSTOM_COMMAND.getLargeIcon();

	}

	@Override
    public HIcon getHIcon() {
        return null;
    }
	/**
	 * @return icon for toolbar button
	 */

	@Override
	public Icon getSelectedToolbarIcon() {
		return getIcon();
	}

	/**
	 * @return icon for main menubar menu item
	 */

	@Override
	public Icon getLargeIcon() {
		return getIcon();
	}

	public int getPosition() {
		return m_ccProperties.getPosition();
	}

	public void setPosition(final int position) {
		m_ccProperties.setPosition(position);
	}

	public String getUniqueImmutableName() {
		return m_ccProperties.getUniqueImmutableName();
	}

	public void setUniqueImmutableName(final String to) {
		m_ccProperties.setUniqueImmutableName(to);
		final String menuName = m_ccProperties.getDisplayName();
		// A display name that was set earlier is kept; only an empty one is filled with the unique
		// name.
		if (menuName.isEmpty()) {
			m_ccProperties.setDisplayName(to);
		}
	}

	public String getDisplayName() {
		return m_ccProperties.getDisplayName();
	}

	public void setDisplayName(final String to) {
		m_ccProperties.setDisplayName(to);
	}

	public String getProcedureName() {
		return m_ccProperties.getProcedureName();
	}

	public void setProcedureName(final String to) {
		m_ccProperties.setProcedureName(to);
	}

	public String getTclFilePath() {
		// The path is normalized again on read, on top of the normalization done by the properties
		// setter.
		return HFileUtils.getOSIndependentPath(m_ccProperties.getTclFilePath());
	}

	public void setTclFilePath(final String to) {
		m_ccProperties.setTclFilePath(to);
	}

	public String getIconFilePath() {
		return HFileUtils.getOSIndependentPath(m_ccProperties.getIconFilePath());
	}

	public void setIconFilePath(final String to) {
		m_ccProperties.setIconFilePath(to);
	}

	public String getTooltip() {
		return m_ccProperties.getTooltip();
	}

	public void setTooltip(final String to) {
		m_ccProperties.setTooltip(to);
	}

	public String getEnableDisable() {
		return m_ccProperties.getEnableDisable();
	}

	public void setEnableDisable(final String to) {
		m_ccProperties.setEnableDisable(to);
	}

	public char getMnemonic() {
		return m_ccProperties.getMnemonic();
	}

	public void setMnemonic(final char to) {
		m_ccProperties.setMnemonic(to);
	}

	public String getShortcut() {
		return m_ccProperties.getShortcut();
	}

	public void setShortcut(final String to) {
		m_ccProperties.setShortcut(to);
	}

	public String getAppName() {
		return m_ccProperties.getAppName();
	}

	public void setAppName(final String to) {
		m_ccProperties.setAppName(to);
	}

	public long getSourceName() {
		return m_ccProperties.getSourceName();
	}

	public void setSourceName(final long to) {
		m_ccProperties.setSourceName(to);
	}

	public boolean getAddToToolbar() {
		return m_ccProperties.getAddToToolbar();
	}

	public void setAddToToolbar(final boolean to) {
		m_ccProperties.setAddToToolbar(to);
	}

	public boolean getRunProc() {
		return m_ccProperties.getRunProc();
	}

	public void setRunProc(final boolean to) {
		m_ccProperties.setRunProc(to);
	}

	public CustomCommandArgs getCommandArgs() {
		return m_ccProperties.getCommandArgs();
	}

	public void setCommandArgs(final CustomCommandArgs to) {
		m_ccProperties.setCommandArgs(to);
	}

	public Icon getIcon() {
		// Checks the file on every call, so deleting or adding the icon file changes the result
		// without any setter being called.
		if (iconExists(m_ccProperties.getIconFilePath())) {
			return getIcon(m_ccProperties.getIconFilePath());
		}
		return m_icon;

	}

	public boolean iconExists(final String filePath) {
		File file = new File(filePath);
		// An empty path counts as missing even if new File("") would resolve to some existing
		// location.
		if ((filePath.isEmpty()) || (!file.exists())) {
			return false;
		} else {
			return true;
		}

	}

	public boolean isScript() {
		// Any non-null path counts as a script, including the empty string that fresh properties
		// start with.
		return (m_ccProperties.getTclFilePath() != null);
	}

	public String getName() {
		return getDisplayName();
	}

	//
	// this is for main menu and toolbar.
	//
	public String getToolbarKey() {
		// Kept separately from getKey(), which returns the display name; this key is the one given
		// at construction or set afterwards.
		return m_key;
	}

	public void setToolbarKey(final String key) {
		this.m_key = key;
	}

	@Override
	public CommandParent getParent() {
		return CommandParent.TOOLS;
	}

	private ImageIcon getSmallIcon(final String filePath) {
		final ImageIcon icon = new ImageIcon(filePath);
		if (checkIconSize(icon, 12, 12)) {
			return icon;
		} else {
			return resizeIcon(icon, 12, 12);
		}
	}

	/*
	 * Loads the icon and resizes it to 16x16 if it has another size
	 */
	public static ImageIcon getIcon(final String filePath) {

		// ImageIcon loads the file before returning, so its width and height are known when they
		// are checked; a 32x24 image is stretched to 16x16 without keeping its aspect ratio.
		final ImageIcon icon = new ImageIcon(filePath);
		if (checkIconSize(icon, 16, 16)) {
			return icon;
		} else {
			return resizeIcon(icon, 16, 16);
		}

	}

	private static ImageIcon resizeIcon(final ImageIcon icon, final int height, final int width) {

		final Image img = icon.getImage();
		// The scaled image is drawn onto a fresh transparent ARGB canvas of exactly the target
		// size.
		final BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		final Graphics g = bi.createGraphics();
		g.drawImage(img, 0, 0, width, height, null);
		return new ImageIcon(bi);

	}

	// true -- the icon already has the given size, no need to resize
	private static boolean checkIconSize(final ImageIcon icon, final int height, final int width) {
		final Image img = icon.getImage();
		// If the file could not be read as an image, the sizes come back as -1, never match, and
		// the image goes through resizing.
		final int imgHeight = img.getHeight(null);
		final int imgWidth = img.getWidth(null);

		if ((height == imgHeight) && (width == imgWidth)) {
			return true;
		} else {
			return false;
		}
	}
}
