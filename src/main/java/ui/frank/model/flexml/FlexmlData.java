package ui.frank.model.flexml;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ui.frank.report.flexml.schedule.data.ScheduleConnection;
import ui.frank.report.flexml.schedule.data.ScheduleLayer;
import ui.utils.HSystem;

/**
 * The model of an ML graph file (JSON) as the graph, table and schedule views show it.
 * <p>
 * The file holds "designs", each with a "name", "properties", "layers", "blocks", "operators"
 * (outside layers and blocks) and "data_transfers"; and "connections" between ports. A layer
 * holds "operators"; a block holds "operators", "data_transfers", the names of its nested blocks
 * ("children"), "matrix", "row" and "column"; an operator or a data transfer holds "ports" (a
 * data transfer also "direction"); a port holds "direction" ("input" or "output"), "weight" and
 * "edge_annotation". Every object has "id", "name", "location" and "properties" (an object whose
 * values are strings, numbers or booleans). A connection has "from", "to" (port or data transfer
 * ids), "from_port" and "to_port". The optional "schedule" holds "layers" ("name", "design",
 * "iteration", "start", "end") and "connections" ("from", "to": layer names of the same
 * iteration).
 */
public class FlexmlData {

	private final Map<String, FlexmlDesign> m_designs = new LinkedHashMap<>();
	private final List<FlexmlLayer> m_layers = new ArrayList<>();
	/**
	 * A LinkedHashMap, so blocks keep file order even though the type says HashMap.
	 */
	private final HashMap<String, FlexmlBlock> m_blockMap = new LinkedHashMap<>();
	private final ArrayList<FlexmlOperator> m_topLevelOperators = new ArrayList<>();
	private final Map<String, FlexmlDataTransfer> m_dataTransfers = new LinkedHashMap<>();
	private final ArrayList<FlexmlDataTransfer> m_topLevelDataTransfers = new ArrayList<>();
	/**
	 * Keyed by port id across all designs; a repeated id replaces the earlier port.
	 */
	private final Map<String, FlexmlPort> m_ports = new HashMap<>();
	private final List<FlexmlConnection> m_connections = new ArrayList<>();
	private final List<ScheduleLayer> m_scheduleLayers = new ArrayList<>();
	private final List<ScheduleConnection> m_scheduleConnections = new ArrayList<>();

	/** An empty model. */
	public FlexmlData() {
	}

	/** Reads the graph file; a file that cannot be read gives an empty model. */
	public FlexmlData(File file) {
		// A null or missing file gives an empty model and no error.
		if (file == null || !file.exists()) {
			return;
		}
		try {
			// readTree fails before read starts, so a parse error leaves the model empty and is
			// only logged.
			read(new ObjectMapper().readTree(file));
		} catch (IOException e) {
			HSystem.debug(e);
		}
	}

	private void read(JsonNode root) {
		// path() yields a missing node for absent keys, which iterates as empty. Absent sections
		// therefore add nothing, and absent text fields read as "".
		for (JsonNode designNode : root.path("designs")) {
			String designName = designNode.path("name").asText();
			// A repeated design name replaces the earlier design, but the layers and blocks of
			// both are still added.
			m_designs.put(designName, new FlexmlDesign(designName, readProperties(designNode)));
			for (JsonNode layerNode : designNode.path("layers")) {
				// asText(null) leaves the location null when it is absent, so location searches
				// skip the object.
				m_layers.add(new FlexmlLayer(layerNode.path("id").asText(), layerNode.path("name").asText(), designName,
						layerNode.path("location").asText(null), readProperties(layerNode),
						readOperators(layerNode, designName)));
			}
			for (JsonNode blockNode : designNode.path("blocks")) {
				// Transfers are read before the block exists because the block's constructor sets
				// their parent.
				ArrayList<FlexmlDataTransfer> dataTransfers = readDataTransfers(blockNode, designName);
				List<String> children = new ArrayList<>();
				blockNode.path("children").forEach(child -> children.add(child.asText()));
				FlexmlBlock block = new FlexmlBlock(blockNode.path("id").asText(), blockNode.path("name").asText(),
						designName, blockNode.path("location").asText(null), readProperties(blockNode),
						readOperators(blockNode, designName), dataTransfers, children,
						blockNode.path("matrix").asBoolean(false), blockNode.path("row").asInt(0),
						blockNode.path("column").asInt(0));
				// Keyed by name, not id. Blocks of the same name in two designs replace each
				// other, and children are resolved by name.
				m_blockMap.put(block.getName(), block);
			}
			// Only operators and transfers directly under the design count as top level.
			m_topLevelOperators.addAll(readOperators(designNode, designName));
			m_topLevelDataTransfers.addAll(readDataTransfers(designNode, designName));
		}
		// Parents are set once every block is known, since a child may come before its parent.
		for (FlexmlBlock block : m_blockMap.values()) {
			// Unknown child names are skipped. A block listed under two parents ends with the
			// later one in map order.
			for (String childName : block.getChildren()) {
				FlexmlBlock child = m_blockMap.get(childName);
				if (child != null) {
					child.setParent(block);
				}
			}
		}
		// Connections sit at the root, not per design; a missing "design" gives a null design
		// name.
		for (JsonNode connNode : root.path("connections")) {
			m_connections.add(new FlexmlConnection(connNode.path("id").asText(), connNode.path("name").asText(),
					connNode.path("design").asText(null), readProperties(connNode), connNode.path("from").asText(),
					connNode.path("to").asText(), connNode.path("from_port").asText(connNode.path("from").asText()),
					connNode.path("to_port").asText(connNode.path("to").asText())));
		}
		readSchedule(root.path("schedule"));
	}

