/*
 * Records user actions as text in a shared in-memory cache and writes that cache to an STR file on
 * disk, plus helpers that read header fields back out of such files. The log overloads feed _log,
 * which appends to the cache. dumpSTRLog opens the PrintWriter on demand through
 * createPrintWriter, which writes a system-info header first, then writes the cache and empties
 * it. The dump timer built in initSTRRecorder calls dumpSTRLog on each tick, and cleanup writes
 * the remaining cache and exit lines, closes the writer and clears state. All state is static: the
 * cache, the writer, the resolved file, the enabled flag and a running count of flushed characters
 * that caps the file size.
 */
package ui.frmwork.str;

import com.jidesoft.swing.OverlayTextField;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.lang.StringUtils;

import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.str.robot.HRobotUtils;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.debug.HDebugUtils;
import ui.utils.file.HFileUtils;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.text.HFormattedTextField;
import ui.utils.swing.text.HTextField;
import ui.utils.system.HApplicationAndSystemInfo;
import ui.utils.time.HSwingTimer;
import ui.utils.time.HTimeUtils;
import ui.views.workspace.texteditor.HCodeEditor;

public class HSTRUtils
{
	/**
	 * Interval handed to the HSwingTimer created in initSTRRecorder, whose ticks call dumpSTRLog.
	 */
	private static final int STR_DUMP_TIMER = 4000;
	/**
	 * Taken when the class loads, so the elapsed times printed by cleanup and
	 * dumpMemoryAndTimeInfo are measured from then.
	 */
	private static final long ms_startTime = HTimeUtils.now();

	/**
	 * Compared with ms_strCacheFlushed, a count of characters written, in _validateFileSize; once
	 * reached, the file is cut to four fifths of it, 16000000.
	 */
	private static final int MAX_STR_FILE_SIZE = 20000000;

	public static List<String> ms_historyList = new ArrayList<>(1000);
	private static HSwingTimer ms_strDumpTimer;
	/**
	 * Text logged but not yet written; _log appends to it, dumpSTRLog writes it, and reset empties
	 * it.
	 */
	private static StringBuffer ms_strCacheSB = new StringBuffer(100000);
	/**
	 * Grows by the cache length on each flush in dumpSTRLog and is checked against
	 * MAX_STR_FILE_SIZE before the next write.
	 */
	private static int ms_strCacheFlushed = 0;
	private static File ms_strFile;
	/**
	 * Null while the file is closed; createPrintWriter opens it on demand, and methods that
	 * rewrite the whole file close it and set it back to null.
	 */
	private static PrintWriter ms_strPrintWriter;
	/**
	 * When false, _log drops text and createPrintWriter refuses to open the file; a failed open
	 * also sets it to false.
	 */
	private static boolean ms_isSTREnabled = true;
	/**
	 * Count per resource name, filled by _updateResourceUsage from logged robot commands.
	 */
	private static Map<String, Integer> ms_allResourcesInvokedMap = new HashMap<>(1000);
	/**
	 * Startup arguments kept by initSTRRecorder and listed in every header that
	 * getSystemInfoHeaderComment builds.
	 */
	private static String[] m_args;

