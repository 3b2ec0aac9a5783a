package ui.data.stats;

import java.util.ArrayList;
import java.util.Iterator;

import ui.data.common.Wrapper;

/**
 * Defines the available tables for performing estimation.
 * 
 *
 */
public class StatsTables extends Wrapper {
	
	/**
	 * The different categories that exist for the tables.
	 */
	public static enum Category {
		/**
		 * Each id is fetched from native code during enum initialization.
		 */
		NETLIST(statsi.get_StatsTables_TC_NETLIST()),
		RTL_NELTLIST(statsi.get_StatsTables_TC_RTL_NETLIST()),
		INSTANCE(statsi.get_StatsTables_TC_INSTANCE()),
		RTL_INSTANCE(statsi.get_StatsTables_TC_RTL_INSTANCE()),
		PBLOCK(statsi.get_StatsTables_TC_PBLOCK()),
		CLOCK_REGION(statsi.get_StatsTables_TC_CLOCK_REGION());
		
		private int m_id;
		
		Category(int id) {
			m_id = id;
		}
		
		/**
		 * Gets the category with the given id.
		 * @param id the id of the category
		 * @return the category with that id
		 */
		public static Category getCategory(int id) {
			// Returns null for an id without a matching constant.
			for (Category c : Category.values()) {
				if (c.m_id == id) {
					return c;
				}
			}
			
			return null;
		}
		
	}
	
	/**
	 * All tables that can exists in the estimation tool.
	 */
	public static enum Type {
		
		PRIMITIVE(statsi.get_StatsTables_TT_PRIMITIVE()),
		CLOCK(statsi.get_StatsTables_TT_CLOCK()),
		IO(statsi.get_StatsTables_TT_IO()),
		CARRY_CHAIN(statsi.get_StatsTables_TT_CARRY_CHAIN()),
		RTL_MACRO(statsi.get_StatsTables_TT_RTL_MACRO()),
		RTL_PRIMITIVE(statsi.get_StatsTables_TT_RTL_PRIMITIVE()),
		RTL_HIERARCHY(statsi.get_StatsTables_TT_RTL_HIERARCHY()),
		RTL_MEMORY(statsi.get_StatsTables_TT_RTL_MEMORY()),
		RTL_POWER(statsi.get_StatsTables_TT_RTL_POWER()),
		RTL_POWER_SUMMARY(statsi.get_StatsTables_TT_RTL_POWER_SUMMARY()),
		NET_BOUNDARY(statsi.get_StatsTables_TT_NET_BOUNDARY()),
		RPM(statsi.get_StatsTables_TT_RPM()),
		PHYSICAL_RESOURCE(statsi.get_StatsTables_TT_PHYSICAL_RESOURCE()),
		PR_MODULE(statsi.get_StatsTables_TT_PR_MODULE()),
		PBLOCK_OVERLAP(statsi.get_StatsTables_TT_PBLOCK_OVERLAP()),
		IOBANK(statsi.get_StatsTables_TT_IO_BANK());

		
		/**
		 * The internal id used to identify the type.
		 */
		public int m_id;
		
		/**
		 * Constructs the tabel type.
		 * @param id the id to use
		 */
		Type(int id) {
			m_id = id;
		}
		
		/**
		 * Gets the tabel type given the internal id.
		 * @param id the id for the table
		 * @return the table given its id
		 */
		public static Type getType(int id) {
			for (Type t : Type.values()) {
				if (t.m_id == id) {
					return t;
				}
			}
			
			return null;
		}
		
		/**
		 * Gets the tabel given the option name
		 * @param optionName the option name
		 * @return the type with the corresponding option name
		 */
		public static Type getFromOption(String optionName) {
			int id = statsi.StatsTables_getTableTypeFromOption(optionName);
			// An option name the native side does not recognise maps to whatever id it returns,
			// and to null unless a constant has that id.
			return getType(id);
		}
		
		/**
		 * Is this table to be shown by default.
		 * @return if the table will be shown by default
		 */
		public boolean isDefaultOn() {
			// Every constant is listed, so the final return only runs if a new constant is added
			// without a case here.
			switch (this) {
			case PRIMITIVE:
			case CLOCK:
			case IO:
			case RTL_MACRO:
			case RTL_PRIMITIVE:
			case RTL_HIERARCHY:
			case RTL_MEMORY:
			case RTL_POWER:
			case RTL_POWER_SUMMARY:
			case PHYSICAL_RESOURCE:
			case PR_MODULE:
			case PBLOCK_OVERLAP:
			case IOBANK:
				return true;
			case CARRY_CHAIN:
			case NET_BOUNDARY:
			case RPM:
				return false;
			}
			
			// won't happen
			return false;
		}
		
		/**
		 * The title of the table type.
		 * @return the title of the type
		 */
		public String getTitle() {
			return statsi.StatsTables_getTableTitle(m_id);
		}
		
		/**
		 * Gets the option name for this table type.
		 * @return the option name
		 */
		public String getOptionName() {
			return statsi.StatsTables_getTableOption(m_id);
		}
		
		/**
		 * A string representation of all the types.
		 * @return a list of the types, using optionName's
		 */
		public static String getTypeList() {
			StringBuilder builder = new StringBuilder();
			for (Type t : Type.values()) {
				// Separator before every entry except the first; with types A, B, C this gives "A,
				// B, C".
				if (builder.length() > 0) {
					builder.append(", ");
				}
				
				builder.append(t.getOptionName());
			}
			
			return builder.toString();
		}
		
		/**
		 * A string representation of the type.
		 * @return the type name
		 */
		public String toString() {
			return getTitle();
		}
	}
	
	/**
	 * Construct the tables object for tracking which
	 * tables are to be used by the estimate command.
	 */
	public StatsTables() {
		super(statsi.new_StatsTables(), true);
	}
	
	/**
	 * @see ui.data.common.Wrapper#deleteCObject()
	 */
	@Override
	public void deleteCObject() {
		statsi.delete_StatsTables(m_cPtr);
	}

	/**
	 * Sees if the given table is available under the given category.
	 * @param c the category of the tabel
	 * @param t the table
	 * @return if the table is available
	 */
	public static boolean isTableAvailable(Category c, Type t) {
		return statsi.StatsTables_isAvailable(c.m_id, t.m_id);
	}
	
	/**
	 * Create an iterator over all the tables with the given category.
	 * @param c the category
	 * @return the iterator
	 */
	public static Iterator<Type> createTableTypeIter(Category c) {
		// Built eagerly, so the iterator reflects availability at the time of this call.
		ArrayList<Type> types = new ArrayList<StatsTables.Type>();
		for (Type t : Type.values()) {
			if (isTableAvailable(c, t)) {
				types.add(t);
			}
		}
		
		return types.iterator();
	}
	
	/**
	 * Sets the selected table.
	 * @param t the table to select
	 */
	public void setSelected(Type t) {
		statsi.StatsTables_setSelected(m_cPtr, t.m_id);
	}
	
	/**
	 * Sees if the table is selected.
	 * @param t the table to look for
	 * @return if the table is selected
	 */
	public boolean isSelected(Type t) {
		return statsi.StatsTables_isSelected(m_cPtr, t.m_id);
	}
}
