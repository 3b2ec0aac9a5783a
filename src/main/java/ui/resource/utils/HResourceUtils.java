package ui.resource.utils;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.Properties;

import ui.data.common.EnvUtils;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.utils.HLocaleUtils;
import ui.utils.HPropertiesUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.codecoverage.ExcludeGeneratedClassFromCoverage;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;

/**
 * Static utilities for dealing with the {@link HResource} class.
 */
@ExcludeGeneratedClassFromCoverage(exclusionType = "Utils")
public class HResourceUtils
{

	/**
	 * Tool tip caption.
	 */
	public static String ms_tipUseCaption;

	/**
	 * Properties of descriptions.
	 */
	private static Properties ms_properties = new Properties();

	/**
	 * Path pieces are joined with the Linux separator; the fallback paths are then passed through
	 * getOSIndependentPath, but the locale-specific paths are used as built.
	 */
	private static final String PROPERTIES_DIR_NAME = "doc" + HFileUtils.LINUX_FILE_SEPARATOR_STR + "locale";

	private static final String PROPERTIES_FILE_NAME_PREFIX = "pa";

	private static final String PROPERTIES_FILE_NAME_SUFFIX = ".properties";

	private static final String PROPERTIES_DEFAULT_NAME = PROPERTIES_FILE_NAME_PREFIX + PROPERTIES_FILE_NAME_SUFFIX;

	private static final String FRANK_PROPERTIES_FILE_NAME_PREFIX = "va";

	private static final String FRANK_PROPERTIES_DEFAULT_NAME = FRANK_PROPERTIES_FILE_NAME_PREFIX + PROPERTIES_FILE_NAME_SUFFIX;

	private static final String PDM_PROPERTIES_FILE_NAME_PREFIX = "pdm";

	private static final String PDM_PROPERTIES_DEFAULT_NAME = PDM_PROPERTIES_FILE_NAME_PREFIX + PROPERTIES_FILE_NAME_SUFFIX;

	private static final String VERSION_KEY = "VERSION";

	/**
	 * Prints a resource error message (skipped in frank mode).
	 */
	public static void error(String error)
	{
		// In frank mode resource errors are dropped silently, so nothing is printed at all.
		if(HSystem.isFrankMode())
			return;

		String msg = "Resource Error: '" + error + "'";
		HSystem.out(msg);
	}

	/**
	 * Attempts to find the {@link HResource} with the given enum name.
	 * 
	 * @param resources
	 * @param enumName
	 *            The enum name value.
	 * @return The matching resource. Potentially null.
	 */
	public static HResource findByEnumName(HResource[] resources, String enumName)
	{
		// The first match wins when several resources share an enum name. A null array throws, and
		// a resource whose enum name is null throws on equals.
		for(HResource resource : resources)
		{
			if(resource.getEnumName().equals(enumName))
				return resource;
		}

		return null;
	}

	/**
	 * Attempts to find the {@link HResource} with the given key.
	 * 
	 * @param resources
	 * @param key
	 *            The key value.
	 * @return The matching resource. Potentially null.
	 */
	public static HResource findByKey(HResource[] resources, String key)
	{
		// The first match wins for duplicate keys. A resource with a null key throws here, while a
		// null key argument simply never matches.
		for(HResource resource : resources)
		{
			if(resource.getKey().equals(key))
				return resource;
		}

		return null;
	}

	/**
	 * See {@link #getDescription(HResource)}.
	 */
	public static String getDescription(CommandName cmdName)
	{
		return getDescription(cmdName.getResource());
	}

	/**
	 * See {@link #getDescription(HResource)}.
	 */
	public static String getDescription(CommandName cmdName, boolean isInsertNewLines)
	{
		return getDescription(cmdName.getResource(), isInsertNewLines);
	}

	/**
	 * Fetches the description from the propertires resource file for the given
	 * resource object.
	 */
	public static String getDescription(HResource resource)
	{
		return getDescription(resource, false);
	}

