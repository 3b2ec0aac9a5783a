/*
 * Stores all settings of one custom command and turns them into a single space-separated line of
 * text and back. toString writes the fields in a fixed order, encoding each string so that empty
 * values still produce a token, and fromString reads them back in the same order. Lines in version
 * 1 format have no position or unique name, so the display name is used as the unique name. equals
 * and hashCode both compare that text form. getCopy and setCommandArgs copy the arguments instead
 * of sharing them.
 */
package ui.frmwork.cmd.custom;

import java.util.StringTokenizer;

import ui.frmwork.shortcut.HShortcutManager;
import ui.utils.file.HFileUtils;

public class CustomCommandsProperties {
    private int m_position = 0;
    // immutable, no changed after it is built.
    private String m_uniqueImmutableName = "";
    private String m_displayName = "";
    private String m_tclCommand = "";
    private String m_tclFilePath = "";
    private String m_iconFilePath = "";
    private String m_tooltip = "";
    private String m_enableDisable = "";
    private boolean m_addToToolbar = true;
    private boolean m_runProc = true;
    private char m_mnemonic;
    private String m_shortcut = "";
    private String m_appName = "";
    private long m_sourceName = 0;
    private CustomCommandArgs m_commandArgs = new CustomCommandArgs();

    /**
     * Marker written in place of an empty or null string; StringTokenizer drops empty tokens, so
     * without it every later field would shift left by one.
     */
    private static final String QUOTES = "\"\"";

    public CustomCommandsProperties(final int position, final String uniqueNamge, final String displayName,
	    final String tclCommand, final String tclFilePath, final String iconFilePath, final String tooltip,
	    final String enableDisableScript, final boolean addToToolbar, final char mnemonic, final String shortcut,
	    final boolean runProc, final String appName, final long sourceName, final CustomCommandArgs commandArgs) {
	m_position = position;
	m_uniqueImmutableName = uniqueNamge;
	m_displayName = displayName;
	m_tclCommand = tclCommand;
	// Paths are normalized both here and in the path setters, so stored paths stay in the same
	// form whichever way they were set.
	m_tclFilePath = HFileUtils.getOSIndependentPath(tclFilePath);
	m_iconFilePath = HFileUtils.getOSIndependentPath(iconFilePath);
	m_tooltip = tooltip;
	m_enableDisable = enableDisableScript;
	m_addToToolbar = addToToolbar;
	m_mnemonic = mnemonic;
	m_shortcut = shortcut;
	m_runProc = runProc;
	m_appName = appName;
	m_sourceName = sourceName;
	// Adds a deep copy of the source arguments, so a getCopy() does not share its arguments with
	// the original.
	m_commandArgs.addAll(new CustomCommandArgs(commandArgs));
    }

    public CustomCommandsProperties() {
    }

    public CustomCommandsProperties getCopy() {
	// Passes the arguments through the main constructor, which copies them, so the copy and this
	// object can change their arguments separately.
	return new CustomCommandsProperties(m_position, m_uniqueImmutableName, m_displayName, m_tclCommand, m_tclFilePath,
		m_iconFilePath, m_tooltip, m_enableDisable, m_addToToolbar, m_mnemonic, m_shortcut, m_runProc,
		m_appName, m_sourceName, m_commandArgs);
    }

    @Override
    public String toString() {
	// Writes 13 tokens, from position through argument count, followed by 4 tokens per argument;
	// with 2 arguments that makes 21 tokens. The app name and source name are not written, and the
	// mnemonic is written without encoding. The shortcut written is the stored field, not what
	// getShortcut() returns.
	String text = Integer.toString(m_position) + " " + encode(m_uniqueImmutableName) + " "
		+ encode(m_displayName) + " " + encode(m_tclCommand) + " " + encode(m_tclFilePath) + " "
		+ encode(m_iconFilePath) + " " + encode(m_tooltip) + " " + encode(m_enableDisable) + " "
		+ Boolean.toString(m_addToToolbar) + " " + m_mnemonic + " " + encode(m_shortcut) + " "
		+ Boolean.toString(m_runProc) + " " + Integer.toString(m_commandArgs.size());
	final StringBuilder stringBuilder = new StringBuilder(text);
	for (CustomCommandArg arg : m_commandArgs.getCommands()) {
	    stringBuilder.append(" ").append(encode(arg.getName()));
	    stringBuilder.append(" ").append(encode(arg.getComment()));
	    stringBuilder.append(" ").append(encode(arg.getDefault()));
	    stringBuilder.append(" ").append(Boolean.toString(arg.getOptional()));
	}
	return (stringBuilder.toString());
    }

