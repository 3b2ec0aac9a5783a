package ui.frank.model.aiengine;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.xilinx.frank.frameworks.BuildSummary;
import com.xilinx.frank.frameworks.Report;

/**
 * The text output of a simulation (the summary's SIMULATOR_OUTPUT text reports), read for what
 * the views use. Lines read (case ignored, ':' or '='):
 * <pre>
 * work dir: PATH            (also "pkg-dir", "working directory")
 * graph iterations: N
 * clock frequency: F MHz|GHz
 * throughput PORT: VALUE    (PORT "instance/port" or an I/O instance name; VALUE as shown, e.g. "1200 MB/s")
 * </pre>
 */
public class AieSimulatorLogFile {

	private static final Pattern WORK_DIR = Pattern.compile("(?i)^\\s*(?:work\\s*dir|pkg-dir|working\\s+directory)\\s*[:=]\\s*(\\S.*?)\\s*$");
	private static final Pattern ITERATIONS = Pattern.compile("(?i)^\\s*graph\\s+iterations?\\s*[:=]\\s*(\\d+)");
	private static final Pattern CLOCK = Pattern.compile("(?i)^\\s*clock\\s+frequency\\s*[:=]\\s*([0-9.]+)\\s*(MHz|GHz)");
	/**
	 * The port is the first non-blank token after "throughput". A line like "throughput: 5" does
	 * not match, because a blank must follow the word.
	 */
	private static final Pattern THROUGHPUT = Pattern.compile("(?i)^\\s*throughput\\s+(\\S+)\\s*[:=]\\s*(\\S.*?)\\s*$");

	private String m_workDir;
	private int m_graphIterations;
	/**
	 * 1000 ps is one cycle at 1 GHz.
	 */
	private int m_cycleTimePs = 1000;
	private final ArrayList<String[]> m_throughputs = new ArrayList<>();

	public AieSimulatorLogFile(BuildSummary simSummary) {
		if (simSummary == null) {
			return;
		}
		// Several output reports are read in turn, and their results accumulate into this one
		// object.
		for (Report r : simSummary.getReports()) {
			if (r.getReportType() == Report.ReportType.SIMULATOR_OUTPUT && r.getFileType() == Report.FileType.TEXT
					&& r.getReportFile() != null && Files.isRegularFile(r.getReportFile())) {
				read(r.getReportFile());
			}
		}
	}

	private void read(Path file) {
		try (BufferedReader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
			String line;
			while ((line = r.readLine()) != null) {
				Matcher m;
				// The first work directory across all reports wins; later ones are ignored.
				if (m_workDir == null && (m = WORK_DIR.matcher(line)).find()) {
					m_workDir = m.group(1);
				} else if ((m = ITERATIONS.matcher(line)).find()) {
					// A count too large for int throws. The catch below then ends the read of this
					// file, keeping what was read.
					m_graphIterations = Integer.parseInt(m.group(1));
				} else if ((m = CLOCK.matcher(line)).find()) {
					// For example, 1.25 GHz gives 1250 MHz, and 1e6 / 1250 gives 800 ps; 300 MHz
					// gives 3333 ps. A text like "1.2.3" matches the pattern but fails in
					// parseDouble.
					double mhz = Double.parseDouble(m.group(1)) * (m.group(2).equalsIgnoreCase("GHz") ? 1000 : 1);
					// A zero frequency keeps the previous cycle time.
					if (mhz > 0) {
						m_cycleTimePs = (int) Math.round(1e6 / mhz);
					}
				} else if ((m = THROUGHPUT.matcher(line)).find()) {
					m_throughputs.add(new String[] { m.group(1), m.group(2) });
				}
			}
		} catch (IOException | RuntimeException e) {
			// what was read stays
		}
	}

	/** The compile work directory the simulation ran from, null when the output names none. */
	public String getWorkDir() {
		return m_workDir;
	}

	public int getGraphIterations() {
		return m_graphIterations;
	}

	/** The time of one cycle in ps (1000 when the output names no clock). */
	public int getCycleTime() {
		return m_cycleTimePs;
	}

	/** The throughput lines: port name and value. */
	public List<String[]> getThroughputs() {
		return m_throughputs;
	}
}
