/*
 * Static logging helper that prints lines of the form "[component > subComponent] : message", with
 * both tags cut or padded to a shared width, through replaceable message and error consumers.
 * Nothing is printed unless one of the two HSystem checks in enableLog returns true. After that,
 * the global level decides what passes: errors at ALL, MESSAGES or ERROR, messages at ALL or
 * MESSAGES, and silent errors only at ALL. The width, level and consumers are static, so each
 * setter changes output for every caller.
 */
package ui.views.texteditor.monaco.log;

import java.text.MessageFormat;
import java.util.function.Consumer;

import ui.utils.HSystem;
import ui.views.texteditor.monaco.Monaco;

public final class Log {

	/** private constructor */
	private Log() {
		super();
	}

	private static int LENGTH = 15;
	private static Monaco.Level LEVEL = Monaco.Level.MESSAGES;
	private static Consumer<String> MSG_LOGGER = message -> System.out.println(message);
	private static Consumer<String> ERR_LOGGER = error -> System.err.println(error);

	public static void setLength(int newLength) {
		LENGTH = newLength;
	}

	public static void setGlobalLogLevel(Monaco.Level newLevel) {
		LEVEL = newLevel;
	}

	public static void setMessageLogger(Consumer<String> logger) {
		MSG_LOGGER = logger;
	}

	public static void setErrorLogger(Consumer<String> logger) {
		ERR_LOGGER = logger;
	}

	public static void error(String component, String subComponent, String message) {
        // Any level other than these three suppresses the line.
        if (enableLog() && (LEVEL == Monaco.Level.ALL || LEVEL == Monaco.Level.MESSAGES || LEVEL == Monaco.Level.ERROR))
			ERR_LOGGER.accept(MessageFormat.format("[{0} > {1}] : {2}",
					adaptLength(LENGTH, component),
					adaptLength(LENGTH, subComponent),
					message));
	}

	public static void message(String component, String subComponent, String message) {
        if (enableLog() && (LEVEL == Monaco.Level.ALL || LEVEL == Monaco.Level.MESSAGES)) {
			MSG_LOGGER.accept(MessageFormat.format("[{0} > {1}] : {2}",
					adaptLength(LENGTH, component),
					adaptLength(LENGTH, subComponent),
					message));
		}
	}

	public static void silentError(String component, String subComponent, Throwable e) {
        // Only ALL lets this through. The stack trace goes to System.err through printStackTrace,
        // not through ERR_LOGGER.
        if (enableLog() && LEVEL == Monaco.Level.ALL) {
			ERR_LOGGER.accept(MessageFormat.format("[{0} > {1}] : {2}",
					adaptLength(LENGTH, component),
					adaptLength(LENGTH, subComponent),
					"Silent Error occured, see below"));
			e.printStackTrace();
		}
	}

	/**
	 * With length 15, "Editor" (6 chars) becomes "Editor" plus 9 spaces, and a 21-char name keeps
	 * its first 15 chars, so the columns line up.
	 */
	private static String adaptLength(int length, String comp) {
		if (comp.length() > length) {
			return comp.substring(0, length);
		} else {
			return String.format("%-" + length + "s", comp);
		}
	}

	private static boolean enableLog() {
        return HSystem.isSigasiDeveloper() || HSystem.isDebugLicensed();
	}

}
