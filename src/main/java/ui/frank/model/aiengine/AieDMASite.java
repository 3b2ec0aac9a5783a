package ui.frank.model.aiengine;

/** The DMA unit of a tile. */
public class AieDMASite extends AieSite {

	public AieDMASite(int col, int row) {
		this(col, row, false);
	}

	/**
	 * Index -1: one DMA unit per tile, so no number is needed.
	 */
	public AieDMASite(int col, int row, boolean memTile) {
		super("dma", col, row, -1, memTile);
	}
}
