package ui.frank.model.aiengine;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xilinx.frank.frameworks.BuildSummary;
import com.xilinx.frank.frameworks.BuildTarget;
import com.xilinx.frank.frameworks.Report;

import ui.data.Selectable;
import ui.frank.model.FrankSelectable;
import ui.frank.model.aiengine.meirjson.SrcInfoDef;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Triplet;

/**
 * The compiled engine array read from the compiler's JSON output: the blocks, the placed block
 * instances and graph instances, the buffers in the memory banks and the routed nets.
 * <p>
 * Layout read (every key optional; the mapped file holds the placement, the routed file the
 * routes, merged into the nets by name):
 * <pre>
 * { "device": { "aie2": bool, "columns": n, "rows": n, "memTileRows": n,
 *               "bankSize": bytes, "memTileBankSize": bytes },
 *   "includePaths": [ dir, ... ],
 *   "blocks": [ { "name", "type": FUNCTION|PLIO|GMIO|FILE|..., "function", "source",
 *                 "ports": [ { "name", "direction": IN|OUT|INOUT, "type": STREAM|WINDOW|..., "cppType" } ] } ],
 *   "instances": [ { "name": "graph.sub.kernel", "internalName", "block", "fabric": AIE|PL,
 *                    "logicalName", "column", "row", "memTile": [col,row], "dma": [col,row],
 *                    "ctrl": [col,row], "microController": col, "shimColumn", "shimChannel",
 *                    "dmaChannel", "dataWidth", "plFreq", "packetIds", "externalBuffer",
 *                    "loc", "schedule", "runtime", "repetitionCount", "constraint": [file,line],
 *                    "ports": [ { "name", "varName" } ] } ],
 *   "buffers": [ { "name", "type", "column", "row", "bank", "offset", "size", "memTile",
 *                  "dmaFifo", "lock", "lockName", "net", "port": "instance/port", "selector",
 *                  "reservedFor": [col,row], "constraint": [file,line],
 *                  "srcConnection", "dstConnection" } ],
 *   "tracePorts": [ { "name", "column", "channel", "gmio", "bandwidth" } ],
 *   "constraints": {
 *     "nodes": [ { "node", "tile": [col,row], "shim": col, "shimChannel", "reservedMemory": buffer,
 *                  "colocatedNodes" | "colocatedReservedMemory" | "notColocatedNodes"
 *                  | "notColocatedReservedMemory": [ instance, ... ], "src": { list key: SRC } } ],
 *     "ports": [ { "port": "instance/port", "buffers": [ buffer, ... ],
 *                  "colocatedPorts" | "colocatedDma" | "exclusiveColocatedPorts"
 *                  | "notColocatedPorts": [ "instance/port", ... ], "colocatedNodes"
 *                  | "notColocatedNodes" | "notColocatedReservedMemory": [ instance, ... ],
 *                  "src": { list key: SRC } } ],
 *     "areaGroups": [ { "name", "nodes": [ instance, ... ], "tileRanges": [ [[c,r],[c,r]], ... ],
 *                       "shimTileRanges": [ [c,c], ... ], "tiles": [ [c,r], ... ],
 *                       "shimTiles": [ c, ... ], "src": SRC } ],
 *     "isomorphic": [ { "name", "refGraph": graph, "stampedGraphs": [ graph, ... ], "src": SRC } ] }
 *   (SRC: { "file", "line" }; the constraints file, when given, is read with the same layout)
 *   "partitions": [ { "name", "instances": [ instance name, ... ] } ],
 *   "nets": [ { "name", "varName", "type", "src": "instance/port", "dst": "instance/port",
 *               "trace", "minLatency", "fifoDepth", "fifoDepthConstraint", "peakFifo",
 *               "estimatedFifo", "driverLoc", "loadLoc", "related",
 *               "route": [ { "master": SITE, "slave": SITE, "masterCh", "slaveCh" } ],
 *               "fifos": [ SITE | { "buffer": name } ] } ] }
 * The x86 simulator dump JSON added by {@link #addX86SimDumpData}:
 * { "dumpDir": dir (relative to the JSON file), "ports": { "instance/port": file, ... } }.
 * SITE: { "kind": core|dma|ctrl|switch|fifo|bank|core_trace|mem_trace|shim_trace|microcontroller,
 *         "column", "row", "index", "memTile" }
 * The infinite FIFO analysis of a simulation ({@link #analyzeInfiniteFifo}), file
 * {@value #INFINITE_FIFO_JSON} beside the simulation summary or its reports:
 * { "nets": [ { "name", "peakFifo", "estimatedFifo" } ] }
 * </pre>
 * The run data attached later: the runtime status ({@link AieRuntimeStatus}), the profile metrics
 * ({@link AieRuntimeProfileMetric}), the stalls of the trace events file ({@link AieAnalyzeStall}),
 * the simulator output ({@link AieSimulatorLogFile}) and memory violations
 * ({@link AieSimulationViolations}). Waveform names follow the trace viewer: "Tile_c_r_group" for a
 * tile, "...c_r...kernel" for a kernel ("_render" added in the flat view), ".../port" for its port,
 * "DataViewNet_net_group" (flat: "/DataView/net/..._group") for a net, the lock name for a buffer,
 * "...c_r...DMA_S2MM_n" / "DMA_MM2S_n" for a DMA channel.
 */
public class AieCompilerSolution {

	/**
	 * readCompilerSolution needs the mapped and routed files in one directory. The report file is
	 * optional.
	 */
	public static final String MAPPED_JSON = "aie.mapped.json";
	public static final String ROUTED_JSON = "aie.router.soln.json";
	public static final String REPORT_JSON = "aie.compiler.report.json";
	public static final String INFINITE_FIFO_JSON = "infinite_fifo_analysis.json";

	/** The FIFO use of the nets found by a simulation with unbounded FIFOs. */
	public static class InfiniteFifoAnalysis {
		/**
		 * Keeps the nets in file order. The pair is (peak use, suggested depth), -1 where the file
		 * gave none.
		 */
		private final LinkedHashMap<AieNet, Pair<Integer, Integer>> m_sizes = new LinkedHashMap<>();

		/** Peak use and suggested depth by net. */
		public Map<AieNet, Pair<Integer, Integer>> getFifoSizes() {
			return m_sizes;
		}
	}

	/** Finds the objects of this solution that stand for an object of another open solution. */
	public class GraphFoldingHelper {
		/** The instance, port or net of the same name in this solution; none for its own objects. */
		public Collection<Selectable> getCrossprobingSelectables(Selectable obj) {
			ArrayList<Selectable> list = new ArrayList<>();
			// An object of this solution maps to nothing, so cross-probing never selects the same
			// object again.
			if (contains(obj)) {
				return list;
			}
			if (obj instanceof AieBlockInstance) {
				addIfNotNull(list, m_instances.get(((AieBlockInstance) obj).getFullName()));
			} else if (obj instanceof AieBlockInstancePort) {
				AieBlockInstancePort p = (AieBlockInstancePort) obj;
				// Matched by full instance name and port name. findPortByName also accepts the
				// port's variable name.
				addIfNotNull(list, findPortByName(p.getInstance().getFullName() + "/" + p.getName()));
			} else if (obj instanceof AieNet) {
				addIfNotNull(list, m_nets.get(obj.getName()));
			}
			return list;
		}
	}

	/**
	 * Skips nulls and duplicates.
	 */
	private static void addIfNotNull(Collection<Selectable> c, Selectable s) {
		if (s != null && !c.contains(s)) {
			c.add(s);
		}
	}

	/** The instances by full name; also iterable over the instances. */
	public static class InstanceMap extends LinkedHashMap<String, AieBlockInstance> implements Iterable<AieBlockInstance> {
		private static final long serialVersionUID = 1L;

		@Override
		public java.util.Iterator<AieBlockInstance> iterator() {
			return values().iterator();
		}
	}

