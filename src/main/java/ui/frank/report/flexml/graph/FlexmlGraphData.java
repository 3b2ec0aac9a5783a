/*
 * Wraps a FlexmlData model in graph nodes: one layer node per layer, one block node per block, one
 * operator node per operator and one data-transfer node per data transfer. The constructor creates
 * empty maps and then runs init, which fills them in a fixed order. That order is layers with
 * their operators as children, then blocks with their operators and block-to-block child links,
 * then top-level operators with no parent, and last data transfers. Operator nodes from all three
 * sources land in one shared list. Connections, and ports and data transfers looked up by id, are
 * read straight from the underlying model.
 */
package ui.frank.report.flexml.graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import ui.frank.model.flexml.FlexmlBlock;
import ui.frank.model.flexml.FlexmlConnection;
import ui.frank.model.flexml.FlexmlData;
import ui.frank.model.flexml.FlexmlDataTransfer;
import ui.frank.model.flexml.FlexmlLayer;
import ui.frank.model.flexml.FlexmlOperator;
import ui.frank.model.flexml.FlexmlPort;
import ui.frank.report.flexml.graph.model.FlexmlGraphBlockNode;
import ui.frank.report.flexml.graph.model.FlexmlGraphDataTransferNode;
import ui.frank.report.flexml.graph.model.FlexmlGraphLayerNode;
import ui.frank.report.flexml.graph.model.FlexmlGraphOperatorNode;

public class FlexmlGraphData
{
	private final FlexmlData m_flexmlData;
	private HashMap<FlexmlLayer, FlexmlGraphLayerNode> m_layerMap;
	private HashMap<FlexmlBlock, FlexmlGraphBlockNode> m_blockMap;
	private HashMap<FlexmlDataTransfer, FlexmlGraphDataTransferNode> m_dataTransferMap;
	private ArrayList<FlexmlGraphOperatorNode> m_operatorList;

	public FlexmlGraphData(FlexmlData flexmlData)
	{
		m_flexmlData = flexmlData;
		m_layerMap = new HashMap<>();
		m_blockMap = new HashMap<>();
		m_dataTransferMap = new HashMap<>();
		m_operatorList = new ArrayList<>();
		// The maps must exist before init runs, because each init step writes into them.
		init();
	}

	/**
	 * Protected and called from the constructor, so an override runs before any subclass fields
	 * are initialised.
	 */
	protected void init()
	{
		initLayers();
		initBlocks();
		initOperators();
		initDataTransfers();
	}

	private void initLayers()
	{
		for (FlexmlLayer layer : m_flexmlData.getLayers())
		{
			FlexmlGraphLayerNode layerNode = new FlexmlGraphLayerNode(layer);
			m_layerMap.put(layer, layerNode);
			for (FlexmlOperator op : layer.getOperators())
			{
				FlexmlGraphOperatorNode opNode = new FlexmlGraphOperatorNode(op);
				layerNode.addChild(opNode);
				// The same list later receives block and top-level operators, so its order is
				// layer operators, then block operators, then top-level ones.
				m_operatorList.add(opNode);
			}
		}
	}

	private void initBlocks()
	{
		HashMap<String, FlexmlBlock> blockMap = m_flexmlData.getBlockMap();
		for (FlexmlBlock block : blockMap.values())
		{
			FlexmlGraphBlockNode blockNode = new FlexmlGraphBlockNode(block);
			m_blockMap.put(block, blockNode);
			for (FlexmlOperator op : block.getOperators())
			{
				FlexmlGraphOperatorNode opNode = new FlexmlGraphOperatorNode(op);
				blockNode.addChild(opNode);
				m_operatorList.add(opNode);
			}
		}
		// Second pass: every block node exists after the first loop, so a child is found wherever
		// it falls in the map's iteration order. A child whose key is not in the model's block
		// map, or that has no node, is skipped.
		for (FlexmlBlock block : blockMap.values())
		{
			FlexmlGraphBlockNode gBlock = m_blockMap.get(block);
			if (gBlock != null)
			{
				block.getChildren().stream().forEach(child ->
				{
					FlexmlBlock fxChild = blockMap.get(child);
					if (fxChild != null)
					{
						FlexmlGraphBlockNode gChild = m_blockMap.get(fxChild);
						if (gChild != null)
							gBlock.addChild(gChild);
					}
				});
			}
		}
	}

	private void initOperators()
	{
		// Top-level operators get a node in the operator list but are not attached to any layer or
		// block node.
		m_flexmlData.getTopLevelOperators().forEach(op ->
		{
			FlexmlGraphOperatorNode opNode = new FlexmlGraphOperatorNode(op);
			m_operatorList.add(opNode);
		});
	}

	private void initDataTransfers()
	{
		Collection<FlexmlDataTransfer> fList = m_flexmlData.getDataTransfersMap().values();
		for (FlexmlDataTransfer dataTransfer : fList)
		{
			FlexmlGraphDataTransferNode node = new FlexmlGraphDataTransferNode(dataTransfer);
			m_dataTransferMap.put(dataTransfer, node);
		}
	}

	public Collection<FlexmlGraphLayerNode> getLayerNodes()
	{
		return m_layerMap.values();
	}

	public Collection<FlexmlGraphBlockNode> getBlockNodes()
	{
		return m_blockMap.values();
	}

	public Collection<FlexmlGraphDataTransferNode> getDataTransferNodes()
	{
		return m_dataTransferMap.values();
	}

	/**
	 * Returns the live list rather than a copy.
	 */
	public ArrayList<FlexmlGraphOperatorNode> getOperatorNodes()
	{
		return m_operatorList;
	}

	public Collection<FlexmlConnection> getConnections()
	{
		return m_flexmlData.getConnections();
	}

	public boolean canFold()
	{
		return true;
	}

	/**
	 * Only the layer map and the operator list are cleared and set to null; the block and
	 * data-transfer maps keep their entries.
	 */
	public void cleanup()
	{
		if (m_layerMap != null)
			m_layerMap.clear();
		m_layerMap = null;
		if (m_operatorList != null)
			m_operatorList.clear();
		m_operatorList = null;
	}

	public FlexmlPort getPort(String portId)
	{
		return m_flexmlData.getPort(portId);
	}

	public FlexmlDataTransfer getDataTransfer(String id)
	{
		return m_flexmlData.getDataTransfer(id);
	}
}