    public static String encode(final String value) {
	String ret;
	// Both null and "" encode as the quote marker, so decode turns a null back into "".
	if ((value == null) || (value.isEmpty())) {
	    ret = QUOTES;
	} else {
	    // The line only reads back correctly if each encoded value is a single token with no
	    // whitespace in it.
	    ret = HFileUtils.convertToURL(value);
	}
	return ret;
    }

    public void fromString(final String objString, final int version) {
	final StringTokenizer tokens = new StringTokenizer(objString);
	// For any version other than 1, the line begins with the position and the unique name; a
	// version 1 line begins at the display name.
	if (version != 1) {
	    if (tokens.hasMoreTokens()) {
		m_position = Integer.parseInt(tokens.nextToken());
	    }
	    if (tokens.hasMoreTokens()) {
		m_uniqueImmutableName = decode(tokens.nextToken());
	    }
	}
	// Each field is read only while tokens remain, so a short line leaves the later fields at
	// their current values.
	if (tokens.hasMoreTokens()) {
	    m_displayName = decode(tokens.nextToken());
	    if (version == 1) {
		m_uniqueImmutableName = m_displayName;
	    }
	}
	if (tokens.hasMoreTokens()) {
	    m_tclCommand = decode(tokens.nextToken());
	}
	if (tokens.hasMoreTokens()) {
	    m_tclFilePath = decode(tokens.nextToken());
	}
	if (tokens.hasMoreTokens()) {
	    m_iconFilePath = decode(tokens.nextToken());
	}
	if (tokens.hasMoreTokens()) {
	    m_tooltip = decode(tokens.nextToken());
	}
	if (tokens.hasMoreTokens()) {
	    m_enableDisable = decode(tokens.nextToken());
	}
	if (tokens.hasMoreTokens()) {
	    m_addToToolbar = Boolean.parseBoolean(tokens.nextToken());
	}
	if (tokens.hasMoreTokens()) {
	    // Only the first character of the token is used as the mnemonic.
	    m_mnemonic = tokens.nextToken().charAt(0);
	}
	if (tokens.hasMoreTokens()) {
	    m_shortcut = decode(tokens.nextToken());
	}
	if (tokens.hasMoreTokens()) {
	    m_runProc = Boolean.parseBoolean(tokens.nextToken());
	}
	if (tokens.hasMoreTokens()) {
	    CustomCommandArg customCommandArg;
	    // Throws NumberFormatException if this token is not an integer. Parsed arguments are
	    // appended to any arguments already present, so calling this twice on one object doubles
	    // the list.
	    final int argCount = Integer.parseInt(tokens.nextToken());
	    String tmp;
	    Boolean value;
	    for (int i = 0; i < argCount; i++) {

		tmp = "";
		// An argument still gets added when its tokens run out; it takes "" for missing strings
		// and false for a missing optional flag, so exactly argCount arguments are appended.
		if (tokens.hasMoreTokens()) {
		    tmp = decode(tokens.nextToken());
		}
		customCommandArg = new CustomCommandArg(tmp);
		tmp = "";
		if (tokens.hasMoreTokens()) {
		    tmp = decode(tokens.nextToken());
		}
		customCommandArg.setComment(tmp);

		tmp = "";
		if (tokens.hasMoreTokens()) {
		    tmp = decode(tokens.nextToken());
		}

		customCommandArg.setDefault(tmp);
		value = false;
		if (tokens.hasMoreTokens()) {
		    value = Boolean.parseBoolean(tokens.nextToken());
		}
		customCommandArg.setOptional(value);
		m_commandArgs.add(customCommandArg);
	    }
	}

    }

    public static String decode(final String value) {
	String ret;
	// The quote marker is matched before URL decoding, so it always becomes the empty string.
	if (value.equals(QUOTES)) {
	    ret = "";
	} else {
	    ret = HFileUtils.convertFromURL(value);
	}
	return ret;
    }

    @Override
    public boolean equals(final Object obj) {
	if (obj == null) {
	    return false;
	}
	if (obj == this) {
	    return true;
	}
	// Equality follows the text form, so two records that differ only in app name or source name
	// are equal.
	return (obj instanceof CustomCommandsProperties) && toString().equals(obj.toString());
    }

    @Override
    public int hashCode() {
	// Hashing the same text that equals compares keeps equal objects at equal hash codes.
	return toString().hashCode();
    }

