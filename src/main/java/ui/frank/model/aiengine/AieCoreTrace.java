package ui.frank.model.aiengine;

/** The trace unit of a core. */
public class AieCoreTrace extends AieSite {

	public AieCoreTrace(int col, int row) {
		// Index -1: one trace unit per core, never in a memory tile.
		super("core_trace", col, row, -1, false);
	}
}
