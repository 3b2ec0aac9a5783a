package ui.frank.model.aiengine;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ui.data.Selectable;
import ui.utils.collection.couples.Pair;

/**
 * The state of the engine array read back from a running device: per core the program counter
 * and its status words, per lock its value and state, per DMA channel its state, and the error
 * events. Layout of the status JSON:
 * <pre>
 * { "cores": [ { "column", "row", "pc": n, "status": [ word, ... ] } ],
 *   "locks": [ { "column", "row", "memTile": bool, "id": n, "value": n, "status": name } ],
 *   "dmas":  [ { "column", "row", "memTile": bool, "direction": "s2mm"|"mm2s", "channel": n,
 *                "status": name, "queue": text, "currentBd": n, "packetEnable": bool,
 *                "packetType": n, "packetId": n, "tlastSuppress": bool } ],
 *   "events": [ see {@link AieRuntimeEvents} ] }
 * </pre>
 * A core status word holding "lock_stall", "stream_stall", "cascade_stall" or "memory_stall"
 * (any case, any suffix such as a direction) marks that stall. A lock or DMA status is the name of
 * a {@link LockStatus} or {@link DmaStatus} in any case, with blanks or '_'.
 */
public class AieRuntimeStatus {

	/** One status word of a core. */
	public static class CoreStatus {
		private final String m_word;

		public CoreStatus(String word) {
			m_word = word;
		}

		/**
		 * Lower-cased with the root locale and blanks turned into '_', then matched as a
		 * substring. "Lock Stall North" therefore counts as a lock stall.
		 */
		private boolean has(String kind) {
			return m_word.toLowerCase(Locale.ROOT).replace(' ', '_').contains(kind);
		}

		public boolean isLockStall() {
			return has("lock_stall");
		}

		public boolean isStreamStall() {
			return has("stream_stall");
		}

		public boolean isCascadeStall() {
			return has("cascade_stall");
		}

		public boolean isMemoryStall() {
			return has("memory_stall");
		}

		public boolean isStall() {
			return isLockStall() || isStreamStall() || isCascadeStall() || isMemoryStall();
		}

		@Override
		public String toString() {
			return m_word;
		}
	}

	/** The state of a lock. */
	public enum LockStatus {
		ACQUIRED_FOR_READ("Acquired for read"), ACQUIRED_FOR_WRITE("Acquired for write"),
		RELEASED_FOR_READ("Released for read"), RELEASED_FOR_WRITE("Released for write"), RELEASED("Released"),
		/**
		 * This is the value when the file has no lock status, or one that names no constant. Its
		 * name is empty.
		 */
		NOT_FOUND("");

		private final String m_name;

		LockStatus(String name) {
			m_name = name;
		}

		public String getName() {
			return m_name;
		}

		/**
		 * Only the two acquired states count. Every released state and NOT_FOUND do not.
		 */
		public boolean isAcquired() {
			return this == ACQUIRED_FOR_READ || this == ACQUIRED_FOR_WRITE;
		}
	}

	/** The state of a DMA channel. */
	public enum DmaStatus {
		IDLE("Idle"), RUNNING("Running"), STALLED_ON_LOCK("Stalled on lock"), STALLED_ON_STREAM("Stalled on stream"),
		STALLED_ON_TOKEN("Stalled on token"), ERROR("Error"), UNKNOWN("Unknown");

		private final String m_name;

		DmaStatus(String name) {
			m_name = name;
		}

		public String getName() {
			return m_name;
		}

		/**
		 * IDLE, RUNNING and UNKNOWN are the only states that are neither a stall nor an error.
		 */
		public boolean isStallOrError() {
			return this == STALLED_ON_LOCK || this == STALLED_ON_STREAM || this == STALLED_ON_TOKEN || this == ERROR;
		}
	}

	private static class CoreEntry {
		int m_pc;
		final ArrayList<CoreStatus> m_status = new ArrayList<>();
	}

	private static class LockEntry {
		int m_value;
		LockStatus m_status = LockStatus.NOT_FOUND;
	}

	private static class DmaEntry {
		DmaStatus m_status = DmaStatus.UNKNOWN;
		String m_queue = "";
		/**
		 * -1 in both fields means the entry had no "currentBd".
		 */
		int m_currentBd = -1;
		int m_line = -1;
		boolean m_packetEnable;
		int m_packetType;
		int m_packetId;
		boolean m_tlastSuppress;
	}

