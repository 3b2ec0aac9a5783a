/*
 * Turns a tree of blocks and leaf nodes into nested yFiles group nodes. createINode first lists
 * the leaves in depth-first order and records each leaf's depth. It then builds each child: leaves
 * directly, and nested blocks through groupNodes, which collects the created nodes per depth and
 * folds each finished depth into one group a level up. Every leaf is shifted right by how much its
 * depth differs from the previous leaf's depth. Each group comes from createGroupNodeWithTunnel,
 * which adds square slave and triangle master interface nodes on the block's edges when the
 * block's first tunnel is flagged BDC or DFX.
 */
package ui.views.systembuilder.addrpath.node;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.labelmodels.ExteriorLabelModel;
import com.yworks.yfiles.graph.labelmodels.InteriorLabelModel;
import com.yworks.yfiles.graph.styles.VoidNodeStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import ui.data.systembuilder.RSBAddrPath;
import ui.data.systembuilder.RSBBaseInterface;
import ui.utils.collection.couples.Pair;
import ui.utils.yfiles.data.HYGroupNode;
import ui.utils.yfiles.data.HYNode;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.utils.yfiles.utils.HyFilesUtils;
import ui.views.systembuilder.addrpath.graph.GraphColor;
import ui.views.systembuilder.addrpath.graph.GraphUtils;
import ui.views.systembuilder.addrpath.model.Tooltip;
import ui.views.systembuilder.addrpath.model.Tunnel;
import ui.views.systembuilder.addrpath.style.HHierarchicalNodeStyle;
import ui.views.systembuilder.addrpath.style.HHierarchicalNodeStyleDecorator;
import ui.views.systembuilder.addrpath.style.SquareNodeStyle;
import ui.views.systembuilder.addrpath.style.TriangleNodeStyle;

public class HierarchicalBlockNode extends HYGroupNode  {

	private String m_name;
	/**
	 * Holds the depth of each leaf below the root block, as filled by createNodeLevelMap.
	 * getEffectiveDistance reads it to size the horizontal shifts.
	 */
	private Map<HYNode, Integer> m_nodeToLevelMap = new HashMap<>();
	/**
	 * Holds the leaves in depth-first order, so each leaf's predecessor here is the leaf drawn
	 * just before it.
	 */
	private List<HYNode> m_nodesOrderList = new ArrayList<>();
	/**
	 * Only the first entry decides the BDC/DFX styling, but every entry is checked for step-in and
	 * step-out sides. The list must hold at least one tunnel when this block is grouped.
	 */
	private List<Tunnel> m_tunnels;
	private RSBAddrPath m_addrPath;

