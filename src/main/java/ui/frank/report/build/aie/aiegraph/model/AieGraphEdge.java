package ui.frank.report.build.aie.aiegraph.model;

import ui.frank.model.aiengine.AieNet;
import ui.utils.yfiles.data.HYEdge;

/**
 * A graph edge depicting a net connection.
 */
public class AieGraphEdge extends HYEdge {

	/**
	 * The edge starts holding only the given net.
	 */
	public AieGraphEdge(AieNet net) 
	{
		super();
		add(net);
	}
}
