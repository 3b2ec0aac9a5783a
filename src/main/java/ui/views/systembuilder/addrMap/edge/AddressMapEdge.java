/*
 * Wraps one address path as an edge of the address map. The constructor takes the path from an
 * AddressMapConnection, createIEdge builds the yFiles edge between two ports and styles it, and
 * the tooltip reports the path's status.
 */
package ui.views.systembuilder.addrMap.edge;

import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.IPort;

import ui.data.systembuilder.RSBAddrPath;
import ui.utils.yfiles.data.HYEdge;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.views.systembuilder.addrMap.style.AddressMapEdgeStyle;
import ui.views.systembuilder.addrpath.graph.GraphColor;

public class AddressMapEdge extends HYEdge 
{
	private RSBAddrPath	m_addrPath;
	
	public AddressMapEdge(AddressMapConnection connection) 
	{
		m_addrPath = connection.getAddrPath();
		add(m_addrPath);
	}		
	
	/**
	 * Create the graph edge for this edge
	 * @param graph
	 * @param srcPort
	 * @param dstPort
	 * @return created edge
	 */
	@Override
	public IEdge createIEdge(HDefaultGraph graph, IPort srcPort, IPort dstPort) 
	{
		IEdge edge = graph.createEdge(srcPort,dstPort);
		// Tagging the edge with this object lets the panel's double-click handler cast the tag
		// back and open the path.
		edge.setTag(this);
		setIObject(edge);
		
		setStyle(graph, edge);
		
		return(edge);
	}
	
	public void setStyle(HDefaultGraph graph, IEdge edge) 
	{
		graph.setStyle(edge, new AddressMapEdgeStyle(GraphColor.INTERFACE_CONNECTION_COLOR));
	}
		
	public RSBAddrPath getAddrPath()
	{
		return(m_addrPath);
	}
	
	@Override
	public String toString()
	{
		return(m_addrPath.getFullName());
	}
	
	@Override
	public String getTooltipMessage() 
	{
		String retVal = "";
		
		// Checks run in order, so an excluded path reads "Excluded" even if it is also assigned; a
		// path matching none of them gets an empty string.
		if(m_addrPath.isExcluded())
			retVal = "Excluded";
		else if(m_addrPath.isAssigned())
			retVal = "Assigned";
		else if(!m_addrPath.isMasterSegmentValid())
			retVal = "Invalid";
	
		return(retVal);
	}	
}
