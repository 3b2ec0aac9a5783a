package ui.frank.model.aiengine;

/** The trace unit of an interface tile. */
public class AieShimTrace extends AieSite {

	public AieShimTrace(int col) {
		// Row -1 marks the interface row and index -1 leaves the index out of the name. For
		// example, column 4 gives "shim_trace(4,-1)".
		super("shim_trace", col, -1, -1, false);
	}
}
