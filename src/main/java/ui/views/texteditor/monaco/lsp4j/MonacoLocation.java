/*
 * Wraps a 0-based LSP location as a 1-based copy for Monaco, keeping the original for callers that
 * need LSP coordinates.
 */
package ui.views.texteditor.monaco.lsp4j;

import org.eclipse.lsp4j.Location;
import org.eclipse.lsp4j.Position;
import org.eclipse.lsp4j.Range;

/** Monaco locations are 1 based */
public class MonacoLocation extends Location {

	/**
	 * Unshifted source location, kept so getLspLocation can return it.
	 */
	private final Location lspLocation;

	/**
	 *
	 * @param lspLocation
	 *            is 0 based
	 */
	public MonacoLocation(Location lspLocation) {
		super();
		this.lspLocation = lspLocation;
		Position start = this.lspLocation.getRange().getStart();
		Position end = this.lspLocation.getRange().getEnd();
		setUri(this.lspLocation.getUri());
		// Each line and character is shifted by one: start (0,4) and end (2,0) become (1,5) and
		// (3,1).
		setRange(new Range(new Position(start.getLine() + 1, start.getCharacter() + 1),
				new Position(end.getLine() + 1, end.getCharacter() + 1)));
	}

	public Location getLspLocation() {
		return lspLocation;
	}
}
