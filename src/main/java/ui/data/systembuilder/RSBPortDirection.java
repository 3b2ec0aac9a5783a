package ui.data.systembuilder;

import java.util.ArrayList;

import ui.data.rsbi;

/**
 * This class enumerates all the possible direction values for ports in Block design
 */
public enum RSBPortDirection {
	
	/**
	 * Ids come from native constants; getPortDirection returns null for any id that matches none
	 * of them.
	 */
	UNDEF("Undefined", rsbi.get_RSBCoTypes_UNDEF_DIR()),
	INPUT("Input", rsbi.get_RSBCoTypes_I()),  
	INOUT("Inout", rsbi.get_RSBCoTypes_IO()), 
	OUTPUT("Output", rsbi.get_RSBCoTypes_O()), 
	PHANTHOM("Phantom", rsbi.get_RSBCoTypes_PHANTOM());
	
	public int m_id;
	public String m_name;

	RSBPortDirection(String name, int id) {
        m_id = id;
        m_name = name;
	}
	
	/**
	 * Gets Id.
	 * @return The Id.
	 */
	public int getID() {
		return m_id;
	}	
	
	/**
	 * Return the RSBPortDirection constant of the specified id.
	 * @param id an ID.  
	 * @return the RSBPortDirection constant of the specified id.
	 */
	public static RSBPortDirection getPortDirection(long id) {
		for(RSBPortDirection dir : RSBPortDirection.values()) {
			if(dir.getID() == id)
				return dir;
		}
		return null;
	}

	/**
	 * Returns valid direction values (input, output and inout)
	 * @return direction values
	 */
	public static ArrayList<RSBPortDirection> getValidValues() {
		// UNDEF and PHANTHOM are left out, and the order is input, output, inout.
		ArrayList<RSBPortDirection> arr = new ArrayList<RSBPortDirection>();
		arr.add(INPUT);
		arr.add(OUTPUT);
		arr.add(INOUT);
		return arr;
	}
	
	@Override
	public String toString() {
		return m_name;
	}
	
}