	private final ArrayList<Path> m_paths = new ArrayList<>();
	private final ArrayList<String> m_includePaths = new ArrayList<>();
	private boolean m_aie2;
	private int m_columns;
	private int m_rows;
	private int m_memTileRows;
	private int m_bankSize;
	private int m_memTileBankSize;
	private boolean m_mapped;
	private boolean m_routed;
	private Path m_constraintsFile;
	private AieCompilerSolution m_inputGraphSolution;
	/**
	 * Linked maps keep read order, so listings and the "first" matches below are stable between
	 * runs.
	 */
	private final HashMap<String, AieBlock> m_blocks = new LinkedHashMap<>();
	private final InstanceMap m_instances = new InstanceMap();
	private final HashMap<String, AieGraphInstance> m_graphs = new LinkedHashMap<>();
	/**
	 * Empty name and no parent. Instances whose names have no graph part hang here, and it is
	 * never put in m_graphs.
	 */
	private final AieGraphInstance m_rootGraph = new AieGraphInstance("", null);
	private final HashMap<String, AieMemoryBuffer> m_buffers = new LinkedHashMap<>();
	private final HashMap<String, AieNet> m_nets = new LinkedHashMap<>();
	private final HashMap<String, AiePartition> m_partitions = new LinkedHashMap<>();
	private final HashMap<AieBlockInstancePort, String> m_x86SimDumpData = new HashMap<>();
	private String m_x86SnapshotDumpDir;
	private final HashMap<AieBlockInstance, AieNodeConstraint> m_nodeConstraints = new LinkedHashMap<>();
	private final HashMap<AieBlockInstancePort, AiePortConstraint> m_portConstraints = new LinkedHashMap<>();
	private final HashMap<String, AieAreaGroupConstraint> m_areaGroupConstraints = new LinkedHashMap<>();
	private final HashMap<String, AieIsomorphicConstraint> m_isomorphicConstraints = new LinkedHashMap<>();
	private final HashMap<Pair<AieShimTile, Integer>, AieEventTracePort> m_tracePorts = new LinkedHashMap<>();
	private final HashMap<AieCoreSite, ArrayList<AieBlockInstance>> m_coreInsts = new LinkedHashMap<>();
	private final HashMap<AieDMASite, ArrayList<AieBlockInstance>> m_dmaInsts = new LinkedHashMap<>();
	private final HashMap<AieCtrlSite, ArrayList<AieBlockInstance>> m_ctrlInsts = new LinkedHashMap<>();
	private final HashMap<AieMicrocontrollerSite, ArrayList<AieBlockInstance>> m_microCtrlInsts = new LinkedHashMap<>();
	private final HashMap<AieMemTile, ArrayList<AieBlockInstance>> m_memTileInsts = new LinkedHashMap<>();
	private final HashMap<Integer, ArrayList<AieBlockInstance>> m_plInsts = new LinkedHashMap<>();
	private final HashMap<AieMemoryBankColSite, ArrayList<AieMemoryBuffer>> m_assignedBuffers = new LinkedHashMap<>();
	/** Every site a route passes, for the "used" queries. */
	private final HashSet<AieCoordInfo> m_usedSites = new HashSet<>();
	private AieRuntimeStatus m_runtimeStatus;
	private AieRuntimeProfileMetric m_runtimeMetrics;
	private AieAnalyzeStall m_stallAnalysis;
	private AieSimulatorLogFile m_simLog;
	private AieSimulationThroughput m_simThroughput;
	private AieSimulationViolations m_simViolations;
	private InfiniteFifoAnalysis m_infiniteFifo;
	private AieLatencyAnalysis m_latency;
	private File m_simulationSummary;
	private final GraphFoldingHelper m_graphFoldingHelper = new GraphFoldingHelper();

	/**
	 * Reads the solution of a build from the directory of its summary or of its reports: the
	 * mapped and routed JSON files must both be there, the compiler report is optional.
	 */
	public static AieCompilerSolution readCompilerSolution(BuildTarget target, BuildSummary summary) {
		if (summary == null) {
			return null;
		}
		ArrayList<Path> dirs = new ArrayList<>();
		// Searches the summary's directory first, then each report directory once. The first
		// directory holding both the mapped and the routed file wins.
		if (summary.getBuildSummaryFile() != null && summary.getBuildSummaryFile().getParent() != null) {
			dirs.add(summary.getBuildSummaryFile().getParent());
		}
		for (Report rep : summary.getReports()) {
			if (rep.getReportFile() != null && rep.getReportFile().getParent() != null
					&& !dirs.contains(rep.getReportFile().getParent())) {
				dirs.add(rep.getReportFile().getParent());
			}
		}
		for (Path dir : dirs) {
			Path mapped = dir.resolve(MAPPED_JSON);
			Path routed = dir.resolve(ROUTED_JSON);
			if (Files.isRegularFile(mapped) && Files.isRegularFile(routed)) {
				Path report = dir.resolve(REPORT_JSON);
				return loadSolution(mapped, null, null, Files.isRegularFile(report) ? report : null, routed);
			}
		}
		return null;
	}

	/**
	 * Reads a solution from the mapped JSON and merges the routed JSON into it. The input graph
	 * (a JSON of the same layout, before placement) and the constraints file may be null, and so
	 * may the compiler report. Answers null when the mapped file cannot be read.
	 */
	public static AieCompilerSolution loadSolution(Path mapped, Path inputGraph, Path constraints, Path report,
			Path routed) {
		AieCompilerSolution sol = new AieCompilerSolution();
		try {
			// The mapped file goes first so that the instances exist before the routed file's nets
			// and buffers name them.
			sol.read(mapped, true);
			if (routed != null) {
				sol.read(routed, false);
				// m_nets also counts nets from the mapped file. A mapped file with nets therefore
				// marks the solution routed even when the routed file adds nothing.
				sol.m_routed = !sol.m_usedSites.isEmpty() || !sol.m_nets.isEmpty();
			}
			if (report != null) {
				// The report is only recorded for findInPaths; it is not parsed.
				sol.m_paths.add(report);
			}
			sol.m_constraintsFile = constraints;
			if (constraints != null) {
				// Read last so its constraints can resolve the instances, ports, buffers and
				// graphs already read.
				sol.read(constraints, false);
			}
			if (inputGraph != null) {
				// Loaded as a separate solution with no further nesting. If that load fails the
				// field is null, but this solution is still returned.
				sol.m_inputGraphSolution = loadSolution(inputGraph, null, null, null, null);
			}
		} catch (IOException | RuntimeException e) {
			return null;
		}
		return sol;
	}

	/** Replaces the characters that are not letters, digits, '_' or '.' with '_'. */
	public static String replaceSpecialChars(String str) {
		// For example "g1.k-0/in" becomes "g1.k_0_in".
		return str == null ? null : str.replaceAll("[^A-Za-z0-9_.]", "_");
	}

	private void read(Path file, boolean mapped) throws IOException {
		JsonObject root;
		try (Reader r = Files.newBufferedReader(file)) {
			root = JsonParser.parseReader(r).getAsJsonObject();
		}
		// Added only after the parse succeeds.
		m_paths.add(file);
		JsonObject dev = obj(root, "device");
		if (dev != null) {
			// Every file with a "device" object resets aie2, to false when the key is missing. The
			// sizes keep their earlier value when missing.
			m_aie2 = bool(dev, "aie2");
			m_columns = integer(dev, "columns", m_columns);
			m_rows = integer(dev, "rows", m_rows);
			m_memTileRows = integer(dev, "memTileRows", m_memTileRows);
			m_bankSize = integer(dev, "bankSize", m_bankSize);
			m_memTileBankSize = integer(dev, "memTileBankSize", m_memTileBankSize);
		}
		// Appended from every file, and duplicates are kept.
		for (JsonElement e : arr(root, "includePaths")) {
			m_includePaths.add(e.getAsString());
		}
		// Order matters. Instances look up their block, nets look up ports, buffers look up their
		// net and replace FIFO placeholders, and constraints look up buffers.
		for (JsonElement e : arr(root, "blocks")) {
			readBlock(e.getAsJsonObject());
		}
		for (JsonElement e : arr(root, "instances")) {
			readInstance(e.getAsJsonObject());
		}
		for (JsonElement e : arr(root, "nets")) {
			readNet(e.getAsJsonObject());
		}
		for (JsonElement e : arr(root, "buffers")) {
			readBuffer(e.getAsJsonObject());
		}
		JsonObject constr = obj(root, "constraints");
		if (constr != null) {
			readConstraints(constr);
		}
		for (JsonElement e : arr(root, "tracePorts")) {
			JsonObject o = e.getAsJsonObject();
			// A missing column gives column 0, and a missing channel gives -1. A later entry with
			// the same key replaces an earlier one.
			m_tracePorts.put(new Pair<>(new AieShimTile(integer(o, "column", 0)), integer(o, "channel", -1)),
					new AieEventTracePort(str(o, "name"), bool(o, "gmio"), str(o, "bandwidth")));
		}
		for (JsonElement e : arr(root, "partitions")) {
			JsonObject o = e.getAsJsonObject();
			// Partitions of the same name in several files merge, and each instance is added once.
			AiePartition part = m_partitions.computeIfAbsent(str(o, "name"), AiePartition::new);
			for (JsonElement i : arr(o, "instances")) {
				AieBlockInstance inst = m_instances.get(i.getAsString());
				if (inst != null && !part.getInstances().contains(inst)) {
					part.getInstances().add(inst);
				}
			}
		}
		if (mapped) {
			// Set only from the mapped file, which is read first: true when it gave at least one
			// instance.
			m_mapped = !m_instances.isEmpty();
		}
	}

	private void readBlock(JsonObject o) {
		// valueOf throws on an unknown name, which fails the whole load. The defaults are
		// FUNCTION, IN and STREAM.
		AieBlock block = new AieBlock(str(o, "name"), AieBlock.Type.valueOf(str(o, "type", "FUNCTION")),
				str(o, "function"), str(o, "source"));
		for (JsonElement e : arr(o, "ports")) {
			JsonObject p = e.getAsJsonObject();
			block.addBlockPort(new AieBlockPort(str(p, "name"),
					AieBlockPort.PortDirection.valueOf(str(p, "direction", "IN")),
					AieBlockPort.PortType.valueOf(str(p, "type", "STREAM")), str(p, "cppType")));
		}
		m_blocks.put(block.getName(), block);
	}

