/*
 * Carries a single column as a coordinate with no row, reporting row -1, never a memory tile, and
 * no rectangle in the array coordinate model.
 */
package ui.frank.report.build.aie.aiegraph.data;

import java.awt.Rectangle;

import ui.frank.model.aiengine.AieCoordInfo;
import ui.frank.report.build.aie.aiearray.AieArrayCoordModel;

/**
 * coordinate info for a PL column (no row)
 */
public class AiePLCoordInfo implements AieCoordInfo {
    private int m_column;
 
    public AiePLCoordInfo(int column) {
        m_column = column;
    }

    @Override
    public int getRow() {
        // A fixed -1 stands in for the missing row, since only the column is stored.
        return -1;
    }

    @Override
    public int getCol() {
        return m_column;
    }

	@Override
	public boolean isMemTile() {
		return false;
	}

	@Override
	public Rectangle getRectangle(AieArrayCoordModel model) {
		// No area is returned for this coordinate, whatever the model.
		return null;
	}

}
