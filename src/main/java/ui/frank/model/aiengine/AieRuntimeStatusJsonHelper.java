package ui.frank.model.aiengine;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xilinx.frank.frameworks.Report;
import com.xilinx.frank.frameworks.RunSummary;

import ui.frank.target.RunSummaryHelper;

/**
 * Checks a runtime status JSON (layout in {@link AieRuntimeStatus}) and ties it to a run summary,
 * an existing one or a new one written for it.
 */
public class AieRuntimeStatusJsonHelper {

	private static final String TITLE = "Runtime Status";
	/**
	 * The file passes when any one of these keys holds an array.
	 */
	private static final String[] KEYS = { "cores", "locks", "dmas", "events" };

	private AieRuntimeStatusJsonHelper() {
	}

	/**
	 * Whether the file is a status JSON: a readable JSON object with at least one of the status
	 * arrays. Else fills the message and title and answers false.
	 */
	public static boolean verifyAieStatusJsonFile(String fileName, StringBuilder errorMsg, StringBuilder title) {
		File file = new File(fileName);
		if (!file.isFile()) {
			return fail(errorMsg, title, "File " + fileName + " does not exist.");
		}
		JsonElement root;
		// Read as UTF-8. Bad encoding and JSON syntax errors are both reported below as not valid
		// JSON.
		try (Reader r = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			root = JsonParser.parseReader(r);
		} catch (IOException | RuntimeException e) {
			return fail(errorMsg, title, "File " + fileName + " is not a valid JSON file: " + e.getMessage());
		}
		if (root.isJsonObject()) {
			for (String key : KEYS) {
				// An empty array is enough to pass. The same key holding an object or a number
				// does not count.
				if (root.getAsJsonObject().has(key) && root.getAsJsonObject().get(key).isJsonArray()) {
					return true;
				}
			}
		}
		return fail(errorMsg, title, "File " + fileName + " holds no runtime status (cores, locks, dmas or events).");
	}

	private static boolean fail(StringBuilder errorMsg, StringBuilder title, String msg) {
		// Both builders are cleared first, so they hold only this message and title.
		errorMsg.setLength(0);
		errorMsg.append(msg);
		title.setLength(0);
		title.append(TITLE);
		return false;
	}

	/** Sets the status file of the run summary and writes the summary; true when it changed. */
	public static boolean updateAieRuntimeStatus(RunSummary runSummary, File statusJsonFile) {
		if (runSummary == null || statusJsonFile == null) {
			return false;
		}
		for (Report r : runSummary.getReports()) {
			// Paths are compared after toAbsolutePath only, without normalizing. A relative and an
			// absolute form of the same path match; forms differing by ".." or links do not.
			if (r.getReportType() == Report.ReportType.AIE_RUNTIME_STATUS && r.getReportFile() != null
					&& r.getReportFile().toAbsolutePath().equals(statusJsonFile.toPath().toAbsolutePath())) {
				return false;
			}
		}
		// Reached only when no status report already names this file.
		return RunSummaryHelper.addAieStatusReport(runSummary, statusJsonFile.toPath().toAbsolutePath(), true);
	}

	/**
	 * Writes a new run summary naming the status file and the work directory of the compile
	 * summary (the directory it lies in). Fills the message and title and answers false on failure.
	 */
	public static boolean writeXrtRunSummaryFile(File runSummaryFile, File statusJsonFile, File aieCompileSummaryFile,
			StringBuilder errorMsg, StringBuilder title) {
		if (statusJsonFile == null || !statusJsonFile.isFile()) {
			return fail(errorMsg, title, "The runtime status file does not exist.");
		}
		// This skeleton is written to disk before the RunSummary is built from its path. It is
		// rewritten with the reports at the end.
		JsonObject root = new JsonObject();
		JsonArray types = new JsonArray();
		types.add("XRT");
		root.add("types", types);
		root.addProperty("generationSource", "XRT");
		try {
			File dir = runSummaryFile.getAbsoluteFile().getParentFile();
			// A missing parent directory is created. If it cannot be, nothing is written.
			if (dir != null && !dir.exists() && !dir.mkdirs()) {
				return fail(errorMsg, title, "Cannot create directory " + dir + ".");
			}
			try (Writer w = Files.newBufferedWriter(runSummaryFile.toPath(), StandardCharsets.UTF_8)) {
				w.write(root.toString());
			}
			RunSummary summary = new RunSummary(runSummaryFile.toPath());
			summary.addReport(new Report(statusJsonFile.toPath().toAbsolutePath(), Report.FileType.JSON,
					Report.ReportType.AIE_RUNTIME_STATUS, ""));
			// The work directory recorded is the absolute parent directory of the compile summary
			// file. It is left out when no compile summary is given.
			if (aieCompileSummaryFile != null && aieCompileSummaryFile.getAbsoluteFile().getParentFile() != null) {
				summary.addReport(new Report(aieCompileSummaryFile.getAbsoluteFile().getParentFile().toPath(),
						Report.FileType.TEXT, Report.ReportType.AIE_COMPILER_WORKDIR, ""));
			}
			summary.writeSummaryFile(runSummaryFile.toPath());
		} catch (IOException e) {
			return fail(errorMsg, title, "Cannot write " + runSummaryFile + ": " + e.getMessage());
		}
		return true;
	}
}