	private void readInstance(JsonObject o) {
		String name = str(o, "name");
		// The first file to define an instance wins. Later files cannot change its fields or
		// ports.
		if (m_instances.containsKey(name)) {
			return;
		}
		// The block must already have been read, from this file or an earlier one.
		AieBlock block = m_blocks.get(str(o, "block"));
		AieBlockInstance inst = new AieBlockInstance(name, str(o, "internalName", name), block,
				AieBlock.Fabric.valueOf(str(o, "fabric", "AIE")));
		inst.m_logicalName = str(o, "logicalName");
		inst.m_column = intOrNull(o, "column");
		inst.m_row = intOrNull(o, "row");
		Pair<Integer, Integer> mt = colRow(o, "memTile");
		inst.m_memTile = mt != null ? new AieMemTile(mt.getObj1(), mt.getObj2()) : null;
		inst.m_ioShimId = intOrNull(o, "shimColumn");
		inst.m_shimChannel = intOrNull(o, "shimChannel");
		// Unlike the other optional numbers, a missing DMA channel gives -1 instead of null.
		inst.m_dmaChannel = integer(o, "dmaChannel", -1);
		inst.m_dataWidth = intOrNull(o, "dataWidth");
		inst.m_plFreq = o.has("plFreq") ? o.get("plFreq").getAsDouble() : null;
		inst.m_packetIdValues = str(o, "packetIds");
		inst.m_externalBuffer = bool(o, "externalBuffer");
		inst.m_loc = str(o, "loc");
		inst.m_schedule = str(o, "schedule");
		inst.m_runtime = str(o, "runtime");
		inst.m_repetitionCount = intOrNull(o, "repetitionCount");
		inst.m_locationConstrSource = fileLine(o, "constraint");
		for (JsonElement e : arr(o, "ports")) {
			JsonObject p = e.getAsJsonObject();
			AieBlockPort bp = block.getBlockPort(str(p, "name"));
			// Ports whose name the block does not define are dropped.
			if (bp != null) {
				inst.addPort(new AieBlockInstancePort(inst, bp, str(p, "varName")));
			}
		}
		m_instances.put(name, inst);
		// The parent graphs are created on demand.
		AieGraphInstance graph = getGraph(inst.getQualifiedName());
		inst.m_graph = graph;
		graph.addLeafInstance(inst);
		// PL instances, and I/O instances with a shim column, are grouped by shim column, else by
		// their own column. Without either they are not grouped.
		if (inst.isPL() || (inst.isIO() && inst.m_ioShimId != null)) {
			Integer col = inst.m_ioShimId != null ? inst.m_ioShimId : inst.m_column;
			if (col != null) {
				m_plInsts.computeIfAbsent(col, k -> new ArrayList<>()).add(inst);
			}
		}
		// Only array-side FUNCTION instances with both column and row count as core kernels.
		// Several may share one core.
		if (inst.getBlockType() == AieBlock.Type.FUNCTION && !inst.isPL() && inst.m_column != null
				&& inst.m_row != null) {
			m_coreInsts.computeIfAbsent(new AieCoreSite(inst.m_column, inst.m_row), k -> new ArrayList<>()).add(inst);
		}
		if (inst.m_memTile != null) {
			m_memTileInsts.computeIfAbsent(inst.m_memTile, k -> new ArrayList<>()).add(inst);
		}
		Pair<Integer, Integer> dma = colRow(o, "dma");
		if (dma != null) {
			m_dmaInsts.computeIfAbsent(new AieDMASite(dma.getObj1(), dma.getObj2()), k -> new ArrayList<>()).add(inst);
		}
		Pair<Integer, Integer> ctrl = colRow(o, "ctrl");
		if (ctrl != null) {
			m_ctrlInsts.computeIfAbsent(new AieCtrlSite(ctrl.getObj1(), ctrl.getObj2()), k -> new ArrayList<>()).add(inst);
		}
		if (o.has("microController")) {
			// The value is the microcontroller's column.
			m_microCtrlInsts.computeIfAbsent(new AieMicrocontrollerSite(o.get("microController").getAsInt()),
					k -> new ArrayList<>()).add(inst);
		}
	}

	/** The graph instance of the full name, made with its parents when first asked for. */
	private AieGraphInstance getGraph(String fullName) {
		// The empty name is the root. For example "g.sub" becomes graph "sub" under "g" under the
		// root, with the missing parents made first.
		if (fullName.isEmpty()) {
			return m_rootGraph;
		}
		AieGraphInstance g = m_graphs.get(fullName);
		if (g == null) {
			int dot = fullName.lastIndexOf('.');
			AieGraphInstance parent = getGraph(dot < 0 ? "" : fullName.substring(0, dot));
			// When there is no dot, dot is -1 and the whole name is used.
			g = new AieGraphInstance(fullName.substring(dot + 1), parent);
			m_graphs.put(fullName, g);
		}
		return g;
	}

	/** The port named "instance/port", null when unknown. */
	private AieBlockInstancePort findPort(String ref) {
		// The last slash splits the reference, so "g.k/in" gives instance "g.k" and port "in".
		// Only the port name matches, not its variable name.
		if (ref == null || ref.indexOf('/') < 0) {
			return null;
		}
		int slash = ref.lastIndexOf('/');
		AieBlockInstance inst = m_instances.get(ref.substring(0, slash));
		if (inst != null) {
			for (AieBlockInstancePort p : inst.getPorts()) {
				if (p.getName().equals(ref.substring(slash + 1))) {
					return p;
				}
			}
		}
		return null;
	}

	private void readNet(JsonObject o) {
		String name = str(o, "name");
		AieNet net = m_nets.get(name);
		// A net seen again in a later file, such as the routed one, merges into the first by name.
		// Its variable name and type stay as first read.
		if (net == null) {
			net = new AieNet(name, str(o, "varName"), AieBlockPort.PortType.valueOf(str(o, "type", "STREAM")));
			m_nets.put(name, net);
		}
		AieBlockInstancePort src = findPort(str(o, "src"));
		AieBlockInstancePort dst = findPort(str(o, "dst"));
		// Each end is set only once, so a port gets the net once for each end it is on.
		if (src != null && net.m_srcPort == null) {
			net.m_srcPort = src;
			addNet(src, net);
		}
		if (dst != null && net.m_dstPort == null) {
			net.m_dstPort = dst;
			addNet(dst, net);
		}
		// The trace flag is ORed across the files.
		net.m_traceNet |= bool(o, "trace");
		// These fields change only when the key is present.
		net.m_minLatency = integer(o, "minLatency", net.m_minLatency);
		net.m_fifoDepth = integer(o, "fifoDepth", net.m_fifoDepth);
		if (o.has("fifoDepthConstraint")) {
			net.m_fifoDepthConstraint = o.get("fifoDepthConstraint").getAsInt();
		}
		net.m_peakFifoUsage = integer(o, "peakFifo", net.m_peakFifoUsage);
		net.m_estimatedFifoDepth = integer(o, "estimatedFifo", net.m_estimatedFifoDepth);
		if (o.has("driverLoc")) {
			net.m_driverSourceLoc = str(o, "driverLoc");
		}
		if (o.has("loadLoc")) {
			net.m_loadSourceLoc = str(o, "loadLoc");
		}
		if (o.has("related")) {
			// The related net must be read earlier, in this list or an earlier file; otherwise the
			// field gets null.
			net.m_relatedNetWithConn = m_nets.get(str(o, "related"));
		}
		for (JsonElement e : arr(o, "route")) {
			JsonObject h = e.getAsJsonObject();
			// A site of unknown kind is null. It stays in the hop but is not marked used.
			AieCoordInfo master = site(obj(h, "master"));
			AieCoordInfo slave = site(obj(h, "slave"));
			AieSiteConnection conn = new AieSiteConnection(master, slave);
			// -1 when the channel is not given.
			conn.setMasterCh(integer(h, "masterCh", -1));
			conn.setSlaveCh(integer(h, "slaveCh", -1));
			net.m_siteConnections.add(conn);
			if (master != null) {
				m_usedSites.add(master);
			}
			if (slave != null) {
				m_usedSites.add(slave);
			}
		}
		for (JsonElement e : arr(o, "fifos")) {
			JsonObject f = e.getAsJsonObject();
			// Buffers are read after nets, so a placeholder holds the slot. readBuffer swaps it
			// for the buffer in place, keeping the chain order.
			if (f.has("buffer")) {
				net.m_fifoConnectivity.add(new FifoBufferRef(str(f, "buffer")));
			} else {
				AieCoordInfo s = site(f);
				// Null sites and sites that are not Selectable are skipped.
				if (s instanceof Selectable) {
					net.m_fifoConnectivity.add((Selectable) s);
					m_usedSites.add(s);
				}
			}
		}
	}

	/** Stands for a DMA FIFO buffer named in a net's FIFO chain until the buffers are read. */
	private static final class FifoBufferRef extends AieModelObject {
		/**
		 * Shows as a buffer until replaced. It stays if no buffer of that name on this net is
		 * read.
		 */
		FifoBufferRef(String name) {
			super(name);
		}

		@Override
		public ui.data.SelectableType getObjectType() {
			return ui.frank.model.FrankSelectableType.FRANK_AIE_BUFFER_INSTANCE;
		}
	}

	private static void addNet(AieBlockInstancePort port, AieNet net) {
		// Created on demand, so ports without nets keep null.
		if (port.m_nets == null) {
			port.m_nets = new ArrayList<>();
		}
		port.m_nets.add(net);
	}

