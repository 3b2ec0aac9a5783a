/*
 * Groups the content of one array, memory or shim tile in a foldable node that stores the tile's
 * column and row. The tile is kept as the first selectable, and the three type tests check its
 * class. Array and memory tiles are labelled "Tile [column,row]", shim tiles "Tile [column]".
 */
package ui.frank.report.build.aie.aiegraph.model;

import ui.frank.model.aiengine.AieArrayTile;
import ui.frank.model.aiengine.AieMemTile;
import ui.frank.model.aiengine.AieShimTile;
import ui.utils.yfiles.data.HYGroupNode;

/**
 * A foldable group representing an array, memory or shim tile.
 */
public class AieGraphTileGroup extends HYGroupNode {

	private final int m_row;
	private final int m_column;
	
	public AieGraphTileGroup(AieArrayTile tile) {
		add(tile);
		m_row 	   = tile.getRow();
		m_column   = tile.getCol();
		setLabelText("Tile [" + tile.getCol() + "," + tile.getRow() + "]");
	}

	public AieGraphTileGroup(AieMemTile tile) {
		add(tile);
		m_row 	   = tile.getRow();
		m_column   = tile.getCol();
		setLabelText("Tile [" + tile.getCol() + "," + tile.getRow() + "]");
	}

	public AieGraphTileGroup(AieShimTile tile) {
		add(tile);
		m_row 	   = tile.getRow();
		m_column   = tile.getCol();
		// The shim row is still stored even though the label leaves it out.
		setLabelText("Tile [" + tile.getCol() + "]");
	}
	public boolean isMemTile() { 
		// Each type test is false when no selectable is held, and only the first selectable is
		// checked.
		return getSelectables().size() > 0 && (getSelectables().get(0) instanceof AieMemTile);
	}
	public boolean isArrayTile() { 
		return getSelectables().size() > 0 && (getSelectables().get(0) instanceof AieArrayTile);
	}
	public boolean isShimTile() { 
		return getSelectables().size() > 0 && (getSelectables().get(0) instanceof AieShimTile);
	}
		
	public int  getColumn() { return m_column; }
	public int  getRow() 	{ return m_row; 	}
	
	@Override
	public boolean canFold() {
		return true;
	}
	
}
