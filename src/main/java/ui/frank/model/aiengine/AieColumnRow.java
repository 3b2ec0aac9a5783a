package ui.frank.model.aiengine;

/** An object of the engine array placed at one column and row. */
public interface AieColumnRow {

	/**
	 * Position in array coordinates.
	 */
	int getColumn();

	int getRow();
}