	private void readSchedule(JsonNode schedule) {
		Map<String, ScheduleLayer> byKey = new HashMap<>();
		for (JsonNode layerNode : schedule.path("layers")) {
			// A missing iteration counts as 0.
			int iteration = layerNode.path("iteration").asInt(0);
			// A missing start or end reads as 0.0.
			ScheduleLayer layer = new ScheduleLayer(layerNode.path("name").asText(), layerNode.path("design").asText(),
					new FlexmlIteration(iteration), layerNode.path("start").asDouble(), layerNode.path("end").asDouble());
			m_scheduleLayers.add(layer);
			// The key is "iteration/name", e.g. "2/conv1". The design is not part of it, so equal
			// names in one iteration collide. The later layer wins the lookup, but both stay in
			// the list.
			byKey.put(iteration + "/" + layer.getName(), layer);
		}
		for (JsonNode connNode : schedule.path("connections")) {
			int iteration = connNode.path("iteration").asInt(0);
			// Both ends are looked up in the connection's own iteration, so an edge cannot cross
			// iterations.
			ScheduleLayer from = byKey.get(iteration + "/" + connNode.path("from").asText());
			ScheduleLayer to = byKey.get(iteration + "/" + connNode.path("to").asText());
			// A connection naming an unknown layer is dropped.
			if (from != null && to != null) {
				m_scheduleConnections.add(new ScheduleConnection(from, to));
			}
		}
	}

	private ArrayList<FlexmlOperator> readOperators(JsonNode parent, String designName) {
		ArrayList<FlexmlOperator> operators = new ArrayList<>();
		for (JsonNode opNode : parent.path("operators")) {
			operators.add(new FlexmlOperator(opNode.path("id").asText(), opNode.path("name").asText(), designName,
					opNode.path("location").asText(null), readProperties(opNode), readPorts(opNode, designName)));
		}
		return operators;
	}

	private ArrayList<FlexmlDataTransfer> readDataTransfers(JsonNode parent, String designName) {
		ArrayList<FlexmlDataTransfer> dataTransfers = new ArrayList<>();
		for (JsonNode dtNode : parent.path("data_transfers")) {
			FlexmlDataTransfer dataTransfer = new FlexmlDataTransfer(dtNode.path("id").asText(),
					dtNode.path("name").asText(), designName, dtNode.path("location").asText(null),
					readProperties(dtNode), "input".equalsIgnoreCase(dtNode.path("direction").asText()),
					readPorts(dtNode, designName));
			dataTransfers.add(dataTransfer);
			// Every transfer, top level or in a block, is also indexed by id; a repeated id
			// replaces the earlier one.
			m_dataTransfers.put(dataTransfer.getID(), dataTransfer);
		}
		return dataTransfers;
	}

	private ArrayList<FlexmlPort> readPorts(JsonNode parent, String designName) {
		ArrayList<FlexmlPort> ports = new ArrayList<>();
		for (JsonNode portNode : parent.path("ports")) {
			FlexmlPort port = new FlexmlPort(portNode.path("id").asText(), portNode.path("name").asText(), designName,
					portNode.path("location").asText(null), readProperties(portNode),
					"input".equalsIgnoreCase(portNode.path("direction").asText()), portNode.path("weight").asBoolean(false),
					portNode.path("edge_annotation").asText(null));
			ports.add(port);
			// Ports of operators and of transfers share one index.
			m_ports.put(port.getID(), port);
		}
		return ports;
	}