	private void readBuffer(JsonObject o) {
		String name = str(o, "name");
		// The first definition wins. A repeat is ignored entirely, its port link included.
		if (m_buffers.containsKey(name)) {
			return;
		}
		// The defaults are type WINDOW, offset 0 and size 0.
		AieMemoryBuffer buf = new AieMemoryBuffer(name, AieBlockPort.PortType.valueOf(str(o, "type", "WINDOW")),
				intOrNull(o, "column"), intOrNull(o, "row"), intOrNull(o, "bank"), integer(o, "offset", 0),
				integer(o, "size", 0), bool(o, "memTile"), bool(o, "dmaFifo"));
		buf.m_lockId = intOrNull(o, "lock");
		buf.m_lockName = str(o, "lockName");
		buf.m_net = m_nets.get(str(o, "net"));
		Pair<Integer, Integer> core = colRow(o, "reservedFor");
		buf.m_reservedMemAccessCore = core != null ? new AieArrayTile(core.getObj1(), core.getObj2()) : null;
		buf.m_locationConstrSource = fileLine(o, "constraint");
		buf.m_sourceConnectionType = str(o, "srcConnection");
		buf.m_destinationConnectionType = str(o, "dstConnection");
		m_buffers.put(name, buf);
		// The buffer joins its net, and FIFO chain placeholders of the same name are replaced.
		if (buf.m_net != null) {
			buf.m_net.m_buffers.add(buf);
			ArrayList<Selectable> chain = buf.m_net.m_fifoConnectivity;
			for (int i = 0; i < chain.size(); i++) {
				if (chain.get(i) instanceof FifoBufferRef && chain.get(i).getName().equals(name)) {
					chain.set(i, buf);
				}
			}
		}
		AieBlockInstancePort port = findPort(str(o, "port"));
		if (port != null) {
			// The "selector" flag puts the buffer in the port's selector list instead of its
			// buffer list.
			if (bool(o, "selector")) {
				if (port.m_selectors == null) {
					port.m_selectors = new ArrayList<>();
				}
				port.m_selectors.add(buf);
			} else {
				if (port.m_buffers == null) {
					port.m_buffers = new ArrayList<>();
				}
				port.m_buffers.add(buf);
			}
			// Mem tile buffers on a shared-buffer port are also listed once on the instance, for
			// getMemtileInstance.
			if (buf.isMemTile() && port.getInstance().getBlockType() == AieBlock.Type.SHAREDBUFFER) {
				AieBlockInstance inst = port.getInstance();
				if (inst.m_memTileBuffers == null) {
					inst.m_memTileBuffers = new ArrayList<>();
				}
				if (!inst.m_memTileBuffers.contains(buf)) {
					inst.m_memTileBuffers.add(buf);
				}
			}
		}
		// Only buffers with column, row and bank go in the bank map. The mem-tile flag in the key
		// keeps an array tile and a mem tile at the same coordinates apart.
		if (buf.getColumn() != null && buf.getRow() != null && buf.getBankId() != null) {
			m_assignedBuffers.computeIfAbsent(new AieMemoryBankColSite(buf.getColumn(), buf.getRow(),
					buf.getBankId(), buf.isMemTile()), k -> new ArrayList<>()).add(buf);
		}
	}

	private static SrcInfoDef srcInfo(JsonObject o) {
		// A missing line gives 0.
		return o == null ? null : new SrcInfoDef(str(o, "file"), integer(o, "line", 0));
	}

	/** Adds the objects named in the list key of o, with the key's source info. */
	private void addList(AieConstraint c, JsonObject o, String key, boolean ports) {
		for (JsonElement e : arr(o, key)) {
			// Names that do not resolve are passed to the constraint as null.
			c.add(key, ports ? findPort(e.getAsString()) : m_instances.get(e.getAsString()));
		}
		JsonObject src = obj(o, "src");
		if (src != null) {
			// Source info for the key comes from "src", and is null when "src" lacks the key.
			c.setSrcInfo(key, srcInfo(obj(src, key)));
		}
	}

	private void readConstraints(JsonObject constr) {
		for (JsonElement e : arr(constr, "nodes")) {
			JsonObject o = e.getAsJsonObject();
			AieBlockInstance node = m_instances.get(str(o, "node"));
			// Constraints on nodes this solution does not have are dropped.
			if (node == null) {
				continue;
			}
			AieNodeConstraint c = new AieNodeConstraint(node.getName());
			c.add(AieNodeConstraint.NODE, node);
			Pair<Integer, Integer> tile = colRow(o, "tile");
			c.add(AieNodeConstraint.TILE, tile != null ? new AieArrayTile(tile.getObj1(), tile.getObj2()) : null);
			c.add(AieNodeConstraint.SHIM, o.has("shim") ? new AieShimTile(o.get("shim").getAsInt()) : null);
			c.m_shimChannel = intOrNull(o, "shimChannel");
			c.add(AieNodeConstraint.RESERVED_MEM, m_buffers.get(str(o, "reservedMemory", "")));
			JsonObject src = obj(o, "src");
			if (src != null) {
				// Only these single-value keys take source info. NODE has none.
				for (String k : new String[] { AieNodeConstraint.TILE, AieNodeConstraint.SHIM, AieNodeConstraint.RESERVED_MEM }) {
					c.setSrcInfo(k, srcInfo(obj(src, k)));
				}
			}
			for (String k : new String[] { AieNodeConstraint.COLOCATED_NODES, AieNodeConstraint.COLOCATED_RESERVED_MEM,
					AieNodeConstraint.NOT_COLOCATED_NODES, AieNodeConstraint.NOT_COLOCATED_RESERVED_MEM }) {
				addList(c, o, k, false);
			}
			m_nodeConstraints.put(node, c);
		}
		for (JsonElement e : arr(constr, "ports")) {
			JsonObject o = e.getAsJsonObject();
			AieBlockInstancePort port = findPort(str(o, "port"));
			if (port == null) {
				continue;
			}
			AiePortConstraint c = new AiePortConstraint(port.getInstance().getName() + "/" + port.getName());
			c.add(AiePortConstraint.PORT, port);
			for (JsonElement b : arr(o, AiePortConstraint.BUFFERS)) {
				c.add(AiePortConstraint.BUFFERS, m_buffers.get(b.getAsString()));
			}
			JsonObject src = obj(o, "src");
			if (src != null) {
				c.setSrcInfo(AiePortConstraint.BUFFERS, srcInfo(obj(src, AiePortConstraint.BUFFERS)));
			}
			for (String k : new String[] { AiePortConstraint.COLOCATED_PORTS, AiePortConstraint.COLOCATED_DMA,
					AiePortConstraint.EXCLUSIVE_COLOCATED_PORTS, AiePortConstraint.NOT_COLOCATED_PORTS }) {
				addList(c, o, k, true);
			}
			for (String k : new String[] { AiePortConstraint.COLOCATED_NODES, AiePortConstraint.NOT_COLOCATED_NODES,
					AiePortConstraint.NOT_COLOCATED_RESERVED_MEM }) {
				addList(c, o, k, false);
			}
			m_portConstraints.put(port, c);
		}
		for (JsonElement e : arr(constr, "areaGroups")) {
			JsonObject o = e.getAsJsonObject();
			AieAreaGroupConstraint c = new AieAreaGroupConstraint(str(o, "name"));
			for (JsonElement n : arr(o, AieAreaGroupConstraint.NODES)) {
				c.add(AieAreaGroupConstraint.NODES, m_instances.get(n.getAsString()));
			}
			for (JsonElement r : arr(o, "tileRanges")) {
				// Each range is two [col,row] pairs. For example [[0,1],[3,4]] spans tile (0,1) to
				// tile (3,4). A short array throws and fails the load.
				JsonArray a = r.getAsJsonArray();
				JsonArray f = a.get(0).getAsJsonArray();
				JsonArray t = a.get(1).getAsJsonArray();
				c.m_tileRanges.add(new Pair<>(new AieArrayTile(f.get(0).getAsInt(), f.get(1).getAsInt()),
						new AieArrayTile(t.get(0).getAsInt(), t.get(1).getAsInt())));
			}
			for (JsonElement r : arr(o, "shimTileRanges")) {
				JsonArray a = r.getAsJsonArray();
				// For example [2,5] spans interface tiles 2 to 5.
				c.m_shimTileRanges.add(new Pair<>(new AieShimTile(a.get(0).getAsInt()), new AieShimTile(a.get(1).getAsInt())));
			}
			for (JsonElement t : arr(o, AieAreaGroupConstraint.TILES)) {
				JsonArray a = t.getAsJsonArray();
				c.add(AieAreaGroupConstraint.TILES, new AieArrayTile(a.get(0).getAsInt(), a.get(1).getAsInt()));
			}
			for (JsonElement t : arr(o, AieAreaGroupConstraint.SHIM_TILES)) {
				c.add(AieAreaGroupConstraint.SHIM_TILES, new AieShimTile(t.getAsInt()));
			}
			c.m_srcInfo = srcInfo(obj(o, "src"));
			m_areaGroupConstraints.put(c.getName(), c);
		}
		for (JsonElement e : arr(constr, "isomorphic")) {
			JsonObject o = e.getAsJsonObject();
			AieIsomorphicConstraint c = new AieIsomorphicConstraint(str(o, "name"));
			// Graphs are looked up by full name, and exist only when an instance under them was
			// read.
			c.add(AieIsomorphicConstraint.REF_GRAPH, m_graphs.get(str(o, "refGraph", "")));
			for (JsonElement g : arr(o, AieIsomorphicConstraint.STAMPED_GRAPHS)) {
				c.add(AieIsomorphicConstraint.STAMPED_GRAPHS, m_graphs.get(g.getAsString()));
			}
			c.m_srcInfo = srcInfo(obj(o, "src"));
			m_isomorphicConstraints.put(c.getName(), c);
		}
	}

