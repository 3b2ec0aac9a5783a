package ui.resource.utils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.codecoverage.ExcludeGeneratedClassFromCoverage;

/**
 * A developer tool: finds the resource constants a source tree uses and writes their keys (a
 * properties file, with the known texts) and their enum constants (a text file, to paste into
 * the resource enums). Keys have the form "<prefix>.<Class>.<lowercased suffix>".
 */
@ExcludeGeneratedClassFromCoverage(exclusionType = "Utils")
public class HResourceGenerator
{
	/**
	 * The text of a key whose text is not known yet; HResourceUtils shows such texts only in
	 * i18n mode.
	 */
	private static final String MISSING = "MISSING";

	/**
	 * @param srcDir
	 *            the source tree to scan.
	 * @param prefix
	 *            the prefix of the keys: "pa", "rdi" (shared UI), "va" or "pdm".
	 * @param propertiesFile
	 *            the properties file written (key=text lines).
	 * @param enumsFile
	 *            the text file of enum constants written.
	 * @param isSharedUI
	 *            true for the shared UI (prefix "rdi").
	 */
	public static void generateResourceKeysAndEnums(File srcDir, String prefix, File propertiesFile, File enumsFile, boolean isSharedUI)
	{
		// The shared UI always uses "rdi", whatever prefix was passed.
		String keyPrefix = isSharedUI ? "rdi" : prefix;
		// Group 1 is the class part and group 2 the upper-case suffix.
		// "PdmResource.EditMenu_OPEN_FILE" gives "EditMenu" and "OPEN_FILE", so the key is
		// "pdm.EditMenu.open_file". "My_Class_FOO" gives "My_Class" and "FOO", because the suffix
		// may hold no lower case.
		Pattern use = Pattern.compile("\\b" + _getEnumPrefix(keyPrefix) + "\\w*\\.([A-Za-z][A-Za-z0-9]*(?:_[A-Za-z0-9]+)*?)_([A-Z0-9_]+)\\b");
		// The TreeMap merges a constant used in many files into one entry, and both output files
		// come out sorted by constant name.
		Map<String, String> keys = new TreeMap<>();
		List<File> files = new ArrayList<>();
		_collectJavaFiles(srcDir, files);
		for (File file : files)
		{
			try
			{
				// The whole file is matched as UTF-8 text, so uses in comments and strings count
				// too.
				Matcher m = use.matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
				while (m.find())
				{
					keys.put(m.group(1) + "_" + m.group(2), keyPrefix + "." + m.group(1) + "." + m.group(2).toLowerCase());
				}
			}
			catch (IOException e)
			{
				// An unreadable file is skipped; the others are still scanned.
				HSystem.debug(e);
			}
		}
		// Both files are rewritten from scratch. If either cannot be opened, the error is only
		// logged.
		try (PrintWriter properties = new PrintWriter(propertiesFile, "UTF-8"); PrintWriter enums = new PrintWriter(enumsFile, "UTF-8"))
		{
			for (Map.Entry<String, String> entry : keys.entrySet())
			{
				// A key that already has a text keeps it; a new key gets MISSING.
				String text = HResourceUtils.getDescription(entry.getValue());
				properties.println(entry.getValue() + "=" + (Strings.isValid(text) ? text : MISSING));
				// Each line ends with a comma, ready to paste into an enum's constant list.
				enums.println("    " + entry.getKey() + "(\"" + entry.getValue() + "\"),");
			}
		}
		catch (IOException e)
		{
			HSystem.debug(e);
		}
	}

	/**
	 * The start of the names of the resource enums of the prefix.
	 */
	private static String _getEnumPrefix(String keyPrefix)
	{
		switch (keyPrefix)
		{
			case "rdi":
				return "RDIResource";
			case "va":
				return "FrankResource";
			case "pdm":
				return "PdmResource";
			default:
				// Any other prefix, "pa" included, maps to PAResource.
				return "PAResource";
		}
	}

	private static void _collectJavaFiles(File dir, List<File> files)
	{
		File[] children = dir.listFiles();
		// listFiles gives null for a non-directory or on an I/O error; nothing is added then.
		if (children == null)
		{
			return;
		}
		for (File child : children)
		{
			if (child.isDirectory())
			{
				_collectJavaFiles(child, files);
			}
			else if (child.getName().endsWith(".java"))
			{
				files.add(child);
			}
		}
	}
}
