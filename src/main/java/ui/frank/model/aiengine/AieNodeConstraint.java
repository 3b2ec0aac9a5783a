package ui.frank.model.aiengine;

import java.util.ArrayList;

import ui.data.Selectable;
import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;
import ui.frank.model.aiengine.meirjson.SrcInfoDef;

/**
 * The constraints on one block instance: its tile or interface column and channel, its reserved
 * memory, and the nodes and reserved memories it must or must not share a tile with.
 */
public class AieNodeConstraint extends AieConstraint {

	/**
	 * Key of each constrained item; the same key selects both its objects and their source info.
	 */
	static final String NODE = "node", TILE = "tile", SHIM = "shim", RESERVED_MEM = "reservedMemory",
			COLOCATED_NODES = "colocatedNodes", COLOCATED_RESERVED_MEM = "colocatedReservedMemory",
			NOT_COLOCATED_NODES = "notColocatedNodes", NOT_COLOCATED_RESERVED_MEM = "notColocatedReservedMemory";

	Integer m_shimChannel;

	public AieNodeConstraint(String name) {
		super(name);
	}

	public AieBlockInstance getNode(AieCompilerSolution sol) {
		return first(NODE, AieBlockInstance.class);
	}

	/** The array tile or interface tile the node is fixed to, null when none. */
	public AieCoordInfo getTile() {
		AieArrayTile tile = first(TILE, AieArrayTile.class);
		// An array tile takes precedence over an interface tile when both are set.
		return tile != null ? tile : first(SHIM, AieShimTile.class);
	}

	public SrcInfoDef getTileSrcInfo() {
		return src(TILE);
	}

	public SrcInfoDef getShimSrcInfo() {
		return src(SHIM);
	}

	public Integer getShimChannel() {
		return m_shimChannel;
	}

	public AieMemoryBuffer getReservedMem(AieCompilerSolution sol) {
		return first(RESERVED_MEM, AieMemoryBuffer.class);
	}

	public SrcInfoDef getReserveMemSrcInfo() {
		return src(RESERVED_MEM);
	}

	public ArrayList<AieBlockInstance> getColocatedNodes(AieCompilerSolution sol) {
		return list(COLOCATED_NODES, AieBlockInstance.class);
	}

	public SrcInfoDef getColocatedNodesSrcInfo() {
		return src(COLOCATED_NODES);
	}

	/** The instances whose reserved memory must share the node's tile. */
	public ArrayList<AieBlockInstance> getColocatedReservedMem(AieCompilerSolution sol) {
		return list(COLOCATED_RESERVED_MEM, AieBlockInstance.class);
	}

	public SrcInfoDef getColocatedReservedMemSrcInfo() {
		return src(COLOCATED_RESERVED_MEM);
	}

	public ArrayList<AieBlockInstance> getNotColocatedNodes(AieCompilerSolution sol) {
		return list(NOT_COLOCATED_NODES, AieBlockInstance.class);
	}

	public SrcInfoDef getNotColocatedNodesSrcInfo() {
		return src(NOT_COLOCATED_NODES);
	}

	public ArrayList<AieBlockInstance> getNotColocatedReservedMem(AieCompilerSolution sol) {
		return list(NOT_COLOCATED_RESERVED_MEM, AieBlockInstance.class);
	}

	public SrcInfoDef getNotColocatedReservedMemSrcInfo() {
		return src(NOT_COLOCATED_RESERVED_MEM);
	}

	public boolean hasColocationNodes() {
		// True when any of the four colocation lists is present; tile, interface tile and reserved
		// memory do not count.
		return hasAny(COLOCATED_NODES, COLOCATED_RESERVED_MEM, NOT_COLOCATED_NODES, NOT_COLOCATED_RESERVED_MEM);
	}

	/** The node and every object the constraint names. */
	public ArrayList<Selectable> getSelectables(AieCompilerSolution sol) {
		// Returns every object stored under any key, including the node itself.
		return all();
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_AIE_NODE_CONSTRAINT;
	}
}
