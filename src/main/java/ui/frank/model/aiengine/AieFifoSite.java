package ui.frank.model.aiengine;

/** A stream FIFO of a tile, by FIFO number (row -1: of the interface tile). */
public class AieFifoSite extends AieSite {

	public AieFifoSite(int col, int row) {
		// Index -1 leaves the FIFO number unset.
		this(col, row, -1);
	}

	public AieFifoSite(int col, int row, int index) {
		super("fifo", col, row, index, false);
	}
}
