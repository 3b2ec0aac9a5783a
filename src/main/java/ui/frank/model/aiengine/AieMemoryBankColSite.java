package ui.frank.model.aiengine;

/** A memory bank of a tile or mem tile, by bank number. */
public class AieMemoryBankColSite extends AieSite {

	public AieMemoryBankColSite(int col, int row, int bank) {
		// Defaults to a bank of a core tile, not of a mem tile.
		this(col, row, bank, false);
	}

	public AieMemoryBankColSite(int col, int row, int bank, boolean memTile) {
		super("bank", col, row, bank, memTile);
	}

	/** The bank number within the tile. */
	public int getBankId() {
		// The bank number is kept as the site's index.
		return getIndex();
	}
}