	private final Path m_jsonFile;
	private final File m_workDir;
	private AieCompilerSolution m_sol;
	private final LinkedHashMap<AieArrayTile, CoreEntry> m_cores = new LinkedHashMap<>();
	/** Locks by "col,row,memTile,id". */
	private final LinkedHashMap<String, LockEntry> m_locks = new LinkedHashMap<>();
	private final LinkedHashMap<AieSiteConnection, DmaEntry> m_dmas = new LinkedHashMap<>();
	private AieRuntimeEvents m_events = new AieRuntimeEvents(null, null);

	/** Reads the status JSON; a file that cannot be read gives an empty status. */
	public AieRuntimeStatus(String jsonFile, File workDir, AieCompilerSolution sol) {
		m_jsonFile = Paths.get(jsonFile);
		m_workDir = workDir;
		m_sol = sol;
		load();
	}

	/**
	 * Shared with AieSimulationViolations. A missing key or a non-primitive value gives def.
	 * Numbers and numeric strings parse as given.
	 */
	static int intOf(JsonObject o, String key, int def) {
		JsonElement e = o.get(key);
		if (e == null || !e.isJsonPrimitive()) {
			return def;
		}
		try {
			return e.getAsInt();
		} catch (NumberFormatException ex) {
			// Only a lower-case "0x" prefix is read as hex: "0x1F" gives 31, while "0X1F" gives
			// def. Values above 0x7FFFFFFF overflow Integer.parseInt and also give def.
			String s = e.getAsString().trim();
			try {
				return s.startsWith("0x") ? Integer.parseInt(s.substring(2), 16) : def;
			} catch (NumberFormatException ex2) {
				return def;
			}
		}
	}

	private static String strOf(JsonObject o, String key) {
		JsonElement e = o.get(key);
		// A missing key, JSON null, an array or an object all give "", never null.
		return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
	}