	private static AieCoordInfo site(JsonObject o) {
		if (o == null) {
			return null;
		}
		// The defaults are column 0, row -1 and index -1. Interface trace and microcontroller
		// sites use only the column.
		int col = integer(o, "column", 0);
		int row = integer(o, "row", -1);
		int index = integer(o, "index", -1);
		boolean mem = bool(o, "memTile");
		// A missing or unknown kind gives null.
		switch (str(o, "kind", "")) {
		case "core": return new AieCoreSite(col, row);
		case "dma": return new AieDMASite(col, row, mem);
		case "ctrl": return new AieCtrlSite(col, row, mem);
		case "switch": return new AieStreamSwitchSite(col, row, mem);
		case "fifo": return new AieFifoSite(col, row, index);
		case "bank": return new AieMemoryBankColSite(col, row, index, mem);
		case "core_trace": return new AieCoreTrace(col, row);
		case "mem_trace": return new AieMemTrace(col, row, mem);
		case "shim_trace": return new AieShimTrace(col);
		case "microcontroller": return new AieMicrocontrollerSite(col);
		default: return null;
		}
	}

	// ---- JSON helpers ----

	private static JsonObject obj(JsonObject o, String key) {
		// A value that is not an object counts as absent.
		return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
	}

	private static JsonArray arr(JsonObject o, String key) {
		// Never null: a missing or non-array value gives an empty array, so callers loop without
		// checks.
		return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
	}

	private static String str(JsonObject o, String key) {
		return str(o, key, null);
	}

	private static String str(JsonObject o, String key, String dflt) {
		// JSON null counts as absent.
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : dflt;
	}

	private static boolean bool(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
	}

