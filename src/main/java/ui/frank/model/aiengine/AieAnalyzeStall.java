package ui.frank.model.aiengine;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stalls of a simulation, read from the events file of the trace analysis. Layout: optional
 * comment lines starting with '#' ("# unit ns" or "# unit ps" gives the time unit, ps when
 * absent), then one event per line, tab separated:
 * <pre>
 * TIME  EVENT  TILE  BANK  KERNEL  PORT  BUFFER  NET  DATA  TYPE  PC  SWITCH_PORT
 * </pre>
 * TILE is "col,row", or "col,row,m" for a memory tile; BANK the bank number; PC decimal or 0x hex.
 * The stall events are LOCK_STALL, STREAM_STALL, CASCADE_STALL, MEMORY_STALL and DMA_LOCK_STALL;
 * their DATA holds the duration (in the file's unit), TYPE "write" or "read" for a lock, and
 * SWITCH_PORT the DMA channel ("DMA_S2MM_n" or "DMA_MM2S_n") for a DMA lock stall. An event on a
 * stream FIFO names it as "FIFO_n" in SWITCH_PORT. Stalls that overlap in time on the same net or
 * buffer are related.
 */
public class AieAnalyzeStall {

	/**
	 * Indexes into the array returned by split, in the column order of the file.
	 */
	public static final int TIME = 0;
	public static final int EVENT = 1;
	public static final int TILE = 2;
	public static final int BANK = 3;
	public static final int KERNEL = 4;
	public static final int PORT = 5;
	public static final int BUFFER = 6;
	public static final int NET = 7;
	public static final int DATA = 8;
	public static final int TYPE = 9;
	public static final int PC = 10;
	public static final int SWITCH_PORT = 11;
	public static final int NUM_FIELDS = 12;

	/**
	 * Found anywhere in the field and case-insensitive, so "fifo_3" yields 3.
	 */
	private static final Pattern FIFO = Pattern.compile("FIFO_(\\d+)", Pattern.CASE_INSENSITIVE);
	private static final Pattern DMA = Pattern.compile("DMA_(S2MM|MM2S)_(\\d+)", Pattern.CASE_INSENSITIVE);
	/**
	 * Digit runs must be bounded by a non-digit or an end, so "a12_3b" gives column 12 and row 3,
	 * not 2 and 3.
	 */
	private static final Pattern TILE_IN_NAME = Pattern.compile("(?:^|[^0-9])(\\d+)_(\\d+)(?:[^0-9]|$)");
	/**
	 * Number with optional commas, sign and dot, then optional unit letters; surrounding blanks
	 * are allowed.
	 */
	private static final Pattern TIME_STR = Pattern.compile("\\s*([-0-9.,]+)\\s*([a-zA-Z]*)\\s*");

	private final File m_file;
	private boolean m_nanoSec;
	private final ArrayList<AieLockStall> m_lockStalls = new ArrayList<>();
	private final ArrayList<AieStreamStall> m_streamStalls = new ArrayList<>();
	private final ArrayList<AieCascadeStall> m_cascadeStalls = new ArrayList<>();
	private final ArrayList<AieMemoryStall> m_memStalls = new ArrayList<>();
	private final ArrayList<AieDmaLockStall> m_dmaStalls = new ArrayList<>();

	/** Reads the stalls of the events file; an unreadable file gives no stalls. */
	public AieAnalyzeStall(AieCompilerSolution sol, File eventsFile) {
		m_file = eventsFile;
		// A read error ends the loop. Stalls read before it are kept and still related.
		try (BufferedReader r = Files.newBufferedReader(eventsFile.toPath(), StandardCharsets.UTF_8)) {
			String line;
			while ((line = r.readLine()) != null) {
				if (line.startsWith("#")) {
					// With |= a later header cannot switch back to ps. A comment line anywhere in
					// the file counts, not only the leading ones.
					m_nanoSec |= isNsHeader(line);
					continue;
				}
				addStall(sol, split(line));
			}
		} catch (IOException e) {
			// no stalls
		}
		// Runs after every line is read, so every pair of stalls is compared.
		relate();
	}

	/** Whether a comment line sets the unit to ns. */
	static boolean isNsHeader(String line) {
		// "# unit ns" becomes "unit ns" and matches; "# unit ps" or no header leaves the unit at
		// ps.
		String s = line.substring(1).trim().toLowerCase(Locale.ROOT);
		return s.startsWith("unit") && s.endsWith("ns");
	}

	/** The fields of an event line, always {@link #NUM_FIELDS} long. */
	public static String[] split(String line) {
		String[] f = new String[NUM_FIELDS];
		// Limit -1 keeps trailing empty fields. Short lines are padded with "", and extra fields
		// are dropped.
		String[] parts = line.split("\t", -1);
		for (int i = 0; i < NUM_FIELDS; i++) {
			f[i] = i < parts.length ? parts[i].trim() : "";
		}
		return f;
	}

	/**
	 * "0x1A" gives 26 (only a lowercase prefix counts as hex) and "12.6" rounds to 13. Empty or
	 * unreadable text gives 0.
	 */
	static long parseLong(String s) {
		try {
			return s.startsWith("0x") ? Long.parseLong(s.substring(2), 16) : Long.parseLong(s);
		} catch (NumberFormatException e) {
			try {
				return Math.round(Double.parseDouble(s));
			} catch (NumberFormatException e2) {
				return 0;
			}
		}
	}

	/** The tile of the TILE field: an AieMemTile for "col,row,m", else an AieArrayTile; null when empty. */
	public static AieCoordInfo parseTile(String tile) {
		// "3,1" is an array tile and "3,1,m" a mem tile; any other third part gives an array tile.
		// Fewer than two parts or a non-number gives null.
		String[] p = tile.split(",");
		if (p.length < 2) {
			return null;
		}
		try {
			int col = Integer.parseInt(p[0].trim());
			int row = Integer.parseInt(p[1].trim());
			return p.length > 2 && p[2].trim().equalsIgnoreCase("m") ? new AieMemTile(col, row) : new AieArrayTile(col, row);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private void addStall(AieCompilerSolution sol, String[] f) {
		AieCoordInfo tile = parseTile(f[TILE]);
		if (tile == null) {
			return;
		}
		// Core stalls on a mem tile are charged to the array tile with the same column and row.
		// DMA stalls below keep the original tile.
		AieArrayTile core = tile instanceof AieArrayTile ? (AieArrayTile) tile : new AieArrayTile(tile.getCol(), tile.getRow());
		long start = parseLong(f[TIME]);
		long duration = parseLong(f[DATA]);
		int pc = (int) parseLong(f[PC]);
		// Event names are matched case-insensitively; other events are ignored. Names are numbered
		// per kind in file order, e.g. LockStall_0, LockStall_1.
		switch (f[EVENT].toUpperCase(Locale.ROOT)) {
			case "LOCK_STALL":
				m_lockStalls.add(new AieLockStall("LockStall_" + m_lockStalls.size(), sol, core, f[KERNEL], start, duration,
						pc, f[PORT], f[BUFFER], f[NET], "write".equalsIgnoreCase(f[TYPE])));
				break;
			case "STREAM_STALL":
				m_streamStalls.add(new AieStreamStall("StreamStall_" + m_streamStalls.size(), sol, core, f[KERNEL], start,
						duration, pc, f[PORT], f[NET]));
				break;
			case "CASCADE_STALL":
				m_cascadeStalls.add(new AieCascadeStall("CascadeStall_" + m_cascadeStalls.size(), sol, core, f[KERNEL],
						start, duration, pc, f[PORT], f[NET]));
				break;
			case "MEMORY_STALL":
				// An empty BANK field gives a stall without a bank site.
				AieMemoryBankColSite bank = f[BANK].isEmpty() ? null
						: new AieMemoryBankColSite(tile.getCol(), tile.getRow(), (int) parseLong(f[BANK]), tile.isMemTile());
				m_memStalls.add(new AieMemoryStall("MemoryStall_" + m_memStalls.size(), sol, core, f[KERNEL], start, duration,
						pc, bank));
				break;
			case "DMA_LOCK_STALL":
				m_dmaStalls.add(new AieDmaLockStall("DmaLockStall_" + m_dmaStalls.size(), sol, tile, start, duration,
						f[BUFFER], getDmaConnection(sol, tile, f[SWITCH_PORT])));
				break;
			default:
				break;
		}
	}

	/** The DMA channel named "DMA_S2MM_n" / "DMA_MM2S_n" at the tile: the routed hop, else one built for it. */
	static AieSiteConnection getDmaConnection(AieCompilerSolution sol, AieCoordInfo tile, String channel) {
		// S2MM puts the DMA site at the slave end and MM2S at the master end. A matching routed
		// connection of the solution wins; otherwise only the DMA end is set. Null without a tile
		// or a channel name.
		Matcher m = DMA.matcher(channel);
		if (tile == null || !m.find()) {
			return null;
		}
		boolean s2mm = m.group(1).equalsIgnoreCase("S2MM");
		int ch = Integer.parseInt(m.group(2));
		AieDMASite site = new AieDMASite(tile.getCol(), tile.getRow(), tile.isMemTile());
		if (sol != null) {
			for (AieSiteConnection c : sol.getUsedDmaSiteConnections(tile)) {
				if (s2mm ? site.equals(c.getSlave()) && c.getSlaveCh() == ch : site.equals(c.getMaster()) && c.getMasterCh() == ch) {
					return c;
				}
			}
		}
		AieSiteConnection c = s2mm ? new AieSiteConnection(null, site) : new AieSiteConnection(site, null);
		if (s2mm) {
			c.setSlaveCh(ch);
		} else {
			c.setMasterCh(ch);
		}
		return c;
	}

	/**
	 * Compares every pair once (quadratic) and links related stalls both ways. A stall with an
	 * empty resource key is related to none.
	 */
	private void relate() {
		List<AieEventStall> all = getAllStalls();
		for (int i = 0; i < all.size(); i++) {
			AieEventStall a = all.get(i);
			if (a.getResourceKey().isEmpty()) {
				continue;
			}
			for (int j = i + 1; j < all.size(); j++) {
				AieEventStall b = all.get(j);
				// Closed intervals, so touching ends count: [10,20] and [20,30] are related.
				if (a.getResourceKey().equals(b.getResourceKey()) && a.getStartTime() <= b.getEndTime()
						&& b.getStartTime() <= a.getEndTime()) {
					a.addRelated(b);
					b.addRelated(a);
				}
			}
		}
	}

	public File getEventsFile() {
		return m_file;
	}

	/** Whether the file's times are in ns (else ps). */
	public boolean isNanoSec() {
		return m_nanoSec;
	}

	public List<AieLockStall> getLockStalls() {
		return m_lockStalls;
	}

	public List<AieStreamStall> getStreamStalls() {
		return m_streamStalls;
	}

	public List<AieCascadeStall> getCascadeStalls() {
		return m_cascadeStalls;
	}

	public List<AieMemoryStall> getMemStalls() {
		return m_memStalls;
	}

	public List<AieDmaLockStall> getDmaStalls() {
		return m_dmaStalls;
	}

	/**
	 * A new list on each call, ordered lock, stream, cascade, memory, DMA. The per-kind getters
	 * return the live lists.
	 */
	public List<AieEventStall> getAllStalls() {
		ArrayList<AieEventStall> all = new ArrayList<>(m_lockStalls);
		all.addAll(m_streamStalls);
		all.addAll(m_cascadeStalls);
		all.addAll(m_memStalls);
		all.addAll(m_dmaStalls);
		return all;
	}

	public boolean contains(Object stall) {
		// Builds the combined list and searches it linearly on every call.
		return stall instanceof AieEventStall && getAllStalls().contains(stall);
	}

	/**
	 * The stall shown at a time on a waveform: the signal's names hold the tile as "col_row" (and
	 * the kernel, with the characters the waveform replaces); the stall of that tile (and kernel,
	 * when one matches) whose interval holds the time. Null when none.
	 */
	public AieEventStall getStallAtWaveformTime(ArrayList<String> signal, String timeStr, boolean isGrouped) {
		long ps = getPsFromWaveformString(timeStr);
		if (ps < 0 || signal == null) {
			return null;
		}
		// Converts to the file's unit; ns truncates, so "1,234.5 ns" is 1234500 ps and then 1234.
		long time = m_nanoSec ? ps / 1000 : ps;
		String joined = String.join("/", signal);
		Matcher m = TILE_IN_NAME.matcher(joined);
		AieArrayTile tile = null;
		// When several "col_row" pairs occur, the last one in the joined names wins.
		while (m.find()) {
			tile = new AieArrayTile(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
		}
		if (tile == null) {
			return null;
		}
		AieEventStall found = null;
		for (AieEventStall s : getAllStalls()) {
			if (tile.equals(s.getStalledTile()) && s.getStartTime() <= time && time <= s.getEndTime()) {
				// A stall whose kernel appears in the names is returned at once; otherwise the
				// first stall of the tile found in getAllStalls order.
				if (!s.getKernel().isEmpty() && joined.contains(AieCompilerSolution.replaceSpecialChars(s.getKernel()))) {
					return s;
				}
				if (found == null) {
					found = s;
				}
			}
		}
		return found;
	}

	/**
	 * The time of a waveform time string such as "1,234.5 ns" in ps (units fs, ps, ns, us, ms, s;
	 * ps when none); -1 when it cannot be read.
	 */
	public static long getPsFromWaveformString(String str) {
		if (str == null) {
			return -1;
		}
		Matcher m = TIME_STR.matcher(str);
		if (!m.matches()) {
			return -1;
		}
		double v;
		try {
			// Commas are dropped as thousands separators: "1,234.5" is read as 1234.5.
			v = Double.parseDouble(m.group(1).replace(",", ""));
		} catch (NumberFormatException e) {
			return -1;
		}
		double scale;
		// Units are case-insensitive. 1500 fs is 1.5 ps and rounds to 2.
		switch (m.group(2).toLowerCase(Locale.ROOT)) {
			case "fs": scale = 1e-3; break;
			case "":
			case "ps": scale = 1; break;
			case "ns": scale = 1e3; break;
			case "us": scale = 1e6; break;
			case "ms": scale = 1e9; break;
			case "s": scale = 1e12; break;
			default: return -1;
		}
		// Negative times give -1, the same as unreadable text, so callers check only for a value
		// below 0.
		return v < 0 ? -1 : Math.round(v * scale);
	}

	/** The stream FIFO named in the SWITCH_PORT field of a raw event line, null when none. */
	public static AieFifoSite getFifoSite(String rawStr, AieCompilerSolution sol) {
		String[] f = split(rawStr);
		AieCoordInfo tile = parseTile(f[TILE]);
		Matcher m = FIFO.matcher(f[SWITCH_PORT]);
		if (tile == null || !m.find()) {
			return null;
		}
		return new AieFifoSite(tile.getCol(), tile.getRow(), Integer.parseInt(m.group(1)));
	}

	/** The routed hop between the core of the event line's tile and its switch, for the line's port. */
	public static AieSiteConnection getCoreSiteConnection(AieCompilerSolution sol, String rawStr) {
		if (sol == null) {
			return null;
		}
		String[] f = split(rawStr);
		AieCoordInfo tile = parseTile(f[TILE]);
		if (tile == null || f[KERNEL].isEmpty() || f[PORT].isEmpty()) {
			return null;
		}
		// Returns the first connection touching the core in either direction, over the port's nets
		// in order.
		AieBlockInstancePort port = sol.findInstancePort(tile, f[KERNEL], f[PORT]);
		AieCoreSite core = new AieCoreSite(tile.getCol(), tile.getRow());
		if (port != null) {
			for (AieNet net : port.getNets()) {
				for (AieSiteConnection c : net.getSiteConnections()) {
					if (core.equals(c.getMaster()) || core.equals(c.getSlave())) {
						return c;
					}
				}
			}
		}
		return null;
	}
}