	public static synchronized void cleanup(boolean isDeleteSTRFile)
	{
		// The timer is stopped first so that a later tick cannot call dumpSTRLog and reopen the
		// file after it is closed below.
		if (ms_strDumpTimer != null)
		{
			ms_strDumpTimer.stop();
			ms_strDumpTimer = null;
		}

		if (ms_strPrintWriter != null)
		{
			if (!isDeleteSTRFile) // dump if we are not disabling the STR
			{
				// Writes the remaining cache and empties it, so the exit lines printed next come
				// after every recorded action.
				dumpSTRLog(false, true, false);

				if (HSystem.isRegressionNonRobotMode())
				{
					HSystem.out("Exiting Vivado with a status code " + HSystem.getExitCompletionCode() + " at " + HTimeUtils.getDateTimeAsString() + "...");
					dumpMemoryAndTimeInfo();
				}

				String str = "\r\n// Exiting Vivado with a status code " + HSystem.getExitCompletionCode() + " at " + HTimeUtils.getDateTimeAsString() + "...\r\n";
				ms_strPrintWriter.print(str);

				str = "// Elapsed time: " + HTimeUtils.getTimeDiffInSecondsStringPretty(ms_startTime) + "\r\n";
				ms_strPrintWriter.print(str);
			}

			ms_strPrintWriter.flush();
			ms_strPrintWriter.close();
			ms_strPrintWriter = null;
		}

		// Deletion runs after the writer is closed above, so the file is not held open while it is
		// removed.
		if (isDeleteSTRFile)
		{
			HFileUtils.deleteFile(getSTRLocation());
		}
		ms_allResourcesInvokedMap.clear();
		// Dropping the resolved file makes the next getSTRFile call compute the location again.
		ms_strFile = null;
		ms_historyList.clear();
	}

	public static synchronized boolean dumpSTRLog(boolean isStripComments, boolean isClearAfterDump, boolean isOpenSTRHistoryInExternalTextEditor)
	{
		// Returns false only when createPrintWriter fails, because STR is disabled or the file
		// cannot be opened; the dump timer stops itself on that result.
		if (!createPrintWriter(false))
		{
			return false;
		}

		if (ms_strPrintWriter == null)
		{
			return true;
		}

		// Nothing is cached and no editor was requested, so the file is left untouched.
		if (ms_strCacheSB.length() == 0 && !isOpenSTRHistoryInExternalTextEditor)
		{
			return true;
		}

		if (ms_strCacheSB.length() > 0)
		{
			// Runs before the counter grows, so it judges the total written by earlier flushes; it
			// may close, truncate and reopen the file, and the reopened writer starts with a fresh
			// header.
			_validateFileSize();
			ms_strCacheFlushed += ms_strCacheSB.length();
			ms_strPrintWriter.print(ms_strCacheSB);
			ms_strPrintWriter.flush();
		}

		if (isOpenSTRHistoryInExternalTextEditor)
		{
			openSTRHistoryInExternalTextEditor(isStripComments);
		}
		else if (isStripComments)
		{
			// The writer is closed so the whole file can be read, stripped of comments and written
			// back, then reopened in append mode. If the stripped text is empty, the writer stays
			// null, and the next dump reopens it through createPrintWriter(false), which
			// overwrites the file. Exceptions are swallowed.
			try
			{
				ms_strPrintWriter.close();
				ms_strPrintWriter = null;

				String filename = HFileUtils.getCanonicalPath(getSTRFile());
				String str = HFileUtils.readFileToString(filename);

				str = stripAllComments(str);
				if (!Strings.isValid(str))
				{
					return true;
				}

				HFileUtils.deleteFile(filename);
				HFileUtils.writeStringToFile(str, filename);
				ms_strPrintWriter = new PrintWriter(new FileWriter(filename, true), true);
			}
			catch (Exception e)
			{
			}
		}

		if (isClearAfterDump)
		{
			// With false, reset only empties the cache; the file and the writer are kept.
			reset(false);
		}

		return true;
	}

