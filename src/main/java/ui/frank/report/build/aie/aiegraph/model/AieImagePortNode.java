package ui.frank.report.build.aie.aiegraph.model;

import java.util.ArrayList;

import ui.frank.model.aiengine.AieBlockInstance;
import ui.frank.model.aiengine.AieBlockInstancePort;
import ui.frank.model.aiengine.AieMemTile;
import ui.frank.model.aiengine.AieUtils;
import ui.icon.HIcon;
import ui.utils.swing.SwingUtils;
import ui.utils.yfiles.data.HYImagePortNode;
import ui.utils.yfiles.data.HYPort;
import ui.utils.yfiles.utils.HyFilesUtils;

/**
 * <p>
 * An AieImagePortNode is the base graphical node representation of AI Engine Block Instances.
 * This node contains an icon and the port graphical representation; as well an instance descriptive text.
 * When the instance has no tile coordinates, those of its memory tile are used.
 * 
 */
public class AieImagePortNode extends HYImagePortNode {
	
	private int m_column;
	private int m_row;
	private boolean m_memTileCoord = false;

	public AieImagePortNode(AieBlockInstance instance) 
	{
		// A missing coordinate becomes -1. Memory-tile coordinates are used only when both are
		// missing, and the node is then flagged so that it is never treated as an array or shim
		// tile.
		m_column  = (instance.getColumn() != null) ? instance.getColumn() : -1;
		m_row 	  = (instance.getRow() != null) ? instance.getRow() : -1;
		if (m_column == -1 && m_row == -1 && instance.getMemTile() != null) {
			AieMemTile tile = instance.getMemTile();
			m_column = tile.getCol();
			m_row    = tile.getRow();
			m_memTileCoord = true;
		}
		setLabelText(instance.getName(true));
		add(instance);
	}
	
	public AieImagePortNode(AieBlockInstance instance, ArrayList<AieBlockInstancePort> ports) 
	{
		this(instance);
		loadPorts(ports);
	}

	@Override
	public HIcon getIcon() {
		return HIcon.AIE_KERNEL;
	}
	
	private void loadPorts(ArrayList<AieBlockInstancePort> ports) 
	{
		for (AieBlockInstancePort p : ports) 
		{
			// The index is the count of ports already on that side. The first input gets 0, the
			// second gets 1, and so on. Ports that are neither input nor output are counted with
			// the outputs.
			HYPort hyPort = new HYPort(this, 
		 			                   AieUtils.getHYPortDirection(p)
		 					);
	        if (p.isIn()) {
	        	hyPort.setIdx(getInPortsCount());
	        } else if (p.isOut()) {
	        	hyPort.setIdx(getOutPortsCount());
	        } else {
	        	hyPort.setIdx(getOutPortsCount());
	        }			
	        hyPort.add(p);

			hyPort.setPortStyle(HyFilesUtils.getDefaultPortStyle(
					                                HyFilesUtils.CHARGER_PORT_COLOR
					                    )
								);
			hyPort.setLabelText(p.getName());
			addPort(hyPort);
		}
	}

	/**
	 * Each port beyond three on the busier side adds 18 scaled units. For example, 5 inputs adds
	 * 2×18.
	 */
	@Override
	protected int getIconHeight() 
	{
		int height = super.getIconHeight();
		// grow the icon when a side has more than three ports
		int count = Math.max(getInPortsCount(), getOutPortsCount());
		if (count > 3) {
			int grow = (count - 3) * SwingUtils.scaleSize(18);
			height += grow;
		}
		return height;
	}
	
	@Override
	public int getColumn() 			{ return m_column; }
	@Override
	public int getRow() 			{ return m_row; }

	@Override
	public boolean isMemTileCoord()	{ return m_memTileCoord; }
	@Override
	public boolean isArrayTileCoord()	{ return !isMemTileCoord() && !isShimTileCoord(); }	
	/**
	 * A shim is a non-memory-tile node with a column of 0 or more and a negative row. Nodes with
	 * no coordinates (-1,-1) are therefore neither shim nor memory, but array.
	 */
	@Override
	public boolean isShimTileCoord()	{
		return !isMemTileCoord() 
		&& (getColumn() >= 0 && getRow() < 0);
	}
}
