package ui.data.stats;

import ui.data.common.Wrapper;

/**
 * The options to controll how the estimation command will
 * be executed.
 * 
 *
 */
public class StatsCommandOptions extends Wrapper {
	
	/**
	 * The report format.
	 */
	public static enum Format {
		/**
		 * Ids come from native calls when the enum class initializes, so the native library must
		 * already be loaded.
		 */
		TABULAR(statsi.get_CommandOptions_RF_TABULAR()),
		XML(statsi.get_CommandOptions_RF_XML()),
		XLS(statsi.get_CommandOptions_RF_XLS());
		
		/**
		 * The id used internally.
		 */
		public int m_id;
		
		/**
		 * Construct the format type with the given id.
		 * @param id the id used internal for this type.
		 */
		Format(int id) {
			m_id = id;
		}
		
		/**
		 * Gets the format given the internal id.
		 * @param id the id for the format
		 * @return the format given its id, or null if none matches
		 */
		public static Format getFormat(int id) {
			// Linear lookup; an id that no constant carries yields null.
			for (Format t : Format.values()) {
				if (t.m_id == id) {
					return t;
				}
			}
			
			return null;
		}
	}
	
	/**
	 * Setup the command options
	 */
	public StatsCommandOptions() {
		super(statsi.new_CommandOptions(), true);
	}

	/**
	 * @see ui.data.common.Wrapper#deleteCObject()
	 */
	@Override
	public void deleteCObject() {
		statsi.delete_CommandOptions(m_cPtr);
	}

	/**
	 * Sets the file to write the estimate to.
	 * @param fileName the file to write to
	 */
	public void setFile(String fileName) {
		statsi.CommandOptions_setFile(m_cPtr, fileName);
	}
	
	/**
	 * Sets the report format.
	 * @param f the format of the report
	 */
	public void setFormat(Format f) {
		// A null format throws NullPointerException.
		statsi.CommandOptions_setFormat(m_cPtr, f.m_id);
	}
	
	/**
	 * Sets the level of the estimate to run.
	 * @param level the level of the estimate
	 */
	public void setLevel(int level) {
		statsi.CommandOptions_setLevel(m_cPtr, level);
	}
	
	/**
	 * Adds a table for this option to look at.
	 * @param type the type to look at
	 */
	public void addTable(StatsTables.Type type) {
		// Marks the table as selected; nothing here removes a single table, only reset clears all.
		statsi.CommandOptions_setTableSelected(m_cPtr, type.m_id);
	}
	
	/**
	 * Sees if the table is selected.
	 * @param type the table to look at
	 * @return if the table is slected.
	 */
	public boolean isTableSelected(StatsTables.Type type) {
		return statsi.CommandOptions_isTableSelected(m_cPtr, type.m_id);
	}

	/**
	 * Resets the table selection options.
	 */
	public void reset() {
		statsi.CommandOptions_resetTableAll(m_cPtr);
	}
}