    /**
     * @return the m_position
     */
    public int getPosition() {
	return m_position;
    }

    /**
     * @param position the m_position to set
     */
    public void setPosition(final int position) {
	m_position = position;
    }

    /**
     * @return the m_uniqueImmutableName
     */
    public String getUniqueImmutableName() {
	return m_uniqueImmutableName;
    }

    /**
     * @param uniqueImmutableName the m_uniqueImmutableName to set
     */
    public void setUniqueImmutableName(final String uniqueImmutableName) {
	m_uniqueImmutableName = uniqueImmutableName;
    }

    /**
     * @return the m_displayName
     */
    public String getDisplayName() {
	return m_displayName;
    }

    /**
     * @param displayName the m_displayName to set
     */
    public void setDisplayName(final String displayName) {
	m_displayName = displayName;
    }

    public void setProcedureName(final String procName) {
	m_tclCommand = procName;
    }

    public String getProcedureName() {
	return m_tclCommand;
    }

    /**
     * @return the m_tclFilePath
     */
    public String getTclFilePath() {
	return m_tclFilePath;
    }

    /**
     * @param tclFilePath the m_tclFilePath to set
     */
    public void setTclFilePath(final String tclFilePath) {
	m_tclFilePath = HFileUtils.getOSIndependentPath(tclFilePath);
    }

    /**
     * @return the m_iconFilePath
     */
    public String getIconFilePath() {
	return m_iconFilePath;
    }

    /**
     * @param iconFilePath the m_iconFilePath to set
     */
    public void setIconFilePath(final String iconFilePath) {
	m_iconFilePath = HFileUtils.getOSIndependentPath(iconFilePath);
    }

    /**
     * @return the m_tooltip
     */
    public String getTooltip() {
	return m_tooltip;
    }

    /**
     * @param tooltip the m_tooltip to set
     */
    public void setTooltip(final String tooltip) {
	m_tooltip = tooltip;
    }

    /**
     * @return the m_addToToolbar
     */
    public boolean getAddToToolbar() {
	return m_addToToolbar;
    }

    /**
     * @param addToToolbar the m_addToToolbar to set
     */
    public void setAddToToolbar(final boolean addToToolbar) {
	m_addToToolbar = addToToolbar;
    }

    /**
     * @return the m_runProc
     */
    public boolean getRunProc() {
	return m_runProc;
    }

    /**
     * @param runProc the m_runProc to set
     */
    public void setRunProc(final boolean runProc) {
	m_runProc = runProc;
    }

    /**
     * @return the m_enableDisable
     */
    public String getEnableDisable() {
	return m_enableDisable;
    }

    /**
     * @param procName the m_enableDisable to set
     */
    public void setEnableDisable(final String procName) {
	m_enableDisable = procName;
    }

    /**
     * @return the m_mnemonic
     */
    public char getMnemonic() {
	return m_mnemonic;
    }

    /**
     * @param mnemonic the m_mnemonic to set
     */
    public void setMnemonic(final char mnemonic) {
	m_mnemonic = mnemonic;
    }

    /**
     * @return the accelerator text registered for the display name
     */
    public String getShortcut() {
	// Ignores the stored m_shortcut and asks the shortcut manager for the accelerator under the
	// current display name, so renaming the command changes the result.
	return HShortcutManager.sharedInstance().getAcceleratorText(getDisplayName());
    }

    /**
     * @param shortcut the m_shortcut to set
     */
    public void setShortcut(final String shortcut) {
	m_shortcut = shortcut;
    }

    /**
     * @return the m_appName
     */
    public String getAppName() {
	return m_appName;
    }

    /**
     * @param appName the m_appName to set
     */
    public void setAppName(final String appName) {
	m_appName = appName;
    }

    /**
     * @return the m_sourceName
     */
    public long getSourceName() {
	return m_sourceName;
    }

    /**
     * @param sourceName the m_sourceName to set
     */
    public void setSourceName(final long sourceName) {
	m_sourceName = sourceName;
    }

    /**
     * @return the m_commandArgs
     */
    public CustomCommandArgs getCommandArgs() {
	// Returns the live argument list; changes made to it change this object and its text form.
	return m_commandArgs;
    }

    /**
     * @param commandArgs the arguments to copy into m_commandArgs
     */
    public void setCommandArgs(final CustomCommandArgs commandArgs) {
	// Stores a copy, so later changes to the caller's list do not reach this object.
	m_commandArgs = new CustomCommandArgs(commandArgs);
    }

}
