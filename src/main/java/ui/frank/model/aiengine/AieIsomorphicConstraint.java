package ui.frank.model.aiengine;

import java.util.ArrayList;

import ui.data.Selectable;
import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;
import ui.frank.model.aiengine.meirjson.SrcInfoDef;

/** Graph instances placed as copies of a reference graph (the same placement, shifted). */
public class AieIsomorphicConstraint extends AieConstraint {

	/**
	 * These are the keys of the base lists; the reference graph is the first object of refGraph.
	 */
	static final String REF_GRAPH = "refGraph", STAMPED_GRAPHS = "stampedGraphs";

	SrcInfoDef m_srcInfo;

	public AieIsomorphicConstraint(String name) {
		super(name);
	}

	public AieGraphInstance getRefGraph() {
		return first(REF_GRAPH, AieGraphInstance.class);
	}

	public ArrayList<AieGraphInstance> getStampedGraphs() {
		return list(STAMPED_GRAPHS, AieGraphInstance.class);
	}

	public SrcInfoDef getSrcInfo() {
		return m_srcInfo;
	}

	/** The reference graph and its copies. */
	public ArrayList<Selectable> getSelectables() {
		// The order follows the base map, so the reference graph need not come first.
		return all();
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_AIE_ISOMORPHIC_CONSTRAINT;
	}
}
