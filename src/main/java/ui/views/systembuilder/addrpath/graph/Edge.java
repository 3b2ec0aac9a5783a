/*
 * Holds the start and end nodes of a directed connection; both are set once in the constructor and
 * only read afterwards.
 */
package ui.views.systembuilder.addrpath.graph;

import com.yworks.yfiles.graph.INode;

public class Edge {
	private INode m_from;
	private INode m_to;

	public Edge(INode from, INode to){
		m_from = from;
		m_to =   to;
	}

	public INode getFrom(){
		return m_from;
	}

	public INode getTo(){
		return m_to;
	}
}
