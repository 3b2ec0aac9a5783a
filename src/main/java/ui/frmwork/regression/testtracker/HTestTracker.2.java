package ui.frmwork.regression.testtracker;

import com.jidesoft.grid.TableModelWrapperUtils;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;
import javax.swing.JPanel;
import org.jdesktop.swingx.JXFrame;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.jide.table.HTable;
import ui.utils.swing.scroll.HScrollPane;

public class HTestTracker {
	private final HashMap<String, _TestObj> m_testsHM = new HashMap<String, _TestObj>(10000);
	private final HashMap<String, ArrayList<_TestObj>> m_testListsHM = new HashMap<String, ArrayList<_TestObj>>(1000);

	private final ArrayList<Date> m_datesList = new ArrayList<Date>(30);
	private final ArrayList<String> m_namesList = new ArrayList<String>(1000);

	private final ArrayList<Date> m_datesFilteredA = new ArrayList<Date>(30);
	private final ArrayList<String> m_namesFilteredA = new ArrayList<String>(1000);
	private final HashMap<String, _TestObj> m_testsFilteredHM = new HashMap<String, _TestObj>(1000);

	private JXFrame m_frame;

	private AbstractSearchablePanel m_resultsSearchablePanel;
	private JPanel m_resultsTablePanel;
	private HTable m_resultsTable;
	private _TestTableModel m_resultsModel;

	private boolean isIEStatus(String debugStr, File resultsFile) {
		if (!Strings.isValid(debugStr))
			return false;
		if (!debugStr.contains("Exception"))
			return false;
		int index = debugStr.indexOf("Exception");
		if (index == -1)
			return false;

		// Looks at a window starting up to 30 characters before the first "Exception", so the
		// "IllegalStateException: ERROR: Robot Error " prefix is inside it.
		index = Math.max(0, index - 30);
		debugStr = debugStr.substring(index);
		// An exception counts as an IE status unless its first 100 characters carry the robot
		// error text; windows shorter than 100 characters always count as IE.
		return (debugStr.length() < 100
				|| !debugStr.substring(0, 100).contains("IllegalStateException: ERROR: Robot Error "));
	}

	private boolean isRobotStatus(String debugStr, File resultsFile) {
		if (!Strings.isValid(debugStr))
			return false;
		if (!debugStr.contains("Exception"))
			return false;
		int index = debugStr.indexOf("Exception");
		if (index == -1)
			return false;

		index = Math.max(0, index - 30);
		debugStr = debugStr.substring(index);
		// The exact complement of isIEStatus, except that a window of exactly 100 characters
		// counts as neither.
		return (debugStr.length() > 100
				&& debugStr.substring(0, 100).contains("IllegalStateException: ERROR: Robot Error "));
	}

	private String getPath(String resultStr, File resultsFile) {
		if (!Strings.isValid(resultStr))
			return null;
		int index = resultStr.indexOf("PATH: ");
		if (index == -1) {
			HSystem.out(
					"Tracker Error: PATH:  is missing in " + HFileUtils.getRelativeCanonicalPath(resultsFile, "robot"));
			return null;
		}
		// Skips "PATH" plus the two characters ": ".
		resultStr = resultStr.substring(index + "PATH".length() + 2);
		int eol = resultStr.indexOf("\n");
		// Returns the text up to the first newline after "PATH: "; if the rest of the string has
		// no newline, eol is -1 and substring throws.
		return resultStr.substring(0, eol);
	}

	private String getChangelist(String path) {
		if (!Strings.isValid(path))
			return null;

		String dateAndChangeList = extractDateAndChangelistFromPath(path);
		if (!Strings.isValid(dateAndChangeList))
			return null;
		int index = dateAndChangeList.lastIndexOf('_');
		if (index == -1)
			return null;
		return dateAndChangeList.substring(index + 1);
	}