	/**
	 * Fetches the description from the propertires resource file for the given
	 * resource object.
	 * 
	 * @param isInsertNewLines
	 *            true to break the result into separate lines.
	 */
	public static String getDescription(HResource resource, boolean isInsertNewLines)
	{
		// A null resource goes to the one-argument lookup with a null key, so isInsertNewLines is
		// ignored and the result is "" (or nothing more than a console note in i18n mode).
		if(resource == null)
			return _getDescription(null);

		return _getDescription(resource.getKey(), isInsertNewLines);
	}

	/**
	 * Attemps to get the description from the resource wrapper. If it's null
	 * then the default {@link String} is returned.
	 */
	public static String getDescription(HResource resource, String description)
	{
		// Unlike the other overloads, a null resource here yields the caller's fallback text
		// instead of "".
		if(resource != null)
		{
			return getDescription(resource);
		}
		else
		{
			return description;
		}
	}

	/**
	 * Fetches the description from the propertires resource file for the given
	 * key.
	 */
	public static String getDescription(String key)
	{
		return _getDescription(key, false);
	}

	/**
	 * Gets the engine description stored for the given key.
	 * 
	 * @param key
	 *            The engine key.
	 */
	public static String getEngineDescription(String key)
	{
		// A missing key or value returns "" normally. In show-i18n mode it returns a visible
		// marker string, so gaps show up in the UI.
		boolean IAmI18n = HSystem.isShowI18n();

		if(key == null)
		{
			if(IAmI18n)
				HSystem.out("HResourceUtils: Key Missing");

			return "";
		}

		// Unlike _getDescription, values containing "MISSING" are returned as-is here.
		String str = (String) ms_properties.get(key);
		if(!Strings.isValid(str))
		{
			if(IAmI18n)
			{
				return ("HResourceUtils: Missing Value for key: " + key);
			}
			else
			{
				return "";
			}
		}

		return str;
	}

	/**
	 * Builds a key and passes it into {@link #getEngineDescription(String)} for
	 * the response.
	 * 
	 * @param stepName
	 *            The step name.
	 * @param optName
	 *            The option name.
	 */
	public static String getEngineDescription(String stepName, String optName)
	{
		// The key is built the same way as in getEngineKey. Both must stay in step, or lookups and
		// resources will disagree. A null optName throws here, whereas getEngineKey returns null.
		String sPrefix = "pa.engine." + stepName + ".";

		// Options of the form "tcl.*" and the exact "is_enabled" option are shared across steps,
		// so they live under the common flow_step prefix. For example, step "synth", option
		// "tcl.pre" gives "pa.engine.flow_step.tcl.pre".
		if(optName.matches("tcl\\..*") || optName.matches("is_enabled"))
		{
			sPrefix = "pa.engine.flow_step.";
		}

		// The option is normalized but the step name is not. For example, step "synth" with option
		// " Max Fanout" gives "pa.engine.synth.max_fanout".
		return getEngineDescription(sPrefix + optName.trim().replace(' ', '_').toLowerCase());
	}

	/**
	 * Returns an engine key.
	 * 
	 * @param stepName
	 * @param optName
	 * @return A non-null object when possible. Potentially null.
	 */
	public static String getEngineKey(String stepName, String optName)
	{
		// Returns null unless both names pass Strings.isValid.
		if(Strings.isValid(stepName) && Strings.isValid(optName))
		{

			String sPrefix = "pa.engine." + stepName + ".";

			if(optName.matches("tcl\\..*") || optName.matches("is_enabled"))
			{
				sPrefix = "pa.engine.flow_step.";
			}

			String sKey = sPrefix + optName.trim().replace(' ', '_').toLowerCase();

			return sKey;
		}

		return null;
	}

	/**
	 * Returns an engine resource.
	 * 
	 * @param sKey
	 * @return A non-null object potentially. Potentially null.
	 */
	public static HResource getEngineResource(String sKey)
	{
		if(!Strings.isValid(sKey))
			return null;

		// A resource is only created when the key has a valid description, so a non-null result
		// always has text behind it.
		String str = (String) ms_properties.get(sKey);
		if(!Strings.isValid(str))
		{
			return null;
		}

		return new _EngineResource(sKey);
	}

