package ui.frank.model.aiengine;

import java.awt.Rectangle;
import java.util.Objects;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;
import ui.frank.report.build.aie.aiearray.AieArrayCoordModel;

/**
 * A hardware site of the engine array (core, DMA, switch, FIFO, bank, trace unit...) at a column,
 * a row (-1 for the interface row) and an index within its tile; named kind(col,row[,index]).
 * Two sites are equal when kind, place, index and tile kind are.
 */
public abstract class AieSite extends AieModelObject implements AieCoordInfo {

	private final int m_col;
	private final int m_row;
	private final int m_index;
	private final boolean m_memTile;

	protected AieSite(String kind, int col, int row, int index, boolean memTile) {
		// For example, kind "dma" at (2,1) with index 3 gives "dma(2,1,3)"; with index -1 it gives
		// "dma(2,1)".
		super(kind + "(" + col + "," + row + (index >= 0 ? "," + index : "") + ")");
		m_col = col;
		m_row = row;
		m_index = index;
		m_memTile = memTile;
	}

	@Override
	public int getCol() {
		return m_col;
	}

	@Override
	public int getRow() {
		return m_row;
	}

	/** The index of the site within its tile (bank, FIFO or channel number), -1 when single. */
	public int getIndex() {
		return m_index;
	}

	@Override
	public boolean isMemTile() {
		return m_memTile;
	}

	@Override
	public Rectangle getRectangle(AieArrayCoordModel model) {
		return model.getRectangle(this);
	}

	@Override
	public SelectableType getObjectType() {
		if (m_memTile) {
			return FrankSelectableType.FRANK_AIE_MEM_TILE;
		}
		// The mem tile flag is checked first. Otherwise a negative row is the interface row, and
		// anything else an array tile.
		return m_row < 0 ? FrankSelectableType.FRANK_AIE_SHIM_TILE : FrankSelectableType.FRANK_AIE_ARRAY_TILE;
	}

	@Override
	public boolean equals(Object o) {
		// The class stands for the kind. Sites of different classes at the same place and index
		// never compare equal.
		if (o == null || o.getClass() != getClass()) {
			return false;
		}
		AieSite s = (AieSite) o;
		return s.m_col == m_col && s.m_row == m_row && s.m_index == m_index && s.m_memTile == m_memTile;
	}

	@Override
	public int hashCode() {
		// The class name is hashed so that sites of different classes at the same place spread
		// apart. This stays consistent with equals, which requires the same class.
		return Objects.hash(getClass().getSimpleName(), m_col, m_row, m_index, m_memTile);
	}
}
