/*
 * Models one mem tile as a selectable object fixed by its column and row. These two values serve
 * as its coordinates, its ordering key, its identity in equals and hashCode, and the filter for
 * the solution's instances listed in its tooltip. Its drawn rectangle comes from the array
 * coordinate model passed in.
 */
package ui.frank.model.aiengine;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Comparator;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;
import ui.frank.report.build.aie.aiearray.AieArrayCoordModel;

/** One mem tile of the engine array, named mem_tile(col,row); equal when column and row are. */
public class AieMemTile extends AieModelObject implements AieCoordInfo, AieColumnRow {

	private final int m_col;
	private final int m_row;

	public AieMemTile(int col, int row) {
		super("mem_tile(" + col + "," + row + ")");
		m_col = col;
		m_row = row;
	}

	/** Orders by column, then row. */
	public static Comparator<AieMemTile> getComparator() {
		// Mem tiles in the same column sort by row, so (1,2) comes before (1,3), and both come
		// before (2,0).
		return Comparator.comparingInt(AieMemTile::getCol).thenComparingInt(AieMemTile::getRow);
	}

	@Override
	public int getCol() {
		return m_col;
	}

	@Override
	public int getColumn() {
		return m_col;
	}

	@Override
	public int getRow() {
		return m_row;
	}

	@Override
	public boolean isMemTile() {
		return true;
	}

	@Override
	public Rectangle getRectangle(AieArrayCoordModel model) {
		return model.getRectangle(this);
	}

	/** Tooltip lines: the tile and the kernels or buffers the solution places on it. */
	public ArrayList<String> getTooltips(AieCompilerSolution sol) {
		ArrayList<String> lines = getInfoLines();
		lines.add("Column: " + m_col + ", Row: " + m_row);
		if (sol != null) {
			for (AieBlockInstance inst : sol.getAllInstances().values()) {
				// The instance column and row are boxed and may be null, so each null check must
				// come before its comparison, which unboxes the value.
				if (inst.getColumn() != null && inst.getColumn() == m_col && inst.getRow() != null
						&& inst.getRow() == m_row) {
					lines.add("Kernel: " + inst.getName());
				}
			}
		}
		return lines;
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_AIE_MEM_TILE;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof AieMemTile && (((AieMemTile) o).m_col == m_col) && (((AieMemTile) o).m_row == m_row);
	}

	@Override
	public int hashCode() {
		// Equal tiles share column and row, so they get the same hash; for example, (2,3) gives
		// 2*1000+3 = 2003.
		return m_col * 1000 + m_row;
	}
}