	/**
	 * Returns an engine resource.
	 * 
	 * @param stepName
	 * @param optName
	 * @return A non-null object potentially. Potentially null.
	 */
	public static HResource getEngineResource(String stepName, String optName)
	{
		String sKey = getEngineKey(stepName, optName);
		return getEngineResource(sKey);
	}

	/**
	 * Returns the enum name for the given component.
	 * 
	 * @param comp
	 *            The component.
	 * @return null means the resource wasn't found (problem!)
	 */
	public static String getEnumName(Component comp)
	{
		// Returns null for components that do not implement iResourceComponent, or whose resource
		// is null.
		return hasResource(comp) ? getResource(comp).getEnumName() : null;
	}

	/**
	 * Returns the resource from the component.
	 * 
	 * @param comp
	 *            The component possibly with the resource inside.
	 * @return The resource or null (problem) if no resource found.
	 */
	public static HResource getResource(Component comp)
	{
		if(comp instanceof iResourceComponent)
		{
			return ((iResourceComponent) comp).getResource();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Returns true if the component holds a resource.
	 * 
	 * @param comp
	 *            The component that may have the resource inside.
	 */
	public static boolean hasResource(Component comp)
	{
		return getResource(comp) != null;
	}

	/**
	 * See {@link #hasResource(Component)}.
	 * 
	 * @param isDumpError
	 *            true dumps a warning to the output in gui architect mode if
	 *            the resource is not found.
	 */
	public static boolean hasResource(Component comp, boolean isDumpError)
	{
		boolean hasResource = getResource(comp) != null;

		// The warning is only printed when the resource is absent, dumping was asked for, gui
		// architect mode is on and robot mode is off. In every other case the result is returned
		// without output.
		if(hasResource || !isDumpError || !HSystem.isGuiArchitectMode() || HSystem.isRobotRunningMode())
			return hasResource;

		String className = SwingUtils.getSimpleClassName(comp, true, true);
		if(!Strings.isValid(className))
			return hasResource;

		// A resource component lacking its resource is reported as a missing resource. Other
		// components are reported only when they also have no valid name.
		if(comp instanceof iResourceComponent)
		{
			HSystem.out("=====================================================================================================");
			HSystem.out("Warning Missing Resource: '" + className + "'");
			HSystem.out("=====================================================================================================");
		}
		else
		{
			if(!Strings.isValid(comp.getName()))
			{
				HSystem.out("=====================================================================================================");
				HSystem.out("Warning Missing Name: '" + className + "'");
				HSystem.out("=====================================================================================================");
			}
		}

		return hasResource;
	}

	/**
	 * Could have either a name or hold a resource.
	 * 
	 * @param comp
	 *            Potentially be null.
	 * @param isDumpError
	 *            True dumps a warning to the output in gui architect mode.
	 * @return False if the component is null.
	 */
	public static boolean hasResourceOrName(Component comp, boolean isDumpError)
	{
		if(comp == null)
			return false;

		// A valid component name counts as well as a resource, so named plain components do not
		// trigger a warning.
		boolean hasResourceOrName = getResource(comp) != null || Strings.isValid(comp.getName());

		if(hasResourceOrName || !isDumpError || !HSystem.isGuiArchitectMode() || HSystem.isRobotRunningMode())
			return hasResourceOrName;

		String className = SwingUtils.getSimpleClassName(comp, true, true);
		if(!Strings.isValid(className))
			return hasResourceOrName;

		if(comp instanceof iResourceComponent)
		{
			HSystem.out("=====================================================================================================");
			HSystem.out("Warning Missing Resource: '" + className + "'");
			HSystem.out("=====================================================================================================");
		}
		else
		{
			if(!Strings.isValid(comp.getName()))
			{

				HSystem.out("=====================================================================================================");
				HSystem.out("Warning Missing Name: '" + className + "'");
				HSystem.out("=====================================================================================================");
			}
		}

		return hasResourceOrName;
	}

	/**
	 * Returns true is there are properties.
	 */
	public static boolean hasResourceProperties()
	{
		return !(ms_properties.isEmpty());
	}

	/**
	 * Checks the validity of the given resource.
	 * 
	 * @param resource
	 *            The resource to check. Potentially null.
	 * @return true if not null.
	 */
	public static boolean isValid(HResource resource)
	{
		return resource != null;
	}

	/**
	 * Load this properties file.
	 */
	public static boolean loadPropertiesFile(String propertiesPath)
	{
		return loadPropertiesFile(propertiesPath, null);
	}

	/**
	 * See {@link #loadPropertiesFile(String)}.
	 */
	public static boolean loadPropertiesFile(String propertiesPath, Properties properties)
	{
		// A blank path, or a file that is missing or unreadable, returns false and leaves the
		// current properties unchanged.
		if(Strings.isValid(propertiesPath) && HFileUtils.existsAndReadable(new File(propertiesPath)))
		{
			try
			{
				if(properties == null)
				{
					// Replaces the whole table. When a base table is passed, the loaded result
					// becomes the table, which is how the mode files extend the general one.
					ms_properties = HPropertiesUtils.loadProperties(new File(propertiesPath));
				}
				else
				{
					ms_properties = HPropertiesUtils.loadProperties(new File(propertiesPath), properties);
				}

				// The VERSION entry is file metadata, so it is removed and never served as a
				// description.
				String version = ms_properties.getProperty(VERSION_KEY);

				if(version != null)
					ms_properties.remove(VERSION_KEY);

				return true;
			}
			catch (IOException exp)
			{
				// On a read failure the table keeps whatever it held before, and the method
				// returns false.
				HSystem.out("Failed to load properties file: " + exp.getMessage());
			}
		}
		return false;
	}

	/**
	 * Loads the description properties file into memory.
	 */
	public static void loadPropertiesFiles()
	{
		// Try the locale specific file first, then fall back to the default one.
		HLocaleUtils.initLocale();

		EnvUtils env = HSystem.getEnvUtils();

		// The locale file "doc/locale/pa_<locale>.properties" is tried first. The default
		// pa.properties is only tried when the locale file is absent.
		String localPartialRelativePath = PROPERTIES_DIR_NAME + HFileUtils.LINUX_FILE_SEPARATOR_STR + PROPERTIES_FILE_NAME_PREFIX + "_" + HLocaleUtils.getActualLocaleString()
				+ PROPERTIES_FILE_NAME_SUFFIX;
		String localDirName = env.getRDIAppRoot(localPartialRelativePath);
		String localPath = localDirName + HFileUtils.LINUX_FILE_SEPARATOR_STR + localPartialRelativePath;

		File file = new File(localPath);
		if(file.exists())
		{
			loadPropertiesFile(localPath);
		}
		else
		{
			localPartialRelativePath = PROPERTIES_DIR_NAME + HFileUtils.LINUX_FILE_SEPARATOR_STR + PROPERTIES_DEFAULT_NAME;
			localDirName = env.getRDIAppRoot(localPartialRelativePath);
			localPath = HFileUtils.getOSIndependentPath(localDirName + HFileUtils.LINUX_FILE_SEPARATOR_STR + localPartialRelativePath);

			if(HFileUtils.exists(localPath))
			{
				loadPropertiesFile(localPath);
			}
		}

		// Extend the field for frank or PDM hierarchical lookups.
		if(HSystem.isFrankOrPdmMode())
		{
			// If both modes are on, the PDM path overrides the frank path, since it is assigned
			// second.
			if(HSystem.isFrankMode())
				localPartialRelativePath = PROPERTIES_DIR_NAME + HFileUtils.LINUX_FILE_SEPARATOR_STR + FRANK_PROPERTIES_FILE_NAME_PREFIX + "_" + HLocaleUtils.getActualLocaleString()
						+ PROPERTIES_FILE_NAME_SUFFIX;
			if(HSystem.isPdmMode())
				localPartialRelativePath = PROPERTIES_DIR_NAME + HFileUtils.LINUX_FILE_SEPARATOR_STR + PDM_PROPERTIES_FILE_NAME_PREFIX + "_" + HLocaleUtils.getActualLocaleString() + PROPERTIES_FILE_NAME_SUFFIX;

			localDirName = env.getRDIAppRoot(localPartialRelativePath);
			localPath = localDirName + HFileUtils.LINUX_FILE_SEPARATOR_STR + localPartialRelativePath;

			file = new File(localPath);
			if(file.exists())
			{
				// The mode file is layered over the table already loaded, so its keys override the
				// general ones. It must therefore load after the general file.
				loadPropertiesFile(localPath, ms_properties);
			}
			else
			{
				if(HSystem.isFrankMode())
					localPartialRelativePath = PROPERTIES_DIR_NAME + HFileUtils.LINUX_FILE_SEPARATOR_STR + FRANK_PROPERTIES_DEFAULT_NAME;
				if(HSystem.isPdmMode())
					localPartialRelativePath = PROPERTIES_DIR_NAME + HFileUtils.LINUX_FILE_SEPARATOR_STR + PDM_PROPERTIES_DEFAULT_NAME;
				localDirName = env.getRDIAppRoot(localPartialRelativePath);
				localPath = HFileUtils.getOSIndependentPath(localDirName + HFileUtils.LINUX_FILE_SEPARATOR_STR + localPartialRelativePath);

				if(HFileUtils.exists(localPath))
				{
					loadPropertiesFile(localPath, ms_properties);
				}
			}
		}
	}

	/**
	 * Sets the description of the given resource (in memory).
	 * 
	 * @param resource
	 * @param description
	 */
	public static void setDescription(HResource resource, String description)
	{
		// Only changes memory and is not written back. A null resource throws here.
		ms_properties.put(resource.getKey(), description);
	}

	/**
	 * Fetches the description from the propertires resource file for the given
	 * resource object.
	 */
	private static String _getDescription(String resourceKey)
	{
		boolean IAmI18n = HSystem.isShowI18n();

		if(resourceKey == null)
		{
			if(IAmI18n)
				HSystem.out("HResourceUtils: Key Missing");

			return "";
		}

		// The same key is looked up twice; the first lookup only feeds the i18n console note.
		String value = (String) ms_properties.get(resourceKey);
		if(IAmI18n && !Strings.isValid(value))
			HSystem.out("HResourceUtils: Missing Value for key: " + resourceKey);

		String str = (String) ms_properties.get(resourceKey);
		if(!Strings.isValid(str))
		{
			if(IAmI18n)
			{
				return ("HResourceUtils: Missing Value for key: " + resourceKey);
			}
			else
			{
				return "";
			}
		}

		// Values containing "MISSING" are treated as placeholders. They are shown only in i18n
		// mode, and otherwise the result is "".
		if(str.contains("MISSING"))
		{
			if(IAmI18n)
				return str;

			return "";
		}

		return str;
	}

	/**
	 * Fetches the description from the propertires resource file for the given
	 * key.
	 */
	private static String _getDescription(String resourceKey, boolean isInsertNewLines)
	{
		if(isInsertNewLines)
		{
			// Wrapping is applied to the final text, including the "" and marker results, using
			// the tooltip line length.
			return Strings.insertNewLines(_getDescription(resourceKey), HToolTipUtils.TOOLTIP_LINE_LENGTH, 0, true);
		}

		return _getDescription(resourceKey);
	}

	/**
	 * A lightweight resource built from an engine key. The key doubles as the enum name, and the
	 * description is read live from the current properties.
	 */
	private static class _EngineResource implements HResource
	{
		private String m_key;

		public _EngineResource(String key)
		{
			m_key = key;
		}

		@Override
		public String getDescription()
		{
			return HResourceUtils.getDescription(this);
		}

		@Override
		public String getEnumName()
		{
			return m_key;
		}

		@Override
		public String getKey()
		{
			return m_key;
		}
	}
}
