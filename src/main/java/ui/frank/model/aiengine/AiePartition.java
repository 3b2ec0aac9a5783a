package ui.frank.model.aiengine;

import java.util.ArrayList;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;

/** A partition of the design: a named group of block instances compiled together. */
public class AiePartition extends AieModelObject {

	/**
	 * The live list: callers add and remove instances through it, since no copy is made.
	 */
	private final ArrayList<AieBlockInstance> m_instances = new ArrayList<>();

	public AiePartition(String name) {
		super(name);
	}

	public ArrayList<AieBlockInstance> getInstances() {
		return m_instances;
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_AIE_PARTITION;
	}
}
