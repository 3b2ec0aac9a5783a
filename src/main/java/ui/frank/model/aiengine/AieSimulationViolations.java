/*
 * Reads the memory violations of a simulation into a list once, in the constructor, and records
 * whether times are in nanoseconds. The getters only return that stored state. A read that fails
 * part way keeps the violations parsed before the failure.
 */
package ui.frank.model.aiengine;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The memory violations of a simulation, read from {@value #FILE_NAME}:
 * <pre>
 * { "timeUnit": "ns"|"ps", "violations": [ { "time", "column", "row", "pc", "kernel", "module",
 *                                           "address", "message" } ] }
 * </pre>
 */
public class AieSimulationViolations {

	public static final String FILE_NAME = "memory_violations.json";

	private final File m_file;
	private boolean m_nanoSec;
	private final ArrayList<AieMemoryViolation> m_violations = new ArrayList<>();

	/** Reads the file; a missing or unreadable file gives no violations. */
	public AieSimulationViolations(File file) {
		m_file = file;
		if (file == null || !file.isFile()) {
			return;
		}
		try (Reader r = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			JsonElement e = JsonParser.parseReader(r);
			if (!e.isJsonObject()) {
				return;
			}
			JsonObject root = e.getAsJsonObject();
			// A missing key or any unit other than "ns", in any case, leaves the flag false, so
			// picoseconds are the default display.
			m_nanoSec = root.has("timeUnit") && "ns".equalsIgnoreCase(root.get("timeUnit").getAsString());
			if (!root.has("violations") || !root.get("violations").isJsonArray()) {
				return;
			}
			for (JsonElement v : root.getAsJsonArray("violations")) {
				JsonObject o = v.getAsJsonObject();
				// Names follow list position: Violation_0, Violation_1, and so on. A missing time
				// or pc gives 0. A missing column or row gives -1. Numbers go through the runtime
				// status parser, which also accepts "0x" hex text.
				m_violations.add(new AieMemoryViolation("Violation_" + m_violations.size(),
						new AieArrayTile(AieRuntimeStatus.intOf(o, "column", -1), AieRuntimeStatus.intOf(o, "row", -1)),
						o.has("time") ? o.get("time").getAsLong() : 0, AieRuntimeStatus.intOf(o, "pc", 0), str(o, "kernel"),
						str(o, "module"), str(o, "address"), str(o, "message")));
			}
		} catch (IOException | RuntimeException e) {
			// what was read stays
		}
	}

	/**
	 * Gives empty text for a missing or non-primitive key, so no text field of a violation is
	 * null.
	 */
	private static String str(JsonObject o, String key) {
		return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
	}

	/**
	 * Checks the disk on each call, so the answer can differ from what the constructor found.
	 */
	public boolean hasSimulationViolationsFile() {
		return m_file != null && m_file.isFile();
	}

	public boolean isNanoSecDisplay() {
		return m_nanoSec;
	}

	public List<AieMemoryViolation> getMemoryViolations() {
		return m_violations;
	}
}
