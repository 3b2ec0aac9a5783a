package ui.data.chipscope;

import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;

/**
 * Abstraction for an enumeration of state values that may be loaded through the database.
 * A EnumMap describes mnemonics associated with values for a debug probe so that the nets or bits of a given probe object
 * may be inspected as a set of signal strengths,  busses, states or some other enumerative types.
 * To properly display these values a mnemonic value associated with probes must be loaded to map the 
 * probe values to the mnemonic values. 
 * 
 *
 */
public class ProbeEnumMap extends ThinWrapper {
    public ProbeEnumMap(long EnumMap) {
        super(EnumMap);
    }

    /**
     * This will get all the property names of the enum map.
     * 
     * @return the supported property keys.  Can be an empty list.
     */
    public StringVector getPropertyKeys() {
	StringVector properties = new StringVector();
        debugprobei.EnumMap_getPropertyKeys(m_cPtr, properties.getCPtr());
        return properties;
    }

    /**
     * This will get the property value given the property name. Enum values are represented with text explanations
     * ala state mnemonics
     * 
     * @param property
     *            The property to get the value for.
     * @return The property value.
     */
    public String getProperty(String property) {
        return debugprobei.EnumMap_getProperty(m_cPtr, property);
    }

    /**
     * This validates a value for current probe
     * @param mnemonic
     *          not used.
     * @param displayName
     *          value to display on UI.
     * @return true if the value is a valid mnemonic for the probe
     */
    public boolean isMnemonicValid(long mnemonic, String displayName) {
    	return debugprobei.EnumMap_isEnumValid(m_cPtr, displayName);
    }
}