	private static List<FlexmlProperty> readProperties(JsonNode node) {
		List<FlexmlProperty> properties = new ArrayList<>();
		// Fields come in file order. A missing or non-object "properties" gives no fields.
		Iterator<Map.Entry<String, JsonNode>> fields = node.path("properties").fields();
		while (fields.hasNext()) {
			Map.Entry<String, JsonNode> field = fields.next();
			JsonNode value = field.getValue();
			// Every number becomes a Double, so 3 is stored as 3.0. Other scalars become text, and
			// JSON null becomes "null". Arrays and objects keep their JSON text, e.g. "[1,2]".
			Object javaValue = value.isNumber() ? (Object) value.asDouble()
					: value.isBoolean() ? (Object) value.asBoolean() : value.isValueNode() ? value.asText() : value.toString();
			properties.add(new FlexmlProperty(field.getKey(), javaValue));
		}
		return properties;
	}

	public Collection<FlexmlDesign> getDesigns() {
		return m_designs.values();
	}

	public FlexmlDesign getDesign(String name) {
		return m_designs.get(name);
	}

	public Collection<FlexmlLayer> getLayers() {
		return m_layers;
	}

	/** The blocks by name. */
	public HashMap<String, FlexmlBlock> getBlockMap() {
		// The live map, not a copy.
		return m_blockMap;
	}

	public Collection<FlexmlBlock> getBlocks() {
		return m_blockMap.values();
	}

	/** The blocks of the given names that exist. */
	public List<FlexmlBlock> getBlocks(Collection<String> names) {
		List<FlexmlBlock> blocks = new ArrayList<>();
		// Keeps the order of the names; names with no block are skipped.
		for (String name : names) {
			FlexmlBlock block = m_blockMap.get(name);
			if (block != null) {
				blocks.add(block);
			}
		}
		return blocks;
	}

	public ArrayList<FlexmlOperator> getTopLevelOperators() {
		return m_topLevelOperators;
	}

	/** The data transfers by id. */
	public Map<String, FlexmlDataTransfer> getDataTransfersMap() {
		return m_dataTransfers;
	}

	public FlexmlDataTransfer getDataTransfer(String id) {
		return m_dataTransfers.get(id);
	}

	/** The data transfers outside blocks. */
	public ArrayList<FlexmlDataTransfer> getTopLevelDataTransfers() {
		return m_topLevelDataTransfers;
	}

	public FlexmlPort getPort(String id) {
		return m_ports.get(id);
	}

	public Collection<FlexmlConnection> getConnections() {
		return m_connections;
	}

	/** The operators (of layers, blocks and the top) mapped at the location. */
	public Set<FlexmlObject> findLocationOperators(String location) {
		Set<FlexmlObject> found = new LinkedHashSet<>();
		if (location == null) {
			return found;
		}
		// Checks top-level, then layer, then block operators, and the result keeps that order.
		// Data transfers are not searched.
		List<FlexmlOperator> operators = new ArrayList<>(m_topLevelOperators);
		m_layers.forEach(layer -> operators.addAll(layer.getOperators()));
		m_blockMap.values().forEach(block -> operators.addAll(block.getOperators()));
		for (FlexmlOperator operator : operators) {
			if (location.equals(operator.getLocation())) {
				found.add(operator);
			}
		}
		return found;
	}

	/** The blocks mapped at the location. */
	public Set<FlexmlObject> findLocationBlock(String location) {
		Set<FlexmlObject> found = new LinkedHashSet<>();
		for (FlexmlBlock block : m_blockMap.values()) {
			// A null location finds nothing.
			if (location != null && location.equals(block.getLocation())) {
				found.add(block);
			}
		}
		return found;
	}

	public List<ScheduleLayer> getScheduleLayers() {
		return m_scheduleLayers;
	}

	public List<ScheduleConnection> getScheduleConnections() {
		return m_scheduleConnections;
	}

	/** The first start of the schedule; 0 when it is empty. */
	public double getMinTime() {
		// Starts at 5 and 2 give 2.
		return m_scheduleLayers.stream().mapToDouble(ScheduleLayer::getStartTime).min().orElse(0);
	}

	/** The last end of the schedule; 0 when it is empty. */
	public double getMaxTime() {
		return m_scheduleLayers.stream().mapToDouble(ScheduleLayer::getEndTime).max().orElse(0);
	}

	/**
	 * The getters hand out these live collections, so holders of them see them emptied.
	 */
	public void cleanup() {
		m_designs.clear();
		m_layers.clear();
		m_blockMap.clear();
		m_topLevelOperators.clear();
		m_dataTransfers.clear();
		m_topLevelDataTransfers.clear();
		m_ports.clear();
		m_connections.clear();
		m_scheduleLayers.clear();
		m_scheduleConnections.clear();
	}
}
