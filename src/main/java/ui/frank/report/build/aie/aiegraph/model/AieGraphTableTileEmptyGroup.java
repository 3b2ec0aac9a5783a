/*
 * Draws a tile cell of the table that holds no content, keeping the parent's label and layout but
 * filling it white and drawing the coordinate text in light grey.
 */
package ui.frank.report.build.aie.aiegraph.model;

import java.awt.Color;

import ui.frank.model.aiengine.AieArrayTile;
import ui.frank.model.aiengine.AieMemTile;
import ui.frank.model.aiengine.AieShimTile;

public class AieGraphTableTileEmptyGroup extends AieGraphTableTileGroup {

	public AieGraphTableTileEmptyGroup(AieArrayTile tile) {
		super(tile);
	}
	public AieGraphTableTileEmptyGroup(AieMemTile tile) {
		super(tile);
	}
	public AieGraphTableTileEmptyGroup(AieShimTile tile) {
		super(tile);
	}
	@Override
    public Color getFillColor() {
        return Color.white;
    }
 

    @Override
	protected Color getTextColor() { return new Color(170,170,170); }
}
