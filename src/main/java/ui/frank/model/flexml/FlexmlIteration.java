package ui.frank.model.flexml;

/**
 * One run of the network in the schedule; the schedule view shades alternate iterations.
 */
public class FlexmlIteration {

	/**
	 * The reader gives 0 when the schedule names no iteration.
	 */
	private final int m_id;

	public FlexmlIteration(int id) {
		m_id = id;
	}

	public int getId() {
		return m_id;
	}
}
