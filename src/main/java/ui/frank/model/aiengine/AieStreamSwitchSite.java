package ui.frank.model.aiengine;

/** The stream switch of a tile (row -1: of the interface tile). */
public class AieStreamSwitchSite extends AieSite {

	public AieStreamSwitchSite(int col, int row) {
		// A site of a tile that is not a mem tile.
		this(col, row, false);
	}

	public AieStreamSwitchSite(int col, int row, boolean memTile) {
		super("switch", col, row, -1, memTile);
	}
}
