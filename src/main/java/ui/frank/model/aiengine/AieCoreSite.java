package ui.frank.model.aiengine;

/** The core of an array tile. */
public class AieCoreSite extends AieSite {

	public AieCoreSite(int col, int row) {
		// Index -1: a tile has one core, and a core site is never in a memory tile.
		super("core", col, row, -1, false);
	}

	public AieCoreSite(AieArrayTile tile) {
		this(tile.getCol(), tile.getRow());
	}
}