	private static int integer(JsonObject o, String key, int dflt) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : dflt;
	}

	private static Integer intOrNull(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : null;
	}

	private static Pair<Integer, Integer> colRow(JsonObject o, String key) {
		JsonArray a = o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : null;
		// Needs exactly two numbers. For example [2,3] gives (2,3); anything else gives null.
		return a != null && a.size() == 2 ? new Pair<>(a.get(0).getAsInt(), a.get(1).getAsInt()) : null;
	}

	private static Pair<String, Integer> fileLine(JsonObject o, String key) {
		JsonArray a = o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : null;
		// For example ["graph.cpp", 42] gives ("graph.cpp", 42).
		return a != null && a.size() == 2 ? new Pair<>(a.get(0).getAsString(), a.get(1).getAsInt()) : null;
	}

	// ---- queries ----

	/** The files the solution was read from. */
	public List<Path> getPaths() {
		return m_paths;
	}

	/** A file named relative to the directories of the solution files, or as given; else null. */
	public File findInPaths(String fileName) {
		if (fileName == null) {
			return null;
		}
		for (Path p : m_paths) {
			// The name is resolved beside each solution file in read order. An absolute name
			// resolves to itself.
			File f = p.resolveSibling(fileName).toFile();
			if (f.isFile()) {
				return f;
			}
		}
		// Last, the name as given, which is relative to the working directory.
		File f = new File(fileName);
		return f.isFile() ? f : null;
	}

	/** A source file found in the include directories of the compile, or by {@link #findInPaths}. */
	public File findInIncludePaths(String fileName) {
		if (fileName == null) {
			return null;
		}
		// The include directories are tried first, in their listed order.
		for (String dir : m_includePaths) {
			File f = new File(dir, fileName);
			if (f.isFile()) {
				return f;
			}
		}
		return findInPaths(fileName);
	}

	public boolean isAie2() {
		return m_aie2;
	}

	public boolean hasMapping() {
		return m_mapped;
	}

	public boolean hasRouting() {
		return m_routed;
	}

	/** The event trace ports by interface tile and channel. */
	public HashMap<Pair<AieShimTile, Integer>, AieEventTracePort> getAllTracePorts() {
		return m_tracePorts;
	}

	/** The event trace port of the name, null when none. */
	public AieEventTracePort getEventTracePortFromName(String name) {
		for (AieEventTracePort p : m_tracePorts.values()) {
			if (p.getName().equals(name)) {
				return p;
			}
		}
		return null;
	}

	/** The PL IO whose design name is the given one, null when none. */
	public AieBlockInstance getPLIONodesMatchVarName(String name) {
		for (AieBlockInstance inst : m_instances.values()) {
			if (inst.getBlockType() == AieBlock.Type.PLIO && inst.getLogicalName().equals(name)) {
				return inst;
			}
		}
		return null;
	}

	/**
	 * The nets of the PL IO named aiePortName, which the PL side reaches from the compute unit
	 * port cuPortName of cuInstName.
	 */
	public ArrayList<AieNet> getPLIONets(String aiePortName, String cuInstName, String cuPortName) {
		AieBlockInstance plio = getPLIONodesMatchVarName(aiePortName);
		return plio != null ? plio.getConnectedNets() : new ArrayList<>();
	}

	public HashMap<AieBlockInstance, AieNodeConstraint> getNodeConstraints() {
		return m_nodeConstraints;
	}

	public HashMap<AieBlockInstancePort, AiePortConstraint> getPortConstraints() {
		return m_portConstraints;
	}

	public HashMap<String, AieAreaGroupConstraint> getAreaGroupConstraints() {
		return m_areaGroupConstraints;
	}

	public HashMap<String, AieIsomorphicConstraint> getIsomorphicConstraints() {
		return m_isomorphicConstraints;
	}

	/** Reads the x86 simulator dump JSON: the snapshot file of each port. Unreadable files are skipped. */
	public void addX86SimDumpData(Path file) {
		try (Reader r = Files.newBufferedReader(file)) {
			JsonObject root = JsonParser.parseReader(r).getAsJsonObject();
			// "dumpDir" is resolved against the JSON file's directory and defaults to it. It is
			// set even when no ports are listed.
			Path dir = file.toAbsolutePath().getParent();
			String dumpDir = str(root, "dumpDir", ".");
			m_x86SnapshotDumpDir = dir != null ? dir.resolve(dumpDir).toString() : dumpDir;
			JsonObject ports = obj(root, "ports");
			if (ports != null) {
				for (Map.Entry<String, JsonElement> e : ports.entrySet()) {
					AieBlockInstancePort port = findPort(e.getKey());
					if (port != null) {
						// Entries for unknown ports are skipped. A later call replaces the
						// directory but keeps the earlier port entries.
						m_x86SimDumpData.put(port, e.getValue().getAsString());
					}
				}
			}
		} catch (IOException | RuntimeException e) {
			// an unreadable dump leaves the solution without snapshot data
		}
	}

	public boolean hasX86SimDumpData() {
		return !m_x86SimDumpData.isEmpty();
	}

	/** The snapshot file name of the port, null when none. */
	public String getX86SimDumpData(AieBlockInstancePort port) {
		return m_x86SimDumpData.get(port);
	}

	/** The directory of the snapshot files. */
	public String getX86SnapshotDumpDir() {
		return m_x86SnapshotDumpDir;
	}

	/** The partitions by name; empty when the design is not partitioned. */
	public HashMap<String, AiePartition> getPartitions() {
		return m_partitions;
	}

	public boolean hasPartitions() {
		return !m_partitions.isEmpty();
	}

	public boolean hasConstraintsFile() {
		return m_constraintsFile != null;
	}

	/** The solution of the graph as given to the compiler, null when not read. */
	public AieCompilerSolution getInputGraphSolution() {
		return m_inputGraphSolution;
	}

	public int getTotalCol() {
		return m_columns;
	}

	public int getEndCol() {
		// -1 when no device was read.
		return m_columns - 1;
	}

	public int getEndRow() {
		return m_rows - 1;
	}

	public int getMemTileRowCount() {
		return m_memTileRows;
	}

	public int getMemoryBankSize() {
		return m_bankSize;
	}

	public int getMemTileBankSize() {
		return m_memTileBankSize;
	}

	/** The cores of the array: columns times rows. */
	public int getNumCores() {
		// For example 50 columns by 8 rows gives 400.
		return m_columns * m_rows;
	}

	public InstanceMap getAllInstances() {
		return m_instances;
	}

	/** The graph instances by full name. */
	public HashMap<String, AieGraphInstance> getAllGraphInstances() {
		return m_graphs;
	}

	public AieGraphInstance getRootGraph() {
		return m_rootGraph;
	}

	public HashMap<String, AieNet> getNets() {
		return m_nets;
	}

	public AieNet getNet(String name) {
		return m_nets.get(name);
	}

	public HashMap<AieCoreSite, ArrayList<AieBlockInstance>> getAssignedCoreInstances() {
		return m_coreInsts;
	}

	public int getNumAssignedCoreInstances() {
		// Counts cores in use, not kernels.
		return m_coreInsts.size();
	}

	public HashMap<AieDMASite, ArrayList<AieBlockInstance>> getAssignedDmaInstances() {
		return m_dmaInsts;
	}

	public HashMap<AieCtrlSite, ArrayList<AieBlockInstance>> getAssignedCtrlInstances() {
		return m_ctrlInsts;
	}

	public HashMap<AieMicrocontrollerSite, ArrayList<AieBlockInstance>> getAssignedMicroCtrlInstances() {
		return m_microCtrlInsts;
	}

	public HashMap<AieMemTile, ArrayList<AieBlockInstance>> getAssignedMemtileInstances() {
		return m_memTileInsts;
	}

	/** The PL and interface instances by column. */
	public HashMap<Integer, ArrayList<AieBlockInstance>> getPLAssignedInstances() {
		return m_plInsts;
	}

	/**
	 * Scans linearly, and any key at this column and row matches whatever its other fields are.
	 */
	private static <K extends AieCoordInfo> ArrayList<AieBlockInstance> at(Map<K, ArrayList<AieBlockInstance>> map,
			int col, int row) {
		ArrayList<AieBlockInstance> list = new ArrayList<>();
		for (Map.Entry<K, ArrayList<AieBlockInstance>> e : map.entrySet()) {
			if (e.getKey().getCol() == col && e.getKey().getRow() == row) {
				list.addAll(e.getValue());
			}
		}
		return list;
	}

	/** The kernels placed on the core of the tile. */
	public ArrayList<AieBlockInstance> getAssignedInstances(int col, int row) {
		return at(m_coreInsts, col, row);
	}

	public ArrayList<AieBlockInstance> getAssignedDmaInstances(int col, int row) {
		return at(m_dmaInsts, col, row);
	}

	public ArrayList<AieBlockInstance> getAssignedCtrlInstances(int col, int row) {
		return at(m_ctrlInsts, col, row);
	}

	/** The kernel of the tile with the given name, null when none. */
	public AieBlockInstance getAssignedInstance(int col, int row, String name) {
		for (AieBlockInstance inst : getAssignedInstances(col, row)) {
			if (inst.getName().equals(name)) {
				return inst;
			}
		}
		return null;
	}

	public HashMap<AieMemoryBankColSite, ArrayList<AieMemoryBuffer>> getAssignedBuffers() {
		return m_assignedBuffers;
	}

	private ArrayList<AieMemoryBuffer> buffersAt(int col, int row, boolean memTile) {
		ArrayList<AieMemoryBuffer> list = new ArrayList<>();
		for (Map.Entry<AieMemoryBankColSite, ArrayList<AieMemoryBuffer>> e : m_assignedBuffers.entrySet()) {
			// The mem-tile flag must match as well as the position.
			if (e.getKey().getCol() == col && e.getKey().getRow() == row && e.getKey().isMemTile() == memTile) {
				list.addAll(e.getValue());
			}
		}
		return list;
	}

	/** The buffers in the banks of the array tile. */
	public ArrayList<AieMemoryBuffer> getAssignedBuffers(int col, int row) {
		return buffersAt(col, row, false);
	}

	public ArrayList<AieMemoryBuffer> getAssignedMemTileBuffers(int col, int row) {
		return buffersAt(col, row, true);
	}

	/** The shared-buffer instance that owns the mem tile buffer, null when none. */
	public AieBlockInstance getMemtileInstance(AieMemoryBuffer buf) {
		for (AieBlockInstance inst : m_instances.values()) {
			// Linear scan; answers the first owner in read order.
			if (inst.getMemTileBuffers() != null && inst.getMemTileBuffers().contains(buf)) {
				return inst;
			}
		}
		return null;
	}

	public int getDmaFifoBufferCount() {
		int count = 0;
		for (AieMemoryBuffer b : m_buffers.values()) {
			if (b.isDmaFifo()) {
				count++;
			}
		}
		return count;
	}

	/** The number of FIFO sites per stream switch (the FIFOs drawn in a tile). */
	public int getFifoCount() {
		// 1 on AIE2, else 2.
		return m_aie2 ? 1 : 2;
	}

	/** Tiles and mem tiles with a buffer or kernel: (tile count, mem tile count). */
	public Pair<Integer, Integer> getUsedMemoryModuleCount() {
		HashSet<AieCoordInfo> tiles = new HashSet<>();
		HashSet<AieCoordInfo> memTiles = new HashSet<>();
		// A tile counts when it has a placed buffer or a kernel. A mem tile counts when it has a
		// buffer or a mem-tile instance. Duplicates merge through the tiles' equals.
		for (AieMemoryBankColSite s : m_assignedBuffers.keySet()) {
			if (s.isMemTile()) {
				memTiles.add(new AieMemTile(s.getCol(), s.getRow()));
			} else {
				tiles.add(new AieArrayTile(s.getCol(), s.getRow()));
			}
		}
		for (AieCoreSite s : m_coreInsts.keySet()) {
			tiles.add(new AieArrayTile(s.getCol(), s.getRow()));
		}
		memTiles.addAll(m_memTileInsts.keySet());
		return new Pair<>(tiles.size(), memTiles.size());
	}

	public int getUsedStreamSwitchCount() {
		int count = 0;
		for (AieCoordInfo s : m_usedSites) {
			if (s instanceof AieStreamSwitchSite) {
				count++;
			}
		}
		return count;
	}

	/** One switch per tile, mem tile and interface tile. */
	public int getAllStreamSwitchCount() {
		// For example 50 columns with 8 rows and 1 mem tile row gives 50 × (8 + 1 + 1) = 500.
		return m_columns * (m_rows + m_memTileRows + 1);
	}

	/** Interface channels used by the design: (PLIO, GMIO, external buffer). */
	public Triplet<Integer, Integer, Integer> getAdfInputOutputTypeCount() {
		int plio = 0;
		int gmio = 0;
		int ext = 0;
		for (AieBlockInstance inst : m_instances.values()) {
			// An external buffer counts only as external, even when its type is PLIO or GMIO.
			if (inst.isExternalBuffer()) {
				ext++;
			} else if (inst.getBlockType() == AieBlock.Type.PLIO) {
				plio++;
			} else if (inst.getBlockType() == AieBlock.Type.GMIO) {
				gmio++;
			}
		}
		return new Triplet<>(plio, gmio, ext);
	}

	/** Interface channels used by trace nets: (PLIO, GMIO). */
	public Pair<Integer, Integer> getTraceChannelCount() {
		int plio = 0;
		int gmio = 0;
		for (AieNet net : m_nets.values()) {
			// Counted by the type of the destination instance. Trace nets without a destination
			// are left out.
			if (net.isTraceNet() && net.getDstPort() != null) {
				AieBlock.Type t = net.getDstPort().getInstance().getBlockType();
				plio += t == AieBlock.Type.PLIO ? 1 : 0;
				gmio += t == AieBlock.Type.GMIO ? 1 : 0;
			}
		}
		return new Pair<>(plio, gmio);
	}

	/** The kernel functions placed on the array, with their instance counts. */
	public HashMap<AieBlock, Integer> getAieFunction() {
		HashMap<AieBlock, Integer> counts = new HashMap<>();
		for (AieBlockInstance inst : m_instances.values()) {
			if (inst.getBlockType() == AieBlock.Type.FUNCTION && !inst.isPL()) {
				// Counted per block, so kernels sharing a function add up.
				counts.merge(inst.getBlock(), 1, Integer::sum);
			}
		}
		return counts;
	}

	/** The function names of the kernels on the same core as the instance, joined by ", ". */
	public String getKernelNames(AieBlockInstance inst) {
		ArrayList<String> names = new ArrayList<>();
		if (inst.getColumn() != null && inst.getRow() != null) {
			for (AieBlockInstance i : getAssignedInstances(inst.getColumn(), inst.getRow())) {
				names.add(i.getBlock().getFunctionName());
			}
		}
		return String.join(", ", names);
	}

	/** Whether the object belongs to this solution. */
	public boolean contains(Selectable obj) {
		if (obj instanceof AieBlockInstance) {
			// Identity test, so a same-named object of another solution is not contained.
			return m_instances.get(obj.getName()) == obj;
		}
		if (obj instanceof AieNet) {
			return m_nets.get(obj.getName()) == obj;
		}
		if (obj instanceof AieMemoryBuffer) {
			return m_buffers.get(obj.getName()) == obj;
		}
		if (obj instanceof AieBlockInstancePort) {
			return contains(((AieBlockInstancePort) obj).getInstance());
		}
		if (obj instanceof AieGraphInstance) {
			return m_graphs.containsValue(obj);
		}
		if (obj instanceof AieEventStall) {
			return m_stallAnalysis != null && m_stallAnalysis.contains(obj);
		}
		if (obj instanceof AieMemoryViolation) {
			return m_simViolations != null && m_simViolations.getMemoryViolations().contains(obj);
		}
		if (obj instanceof AieCoordInfo) {
			AieCoordInfo c = (AieCoordInfo) obj;
			// Coordinates count by range: column within the array and row below tile rows plus mem
			// tile rows. Negative rows pass. For example with 50 columns, 8 rows and 1 mem row:
			// column 0 to 49, row below 9.
			return c.getCol() >= 0 && c.getCol() < m_columns && c.getRow() < m_rows + m_memTileRows;
		}
		return false;
	}

	/** Whether a kernel is placed on the core or a route passes it. */
	public boolean isCoreSiteUsed(AieCoreSite site) {
		// The key is built the way readInstance builds it, so the site's equals decides the match.
		return m_coreInsts.containsKey(site) || m_usedSites.contains(site);
	}

	public boolean isStreamSwitchUsed(AieStreamSwitchSite site) {
		return m_usedSites.contains(site);
	}

	public boolean isDMASiteUsed(AieDMASite site) {
		return m_usedSites.contains(site) || m_dmaInsts.containsKey(site);
	}

	public boolean isCtrlSiteUsed(AieCtrlSite site) {
		return m_usedSites.contains(site) || m_ctrlInsts.containsKey(site);
	}

	public boolean isMicroCtrlSiteUsed(AieMicrocontrollerSite site) {
		return m_usedSites.contains(site) || m_microCtrlInsts.containsKey(site);
	}

	public boolean isFifoSiteUsed(AieFifoSite site) {
		return m_usedSites.contains(site);
	}

	/** Whether a route uses the bank or a buffer is placed in it. */
	public boolean isMemoryBankUsed(AieMemoryBankColSite site) {
		if (m_usedSites.contains(site)) {
			return true;
		}
		for (AieMemoryBuffer buf : m_buffers.values()) {
			// Each Integer is null-tested before it is unboxed for ==.
			if (buf.isMemTile() == site.isMemTile() && buf.getColumn() != null && buf.getColumn() == site.getCol()
					&& buf.getRow() != null && buf.getRow() == site.getRow()
					&& buf.getBankId() != null && buf.getBankId() == site.getBankId()) {
				return true;
			}
		}
		return false;
	}

	/** Whether a route uses the trace unit, of any kind. */
	public boolean isTraceSiteUsed(AieCoordInfo site) {
		return m_usedSites.contains(site);
	}

	public boolean isTraceSiteUsed(AieCoreTrace site) {
		return m_usedSites.contains(site);
	}

	public boolean isTraceSiteUsed(AieMemTrace site) {
		return m_usedSites.contains(site);
	}

	public boolean isTraceSiteUsed(AieShimTrace site) {
		return m_usedSites.contains(site);
	}

	/** The hops of all nets between the two switches, either way. */
	public int getSwitchConnectionCount(AieStreamSwitchSite a, AieStreamSwitchSite b) {
		int count = 0;
		for (AieNet net : m_nets.values()) {
			for (AieSiteConnection c : net.getSiteConnections()) {
				// Counts hops in both directions, once for each net that has them.
				if ((a.equals(c.getMaster()) && b.equals(c.getSlave()))
						|| (b.equals(c.getMaster()) && a.equals(c.getSlave()))) {
					count++;
				}
			}
		}
		return count;
	}

	private static boolean isDma(AieCoordInfo s) {
		return s instanceof AieDMASite;
	}

	/** The hops that start or end at a DMA of the tile. */
	public ArrayList<AieSiteConnection> getUsedDmaSiteConnections(AieCoordInfo tile) {
		ArrayList<AieSiteConnection> list = new ArrayList<>();
		for (AieNet net : m_nets.values()) {
			for (AieSiteConnection c : net.getSiteConnections()) {
				for (AieCoordInfo s : new AieCoordInfo[] { c.getMaster(), c.getSlave() }) {
					// The contains test stops a hop being added twice when both of its ends are
					// DMAs of the tile.
					if (isDma(s) && s.getCol() == tile.getCol() && s.getRow() == tile.getRow()
							&& s.isMemTile() == tile.isMemTile() && !list.contains(c)) {
						list.add(c);
					}
				}
			}
		}
		return list;
	}

	/** The tiles (AieArrayTile or AieMemTile) whose DMA a route uses. */
	public HashSet<AieCoordInfo> getTilesUsedForDma() {
		HashSet<AieCoordInfo> tiles = new HashSet<>();
		for (AieCoordInfo s : m_usedSites) {
			if (isDma(s)) {
				// Turned into the tile, so each tile appears once however many of its DMAs are
				// used.
				tiles.add(s.isMemTile() ? new AieMemTile(s.getCol(), s.getRow()) : new AieArrayTile(s.getCol(), s.getRow()));
			}
		}
		return tiles;
	}

	/** The net whose route has the DMA hop, null when none. */
	public AieNet getNetConnectedToDma(AieSiteConnection conn) {
		for (AieNet net : m_nets.values()) {
			// The first net in read order that has the hop.
			if (net.getSiteConnections().contains(conn)) {
				return net;
			}
		}
		return null;
	}

	/** The buffers of the net of the DMA hop that lie in the DMA's tile. */
	public ArrayList<AieMemoryBuffer> getBuffersConnectedToDma(AieSiteConnection conn) {
		ArrayList<AieMemoryBuffer> list = new ArrayList<>();
		AieNet net = getNetConnectedToDma(conn);
		// Takes the master when it is a DMA, else the slave. Buffers match on column and row only.
		AieCoordInfo dma = isDma(conn.getMaster()) ? conn.getMaster() : conn.getSlave();
		if (net != null && dma != null) {
			for (AieMemoryBuffer b : net.getBuffers()) {
				if (b.getColumn() != null && b.getColumn() == dma.getCol() && b.getRow() != null
						&& b.getRow() == dma.getRow()) {
					list.add(b);
				}
			}
		}
		return list;
	}

	public AieRuntimeStatus getRuntimeStatus() {
		return m_runtimeStatus;
	}

	public void setRuntimeStatus(AieRuntimeStatus status) {
		m_runtimeStatus = status;
	}

	public AieRuntimeProfileMetric getRuntimeMetrics() {
		return m_runtimeMetrics;
	}

	public void setRuntimeMetrics(AieRuntimeProfileMetric metrics) {
		m_runtimeMetrics = metrics;
	}

	public GraphFoldingHelper getGraphFoldingHelper() {
		return m_graphFoldingHelper;
	}

	/** The buffer of the name, null when none. */
	public AieMemoryBuffer getBuffer(String name) {
		return m_buffers.get(name);
	}

	/**
	 * The port named "instance/port" (full instance name), or the only port of an I/O instance
	 * named alone; null when none.
	 */
	public AieBlockInstancePort findPortByName(String name) {
		if (name == null) {
			return null;
		}
		AieBlockInstance inst = m_instances.get(name);
		if (inst != null) {
			// A bare instance name resolves only when the instance has exactly one port.
			return inst.getPorts().size() == 1 ? inst.getPorts().get(0) : null;
		}
		int slash = name.lastIndexOf('/');
		// slash > 0 rejects a leading slash, which would give an empty instance name.
		inst = slash > 0 ? m_instances.get(name.substring(0, slash)) : null;
		return inst == null ? null : portOf(inst, name.substring(slash + 1));
	}

	private static AieBlockInstancePort portOf(AieBlockInstance inst, String port) {
		for (AieBlockInstancePort p : inst.getPorts()) {
			// Matches either the port name or its graph variable name.
			if (p.getName().equals(port) || port.equals(p.getPortVarName())) {
				return p;
			}
		}
		return null;
	}

	/** The port of the kernel (full or short name) placed on the tile; null when none. */
	public AieBlockInstancePort findInstancePort(AieCoordInfo tile, String kernel, String port) {
		// Tries the full name first, then the kernel of that name on the tile. The port may be a
		// path; only the part after its last slash is used, so "g.k/in" gives "in".
		AieBlockInstance inst = m_instances.get(kernel);
		if (inst == null && tile != null) {
			inst = getAssignedInstance(tile.getCol(), tile.getRow(), kernel);
		}
		return inst == null ? null : portOf(inst, port.substring(port.lastIndexOf('/') + 1));
	}

	/** Reads the stalls of the trace analysis events file; the latency analysis is redone from it. */
	public void readVcdAnalyzeEventsFile(File eventsFile) {
		m_stallAnalysis = new AieAnalyzeStall(this, eventsFile);
		// The cached latency came from the old events file, so getLatencyAnalysis must rebuild it.
		m_latency = null;
	}

	/** The stalls of the events file read, null before one is read. */
	public AieAnalyzeStall getStallAnalysis() {
		return m_stallAnalysis;
	}

	/** The latency analysis of the events file read (empty without one). */
	public AieLatencyAnalysis getLatencyAnalysis() {
		if (m_latency == null) {
			m_latency = new AieLatencyAnalysis(this, m_stallAnalysis != null ? m_stallAnalysis.getEventsFile() : null,
					m_simLog != null ? m_simLog.getCycleTime() : 1000);
		}
		return m_latency;
	}

	public void loadSimulationLogFile(BuildSummary simSummary) {
		m_simLog = new AieSimulatorLogFile(simSummary);
		// The cycle time may change with the log, so the latency is rebuilt.
		m_latency = null;
	}

	/** The graph iterations the simulation ran, 0 when not known. */
	public int getSimulationGraphIterations() {
		return m_simLog != null ? m_simLog.getGraphIterations() : 0;
	}

	/** Reads the throughput the simulation output reports. */
	public void loadThroughput(BuildSummary simSummary) {
		if (m_simLog == null) {
			// A log loaded earlier, possibly from another summary, is kept.
			m_simLog = new AieSimulatorLogFile(simSummary);
		}
		m_simThroughput = new AieSimulationThroughput(this, m_simLog);
	}

	public AieSimulationThroughput getSimThroughput() {
		if (m_simThroughput == null) {
			// Built on first use, even with no simulator log loaded.
			m_simThroughput = new AieSimulationThroughput(this, m_simLog);
		}
		return m_simThroughput;
	}

	/** The file of the name beside the simulation summary or one of its reports, else in the fallback directory. */
	private static File findSimFile(BuildSummary simSummary, String name, File fallbackDir) {
		// Searches the summary's directory, then the report directories, then the fallback; the
		// first hit wins.
		ArrayList<Path> dirs = new ArrayList<>();
		if (simSummary != null) {
			if (simSummary.getBuildSummaryFile() != null && simSummary.getBuildSummaryFile().getParent() != null) {
				dirs.add(simSummary.getBuildSummaryFile().getParent());
			}
			for (Report r : simSummary.getReports()) {
				if (r.getReportFile() != null && r.getReportFile().getParent() != null) {
					dirs.add(r.getReportFile().getParent());
				}
			}
		}
		if (fallbackDir != null) {
			dirs.add(fallbackDir.toPath());
		}
		for (Path dir : dirs) {
			if (Files.isRegularFile(dir.resolve(name))) {
				return dir.resolve(name).toFile();
			}
		}
		return null;
	}

	/** Reads the memory violations of the simulation ({@link AieSimulationViolations#FILE_NAME}). */
	public void loadSimulationViolations(BuildSummary simSummary, File compilerDir) {
		// The file is null when not found, and the violations object is built anyway.
		m_simViolations = new AieSimulationViolations(findSimFile(simSummary, AieSimulationViolations.FILE_NAME, compilerDir));
	}

	public Optional<AieSimulationViolations> getSimulationViolations() {
		return Optional.ofNullable(m_simViolations);
	}

	/** Reads the FIFO use of the nets found with unbounded FIFOs and sets it on the nets. */
	public void analyzeInfiniteFifo(BuildSummary simSummary) {
		File file = findSimFile(simSummary, INFINITE_FIFO_JSON, null);
		if (file == null) {
			return;
		}
		InfiniteFifoAnalysis anal = new InfiniteFifoAnalysis();
		try (Reader r = Files.newBufferedReader(file.toPath())) {
			JsonObject root = JsonParser.parseReader(r).getAsJsonObject();
			for (JsonElement e : arr(root, "nets")) {
				JsonObject o = e.getAsJsonObject();
				// A net without "peakFifo" or "estimatedFifo" gets -1, replacing the compiler's
				// value.
				AieNet net = o.has("name") ? m_nets.get(o.get("name").getAsString()) : null;
				if (net != null) {
					net.m_peakFifoUsage = integer(o, "peakFifo", -1);
					net.m_estimatedFifoDepth = integer(o, "estimatedFifo", -1);
					anal.m_sizes.put(net, new Pair<>(net.m_peakFifoUsage, net.m_estimatedFifoDepth));
				}
			}
		} catch (IOException | RuntimeException e) {
			// what was read stays
		}
		// After a read failure the nets read so far are still installed.
		m_infiniteFifo = anal;
	}

	public Optional<InfiniteFifoAnalysis> getInfiniteFifoAnalysis() {
		return Optional.ofNullable(m_infiniteFifo);
	}

	/** The summary file the simulation reports were read with. */
	public void setSimulationSummary(File summaryFile) {
		m_simulationSummary = summaryFile;
	}

	private static String waveName(String name) {
		// For example "g.k-0" becomes "g_k_0".
		return replaceSpecialChars(name).replace('.', '_');
	}

	private static String kernelPattern(AieCoordInfo tile, String kernel, boolean isFlat) {
		String k = waveName(kernel);
		// For example tile (2,3) and kernel "g.k" give "*2_3*g_k", and "*2_3*g_k_render" in the
		// flat view. Names starting with '_' get no suffix.
		return "*" + tile.getCol() + "_" + tile.getRow() + "*" + (isFlat && !k.startsWith("_") ? k + "_render" : k);
	}

	private static String dmaPattern(AieSiteConnection c) {
		// A DMA master means MM2S on the master channel, else S2MM on the slave channel. For
		// example master DMA (4,1) on channel 0 gives "*4_1*DMA_MM2S_0".
		boolean out = c.getMaster() instanceof AieDMASite;
		AieCoordInfo dma = out ? c.getMaster() : c.getSlave();
		return dma == null ? null
				: "*" + dma.getCol() + "_" + dma.getRow() + "*DMA_" + (out ? "MM2S_" + c.getMasterCh() : "S2MM_" + c.getSlaveCh());
	}

	/** The name patterns of the waveforms that show the object (see the class comment). */
	public ArrayList<String> getWaveformFindPatterns(FrankSelectable sel, boolean isFlat) {
		ArrayList<String> list = new ArrayList<>();
		// Only the first matching branch adds patterns, so the order of the tests matters.
		if (sel instanceof AieDmaLockStall) {
			AieSiteConnection c = ((AieDmaLockStall) sel).getSiteConnection();
			if (c != null && dmaPattern(c) != null) {
				list.add(dmaPattern(c));
			}
		} else if (sel instanceof AieEventStall) {
			// Recurses over the objects the stall points at.
			for (Selectable s : ((AieEventStall) sel).getWaveformFilterSelectable(this, isFlat)) {
				if (s instanceof FrankSelectable) {
					list.addAll(getWaveformFindPatterns((FrankSelectable) s, isFlat));
				}
			}
		} else if (sel instanceof AieSiteConnection) {
			String p = dmaPattern((AieSiteConnection) sel);
			if (p != null) {
				list.add(p);
			}
		} else if (sel instanceof AieTraceKernelNode) {
			String name = sel.getName();
			int slash = name.indexOf('/');
			// The name must be "col_row/kernel", such as "2_3/g.k". Without a slash, substring
			// throws.
			String[] cr = name.substring(0, slash).split("_");
			list.add(kernelPattern(new AieArrayTile(Integer.parseInt(cr[0]), Integer.parseInt(cr[1])), name.substring(slash + 1), isFlat));
		} else if (sel instanceof AieBlockInstance) {
			AieBlockInstance inst = (AieBlockInstance) sel;
			if (inst.getColumn() != null && inst.getRow() != null) {
				list.add(kernelPattern(new AieArrayTile(inst.getColumn(), inst.getRow()), inst.getFullName(), isFlat));
			}
		} else if (sel instanceof AieBlockInstancePort) {
			AieBlockInstance inst = ((AieBlockInstancePort) sel).getInstance();
			if (inst.getColumn() != null && inst.getRow() != null) {
				// Port patterns never take the flat suffix. For example "*2_3*g_k/in".
				list.add(kernelPattern(new AieArrayTile(inst.getColumn(), inst.getRow()), inst.getFullName(), false) + "/"
						+ sel.getName());
			}
		} else if (sel instanceof AieNet) {
			String n = waveName(sel.getName());
			list.add(isFlat ? "/DataView/" + n + "/*_group" : "DataViewNet_" + n + "_group");
		} else if (sel instanceof AieMemoryBuffer) {
			String lock = ((AieMemoryBuffer) sel).getLockName();
			if (lock != null && !lock.isEmpty()) {
				list.add("*" + lock);
			}
		} else if (sel instanceof AieCoordInfo && !((AieCoordInfo) sel).isMemTile() && ((AieCoordInfo) sel).getRow() >= 0) {
			AieCoordInfo t = (AieCoordInfo) sel;
			list.add("Tile_" + t.getCol() + "_" + t.getRow() + "_group");
		}
		return list;
	}

	private static final Pattern WAVE_TILE = Pattern.compile("Tile_(\\d+)_(\\d+)");
	/**
	 * Group 1 holds the hierarchical form and group 2 the flat one.
	 */
	private static final Pattern WAVE_NET = Pattern.compile("DataViewNet_(.+)_group|/DataView/([^/]+)/");
	/**
	 * Non-digits or the ends must surround the pair, so "12_3" is not read as "2_3".
	 */
	private static final Pattern WAVE_COL_ROW = Pattern.compile("(?:^|[^0-9])(\\d+)_(\\d+)(?:[^0-9]|$)");

	/** The objects a waveform stands for, from its full name and its label (see the class comment). */
	public Collection<Selectable> getObjectFromWaveformName(String name, String label) {
		LinkedHashSet<Selectable> set = new LinkedHashSet<>();
		// Both the name and the label are tried. The set merges their results in first-seen order.
		for (String str : new String[] { name, label }) {
			if (str == null || str.isEmpty()) {
				continue;
			}
			Matcher m = WAVE_NET.matcher(str);
			if (m.find()) {
				String n = m.group(1) != null ? m.group(1) : m.group(2);
				for (AieNet net : m_nets.values()) {
					if (waveName(net.getName()).equals(n)) {
						set.add(net);
					}
				}
				// A net match ends the search for this string, and so does a tile match below.
				continue;
			}
			m = WAVE_TILE.matcher(str);
			if (m.find()) {
				set.add(new AieArrayTile(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))));
				continue;
			}
			m = WAVE_COL_ROW.matcher(str);
			if (m.find()) {
				for (AieBlockInstance inst : getAssignedInstances(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)))) {
					String k = waveName(inst.getFullName());
					// The kernel name is searched from the character just after the row digits.
					int at = str.indexOf(k, m.end() - 1);
					if (at < 0) {
						continue;
					}
					String rest = str.substring(at + k.length());
					// "/port" after the kernel name selects that port; otherwise the instance.
					AieBlockInstancePort port = rest.startsWith("/") ? portOf(inst, rest.substring(1)) : null;
					set.add(port != null ? port : inst);
				}
			}
			for (AieMemoryBuffer buf : m_buffers.values()) {
				// A buffer matches when the string ends with its lock name. This is checked even
				// after a kernel match.
				if (buf.getLockName() != null && !buf.getLockName().isEmpty() && str.endsWith(buf.getLockName())) {
					set.add(buf);
				}
			}
		}
		return set;
	}

	/** Drops the model so that a closed report frees its memory. */
	public void cleanup() {
		// Only the model collections and the stall and latency data are dropped. Device sizes,
		// paths and the other run data stay.
		m_instances.clear();
		m_graphs.clear();
		m_buffers.clear();
		m_nets.clear();
		m_partitions.clear();
		m_x86SimDumpData.clear();
		m_nodeConstraints.clear();
		m_portConstraints.clear();
		m_areaGroupConstraints.clear();
		m_isomorphicConstraints.clear();
		m_tracePorts.clear();
		m_coreInsts.clear();
		m_dmaInsts.clear();
		m_ctrlInsts.clear();
		m_microCtrlInsts.clear();
		m_memTileInsts.clear();
		m_plInsts.clear();
		m_assignedBuffers.clear();
		m_usedSites.clear();
		m_stallAnalysis = null;
		m_latency = null;
	}
}
