package ui.frank.model.aiengine;

/** The trace unit of a tile's memory module. */
public class AieMemTrace extends AieSite {

	public AieMemTrace(int col, int row) {
		// Defaults to the trace unit of a core tile, not of a mem tile.
		this(col, row, false);
	}

	public AieMemTrace(int col, int row, boolean memTile) {
		super("mem_trace", col, row, -1, memTile);
	}
}
