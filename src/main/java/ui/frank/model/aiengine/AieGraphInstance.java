package ui.frank.model.aiengine;

import java.util.ArrayList;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;

/** A graph or sub-graph instance of the compiled design: its child graphs and its own kernels. */
public class AieGraphInstance extends AieModelObject {

	private final String m_fullName;
	private final AieGraphInstance m_parent;
	private final ArrayList<AieGraphInstance> m_children = new ArrayList<>();
	private final ArrayList<AieBlockInstance> m_leafInstances = new ArrayList<>();

	/** The full name is the parent's full name and the name joined by a dot. */
	public AieGraphInstance(String name, AieGraphInstance parent) {
		super(name);
		m_parent = parent;
		// For example, parent "top" and name "g1" give "top.g1"; a parent with an empty full name
		// adds no prefix.
		m_fullName = (parent == null || parent.getFullName().isEmpty()) ? name : parent.getFullName() + "." + name;
		if (parent != null) {
			// Construction alone links the child into its parent's list; nothing else adds
			// children.
			parent.m_children.add(this);
		}
	}

	void addLeafInstance(AieBlockInstance inst) {
		m_leafInstances.add(inst);
	}

	public String getFullName() {
		return m_fullName;
	}

	/** The enclosing graph, null for the root. */
	public AieGraphInstance getParent() {
		return m_parent;
	}

	public ArrayList<AieGraphInstance> getChildren() {
		return m_children;
	}

	/** The block instances placed directly in this graph (not in its children). */
	public ArrayList<AieBlockInstance> getLeafInstances() {
		return m_leafInstances;
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_AIE_GRAPH_INSTANCE;
	}
}
