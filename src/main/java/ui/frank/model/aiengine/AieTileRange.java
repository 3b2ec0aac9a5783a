package ui.frank.model.aiengine;

import java.util.ArrayList;

import ui.data.Selectable;
import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;

/** A rectangle of tiles between two corner tiles (array tiles, or interface tiles by column). */
public class AieTileRange extends AieModelObject {

	private final AieCoordInfo m_from;
	private final AieCoordInfo m_to;

	public AieTileRange(AieCoordInfo from, AieCoordInfo to) {
		// Named "from:to" after the corners. Corners that are not Selectable give e.g. "2,1:4,3".
		super(name(from) + ":" + name(to));
		m_from = from;
		m_to = to;
	}

	private static String name(AieCoordInfo c) {
		return c instanceof Selectable ? ((Selectable) c).getName() : c.getCol() + "," + c.getRow();
	}

	/** Every tile of the range, of the kind of the corners. */
	public ArrayList<Selectable> getTiles() {
		ArrayList<Selectable> tiles = new ArrayList<>();
		// The corners may come in either order. Corners (4,3) and (2,1) give the same tiles as
		// (2,1) and (4,3).
		int c0 = Math.min(m_from.getCol(), m_to.getCol());
		int c1 = Math.max(m_from.getCol(), m_to.getCol());
		int r0 = Math.min(m_from.getRow(), m_to.getRow());
		int r1 = Math.max(m_from.getRow(), m_to.getRow());
		for (int c = c0; c <= c1; c++) {
			// The kind of tile comes from m_from alone. Shim tiles take one entry per column and
			// ignore rows.
			if (m_from instanceof AieShimTile) {
				tiles.add(new AieShimTile(c));
				continue;
			}
			for (int r = r0; r <= r1; r++) {
				// Tiles are listed column by column. Columns 2..4 and rows 1..3 give 9 tiles.
				tiles.add(m_from.isMemTile() ? new AieMemTile(c, r) : new AieArrayTile(c, r));
			}
		}
		return tiles;
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_AIE_TILE_RANGE;
	}
}
