package ui.frank.model.aiengine;

import java.awt.Rectangle;

import ui.frank.report.build.aie.aiearray.AieArrayCoordModel;

/** A place in the engine array given by column and row (a row of -1 when there is none). */
public interface AieCoordInfo {

	/**
	 * Row -1 marks a place without a row, such as the units of an interface tile.
	 */
	int getCol();

	int getRow();

	boolean isMemTile();

	/** The place's rectangle in the array drawing of the given model, null when not drawn. */
	Rectangle getRectangle(AieArrayCoordModel model);
}