	public static synchronized boolean openSTRHistoryInExternalTextEditor(boolean isStripComments)
	{
		// Without stripping, the file is opened in the editor as it stands.
		if (!isStripComments)
		{
			HUtils.openSimpleTextEditor(HFileUtils.getCanonicalPath(getSTRFile()));
			return true;
		}

		try
		{
			// Remembered so the writer is reopened below only if one was open before the rewrite.
			boolean hasStrPrinterWriter = ms_strPrintWriter != null;

			if (ms_strPrintWriter != null)
			{
				ms_strPrintWriter.close();
				ms_strPrintWriter = null;
			}

			String filename = HFileUtils.getCanonicalPath(getSTRFile());
			String str = HFileUtils.readFileToString(filename);

			str = stripAllComments(str);
			if (!Strings.isValid(str))
			{
				// When nothing is left after stripping, this returns before the editor is opened.
				return true;
			}

			HFileUtils.deleteFile(filename);
			HFileUtils.writeStringToFile(str, filename);

			if (hasStrPrinterWriter)
			{
				ms_strPrintWriter = new PrintWriter(new FileWriter(filename, true), true);
			}
		}
		catch (Exception e)
		{
		}
		HUtils.openSimpleTextEditor(HFileUtils.getCanonicalPath(getSTRFile()));
		return true;
	}

	/* Returns all the resource paths that are instantiated */
	public static Map<String, Integer> getAllResourcesInvoked()
	{
		// Returns the live map rather than a copy, so callers see later counts and the clear done
		// by cleanup.
		return ms_allResourcesInvokedMap;
	}

	public static File getSTRFile()
	{
		// Resolved once and reused until cleanup clears it.
		if (ms_strFile != null)
		{
			return ms_strFile;
		}
		ms_strFile = new File(getSTRLocation());
		return ms_strFile;
	}

	public static int getBuildNumber(File strFile)
	{
		if (!HFileUtils.isValid(strFile))
		{
			return -1;
		}
		// Takes the digits of the first "SW Build: <digits> on " in the file; for example "SW
		// Build: 1234 on" gives 1234.
		Pattern p = Pattern.compile("SW Build:\\s(\\d+)\\son\\s");

		try
		{
			String s = HFileUtils.readFileToString(strFile);
			Matcher m = p.matcher(s);

			// An invalid file, a missing match and a read error all give -1.
			if (!m.find())
			{
				return -1;
			}

			return Integer.valueOf(m.group(1));
		}
		catch (IOException e)
		{
			return -1;
		}
	}