	public HierarchicalBlockNode(List<HYNode> nodes, String name, List<Tunnel> tunnels, RSBAddrPath addrPath) {
		super();
		addChildren(nodes);
		this.m_name = name;
		this.m_tunnels = tunnels;
		this.m_addrPath = addrPath;
	}

	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		this.m_name = name;
	}

	/**
	 * Replaces the map that createINode fills. Leaves already present keep their level, because
	 * createNodeLevelMap skips leaves it already knows.
	 */
	public void setNodeToLevelMap(Map<HYNode, Integer> m_nodeToLevelMap) {
		this.m_nodeToLevelMap = m_nodeToLevelMap;
	}

	public List<Tunnel> getTunnels() {
		return m_tunnels;
	}

	/**
	 * The order list and level map must be filled before any child is built, because shiftNode
	 * reads both for every leaf. The returned node is this block's outer group, including its
	 * tunnel interfaces.
	 */
	@Override
	public INode createINode(HDefaultGraph graph) {
		//Create the nodes order in which elements are placed
		createNodeOrderList(this);
		//Create the levels (depths) for all the nodes
		createNodeLevelMap(this, 0 /* The root's level. Zero specifies root */);
		//Create all the inner nodes
		List<INode> children = new ArrayList<INode>();
		for (HYNode node : getChildren()) {
			if (node instanceof HierarchicalBlockNode) {
				Map<Integer, List<INode>> map = new HashMap<Integer, List<INode>>();
				// Passing level 0 makes the nested block fold into a single group stored under key
				// 0. A fresh map for each child keeps the nodes of sibling blocks apart.
				this.groupNodes(node, graph, 0 /* The root's level. Zero specifies root */, map);
				List<INode> nodeList = map.get(0);
				INode node1;
				// A nested block with no leaves anywhere below it leaves key 0 empty and
				// contributes nothing here.
				if (nodeList != null && nodeList.size() > 0 && (node1 = nodeList.get(0)) != null) {
					children.add(node1);
				}
			} else {
				children.add(createSimpleNode(graph, node));
			}
		}
		//Create group node with the children
		INode groupNode =  createGroupNodeWithTunnel(children, graph, getName(), this);
		groupNode.setTag(this);
		return groupNode;
	}

	/**
	 * Leaves are created at their level; after a block's children are done, everything collected
	 * one level below is grouped and the group is added at this level. Entries at level + 1 are
	 * removed once grouped, so sibling blocks at the same depth do not share that list.
	 */
	public void groupNodes(HYNode node, HDefaultGraph graph, int level, Map<Integer, List<INode>> map) {
		INode simpleNode;
		if (node instanceof HierarchicalBlockNode) {
			for (HYNode nn : ((HierarchicalBlockNode)node).getChildren()) {
				groupNodes(nn, graph, (level + 1), map);
			}
			//Group nodes of the level and put group node in above level
			if (map.containsKey(level + 1)) {
				// Example: block B at level 0 holds leaf L and block C, which holds leaf M. M
				// lands at key 2. C's pass groups key 2 into a node at key 1 beside L, and B's
				// pass then groups key 1 into one node at key 0.
				INode groupNode = createGroupNodeWithTunnel(map.remove(level + 1), graph, ((HierarchicalBlockNode)node).getName(), node);
				addToMap(map, level, groupNode);
			}
		} else {
			simpleNode = createSimpleNode(graph, node);
			addToMap(map, level, simpleNode);
		}
	}

	/**
	 * Every leaf is shifted as soon as it is created. It takes its indent from this root's order
	 * list and level map, whichever group it ends up in.
	 */
	public INode createSimpleNode(HDefaultGraph graph, HYNode hyNode) {
		INode node = graph.createNode(hyNode);
		shiftNode(node, graph, hyNode);
		return node;
	}

	public void shiftNode(INode node, HDefaultGraph graph, HYNode hyNode) {
		int h = getEffectiveDistance(hyNode);
		RectD ogr = node.getLayout().toRectD(); //old group rect
		// Moves the node and each of its children right by h times (20 plus the left group inset),
		// keeping y and size. With h = 2, the shift is 40 plus twice the inset.
		RectD ngr = new RectD(node.getLayout().getX() + (h * 20) + (GraphUtils.GROUP_NODE_INSETS.getLeft() * h), ogr.getY(), ogr.getWidth(), ogr.getHeight());
		for (INode n : graph.getChildren(node)) {
			RectD ro = n.getLayout().toRectD();
			RectD rn = new RectD(n.getLayout().getX() + (h * 20) + (GraphUtils.GROUP_NODE_INSETS.getLeft() * h), ro.getY(), ro.getWidth(), ro.getHeight());
			graph.setNodeLayout(n, rn);
		}
		graph.setNodeLayout(node, ngr);
	}

	/**
	 * Groups the nodes into an inner styled node and refits its bounds. It then wraps that node
	 * and any interface nodes in an invisible outer group, which is what callers receive. hyNode
	 * must be a HierarchicalBlockNode.
	 */
	public INode createGroupNodeWithTunnel(List<INode> nodes, HDefaultGraph graph, String name, HYNode hyNode) {
		List<INode> ns = new ArrayList<INode>();
		INode baseNode = graph.groupNodes(nodes);
		HHierarchicalNodeStyle style = new HHierarchicalNodeStyle(name);
		HHierarchicalNodeStyleDecorator decorator = new HHierarchicalNodeStyleDecorator(style);
		Tunnel tunnel1 = ((HierarchicalBlockNode)hyNode).getTunnels().get(0);
		style.setBdc(tunnel1.isBdcTunnel());
		style.setDfx(tunnel1.isDfxTunnel());
		graph.setStyle(baseNode, decorator);
		// The bounds are recomputed before the interfaces are placed, because their positions are
		// derived from this rectangle.
		RectD rectD = HyFilesUtils.calculateBounds(graph, baseNode);
		graph.setNodeLayout(baseNode, rectD);
		ns.add(baseNode);
		// Without a BDC or DFX flag on the first tunnel, the outer group wraps the base node
		// alone.
		if (tunnel1.isDfxTunnel() || tunnel1.isBdcTunnel()) {
			for (Tunnel tunnel : ((HierarchicalBlockNode)hyNode).getTunnels()) {
				// A step-in tunnel places its slave/master pair on the left edge and a step-out
				// tunnel on the right. A tunnel flagged both ways gets both pairs.
				if (tunnel.isStepInTunnel()) {
					ns.add(getLeftSlaveInterface(rectD, graph, tunnel));
					ns.add(getLeftMasterInterface(rectD, graph, tunnel));
				}
				if (tunnel.isStepOutTunnel()) {
					ns.add(getRightSlaveInterface(rectD, graph, tunnel));
					ns.add(getRightMasterInterface(rectD, graph, tunnel));
				}
			}	
		}
		INode groupNode = graph.groupNodes(ns);
		graph.setStyle(groupNode, VoidNodeStyle.INSTANCE);
		return groupNode;
	}
	
	public INode getLeftMasterInterface(RectD baseNodeRect, HDefaultGraph graph, Tunnel tunnel) {
		INode node = graph.createNode();
		// The node sits 2 inside the left edge, in the middle third of the height. For example, a
		// base at x 100 with height 90 gives a 20-wide node spanning x 102 to 122, offset 30 to 60
		// down.
		RectD rectD = new RectD(baseNodeRect.getX()+2, baseNodeRect.getY()+baseNodeRect.getHeight()/3, 20, baseNodeRect.getHeight()/3);
		graph.setNodeLayout(node, rectD);
		TriangleNodeStyle style = new TriangleNodeStyle();
		RSBBaseInterface masterInterface = tunnel.getMasterInterface();
		ILabel label1 = graph.addLabel(node, masterInterface.getName());
		String errorMsg = GraphUtils.getErrorInComponent(masterInterface, m_addrPath);
		// A non-empty error turns the fill to the error colour and stores the message on the name
		// label's tag.
		if (!StringUtils.isEmpty(errorMsg)) {
			style.setFillColor(GraphColor.ERROR_COLOR);
			label1.setTag(errorMsg);
		}
		graph.setLabelLayoutParameter(label1, ExteriorLabelModel.NORTH);
		long addrBit = masterInterface.getBifNumAddrBits();
		// The bit-count label is drawn only for a positive count.
		if (addrBit > 0) {
			ILabel label2 = graph.addLabel(node, String.valueOf(masterInterface.getBifNumAddrBits()));
			graph.setLabelLayoutParameter(label2, InteriorLabelModel.CENTER);
		}
		graph.setStyle(node, style);
		// The tooltip is built with a null path, while the error check above uses m_addrPath.
		node.setTag(new Pair<RSBBaseInterface, Tooltip>(masterInterface, new Tooltip(GraphUtils.getTooltipForInterface(masterInterface, null))));
		return node;
	}
	
	public INode getLeftSlaveInterface(RectD baseNodeRect, HDefaultGraph graph, Tunnel tunnel) {
		INode node = graph.createNode();
		// The node starts 18 left of the base's edge, overlapping it by 2. With the base at x 100,
		// it spans 82 to 102 and abuts the left master.
		RectD rectD = new RectD(baseNodeRect.getX()+2-20, baseNodeRect.getY()+baseNodeRect.getHeight()/3, 20, baseNodeRect.getHeight()/3);
		graph.setNodeLayout(node, rectD);
		SquareNodeStyle style = new SquareNodeStyle();
		RSBBaseInterface slaveInterface = tunnel.getSlaveInterface();
		ILabel label1 = graph.addLabel(node, slaveInterface.getName());
		String errorMsg = GraphUtils.getErrorInComponent(slaveInterface, m_addrPath);
		if (!StringUtils.isEmpty(errorMsg)) {
			style.setFillColor(GraphColor.ERROR_COLOR);
			label1.setTag(errorMsg);
		}
		// Slave names are placed south, while master names use north.
		graph.setLabelLayoutParameter(label1, ExteriorLabelModel.SOUTH);
		long addrBit = slaveInterface.getBifNumAddrBits();
		if (addrBit > 0) {
			ILabel label2 = graph.addLabel(node, String.valueOf(slaveInterface.getBifNumAddrBits()));
			graph.setLabelLayoutParameter(label2, InteriorLabelModel.CENTER);
		}
		graph.setStyle(node, style);
		node.setTag(new Pair<RSBBaseInterface, Tooltip>(slaveInterface, new Tooltip(GraphUtils.getTooltipForInterface(slaveInterface, null))));
		return node;
	}
	
	public INode getRightMasterInterface(RectD baseNodeRect, HDefaultGraph graph, Tunnel tunnel) {
		INode node = graph.createNode();
		// The node starts 2 inside the right edge and extends outward. A base spanning 100 to 300
		// puts it at 298 to 318.
		RectD rectD = new RectD(baseNodeRect.getMaxX()-2, baseNodeRect.getY()+baseNodeRect.getHeight()/3, 20, baseNodeRect.getHeight()/3);
		graph.setNodeLayout(node, rectD);
		TriangleNodeStyle style = new TriangleNodeStyle();
		RSBBaseInterface masterInterface = tunnel.getMasterInterface();
		ILabel label1 = graph.addLabel(node, masterInterface.getName());
		String errorMsg = GraphUtils.getErrorInComponent(masterInterface, m_addrPath);
		if (!StringUtils.isEmpty(errorMsg)) {
			style.setFillColor(GraphColor.ERROR_COLOR);
			label1.setTag(errorMsg);
		}
		graph.setLabelLayoutParameter(label1, ExteriorLabelModel.NORTH);
		long addrBit = masterInterface.getBifNumAddrBits();
		if (addrBit > 0) {
			ILabel label2 = graph.addLabel(node, String.valueOf(masterInterface.getBifNumAddrBits()));
			graph.setLabelLayoutParameter(label2, InteriorLabelModel.CENTER);
		}
		graph.setStyle(node, style);
		node.setTag(new Pair<RSBBaseInterface, Tooltip>(masterInterface, new Tooltip(GraphUtils.getTooltipForInterface(masterInterface, null))));
		return node;
	}
	
	public INode getRightSlaveInterface(RectD baseNodeRect, HDefaultGraph graph, Tunnel tunnel) {
		INode node = graph.createNode();
		// The node ends 2 inside the right edge, so for a base spanning 100 to 300 it covers 278
		// to 298 and abuts the right master.
		RectD rectD = new RectD(baseNodeRect.getMaxX()-20-2, baseNodeRect.getY()+baseNodeRect.getHeight()/3, 20, baseNodeRect.getHeight()/3);
		graph.setNodeLayout(node, rectD);
		SquareNodeStyle style = new SquareNodeStyle();
		RSBBaseInterface slaveInterface = tunnel.getSlaveInterface();
		ILabel label1 = graph.addLabel(node, slaveInterface.getName());
		String errorMsg = GraphUtils.getErrorInComponent(slaveInterface, m_addrPath);
		if (!StringUtils.isEmpty(errorMsg)) {
			style.setFillColor(GraphColor.ERROR_COLOR);
			label1.setTag(errorMsg);
		}
		graph.setLabelLayoutParameter(label1, ExteriorLabelModel.SOUTH);
		long addrBit = slaveInterface.getBifNumAddrBits();
		if (addrBit > 0) {
			ILabel label2 = graph.addLabel(node, String.valueOf(slaveInterface.getBifNumAddrBits()));
			graph.setLabelLayoutParameter(label2, InteriorLabelModel.CENTER);
		}
		graph.setStyle(node, style);
		node.setTag(new Pair<RSBBaseInterface, Tooltip>(slaveInterface, new Tooltip(GraphUtils.getTooltipForInterface(slaveInterface, null))));
		return node;
	}

	public void addToMap(Map<Integer, List<INode>> map, int key, INode node) {
		if (map.containsKey(key)) {
			map.get(key).add(node);
		} else {
			List<INode> nodes = new ArrayList<INode>();
			nodes.add(node);
			map.put(key, nodes);
		}
	}

	/**
	 * When the key is absent, the given list itself becomes the entry, so later additions at that
	 * key also change the caller's list.
	 */
	public void addToMap(Map<Integer, List<INode>> map, int key, List<INode> nodes) {
		if (map.containsKey(key)) {
			map.get(key).addAll(nodes);
		} else {
			map.put(key, nodes);
		}
	}

	public int getHeight() {
		return GraphUtils.getHeight(this);
	}

	/**
	 * Returns how many levels this leaf's depth differs from the previous leaf's in depth-first
	 * order. For example, depths 1 then 3 give 2. The first leaf, or one not in the list, uses its
	 * own depth. The node must be in the level map, because its Integer is unboxed.
	 */
	public int getEffectiveDistance(HYNode node) {
		int idx = -1;
		if (m_nodesOrderList.contains(node)) {
			idx = m_nodesOrderList.indexOf(node);
		} 
		if (idx > 0) {
			return Math.abs(m_nodeToLevelMap.get(m_nodesOrderList.get(idx - 1)) - m_nodeToLevelMap.get(node));
		}
		return m_nodeToLevelMap.get(node);
	}

	/**
	 * Only leaves are recorded. Blocks pass level + 1 to their children, so a leaf directly under
	 * the root gets level 1. A leaf reached twice keeps its first level.
	 */
	public void createNodeLevelMap(HYNode node, int level) {
		if (node != null) {
			if (node instanceof HierarchicalBlockNode) {
				for (HYNode n : ((HierarchicalBlockNode)node).getChildren()) {
					createNodeLevelMap(n, level + 1);
				}
			} else {
				if (!m_nodeToLevelMap.containsKey(node)) {
					m_nodeToLevelMap.put(node, level);
				}
			}
		}
	}

	/**
	 * Collects leaves depth-first, following each block's child order; blocks themselves are not
	 * listed. Each call appends without clearing earlier entries.
	 */
	public void createNodeOrderList(HYNode node) {
		if (node != null) {
			if (node instanceof HierarchicalBlockNode) {
				for (HYNode n : ((HierarchicalBlockNode)node).getChildren()) {
					createNodeOrderList(n);
				}
			} else {
				m_nodesOrderList.add(node);
			}
		}
	}
}
