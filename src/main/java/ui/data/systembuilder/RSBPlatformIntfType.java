package ui.data.systembuilder;

import java.util.ArrayList;

import ui.data.common.collection.IntVector;
import ui.data.rsbi;

/**
 * This class represents a platform interface type.
 * 
 */
public enum RSBPlatformIntfType {
	
	/**
	 * The ids are read from native code when the class loads, so they must be distinct for getType
	 * to be unambiguous.
	 */
	UNKNOWN("Undefined", rsbi.get_HRSBMoPfmAttr_UNKNOWN()),
	AXI_PORT("AXI Port", rsbi.get_HRSBMoPfmAttr_AXI_PORT()),
	AXIS_PORT("AXI Stream Port", rsbi.get_HRSBMoPfmAttr_AXIS_PORT()),
	CLOCK("Clock", rsbi.get_HRSBMoPfmAttr_CLOCK()),
	IRQ("Interrupt", rsbi.get_HRSBMoPfmAttr_IRQ()),
	MEMSS("Memory Subsystem", rsbi.get_HRSBMoPfmAttr_MEMSS());
	
	public int m_id;
	public String m_name;

	RSBPlatformIntfType(String name, int id) {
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
	 * Returns the name
	 * @return the name
	 */
	public String getName() {
		return m_name;
	}
	
	/**
	 * Return the RSBPlatformIntfType constant of the specified id.
	 * @param id an ID.  
	 * @return the RSBPlatformIntfType constant of the specified id.
	 */
	public static RSBPlatformIntfType getType(long id) {
		for(RSBPlatformIntfType typ : RSBPlatformIntfType.values()) {
			if(typ.getID() == id)
				return typ;
		}
		// An unknown id gives null, not UNKNOWN.
		return null;
	}
	
	public static ArrayList<RSBPlatformIntfType> getTypes(IntVector vec) {
		ArrayList<RSBPlatformIntfType> arr = new ArrayList<RSBPlatformIntfType>();
		for(int val: vec.getAllInts()) {
			// Ids with no matching constant add null entries to the list.
			arr.add(getType(val));
		}
		return arr;
	}
	

	@Override
	public String toString() {
		return m_name;
	}
	
}
