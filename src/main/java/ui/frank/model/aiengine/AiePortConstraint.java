/*
 * Gives typed access to one port's constraint entries, each stored under a string key. Every
 * getter passes one key constant, and for object lists an element class, to a lookup inherited
 * from AieConstraint. Each relation has a getter for its objects and, for most relations, a second
 * getter for the source information of that entry. hasColocationNodes asks about the relation keys
 * only, so the port and its buffers do not count there.
 */
package ui.frank.model.aiengine;

import java.util.ArrayList;

import ui.data.Selectable;
import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;
import ui.frank.model.aiengine.meirjson.SrcInfoDef;

/**
 * The constraints on one port: its buffers' placement, and the ports, DMAs, nodes and reserved
 * memories it must, must exclusively or must not share a tile with.
 */
public class AiePortConstraint extends AieConstraint {

	/**
	 * These keys select the entries the getters read, so changing a value changes which entry that
	 * getter reads.
	 */
	static final String PORT = "port", BUFFERS = "buffers", COLOCATED_PORTS = "colocatedPorts",
			COLOCATED_DMA = "colocatedDma", EXCLUSIVE_COLOCATED_PORTS = "exclusiveColocatedPorts",
			COLOCATED_NODES = "colocatedNodes", NOT_COLOCATED_NODES = "notColocatedNodes",
			NOT_COLOCATED_PORTS = "notColocatedPorts", NOT_COLOCATED_RESERVED_MEM = "notColocatedReservedMemory";

	public AiePortConstraint(String name) {
		super(name);
	}

	public AieBlockInstancePort getPort() {
		return first(PORT, AieBlockInstancePort.class);
	}

	/** The constrained buffers of the port, empty when none. */
	public ArrayList<AieMemoryBuffer> getBuffers() {
		return list(BUFFERS, AieMemoryBuffer.class);
	}

	public SrcInfoDef getBufferSrcInfo() {
		return src(BUFFERS);
	}

	public ArrayList<AieBlockInstancePort> getColocatedPorts(AieCompilerSolution sol) {
		return list(COLOCATED_PORTS, AieBlockInstancePort.class);
	}

	public SrcInfoDef getColocatedPortsSrcInfo() {
		return src(COLOCATED_PORTS);
	}

	/** The ports whose DMA must share the port's tile. */
	public ArrayList<AieBlockInstancePort> getColocatedDma(AieCompilerSolution sol) {
		return list(COLOCATED_DMA, AieBlockInstancePort.class);
	}

	public SrcInfoDef getColocatedDmaSrcInfo() {
		return src(COLOCATED_DMA);
	}

	public ArrayList<AieBlockInstancePort> getExclusiveColocatedPorts(AieCompilerSolution sol) {
		return list(EXCLUSIVE_COLOCATED_PORTS, AieBlockInstancePort.class);
	}

	public SrcInfoDef getExclsuiveColocatedPortsSrcInfo() {
		return src(EXCLUSIVE_COLOCATED_PORTS);
	}

	public ArrayList<AieBlockInstance> getColocatedNodes(AieCompilerSolution sol) {
		return list(COLOCATED_NODES, AieBlockInstance.class);
	}

	public SrcInfoDef getColocatedNodesSrcInfo() {
		return src(COLOCATED_NODES);
	}

	public ArrayList<AieBlockInstance> getNotColocatedNodes(AieCompilerSolution sol) {
		return list(NOT_COLOCATED_NODES, AieBlockInstance.class);
	}

	public SrcInfoDef getNotColocatedNodesSrcInfo() {
		return src(NOT_COLOCATED_NODES);
	}

	public ArrayList<AieBlockInstancePort> getNotColocatedPorts(AieCompilerSolution sol) {
		return list(NOT_COLOCATED_PORTS, AieBlockInstancePort.class);
	}

	public ArrayList<AieBlockInstance> getNotColocatedReservedMem(AieCompilerSolution sol) {
		return list(NOT_COLOCATED_RESERVED_MEM, AieBlockInstance.class);
	}

	public SrcInfoDef getNotColocatedReservedMemSrcInfo() {
		return src(NOT_COLOCATED_RESERVED_MEM);
	}

	public boolean hasColocationNodes() {
		// PORT and BUFFERS are left out of this check, so a constraint that only places buffers is
		// judged by its tile relations alone.
		return hasAny(COLOCATED_PORTS, COLOCATED_DMA, EXCLUSIVE_COLOCATED_PORTS, COLOCATED_NODES,
				NOT_COLOCATED_NODES, NOT_COLOCATED_PORTS, NOT_COLOCATED_RESERVED_MEM);
	}

	public ArrayList<Selectable> getSelectables(AieCompilerSolution sol) {
		return all();
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_AIE_PORT_CONSTRAINT;
	}
}
