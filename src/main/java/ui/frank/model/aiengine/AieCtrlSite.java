package ui.frank.model.aiengine;

/** The control unit of a tile; of the interface tile when built from the column only. */
public class AieCtrlSite extends AieSite {

	public AieCtrlSite(int col) {
		// Row -1 selects the control unit of the column's interface tile.
		this(col, -1, false);
	}

	public AieCtrlSite(int col, int row) {
		this(col, row, false);
	}

	public AieCtrlSite(int col, int row, boolean memTile) {
		super("ctrl", col, row, -1, memTile);
	}
}
