/*
 * Models an area constraint. Nodes, single tiles and single shim tiles are kept in the base
 * AieConstraint under key strings and read back through its list, hasAny and all calls. Tile
 * ranges are kept here as pairs of corner tiles and are expanded into tiles only when
 * getSelectables is called.
 */
package ui.frank.model.aiengine;

import java.util.ArrayList;

import ui.data.Selectable;
import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;
import ui.frank.model.aiengine.meirjson.SrcInfoDef;
import ui.utils.collection.couples.Pair;

/** A group of nodes kept within given tiles, tile ranges and interface tiles. */
public class AieAreaGroupConstraint extends AieConstraint {

	/**
	 * Every lookup of the stored members goes through these keys, so they must match the keys the
	 * members were stored under.
	 */
	static final String NODES = "nodes", TILES = "tiles", SHIM_TILES = "shimTiles";

	/**
	 * These lists are package-private, so code elsewhere in the package fills them directly. Each
	 * pair gives two corner tiles rather than a list of every tile.
	 */
	final ArrayList<Pair<AieArrayTile, AieArrayTile>> m_tileRanges = new ArrayList<>();
	final ArrayList<Pair<AieShimTile, AieShimTile>> m_shimTileRanges = new ArrayList<>();
	SrcInfoDef m_srcInfo;

	public AieAreaGroupConstraint(String name) {
		super(name);
	}

	public ArrayList<AieBlockInstance> getNodeGroup() {
		return list(NODES, AieBlockInstance.class);
	}

	/** The array tile ranges, each by its two corners. */
	public ArrayList<Pair<AieArrayTile, AieArrayTile>> geTileRanges() {
		return m_tileRanges;
	}

	public ArrayList<Pair<AieShimTile, AieShimTile>> getShimTileRanges() {
		return m_shimTileRanges;
	}

	public ArrayList<AieArrayTile> getTiles() {
		return list(TILES, AieArrayTile.class);
	}

	public ArrayList<AieShimTile> getShimTiles() {
		return list(SHIM_TILES, AieShimTile.class);
	}

	/**
	 * Returns true for any range or any single tile or shim tile. A group that has only nodes
	 * counts as having no tile constraint.
	 */
	public boolean hasTileConstraint() {
		return !m_tileRanges.isEmpty() || !m_shimTileRanges.isEmpty() || hasAny(TILES, SHIM_TILES);
	}

	public SrcInfoDef getSrcInfo() {
		return m_srcInfo;
	}

	/** The nodes of the group and every tile of its area. */
	public ArrayList<Selectable> getSelectables() {
		// Starts from every stored member and then adds the tiles of each range. Nothing removes
		// duplicates, so a tile that lies in two ranges, or that is also listed on its own,
		// appears more than once.
		ArrayList<Selectable> sels = all();
		for (Pair<AieArrayTile, AieArrayTile> r : m_tileRanges) {
			sels.addAll(new AieTileRange(r.getObj1(), r.getObj2()).getTiles());
		}
		for (Pair<AieShimTile, AieShimTile> r : m_shimTileRanges) {
			sels.addAll(new AieTileRange(r.getObj1(), r.getObj2()).getTiles());
		}
		return sels;
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_AIE_AREA_CONSTRAINT;
	}
}