	public static String getUserName(File strFile)
	{
		if (!HFileUtils.isValid(strFile))
		{
			return null;
		}
		// Because . stops at line ends, the group holds the rest of that line after the whitespace
		// that follows "name:".
		Pattern p = Pattern.compile("User\\sname:\\s+(.+)");

		try
		{
			String s = HFileUtils.readFileToString(strFile);
			Matcher m = p.matcher(s);

			if (!m.find())
			{
				return null;
			}

			return m.group(1);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public static String getAppName(File strFile)
	{
		if (!HFileUtils.isValid(strFile))
		{
			return null;
		}
		// The group is greedy, so on a line with several matching version tags it runs up to the
		// last " v" followed by four digits.
		Pattern p = Pattern.compile("Xilinx\\s(.+)\\sv\\d{4}");

		try
		{
			String s = HFileUtils.readFileToString(strFile);
			Matcher m = p.matcher(s);

			if (!m.find())
			{
				return null;
			}

			return m.group(1);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public static int getPid(File strFile)
	{
		if (!HFileUtils.isValid(strFile))
		{
			return -1;
		}
		// Takes the digits after the first "Process ID:" line; no match or any exception gives -1.
		Pattern p = Pattern.compile("Process\\sID:\\s+(\\d+)");

		try
		{
			String s = HFileUtils.readFileToString(strFile);
			Matcher m = p.matcher(s);

			if (!m.find())
			{
				return -1;
			}

			return Integer.valueOf(m.group(1));
		}
		catch (Exception e)
		{
			return -1;
		}
	}

	public static Date getBuildDate(File strFile)
	{
		// Unlike the other readers, this does not check the file first; a read failure is caught
		// as an IOException and gives null.
		Pattern p = Pattern.compile("SW\\sBuild:\\s"

				+ "\\d+\\s"

				// Covering mm dd hh:mm:ss PDT
				// Example: "on Tue Oct 21 18:54:29 PDT 2014
				+ "on\\s" // build-on
				+ "\\w{3}\\s" // build-day of week
				+ "(\\w{3})\\s" // group 1: build-month
				+ "(\\d+)\\s" // group 2: build-day
				+ "\\d{2}:\\d{2}:\\d{2}\\s" // build-time
				+ "\\w{3}\\s" // time zone

				+ "(\\d{4})"); // group 3: build-year

		try
		{
			String s = HFileUtils.readFileToString(strFile);
			Matcher m = p.matcher(s);

			if (!m.find())
			{
				return null;
			}

			String month = m.group(1);

			// The month abbreviation is turned into the zero-based index that Calendar.set
			// expects; unknown names give null.
			int monthInt = _getIntFromMonth(month);
			if (monthInt == -1)
			{
				return null;
			}

			String day = m.group(2);
			String year = m.group(3);
			// Calendar.getInstance holds the current time, and set changes only year, month and
			// day, so the returned Date keeps the current time of day.
			Calendar c = Calendar.getInstance();
			c.set(Integer.valueOf(year), monthInt, Integer.valueOf(day));

			return c.getTime();
		}
		catch (IOException e)
		{
			HSystem.debug(e);
			return null;
		}
	}

	/* Mapping of input String month to integer value */
	private static int _getIntFromMonth(String month)
	{
		// Names come from the default locale, so the index matches only when the file's
		// abbreviations match that locale. The array has 13 entries with an empty last one, which
		// a three-letter group never equals.
		String[] months = new DateFormatSymbols().getShortMonths();
		for (int i = 0; i < months.length; i++)
		{
			if (month.equals(months[i]))
				return i;
		}
		return -1;
	}

	public static String getSTRLog(boolean isStripComments)
	{
		// The cache is flushed first so the file holds everything logged so far; with stripping,
		// the file itself is rewritten without comments before it is read.
		dumpSTRLog(isStripComments, true, false);
		return getSTRLog(getSTRFile(), isStripComments);
	}

	public static String getSTRLog(File strFile, boolean isStripComments)
	{
		try
		{
			String str = HFileUtils.readFileToString(strFile);
			if (!isStripComments)
			{
				return str;
			}
			return stripAllComments(str);
		}
		catch (IOException e)
		{
			HSystem.debug(e);
			return null;
		}
	}

	public static String getSTRLocation()
	{
		// Computed on every call: the debug file name given the "str" extension, as a canonical
		// path.
		return HFileUtils.getCanonicalPath(HFileUtils.appendExtension(HDebugUtils.getDebugFileName(null, true), "str"));
	}

	public static PrintWriter getSTRPrintWriter()
	{
		return ms_strPrintWriter;
	}

	public static StringBuilder getSystemInfoHeaderComment()
	{
		StringBuilder sb = new StringBuilder(800);
		// The system info is wrapped in a block comment, which stripAllComments removes when it
		// opens the file.
		sb.append("/*");
		Strings.appendNewLine(sb);
		sb.append(HApplicationAndSystemInfo.generateInfo(true, false));
		Strings.appendNewLine(sb);
		sb.append("*/");
		Strings.appendNewLine(sb);
		Strings.appendNewLine(sb);
		if (HCollectionUtils.isValid(m_args) /* Startup Args exist */)
		{
			sb.append("// Command line args: " + StringUtils.join(m_args, ","));
			Strings.appendNewLine(sb);
		}
		return sb;
	}

	public static boolean hasSTRPrintWriter()
	{
		return ms_strPrintWriter != null;
	}

	public static synchronized void initSTRRecorder(String[] args)
	{
		// Stored before any header is written, so the first header built by createPrintWriter
		// lists these arguments.
		m_args = args;
		ms_strDumpTimer = new HSwingTimer(STR_DUMP_TIMER, true, "HSTRUtils Dump STR Log Timer")
		{
			@Override
			public void timerActionPerformed()
			{
				// dumpSTRLog returns false when STR is disabled or the file cannot be opened, and
				// the timer then stops instead of retrying.
				if (!dumpSTRLog(false, true, false))
				{
					this.stop();
				}
			}
		};
	}

	public static boolean isSTREnabled()
	{
		return ms_isSTREnabled;
	}

	public static synchronized void log(String str)
	{
		_log(new StringBuilder(str));
	}

	public static synchronized void log(String str, boolean isAddComment)
	{
		if (!isAddComment)
		{
			log(str);
		}
		else
		{
			log("/*** " + str + " ***/");
		}
	}

	public static synchronized void log(String str, boolean isAppendNewLine, boolean isForceDumpStrDump)
	{
		// When a newline is added, only the newline call forces the dump, so log("x", true, true)
		// caches "x" and "\r\n" and then writes once.
		_log(new StringBuilder(str), !isAppendNewLine && isForceDumpStrDump);

		if (isAppendNewLine)
		{
			_log(new StringBuilder("\r\n"), isForceDumpStrDump);
		}
	}

	public static synchronized void log(StringBuilder sb)
	{
		if (sb == null)
		{
			return;
		}

		_log(sb);
	}

	// Like log(), but can optionally force an immediate dump to the STR file
	public static synchronized void log(StringBuilder sb, boolean isForceDump)
	{
		_log(sb, isForceDump);
	}

	public static boolean append(List<String> linesList)
	{
		// Writes straight to the file, bypassing the cache and writer; it uses the field, not
		// getSTRFile, so the file must already have been resolved.
		return HFileUtils.append(ms_strFile, linesList);
	}

	public static void processFocusOwner()
	{
		// Records a pending edit in the focused component by calling its processSTRModified; the
		// first matching type wins.
		Component comp = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		if (comp == null)
		{
			return;
		}

		if (comp instanceof HTextField)
		{
			HTextField tf = (HTextField) comp;
			tf.processSTRModified();
		}
		else if (comp instanceof HFormattedTextField)
		{
			HFormattedTextField tf = (HFormattedTextField) comp;
			tf.processSTRModified();
		}
		else if ((comp instanceof JFormattedTextField) && ComponentFinder.hasParentOfType(comp, HSpinner.class))
		{
			// A formatted field inside an HSpinner is reported through the spinner, and an
			// OverlayTextField through its enclosing AbstractSearchablePanel.
			HSpinner sp = (HSpinner) ComponentFinder.getParentOfType(comp, HSpinner.class);
			sp.processSTRModified();
		}
		else if (comp instanceof OverlayTextField)
		{
			AbstractSearchablePanel sp = (AbstractSearchablePanel) ComponentFinder.getParentOfType(comp, AbstractSearchablePanel.class);
			if (sp != null)
			{
				sp.processSTRModified();
			}
		}
	}

	public static void processSTREvent(final Runnable strRunnable, boolean isInvokeLater)
	{
		// The focused field's pending edit is recorded before strRunnable runs, so the log keeps
		// the edit ahead of the event that follows it.
		Component comp = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		if (comp != null)
		{
			if (comp instanceof HTextField)
			{
				HTextField tf = (HTextField) comp;
				tf.processSTRModified();
			}
			else if (comp instanceof HFormattedTextField)
			{
				HFormattedTextField tf = (HFormattedTextField) comp;
				tf.processSTRModified();
			}
			else if ((comp instanceof JFormattedTextField) && ComponentFinder.hasParentOfType(comp, HSpinner.class))
			{
				HSpinner sp = (HSpinner) ComponentFinder.getParentOfType(comp, HSpinner.class);
				sp.processSTRModified();
			}
			else if (comp instanceof OverlayTextField)
			{
				AbstractSearchablePanel sp = (AbstractSearchablePanel) ComponentFinder.getParentOfType(comp, AbstractSearchablePanel.class);
				if (sp != null)
				{
					sp.processSTRModified();
				}
			}
			else if (comp instanceof HCodeEditor)
			{
				HCodeEditor ce = (HCodeEditor) comp;
				ce.processSTRModified();
			}
		}

		if (isInvokeLater)
		{
			// With isInvokeLater, the runnable runs on a later turn of the Swing event thread
			// instead of inside this call.
			SwingUtilities.invokeLater(() -> strRunnable.run());
		}
		else
		{
			strRunnable.run();
		}
	}

	public static void registerComponent(final iSTRComponent comp)
	{
		Runnable r = new Runnable()
		{
			@Override
			public void run()
			{
				logRobot(comp);
			}
		};

		// The component decides when to run the runnable; each run logs its current robot command.
		comp.initSTRComponentListener(r);
	}

	public static synchronized void clearSTRFile()
	{
		// The cache is cleared and the open writer is closed before the file is emptied. The next
		// dump reopens it.
		reset(false);
		if (ms_strPrintWriter != null)
		{
			ms_strPrintWriter.close();
			ms_strPrintWriter = null;
		}
		HFileUtils.clear(getSTRFile());
	}

	public static synchronized void reset(boolean isDeleteSTRFile)
	{
		// The cache is always emptied; the file is touched only when deletion is requested.
		ms_strCacheSB.setLength(0);
		if (isDeleteSTRFile)
		{
			if (ms_strPrintWriter != null)
			{
				ms_strPrintWriter.close();
				ms_strPrintWriter = null;

				if (ms_strDumpTimer != null)
				{
					ms_strDumpTimer.stop();
				}
			}

			HFileUtils.deleteFile(getSTRLocation());

			// The timer restarts only while STR is enabled, so setSTREnabled(false, true) deletes
			// the file and leaves the timer stopped.
			if (ms_isSTREnabled && (ms_strDumpTimer != null))
			{
				ms_strDumpTimer.restart();
			}
		}
	}

	public static synchronized void setSTREnabled(boolean isSTREnabled, boolean isDeleteSTRFile)
	{
		ms_isSTREnabled = isSTREnabled;
		// Enabling does nothing else here: the writer reopens on the next dump, and the timer is
		// not restarted.
		if (!ms_isSTREnabled)
		{
			reset(isDeleteSTRFile);
		}
	}

	public static synchronized boolean createPrintWriter(boolean isAppend)
	{
		if (!ms_isSTREnabled)
		{
			return false;
		}

		// An open writer is kept as is, whatever isAppend says.
		if (ms_strPrintWriter != null)
		{
			return true;
		}

		String STRPath = getSTRLocation();

		try
		{
			if (HSystem.isGuiArchitectMode())
			{
				File STRFile = new File(STRPath);
				HSystem.out("STR Path: " + HFileUtils.getCanonicalPath(STRFile));
			}

			// Auto-flush is on, and every newly opened file begins with the system-info header.
			ms_strPrintWriter = new PrintWriter(new FileWriter(STRPath, isAppend), true);
			ms_strPrintWriter.print(getSystemInfoHeaderComment());
			ms_strPrintWriter.flush();
			return true;
		}
		catch (Exception e)
		{
			if (HSystem.isGuiDeveloperMode())
			{
				e.printStackTrace();
			}

			// A failed open disables STR and stops the timer until setSTREnabled turns it back on.
			ms_isSTREnabled = false;
			if (ms_strDumpTimer != null)
			{
				ms_strDumpTimer.stop();
			}
		}
		return false;
	}

	/**
	 * Print out memory and time info at this point
	 */
	public static void dumpMemoryAndTimeInfo()
	{
		HSystem.out("-------------------------------------------------------------------------");
		HSystem.out("Current time: " + HTimeUtils.getDateTimeAsString());
		HSystem.out("Elapsed time: " + HTimeUtils.getTimeDiffInSecondsStringPretty(ms_startTime));
		HSystem.out("-------------------------------------------------------------------------");
		HSystem.out(HApplicationAndSystemInfo.generateMemoryInfo(false, true, false));
	}

	private static void _log(StringBuilder sb)
	{
		// In robot running mode every log call writes straight to the file.
		_log(sb, HSystem.isRobotRunningMode());
	}

	private static void _log(StringBuilder sb, boolean isForceDump)
	{
		if (!ms_isSTREnabled || !Strings.isValid(sb))
		{
			return;
		}

		ms_strCacheSB.append(sb);

		// Once the cache passes 1000000 characters, the new text included, all of it is dropped
		// unwritten; for example, 999990 cached plus 20 new gives 1000010, so the cache is
		// emptied.
		if (ms_strCacheSB.length() > 1000000)
		{
			ms_strCacheSB.setLength(0);
		}

		if (isForceDump)
		{
			dumpSTRLog(false, true, false);
		}
	}

	public static synchronized void logRobot(iSTRComponent c)
	{
		// Builds the component's robot command through HRobotUtils, then counts and logs it like
		// any robot text.
		StringBuilder sb = HRobotUtils.constructRobotCommand(c, null);
		logRobot(sb);
	}

	/** Logs out robot specific data */
	public static synchronized void logRobot(StringBuilder sb)
	{
		_updateResourceUsage(sb);

		_log(sb);
	}

	public static String stripAllComments(String str)
	{
		if (!Strings.isValid(str))
		{
			return str;
		}

		StringBuilder sb = new StringBuilder(str.length());
		// Splitting on \n keeps any \r at line ends, and StringTokenizer skips empty tokens, so
		// empty lines disappear from the result.
		StringTokenizer st = new StringTokenizer(str, "\n");
		boolean isHeaderComment = false;
		while (st.hasMoreTokens())
		{
			String token = st.nextToken();
			// Lines starting with "// " are dropped unless they contain "Run Command".
			if (token.trim().startsWith("// ") && !token.contains("Run Command" /* Run Command comments are kept */))
			{
				continue;
			}

			// Only a multi-line block comment that comes before any kept line opens header-skip
			// mode; a block comment closed on one line is kept.
			if ((sb.length() == 0) && token.trim().startsWith("/*") && !token.trim().endsWith("*/"))
			{
				isHeaderComment = true;
				continue;
			}

			if (isHeaderComment)
			{
				if (token.trim().startsWith("*/"))
				{
					isHeaderComment = false;

					if (st.hasMoreTokens())
					{
						st.nextToken(); // skip the token following the header
					}
				}
				continue;
			}
			sb.append(token + "\n");
		}

		return sb.toString();
	}

	private static void _updateResourceUsage(StringBuilder sb)
	{
		// Text containing "HResource", or lacking "Resource", is not counted.
		if (!Strings.isValid(sb) || Strings.contains(sb, "HResource") || !Strings.contains(sb, "Resource"))
		{
			return;
		}

		// Keeps the text between the first '.' and the next ',', with quotes removed and trimmed;
		// for example "Resource.Menu.File, true" becomes "Menu.File" and that key's count rises by
		// one.
		String truncatedResource = sb.toString();
		if (truncatedResource.indexOf('.') != -1)
		{
			truncatedResource = truncatedResource.substring((truncatedResource.indexOf('.') + 1));
		}

		if (truncatedResource.indexOf(',') != -1)
		{
			truncatedResource = truncatedResource.substring(0, truncatedResource.indexOf(','));
		}
		truncatedResource = truncatedResource.replaceAll("\"", "").trim();
		if (!Strings.isValid(truncatedResource))
		{
			return;
		}
		int count = 0;
		if (ms_allResourcesInvokedMap.containsKey(truncatedResource))
		{
			count = ms_allResourcesInvokedMap.get(truncatedResource);
		}
		++count;
		ms_allResourcesInvokedMap.put(truncatedResource, count);

	}

	private static void _validateFileSize()
	{
		if ((ms_strPrintWriter == null) || (ms_strCacheFlushed < MAX_STR_FILE_SIZE))
		{
			return;
		}

		// The writer is closed before the file is truncated to 16000000 bytes, then reopened in
		// append mode with a new header.
		ms_strPrintWriter.close();
		ms_strPrintWriter = null;

		// Truncate the current log too big
		String msg = "NOTE: STR file: " + getSTRLocation() + " has exceeded size limit of " + MAX_STR_FILE_SIZE + " bytes. Truncated!";

		HFileUtils.truncateFileSize(ms_strFile, (MAX_STR_FILE_SIZE * 4L) / 5);
		if (createPrintWriter(true))
		{
			if (ms_strFile == null)
			{
				// internal error so return
				return;
			}

			// The truncation notice goes to HSystem.log, not into the STR file.
			HSystem.log("\r\n******************************************************");
			HSystem.log(msg);
			HSystem.log("******************************************************\r\n");

			if (HSystem.isDebugLicensed() || HSystem.isRegressionOrRobotMode())
			{
				HSystem.out(msg);
			}
		}
	}

	/**
	 * Records edits to one JTextField as robot commands. Typing marks it modified; Enter records
	 * only when modified, Escape always records, and losing focus records when modified.
	 */
	public static class TextFieldSTRRecorder
	{
		private JTextField m_textField;
		private boolean m_isStrModified;
		private KeyEvent m_lastStrKeyEvent;

		public TextFieldSTRRecorder(JTextField field)
		{
			m_textField = field;
			_init();
		}

		private void _init()
		{
			m_textField.addKeyListener(new KeyAdapter()
			{
				@Override
				public void keyPressed(KeyEvent e)
				{
					// When using enter apply we ignore STR record if nothing was modified, don't noise up the robot string
					if (SwingUtils.isEnterKeyEvent(e))
					{
						if (m_isStrModified)
						{
							m_lastStrKeyEvent = e;
							_processSTRModified();
						}
					}
					else if (SwingUtils.isEscapeKeyEvent(e))
					{
						m_lastStrKeyEvent = e;
						_processSTRModified();
					}
					else
					{
						m_isStrModified = true;
					}

					// reset for the next time
					m_lastStrKeyEvent = null;
				}
			});

			m_textField.addFocusListener(new FocusAdapter()
			{
				@Override
				public void focusLost(FocusEvent e)
				{
					if (m_isStrModified)
					{
						m_lastStrKeyEvent = null;
						_processSTRModified();
					}
				}
			});
		}

		private void _processSTRModified()
		{
			String cmd = null;
			// High fidelity robot philosophy: if we have enter/escape key event we will apply it there and also re-set the same text
			// This ensure that the field will be reflected at both places

			if ((m_lastStrKeyEvent != null) && SwingUtils.isEnterKeyEvent(m_lastStrKeyEvent) && !HRobotUtils.isIgnoreEnterKeyEvent(m_textField))
			{
				if (m_isStrModified)
				{
					cmd = HRobotUtils.generateSetTextCommand(m_textField, true);
				}
				else
				{
					cmd = HRobotUtils.generateApplyEnterCommand(m_textField, true);
				}
			}
			else if ((m_lastStrKeyEvent != null) && SwingUtils.isEscapeKeyEvent(m_lastStrKeyEvent) && !HRobotUtils.isIgnoreEscapeKeyEvent(m_textField))
			{
				cmd = HRobotUtils.generateApplyEscapeCommand(m_textField, true);
			}
			else if (m_isStrModified)
			{
				cmd = HRobotUtils.generateSetTextCommand(m_textField, false);
			}

			if (Strings.isValid(cmd))
			{
				HSTRUtils.log(HRobotUtils.construct(cmd, null));
			}

			// Cleared after every call, including when no command was logged, so the next record
			// needs new typing.
			m_isStrModified = false;
		}
	}
}