	// reads the changelist from the first token after "**** SW Build"
	private String getChangelist(String outputStr, File outputFile) {
		if (!Strings.isValid(outputStr)) {
			HSystem.out("Unable to determine changeList in " + HFileUtils.getRelativeCanonicalPath(outputFile, "robot"));
			return null;
		}
		final String KEY_SW_BUILD = "**** SW Build";
		int index = outputStr.indexOf(KEY_SW_BUILD);
		if (index == -1) {
			HSystem.out(
					"Tracker Warning: " + KEY_SW_BUILD + " is missing in " + HFileUtils.getRelativeCanonicalPath(outputFile, "robot"));
			return null;
		}
		StringTokenizer st = new StringTokenizer(outputStr.substring(index + KEY_SW_BUILD.length() + 1));
		String str = st.nextToken().trim();
		// Any build token that does not parse as a number is reported as a local build.
		if (!Strings.isDouble(str))
			return "Local";
		return str;
	}

	private String getName(String path, File resultsFile) {
		final String KEY = "regression/gui/";
		int index = path.indexOf(KEY);
		if (index == -1) {
			HSystem.out("Tracker Error: " + KEY + " is missing in " + HFileUtils.getRelativeCanonicalPath(resultsFile, "robot"));
			return null;
		}
		return path.substring(index + KEY.length());
	}

