/*
 * Represents the interface tile of one column as an array coordinate: the row is always 0 and it
 * is never a memory tile. Its drawing box comes from the coordinate model. Equality and hash
 * depend on the column alone, so two instances for one column act as the same map or set key.
 */
package ui.frank.model.aiengine;

import java.awt.Rectangle;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;
import ui.frank.report.build.aie.aiearray.AieArrayCoordModel;

/** The interface (shim) tile of one column, at row 0, named shim(col); equal when the column is. */
public class AieShimTile extends AieModelObject implements AieCoordInfo {

	private final int m_col;

	public AieShimTile(int col) {
		super("shim(" + col + ")");
		m_col = col;
	}

	@Override
	public int getCol() {
		return m_col;
	}

	@Override
	public int getRow() {
		return 0;
	}

	@Override
	public boolean isMemTile() {
		return false;
	}

	@Override
	public Rectangle getRectangle(AieArrayCoordModel model) {
		return model.getRectangle(this);
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_AIE_SHIM_TILE;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof AieShimTile && ((AieShimTile) o).m_col == m_col;
	}

	@Override
	public int hashCode() {
		// The column itself serves as the hash, so equal tiles, which share a column, always hash
		// alike.
		return m_col;
	}
}
