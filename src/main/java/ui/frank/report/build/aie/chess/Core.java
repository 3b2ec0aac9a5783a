package ui.frank.report.build.aie.chess;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Pattern;

import ui.frank.report.build.aie.chess.log.LogReport;
import ui.frank.report.build.aie.chess.summary.SummaryReport;
import ui.frank.target.SummaryFile;
import ui.utils.file.HFileUtils;

/**
 * One engine core (tile) of a core-compile report: its summary (the project file of the core)
 * and its compile log, whose last verdict line gives the status of the core.
 */
public class Core {

	/** The state of the compile of a core. */
	public enum CoreStatus {
		UNKNOWN("Unknown"),
		RUNNING("Running"),
		COMPLETED("Completed"),
		WARNING("Completed with warnings"),
		ERROR("Error");

		private final String m_text;

		CoreStatus(String text) {
			m_text = text;
		}

		@Override
		public String toString() {
			return m_text;
		}
	}

	/** A warning line of the compile log. */
	private static final Pattern WARNING_PATTERN = Pattern.compile("^\\s*Warning\\b", Pattern.CASE_INSENSITIVE);

	private final ChessReport m_chessReport;
	private final SummaryFile m_summaryFile;
	private final String m_filename;
	private final SummaryReport m_summaryReport;
	private LogReport m_logReport;

	public Core(ChessReport chessReport, SummaryFile summaryFile, File projectFile) {
		m_chessReport = chessReport;
		m_summaryFile = summaryFile;
		m_filename = HFileUtils.getNameWithoutExtension(projectFile);
		m_summaryReport = new SummaryReport(projectFile, this);
	}

	public ChessReport getChessReport() {
		return m_chessReport;
	}

	public SummaryFile getSummaryFile() {
		return m_summaryFile;
	}

	/** The name of the project file without extension; the log of the core has the same name. */
	public String getFilename() {
		return m_filename;
	}

	public SummaryReport getSummaryReport() {
		return m_summaryReport;
	}

	public LogReport getLogReport() {
		return m_logReport;
	}

	public void setLogReport(LogReport logReport) {
		m_logReport = logReport;
	}

	/** The section of the log in the report's navigation tree; null without a log. */
	public String getLogSectionName() {
		return m_logReport != null ? m_logReport.getSectionName() : null;
	}

	/**
	 * The status read from the log: the last verdict line decides between COMPLETED (WARNING when
	 * the log has warnings) and ERROR; a log without a verdict that changed after the target
	 * started is RUNNING; anything else UNKNOWN.
	 */
	public CoreStatus getStatus() {
		File logFile = m_logReport != null ? m_logReport.getFile() : null;
		if (logFile == null) {
			return CoreStatus.UNKNOWN;
		}
		// Every verdict line overwrites the status, so the last verdict in the log wins, e.g. an
		// ERROR followed by a success reads as COMPLETED.
		CoreStatus status = CoreStatus.UNKNOWN;
		boolean hasWarnings = false;
		try (BufferedReader reader = openLog(logFile)) {
			// A null resource is allowed in try-with-resources; nothing is closed for it.
			if (reader == null) {
				return CoreStatus.UNKNOWN;
			}
			String line;
			while ((line = reader.readLine()) != null) {
				// Success is tested before failure, so a line matching both counts as COMPLETED; a
				// verdict line is never counted as a warning.
				if (ChessReport.SUCCESS_PATTERN.matcher(line).find()) {
					status = CoreStatus.COMPLETED;
				} else if (ChessReport.FAIL_PATTERN.matcher(line).find()) {
					status = CoreStatus.ERROR;
				} else if (WARNING_PATTERN.matcher(line).find()) {
					// Warnings anywhere in the log count, even before an earlier ERROR, but they
					// only matter when the final status is COMPLETED.
					hasWarnings = true;
				}
			}
		} catch (IOException e) {
			// A read error drops any verdict already seen.
			return CoreStatus.UNKNOWN;
		}
		if (status == CoreStatus.COMPLETED && hasWarnings) {
			return CoreStatus.WARNING;
		}
		// RUNNING needs no verdict, a running report and a log changed after the start, so a
		// leftover log from an earlier run stays UNKNOWN.
		if (status == CoreStatus.UNKNOWN && m_chessReport != null && m_chessReport.isRunning()
				&& logFile.lastModified() > m_chessReport.getStartedTimeAsLong()) {
			return CoreStatus.RUNNING;
		}
		return status;
	}

	public boolean isRunning() {
		// Reads the whole log again on each call.
		return getStatus() == CoreStatus.RUNNING;
	}

	/** The log read from the file, or from the archive of an archived report; null if absent. */
	private BufferedReader openLog(File logFile) throws IOException {
		// The archive is used only when the file cannot be read directly.
		if (logFile.canRead()) {
			return Files.newBufferedReader(logFile.toPath(), StandardCharsets.UTF_8);
		}
		InputStream in = m_chessReport != null && m_chessReport.isArchive() ? m_chessReport.getArchiveStream(logFile) : null;
		return in != null ? new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)) : null;
	}

	/** Releases the reports of the core. */
	public void cleanup() {
		if (m_logReport != null) {
			m_logReport.cleanup();
			// Cleared so that getStatus returns UNKNOWN and getLogSectionName null afterwards.
			m_logReport = null;
		}
		m_summaryReport.cleanup();
	}
}