	private static boolean boolOf(JsonObject o, String key) {
		JsonElement e = o.get(key);
		// A missing key is false. A non-boolean value counts only as "true" in any case or exactly
		// "1".
		return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean()
				: "true".equalsIgnoreCase(e.getAsString()) || "1".equals(e.getAsString()));
	}

	private static <E extends Enum<E>> E enumOf(Class<E> cls, String name, E def) {
		try {
			// A status like "Stalled on lock" maps to STALLED_ON_LOCK. An empty name, or one with
			// '-' or other signs, falls back to def.
			return Enum.valueOf(cls, name.trim().toUpperCase(Locale.ROOT).replace(' ', '_'));
		} catch (IllegalArgumentException e) {
			return def;
		}
	}

	private static JsonArray arr(JsonObject o, String key) {
		// A missing or non-array key reads as an empty array, so the loops below run zero times.
		return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
	}

	private static String lockKey(int col, int row, boolean memTile, int id) {
		// This key must be built the same way here and in lockOf. For example, column 3, row 1,
		// not a mem tile, id 5 gives "3,1,false,5".
		return col + "," + row + "," + memTile + "," + id;
	}

	private void load() {
		// The maps are cleared so that reload keeps nothing from the previous read. m_events is
		// replaced at the end.
		m_cores.clear();
		m_locks.clear();
		m_dmas.clear();
		JsonObject root;
		List<String> lines;
		// The file is read twice. The parsed tree loses line positions, so the raw lines are kept
		// to locate "currentBd". Any read or parse failure leaves both empty, which gives an empty
		// status.
		try (Reader r = Files.newBufferedReader(m_jsonFile)) {
			JsonElement e = JsonParser.parseReader(r);
			root = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
			lines = Files.readAllLines(m_jsonFile);
		} catch (IOException | RuntimeException e) {
			root = new JsonObject();
			lines = new ArrayList<>();
		}
		for (JsonElement e : arr(root, "cores")) {
			JsonObject o = e.getAsJsonObject();
			CoreEntry c = new CoreEntry();
			c.m_pc = intOf(o, "pc", 0);
			JsonElement st = o.get("status");
			if (st != null && st.isJsonArray()) {
				// Status comes either as an array of words or as one string split on ',' or '|'.
				// For example, "Lock_Stall_N|Memory_Stall" gives two words; empty pieces are
				// dropped.
				st.getAsJsonArray().forEach(w -> c.m_status.add(new CoreStatus(w.getAsString())));
			} else if (st != null && st.isJsonPrimitive()) {
				for (String w : st.getAsString().split("[,|]")) {
					if (!w.trim().isEmpty()) {
						c.m_status.add(new CoreStatus(w.trim()));
					}
				}
			}
			// For a repeated tile, the later entry replaces the value but keeps the first one's
			// place in iteration order. Missing coordinates give (-1,-1).
			m_cores.put(new AieArrayTile(intOf(o, "column", -1), intOf(o, "row", -1)), c);
		}
		for (JsonElement e : arr(root, "locks")) {
			JsonObject o = e.getAsJsonObject();
			LockEntry l = new LockEntry();
			l.m_value = intOf(o, "value", 0);
			l.m_status = enumOf(LockStatus.class, strOf(o, "status"), LockStatus.NOT_FOUND);
			m_locks.put(lockKey(intOf(o, "column", -1), intOf(o, "row", -1), boolOf(o, "memTile"), intOf(o, "id", -1)), l);
		}
		// The n-th "currentBd" key of the file belongs to the n-th DMA entry.
		ArrayList<Integer> bdLines = new ArrayList<>();
		for (int i = 0; i < lines.size(); i++) {
			if (lines.get(i).contains("\"currentBd\"")) {
				// Lines are stored 1-based. The match is textual: two keys on one line count once,
				// so the pairing holds only while each "currentBd" sits on its own line, in array
				// order.
				bdLines.add(i + 1);
			}
		}
		int bdIndex = 0;
		for (JsonElement e : arr(root, "dmas")) {
			JsonObject o = e.getAsJsonObject();
			DmaEntry d = new DmaEntry();
			d.m_status = enumOf(DmaStatus.class, strOf(o, "status"), DmaStatus.UNKNOWN);
			d.m_queue = strOf(o, "queue");
			// The index advances only for entries that have the key, staying in step with the text
			// scan.
			if (o.has("currentBd")) {
				d.m_currentBd = intOf(o, "currentBd", -1);
				d.m_line = bdIndex < bdLines.size() ? bdLines.get(bdIndex) : -1;
				bdIndex++;
			}
			d.m_packetEnable = boolOf(o, "packetEnable");
			d.m_packetType = intOf(o, "packetType", 0);
			d.m_packetId = intOf(o, "packetId", 0);
			d.m_tlastSuppress = boolOf(o, "tlastSuppress");
			// Any direction other than "s2mm" in any case, including a missing one, is taken as
			// mm2s. Two entries that resolve to equal connections keep the later one.
			m_dmas.put(findDmaChannel(intOf(o, "column", -1), intOf(o, "row", -1), boolOf(o, "memTile"),
					"s2mm".equalsIgnoreCase(strOf(o, "direction")), intOf(o, "channel", 0)), d);
		}
		// Built last, against the solution current at this read.
		m_events = new AieRuntimeEvents(arr(root, "events"), m_sol);
	}

	/** The routed DMA hop of the channel, else a connection built for it. */
	private AieSiteConnection findDmaChannel(int col, int row, boolean memTile, boolean s2mm, int ch) {
		AieDMASite site = new AieDMASite(col, row, memTile);
		if (m_sol != null) {
			for (AieSiteConnection c : m_sol.getUsedDmaSiteConnections(site)) {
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

	public void setAieCompileSol(AieCompilerSolution sol) {
		// Compared by reference, so passing the same solution does not read the file again. Use
		// reload for that.
		if (sol != m_sol) {
			reload(sol);
		}
	}

	/** Reads the file again against the given solution. */
	public void reload(AieCompilerSolution sol) {
		m_sol = sol;
		load();
	}

	public Path getRuntimeStatusJsonFile() {
		return m_jsonFile;
	}

	public AieRuntimeEvents getEventStatus() {
		return m_events;
	}

	/** The tiles whose cores are in the file, by column then row. */
	public List<AieArrayTile> getSortedTiles() {
		ArrayList<AieArrayTile> list = new ArrayList<>(m_cores.keySet());
		list.sort(AieArrayTile.getComparator());
		return list;
	}

	public Collection<CoreStatus> getAllCoreStatus(AieArrayTile tile) {
		CoreEntry c = m_cores.get(tile);
		// For a tile in the file this is the stored list itself. An unknown tile gets a new empty
		// list.
		return c != null ? c.m_status : new ArrayList<>();
	}

	public int getPCVal(AieArrayTile tile) {
		CoreEntry c = m_cores.get(tile);
		// 0 both for a tile not in the file and for a core without "pc".
		return c != null ? c.m_pc : 0;
	}

	/** The status words of the core joined with ", ". */
	public String getStatus(AieArrayTile tile) {
		StringBuilder sb = new StringBuilder();
		for (CoreStatus s : getAllCoreStatus(tile)) {
			// For example, words "Lock_Stall_N" and "Enable" give "Lock_Stall_N, Enable".
			sb.append(sb.length() > 0 ? ", " : "").append(s);
		}
		return sb.toString();
	}

	/** The kernel placed on the core, null when none. */
	public AieBlockInstance getKernel(AieArrayTile tile) {
		if (m_sol == null) {
			return null;
		}
		// The first non-IO instance in the solution's order is taken.
		for (AieBlockInstance inst : m_sol.getAssignedInstances(tile.getCol(), tile.getRow())) {
			if (!inst.isIO()) {
				return inst;
			}
		}
		return null;
	}

	/** The kernel names of the core (see {@link AieCompilerSolution#getKernelNames}). */
	public String getKernelName(AieArrayTile tile) {
		AieBlockInstance inst = getKernel(tile);
		// m_sol is non-null here, since getKernel returns an instance only when a solution is set.
		return inst != null ? m_sol.getKernelNames(inst) : "";
	}

	private boolean isStalled(AieArrayTile tile, java.util.function.Predicate<CoreStatus> kind) {
		return getAllCoreStatus(tile).stream().anyMatch(kind);
	}

	/** The stream ports of the kernel of a core stalled on a stream. */
	public ArrayList<AieBlockInstancePort> getStalledPorts(AieArrayTile tile) {
		ArrayList<AieBlockInstancePort> list = new ArrayList<>();
		AieBlockInstance inst = getKernel(tile);
		if (inst == null) {
			return list;
		}
		// A stream stall selects STREAM and PKTSTREAM ports, and a cascade stall selects CASCADE
		// ports. Both may hold at once. A port with no block port has no type and is never
		// selected.
		boolean stream = isStalled(tile, CoreStatus::isStreamStall);
		boolean cascade = isStalled(tile, CoreStatus::isCascadeStall);
		for (AieBlockInstancePort p : inst.getPorts()) {
			AieBlockPort.PortType t = p.getBlockPort() != null ? p.getBlockPort().getType() : null;
			if ((stream && (t == AieBlockPort.PortType.STREAM || t == AieBlockPort.PortType.PKTSTREAM))
					|| (cascade && t == AieBlockPort.PortType.CASCADE)) {
				list.add(p);
			}
		}
		return list;
	}

	/** The nets of the stalled ports. */
	public Collection<AieNet> getStalledNet(AieArrayTile tile) {
		// The set keeps a net shared by several ports once, in first-seen order.
		LinkedHashSet<AieNet> nets = new LinkedHashSet<>();
		for (AieBlockInstancePort p : getStalledPorts(tile)) {
			nets.addAll(p.getNets());
		}
		return nets;
	}

	/** For a core stalled on a lock: the buffers of its kernel whose lock another holder has acquired. */
	public ArrayList<AieMemoryBuffer> getLockStall(AieArrayTile tile) {
		ArrayList<AieMemoryBuffer> list = new ArrayList<>();
		AieBlockInstance inst = getKernel(tile);
		if (inst == null || !isStalled(tile, CoreStatus::isLockStall)) {
			return list;
		}
		for (AieBlockInstancePort p : inst.getPorts()) {
			for (AieMemoryBuffer b : p.getBuffersAndSelectors()) {
				LockEntry l = lockOf(b);
				// A buffer is listed when its lock is not in the file, is acquired, or whenever
				// the solution is AIE2. The contains check drops a buffer reached through several
				// ports.
				if (!list.contains(b) && (l == null || l.m_status.isAcquired() || m_sol.isAie2())) {
					list.add(b);
				}
			}
		}
		return list;
	}

	/** The stalled port and buffer pairs of all lock-stalled cores. */
	public Collection<Pair<AieBlockInstancePort, AieMemoryBuffer>> getAllLockStallPortBufPairs() {
		ArrayList<Pair<AieBlockInstancePort, AieMemoryBuffer>> list = new ArrayList<>();
		for (AieArrayTile tile : m_cores.keySet()) {
			ArrayList<AieMemoryBuffer> bufs = getLockStall(tile);
			if (bufs.isEmpty()) {
				continue;
			}
			// getKernel is non-null here because getLockStall returns buffers only for a tile with
			// a kernel. A buffer reached from several ports gives one pair per port.
			for (AieBlockInstancePort p : getKernel(tile).getPorts()) {
				for (AieMemoryBuffer b : p.getBuffersAndSelectors()) {
					if (bufs.contains(b)) {
						list.add(new Pair<>(p, b));
					}
				}
			}
		}
		return list;
	}

	/** The core site, kernel, stalled ports, nets and buffers of the tile. */
	public Collection<Selectable> getStallObjs(AieArrayTile tile) {
		LinkedHashSet<Selectable> objs = new LinkedHashSet<>();
		// A tile with no stall word contributes nothing, even if its kernel has ports.
		if (isStalled(tile, CoreStatus::isStall)) {
			objs.add(new AieCoreSite(tile));
			AieBlockInstance inst = getKernel(tile);
			if (inst != null) {
				objs.add(inst);
			}
			objs.addAll(getStalledPorts(tile));
			objs.addAll(getStalledNet(tile));
			objs.addAll(getLockStall(tile));
		}
		return objs;
	}

	/** The stall objects of every core, and the tiles with error events. */
	public Collection<Selectable> getStallObjs() {
		LinkedHashSet<Selectable> objs = new LinkedHashSet<>();
		for (AieArrayTile tile : m_cores.keySet()) {
			objs.addAll(getStallObjs(tile));
		}
		// Tiles with events are added even when no core reports a stall.
		objs.addAll(m_events.getCoreTiles());
		objs.addAll(m_events.getMemoryEventTiles());
		objs.addAll(m_events.getMemTilesForErrorEvents());
		return objs;
	}

	private LockEntry lockOf(AieMemoryBuffer buf) {
		// null is returned when the buffer lacks a lock id or a place. getLockStall treats this
		// like a lock missing from the file.
		if (buf.getLockid() == null || buf.getColumn() == null || buf.getRow() == null) {
			return null;
		}
		return m_locks.get(lockKey(buf.getColumn(), buf.getRow(), buf.isMemTile(), buf.getLockid()));
	}

	public LockStatus getLockStatus(AieMemoryBuffer buf) {
		LockEntry l = lockOf(buf);
		return l != null ? l.m_status : LockStatus.NOT_FOUND;
	}

	/** The value of the buffer's lock, empty when not in the file. */
	public String getLockValues(AieMemoryBuffer buf) {
		LockEntry l = lockOf(buf);
		return l != null ? Integer.toString(l.m_value) : "";
	}

	public Collection<AieSiteConnection> getDmaSites() {
		return m_dmas.keySet();
	}

	public Collection<AieSiteConnection> getDmaSitesWithStallsAndErrors() {
		// In file order.
		ArrayList<AieSiteConnection> list = new ArrayList<>();
		m_dmas.forEach((c, d) -> {
			if (d.m_status.isStallOrError()) {
				list.add(c);
			}
		});
		return list;
	}

	private DmaEntry dma(AieSiteConnection conn) {
		DmaEntry d = m_dmas.get(conn);
		// An unknown connection reads as a fresh entry: UNKNOWN, empty queue, bd and line -1,
		// packet fields false or 0.
		return d != null ? d : new DmaEntry();
	}

	public DmaStatus getDmaStatus(AieSiteConnection conn) {
		return dma(conn).m_status;
	}

	public String getQueueStatus(AieSiteConnection conn) {
		return dma(conn).m_queue;
	}

	public int getCurrentBd(AieSiteConnection conn) {
		return dma(conn).m_currentBd;
	}

	/** The line of the channel's "currentBd" in the status file, -1 when unknown. */
	public int getLineForCurrentBD(AieSiteConnection conn) {
		return dma(conn).m_line;
	}

	public boolean isEnablePacket(AieSiteConnection conn) {
		return dma(conn).m_packetEnable;
	}

	public int getPacketType(AieSiteConnection conn) {
		return dma(conn).m_packetType;
	}

	public int getPacketID(AieSiteConnection conn) {
		return dma(conn).m_packetId;
	}

	public boolean isTlastSuppress(AieSiteConnection conn) {
		return dma(conn).m_tlastSuppress;
	}

	public AieNet getNetForDma(AieSiteConnection conn) {
		return m_sol != null ? m_sol.getNetConnectedToDma(conn) : null;
	}

	public AieMemoryBuffer getBufferConnectedToDma(AieSiteConnection conn) {
		if (m_sol == null) {
			return null;
		}
		ArrayList<AieMemoryBuffer> bufs = m_sol.getBuffersConnectedToDma(conn);
		// When several buffers are connected, only the first is returned.
		return bufs.isEmpty() ? null : bufs.get(0);
	}

	/** The kernel or IO port on the net of the DMA channel. */
	public AieBlockInstancePort getPortForDma(AieSiteConnection conn) {
		AieNet net = getNetForDma(conn);
		if (net == null) {
			return null;
		}
		// A hop whose slave is a DMA site carries data into memory, so the port is the net's
		// source. Otherwise the DMA drives the net and the port is its destination.
		boolean toMemory = conn.getSlave() instanceof AieDMASite;
		return toMemory ? net.getSrcPort() : net.getDstPort();
	}
}
