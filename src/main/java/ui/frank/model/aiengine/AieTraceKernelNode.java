package ui.frank.model.aiengine;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;

/**
 * A kernel seen in a trace on a tile that the compiled solution does not name; called
 * "col_row/kernel" after the tile and the kernel, as the trace waveform names it.
 */
public class AieTraceKernelNode extends AieModelObject {

	public AieTraceKernelNode(AieCoordInfo tile, String kernel) {
		// A tile at column 3, row 2 with kernel "k" is named "3_2/k".
		super(tile.getCol() + "_" + tile.getRow() + "/" + kernel);
	}

	@Override
	public SelectableType getObjectType() {
		// Shares the profile instance type; it has no type of its own.
		return FrankSelectableType.FRANK_AIE_PROFILE_INSTANCE;
	}
}