	private Date getTimestamp(String path) {
		if (!Strings.isValid(path))
			return null;

		String dateAndChangeList = extractDateAndChangelistFromPath(path);
		if (!Strings.isValid(dateAndChangeList))
			return null;
		int index = dateAndChangeList.lastIndexOf('_');
		// The part before the last '_' is the date with '_' separators, turned into dots so
		// "yyyy.MM.dd" can parse it; with no '_' present the index is -1 and substring throws.
		String dateStr = Strings.replaceChar(dateAndChangeList.substring(0, index), '_', '.');
		Date date = null;
		try {
			date = (new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH)).parse(dateStr);
			// Sets the hour to 20 on the day parsed from the path; a date that fails to parse is
			// returned as null without any message.
			date.setHours(20);
		} catch (Exception e) {
		}
		return date;
	}

	// parses the month, day, time and year following "**** SW Build ... on "
	private Date getTimestamp(String outputStr, File outputFile) {
		if (!Strings.isValid(outputStr)) {
			HSystem.out("Unable to determine date in " + HFileUtils.getRelativeCanonicalPath(outputFile, "robot"));
			return null;
		}
		final String KEY_SW_BUILD = "**** SW Build";
		int index = outputStr.indexOf(KEY_SW_BUILD);
		if (index == -1) {
			HSystem.out(
					"Tracker Warning: " + KEY_SW_BUILD + " is missing in " + HFileUtils.getRelativeCanonicalPath(outputFile, "robot"));
			return null;
		}
		outputStr = outputStr.substring(index + KEY_SW_BUILD.length() + 1);
		index = outputStr.indexOf(" on ");
		if (index == -1) {
			HSystem.out("Unable to determine date in " + HFileUtils.getRelativeCanonicalPath(outputFile, "robot"));
			return null;
		}

		// determine year
		outputStr = outputStr.substring(index + 4);
		int endIndex = 40;
		for (String year : HTestTrackerConstant.YEARS) {
			index = outputStr.indexOf(year);
			if (index != -1) {
				endIndex = index;
				break;
			}
		}
		// Keeps the text through the four characters of the year found, or through character 43 if
		// no known year matched; the month search below only looks inside this window.
		outputStr = outputStr.substring(0, endIndex + 4);

		for (String month : Strings.MONTHS) {
			index = outputStr.indexOf(month);
			if (index != -1)
				break;
		}
		if (index == -1) {
			HSystem.out("Unable to determine date in " + HFileUtils.getRelativeCanonicalPath(outputFile, "robot"));
			return null;
		}
		Date date = null;
		// Takes a fixed 15 characters from the month name on, trimmed, e.g. "March 4 10:15:30" is
		// cut to "March 4 10:15:3" before parsing; a shorter remainder throws out of bounds rather
		// than returning null.
		String dateStr = outputStr.substring(index, index + 15).trim();
		try {
			date = (new SimpleDateFormat("MMMM d hh:mm:ss", Locale.ENGLISH)).parse(dateStr);
		} catch (Exception e) {
		}
		if (date == null) {
			HSystem.out("Unable to determine date in " + HFileUtils.getRelativeCanonicalPath(outputFile, "robot"));
			return null;
		}

		for (String yearStr : HTestTrackerConstant.YEARS) {
			index = outputStr.indexOf(yearStr);
			if (index != -1)
				break;
		}
		if (index == -1) {
			HSystem.out("Unable to determine date in " + HFileUtils.getRelativeCanonicalPath(outputFile, "robot"));
			return null;
		}
		outputStr = outputStr.substring(index);
		StringTokenizer st = new StringTokenizer(outputStr);
		// The parsed date has no year of its own, so the year token after the timestamp is applied
		// separately; a token that is not an integer throws.
		int year = Integer.parseInt(st.nextToken());
		date.setYear(year - 1900);

		return date;
	}

	private String getElapsedTime(String outputStr, File outputFile) {
		if (!Strings.isValid(outputStr)) {
			HSystem.out("Unable to determine elapsed time in " + HFileUtils.getRelativeCanonicalPath(outputFile, "robot"));
			return null;
		}
		final String KEY = "Elapsed time";
		int index = outputStr.lastIndexOf(KEY);
		if (index == -1)
			return null;
		outputStr = outputStr.substring(index + KEY.length() + 2);
		// Returns exactly the 9 characters after "Elapsed time" and two separator characters; the
		// last occurrence in the output is used.
		return outputStr.substring(0, 9);
	}

	private String getGUIPeakMemoryUsage(String outputStr, File outputFile) {
		if (!Strings.isValid(outputStr)) {
			HSystem.out("Unable to determine GUI peak memory usage in " + HFileUtils.getRelativeCanonicalPath(outputFile, "robot"));
			return null;
		}
		final String KEY = "GUI peak memory usage";
		int index = outputStr.lastIndexOf(KEY);
		if (index == -1)
			return null;
		outputStr = outputStr.substring(index + KEY.length() + 2);
		index = outputStr.indexOf("MB");
		// Keeps everything up to and including "MB"; if "MB" is missing, index is -1 and this
		// returns the first character.
		return outputStr.substring(0, index + 2);
	}

	private String getEngineMemoryUsage(String outputStr, File outputFile) {
		if (!Strings.isValid(outputStr)) {
			HSystem.out("Unable to determine Engine memory usage in " + HFileUtils.getRelativeCanonicalPath(outputFile, "robot"));
			return null;
		}
		final String KEY = "Engine memory usage";
		int index = outputStr.lastIndexOf(KEY);
		if (index == -1)
			return null;
		outputStr = outputStr.substring(index + KEY.length() + 2);
		index = outputStr.indexOf("MB");
		return outputStr.substring(0, index + 2);
	}

	private String getWrapperPeakCount(String outputStr, File outputFile) {
		if (!Strings.isValid(outputStr)) {
			return null;
		}
		final String KEY = "Wrapper peak count";
		int index = outputStr.lastIndexOf(KEY);
		if (index == -1)
			return null;
		outputStr = outputStr.substring(index + KEY.length() + 2);
		index = outputStr.indexOf("objects");
		// Keeps the count through the word "objects" (7 characters).
		return outputStr.substring(0, index + 7);
	}

	private String getWrapperTopOffenders(String outputStr, File outputFile) {
		if (!Strings.isValid(outputStr)) {
			return null;
		}
		final String KEY = "Top offenders";
		int index = outputStr.lastIndexOf(KEY);
		if (index == -1)
			return null;
		outputStr = outputStr.substring(index + KEY.length() + 2);
		int endIndex = outputStr.indexOf('\n');
		// Includes the trailing newline; with no newline, endIndex is -1 and the result is empty.
		return outputStr.substring(0, endIndex + 1);
	}

	private String getOwner(String testInfoYmlStr, File testInfoYmlFile) {
		final String KEY_OWNER = "OWNER";
		int index = Strings.lastIndexOfIgnoreCase(testInfoYmlStr, KEY_OWNER);
		if (index == -1) {
			HSystem.out("Tracker Error: " + KEY_OWNER + " is missing in " + HFileUtils.getRelativeCanonicalPath(testInfoYmlFile, "robot"));
			return null;
		}
		StringTokenizer st = new StringTokenizer(testInfoYmlStr.substring(index + KEY_OWNER.length() + 1));
		String str = st.nextToken().trim();

		// Accepts the key followed by ":", ":value" or a bare value; the last OWNER in the file
		// wins, unlike the other keys, which use the first.
		if (!str.equals(":")) {
			if (str.startsWith(":")) {
				// e.g. OWNER :someone
				return str.substring(1);
			}
			// e.g. OWNER someone
			return str;
		}
		// e.g. OWNER : someone
		return st.nextToken().trim();
	}

	private String getDesciption(String testInfoYmlStr, File testInfoYmlFile) {
		final String KEY_DESCRIPTION = "DESCRIPTION";
		int index = Strings.indexOfIgnoreCase(testInfoYmlStr, KEY_DESCRIPTION);
		if (index == -1) {
			return null;
		}
		// Tokenizes by line only, so the description keeps its inner blanks.
		StringTokenizer st = new StringTokenizer(testInfoYmlStr.substring(index + KEY_DESCRIPTION.length() + 1), "\n");
		String str = st.nextToken().trim();

		if (!str.equals(":")) {
			if (str.startsWith(":")) {
				// e.g. DESCRIPTION :some text
				return str.substring(1).trim();
			}
			// e.g. DESCRIPTION some text
			return str;
		}
		// e.g. DESCRIPTION : some text
		return st.nextToken().trim();
	}

	private Pair<String, Boolean> getType(String testInfoYmlStr, File testInfoYmlFile) {
		final String YML_KEY_VISIBILITY = "VISIBILITY";
		int index = Strings.indexOfIgnoreCase(testInfoYmlStr, YML_KEY_VISIBILITY);
		boolean isSDX = Strings.containsIgnoreCase(testInfoYmlStr, "SDX_GUI");

		if (index == -1) {
			boolean isPrecommit = false;
			if (Strings.containsIgnoreCase(testInfoYmlStr, "Precommit"))
				isPrecommit = true;

			// With no VISIBILITY key the type depends only on whether "SDX_GUI" appears anywhere
			// in the file.
			return isSDX ? new Pair<String, Boolean>("SDx", isPrecommit)
					: new Pair<String, Boolean>("Tcl", isPrecommit);
		}
		StringTokenizer st = new StringTokenizer(testInfoYmlStr.substring(index + YML_KEY_VISIBILITY.length() + 1));
		String str = st.nextToken().trim();

		String type = "";
		if (!str.equals(":")) {
			if (str.startsWith(":")) {
				// e.g. Visibility :Internal 
				type = Strings.capitalize(str.substring(1));
			} else {
				// e.g. Visibility Internal
				type = Strings.capitalize(str);
			}
		}
		if (Strings.isEmpty(type)) {
			// e.g. Visibility : Internal
			type = Strings.capitalize(st.nextToken().trim());
		}
		// SDX_GUI overrides any visibility value; values other than Internal or Customer are kept
		// capitalized as they are.
		if (isSDX) {
			type = "SDx";
		} else if (Strings.containsIgnoreCase(type, "Internal")) {
			type = "Robot";
		} else if (Strings.containsIgnoreCase(type, "Customer")) {
			type = "Tcl";
		}

		// The precommit flag is true if "PRECOMMIT" appears anywhere in the file, not only within
		// a particular key.
		return new Pair<String, Boolean>(type, Strings.containsIgnoreCase(testInfoYmlStr, "PRECOMMIT"));
	}

	private int getLevel(String testInfoYmlStr, File testInfoYmlFile) {
		final String KEY_LEVEL = "LEVEL";
		int index = Strings.indexOfIgnoreCase(testInfoYmlStr, KEY_LEVEL);
		if (index == -1) {
			HSystem.out("Tracker Error: " + KEY_LEVEL + " is missing in " + HFileUtils.getRelativeCanonicalPath(testInfoYmlFile, "robot"));
			return -1;
		}
		StringTokenizer st = new StringTokenizer(testInfoYmlStr.substring(index + KEY_LEVEL.length() + 1));
		String str = st.nextToken().trim();

		if (!str.equals(":")) {
			if (str.startsWith(":")) {
				// e.g. level :1
				return Integer.parseInt(str.substring(1));
			}
			if (Strings.isInteger(str)) {
				// e.g. level 1
				return Integer.parseInt(str);
			}
			// not a level value, search again further on
			testInfoYmlStr = testInfoYmlStr.substring(index + KEY_LEVEL.length() + 1);
			return getLevel(testInfoYmlStr, testInfoYmlFile);
		}
		// e.g. level : 1
		return Integer.parseInt(st.nextToken().trim());
	}

	private int getMemory(String testInfoYmlStr, File testInfoYmlFile) {
		final String KEY_MEMORY = "MEMORY";
		int index = Strings.indexOfIgnoreCase(testInfoYmlStr, KEY_MEMORY);
		if (index == -1) {
			// A missing MEMORY key means 1.
			return 1; // default if not specified
		}
		StringTokenizer st = new StringTokenizer(testInfoYmlStr.substring(index + KEY_MEMORY.length() + 1));
		String str = st.nextToken().trim();

		if (!str.equals(":")) {
			if (str.startsWith(":")) {
				// e.g. memory :1 
				return Integer.parseInt(str.substring(1));
			}
			if (Strings.isInteger(str)) {
				// e.g. memory 1
				return Integer.parseInt(str);
			}
			// Same retry as getLevel, but running out of MEMORY keys yields the default 1.
			testInfoYmlStr = testInfoYmlStr.substring(index + KEY_MEMORY.length() + 1);
			return getMemory(testInfoYmlStr, testInfoYmlFile);
		}
		// e.g. memory : 2
		return Integer.parseInt(st.nextToken().trim());
	}

	private boolean isExpectedFail(String testInfoYmlStr, File testInfoYmlFile) {
		// e.g. STATUS:              FAIL
		final String KEY_EXPECTED_FAIL = "STATUS";
		int index = Strings.indexOfIgnoreCase(testInfoYmlStr, KEY_EXPECTED_FAIL);
		if (index == -1) {
			return false;
		}

		// The whole file must mention FAIL somewhere before the STATUS value is examined.
		if (!Strings.containsIgnoreCase(testInfoYmlStr, "FAIL"))
			return false;

		// Only a '#' directly before STATUS marks the line as commented out; "# STATUS" is still
		// read.
		if (index > 0 && testInfoYmlStr.substring(index - 1, index).equals("#")) {
			return false; // commented out line
		}

		StringTokenizer st = new StringTokenizer(testInfoYmlStr.substring(index + KEY_EXPECTED_FAIL.length() + 1));
		String str = st.nextToken().trim();

		if (!str.equals(":")) {
			if (str.startsWith(":")) {
				// e.g. status :fail 
				return str.substring(1).equalsIgnoreCase("FAIL");
			}
			// e.g. status: fail
			return str.equalsIgnoreCase("FAIL");
		}
		// e.g. status : fail
		return st.nextToken().trim().equalsIgnoreCase("FAIL");
	}

	private int getCR(String testInfoYmlStr, File testInfoYmlFile) {
		// "# CR" is tried before "#CR"; the first token after the tag must be an integer,
		// otherwise -1.
		String crTag = "# CR";
		int index = Strings.indexOfIgnoreCase(testInfoYmlStr, crTag);
		if (index == -1) {
			crTag = "#CR";
			index = Strings.indexOfIgnoreCase(testInfoYmlStr, crTag);
			if (index == -1) {
				return -1;
			}
		}
		StringTokenizer st = new StringTokenizer(testInfoYmlStr.substring(index + crTag.length() + 1));
		String str = st.nextToken().trim();
		if (Strings.isInteger(str))
			return Integer.parseInt(str);
		return -1;
	}

	private ArrayList<String> getTags(String testInfoYmlStr, File testInfoYmlFile) {
		final String YML_KEY_TAGS = "TAGS";
		int index = Strings.indexOfIgnoreCase(testInfoYmlStr, YML_KEY_TAGS);
		if (index == -1) {
			return new ArrayList<String>();
		}
		// e.g.:
		// Tags GUI_demo smoke 
		// Tags		: GUI smoke 
		index = index + YML_KEY_TAGS.length() + 1;
		if (index >= testInfoYmlStr.length()) {
			return new ArrayList<String>();
		}
		testInfoYmlStr = testInfoYmlStr.substring(index);
		int endIndex = testInfoYmlStr.indexOf('\n');
		// Limits the parse to the first line after TAGS; an endIndex of 0 or 1 leaves the full
		// rest of the text.
		if (endIndex > 1) {
			testInfoYmlStr = testInfoYmlStr.substring(0, endIndex).trim();
		}
		StringTokenizer st = new StringTokenizer(testInfoYmlStr);
		if (!st.hasMoreTokens())
			return new ArrayList<String>();

		// With two or more tokens the first is dropped as the ':' separator, so "Tags GUI_demo
		// smoke" loses GUI_demo.
		if (st.countTokens() > 1) {
			// skip :
			st.nextToken();
		}
		ArrayList<String> tags = new ArrayList<String>();
		while (st.hasMoreTokens()) {
			String str = st.nextToken();
			// Keeps only tags that contain GUI without being exactly "GUI".
			if (Strings.containsIgnoreCase(str, "GUI") && !str.equalsIgnoreCase("GUI"))
				tags.add(str);
		}
		return tags;
	}

	private void addTestObj(_TestObj to) {
		// The key combines the name with Date.toString(), so two results of one test on the same
		// date replace each other in m_testsHM, while both stay in the per-name list.
		String key = generateKey(to.m_name, to.m_date);
		m_testsHM.put(key, to);
		to.m_key = key;
		updateTestListHM(to, m_testListsHM);
	}

	private void updateTestListHM(_TestObj to, HashMap<String, ArrayList<_TestObj>> testListsHM) {
		ArrayList<_TestObj> testObjs = testListsHM.get(to.m_name);
		if (testObjs == null) {
			testObjs = new ArrayList<_TestObj>(10);
			testListsHM.put(to.m_name, testObjs);
		}
		testObjs.add(to);
	}

	/**
	 * Looks up only the filtered map, so tests hidden by the filter return null.
	 */
	private _TestObj getTestObj(String name, Date date) {
		return m_testsFilteredHM.get(generateKey(name, date));
	}

	private _TestObj getTestObj(int row, int col) {
		row = getModelRow(row);
		col = getModelCol(col);
		// the first 5 columns hold test info, the date columns follow
		if (col < 5)
			return null;
		// A view column past the filtered dates has no test object.
		if (m_datesFilteredA.size() <= col - 5)
			return null;
		Date date = m_datesFilteredA.get(col - 5);
		String name = m_namesFilteredA.get(row);
		return getTestObj(name, date);
	}

	private _TestObj getTestObj(MouseEvent me) {
		Point p = me.getPoint();
		int row = m_resultsTable.rowAtPoint(p);
		int col = m_resultsTable.columnAtPoint(p);
		return getTestObj(row, col);
	}


	private String processTagString(String tag) {
		if (!Strings.isValid(tag))
			return tag;
		tag = Strings.replaceChar(tag.toLowerCase(), '_', ' ');
		tag = Strings.capitalizeEachWord(tag);
		// Any tag starting with "I" also gets its second character capitalized.
		if (tag.startsWith("I")) {
			tag = Strings.capitalizeNthChar(tag, 1);
		} else if (tag.equals("Drc")) {
			tag = tag.toUpperCase();
		}

		return tag;
	}

	private String generateKey(String name, Date date) {
		return name + " (" + date.toString() + ")";
	}

	private int getModelRow(int row) {
		if (m_resultsTable == null || m_resultsModel == null)
			return row;
		return TableModelWrapperUtils.getActualRowAt(m_resultsTable.getModel(), row, m_resultsModel);
	}

	private int getModelCol(int col) {
		if (m_resultsTable == null || m_resultsModel == null)
			return col;
		return m_resultsTable.convertColumnIndexToModel(col);
	}

	/**
	 * Takes the owner from the first filtered date that has a result for this row's test.
	 */
	private String getOwner(int row) {
		String name = m_namesFilteredA.get(row);
		for (Date date : m_datesFilteredA) {
			_TestObj to = getTestObj(name, date);
			if (to == null)
				continue;
			return to.m_owner;
		}
		return "";
	}

	private String getType(int row) {
		String name = m_namesFilteredA.get(row);
		for (Date date : m_datesFilteredA) {
			_TestObj to = getTestObj(name, date);
			if (to == null)
				continue;
			if (to.m_isPrecommit)
				return to.m_type.toLowerCase() + " (precommit)";
			return to.m_type.toLowerCase();
		}
		return "";
	}

	private String getTags(int row) {
		String name = m_namesFilteredA.get(row);
		for (Date date : m_datesFilteredA) {
			_TestObj to = getTestObj(name, date);
			if (to == null)
				continue;
			ArrayList<String> tagsStripped = new ArrayList<String>();
			for (String tag : to.m_tags) {
				if (tag.startsWith("GUI_")) {
					tagsStripped.add(tag.substring(4));
				} else {
					tagsStripped.add(tag);
				}
			}
			return Strings.toString(tagsStripped).toLowerCase();
		}
		return "";
	}

	private int getLevel(int row) {
		String name = m_namesFilteredA.get(row);
		for (Date date : m_datesFilteredA) {
			_TestObj to = getTestObj(name, date);
			if (to == null)
				continue;
			return to.m_level;
		}
		return -1;
	}

	private ArrayList<String> getTags(int row, boolean isReplaceBlanksWithUnderscore, boolean isRemoveGUIPrefix) {
		String name = m_namesFilteredA.get(row);
		ArrayList<_TestObj> tos = m_testListsHM.get(name);
		if (isReplaceBlanksWithUnderscore) {
			ArrayList<String> tags = new ArrayList<String>(3);
			// Uses the first recorded result's tags; a name with no entry in m_testListsHM throws.
			for (String tag : tos.get(0).m_tags) {
				if (isRemoveGUIPrefix && tag.startsWith("GUI_"))
					tag = tag.substring(4);
				tags.add(tag);
			}
			return tags;
		} else {
			// Returns the stored list itself, so callers that change it change the test object.
			return tos.get(0).m_tags;
		}
	}

	private ArrayList<_TestObj> getPrimaryTestObjs() {
		if (m_namesList.isEmpty())
			return new ArrayList<_TestObj>();
		// collect the test objects of the first date in the list
		ArrayList<_TestObj> tosA = new ArrayList<_TestObj>(m_namesList.size());
		// Only names that have a result on the first date in m_datesList are returned.
		Date date = m_datesList.get(0);
		for (String name : m_namesList) {
			// Builds the same key format as generateKey; the two must stay in step.
			_TestObj to = m_testsHM.get(name + " (" + date.toString() + ")");
			if (to != null) {
				tosA.add(to);
			}
		}
		return tosA;
	}

	private void buildResultsTable() {
		// Removes the old panel before the table is recreated so only one results panel stays in
		// the container.
		if (m_resultsSearchablePanel != null) {
			m_resultsTablePanel.remove(m_resultsSearchablePanel);
		}
		createResultsTable();
		m_resultsTablePanel.add(m_resultsSearchablePanel = new AbstractSearchablePanel((HResource)null) {
			{
				add(new HScrollPane(m_resultsTable));
			}

			@Override
			public Filterable getFilterable() {
				return m_resultsTable;
			}
		});
		m_frame.setTitle("Acme Test Tracker (showing " + m_namesFilteredA.size() + " out of " + m_testsHM.size() + " tests)");
		m_resultsSearchablePanel.setSearchPanelShowing(true);
		m_resultsSearchablePanel.revalidate();
		m_resultsTablePanel.revalidate();
	}
}
