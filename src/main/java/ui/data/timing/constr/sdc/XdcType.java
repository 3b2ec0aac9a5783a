/*
 * Maps each XDC timing command the tool knows to a numeric id taken from constri, and gives each
 * constant a display name, a command string and the shared XDC_COMMANDS selectable type. Display
 * text comes from toString, which getName, getSelectableName and getInfo all return, while
 * getCmdStr builds the command keyword from the raw constant name. The static getXdcType goes the
 * other way, turning an id back into a constant and falling back to UNSUPPORTED.
 */
package ui.data.timing.constr.sdc;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.data.constr.constri;
import ui.utils.Strings;

public enum XdcType implements XdcCategory {
	CREATE_CLOCK                (constri.get_ConstrType_SC_CREATE_CLOCK()),
	CREATE_GENERATED_CLOCK      (constri.get_ConstrType_SC_GENERATED_CLOCK()),
	RENAME_AUTO_DERIVED_CLOCK   (constri.get_ConstrType_SC_GENERATED_CLOCK_RENAME()),
	SET_CLOCK_LATENCY           (constri.get_ConstrType_SC_CLOCK_LATENCY()),
	SET_CLOCK_UNCERTAINTY       (constri.get_ConstrType_SC_CLOCK_UNCERTAINITY()),
    SET_CLOCK_SENSE             (constri.get_ConstrType_SC_CLOCK_SENSE()),
    SET_INPUT_DELAY             (constri.get_ConstrType_SC_INPUT_DELAY()),
    SET_OUTPUT_DELAY            (constri.get_ConstrType_SC_OUTPUT_DELAY()),
    SET_PROPAGATED_CLOCK        (constri.get_ConstrType_SC_PROPAGATED_CLOCK()),
    SET_FALSE_PATH              (constri.get_ConstrType_SC_FALSE_PATH()),
    SET_MULTICYCLE_PATH         (constri.get_ConstrType_SC_MULTICYCLE_PATH()),
    SET_MAX_DELAY               (constri.get_ConstrType_SC_MAX_DELAY()),
    SET_MIN_DELAY               (constri.get_ConstrType_SC_MIN_DELAY()),
    SET_DATA_CHECK              (constri.get_ConstrType_SC_DATA_CHECK()),
    GROUP_PATH                  (constri.get_ConstrType_SC_GROUP_PATH()),
    SET_CLOCK_GROUPS            (constri.get_ConstrType_SC_CLOCK_GROUPS()),
    SET_MAX_FANOUT              (constri.get_ConstrType_SC_MAX_FANOUT()), 
    SET_CASE_ANALYSIS           (constri.get_ConstrType_SC_CASE_ANALYSIS()),
    SET_SYSTEM_JITTER           (constri.get_ConstrType_SC_SYSTEM_JITTER()),
    SET_INPUT_JITTER            (constri.get_ConstrType_SC_INPUT_JITTER()),
    SET_EXTERNAL_DELAY          (constri.get_ConstrType_SC_EXTERNAL_DELAY()),
    SC_INVALID_TIMING           (constri.get_ConstrType_SC_INVALID_TIMING()),
    SET_DISABLE_TIMING          (constri.get_ConstrType_SC_DISABLE_TIMING()),
    SET_BUS_SKEW                (constri.get_ConstrType_SC_BUS_SKEW()),
    SET_SWITCHING_ACTIVITY      (constri.get_ConstrType_SC_SWITCHING_ACTIVITY()),
    /**
     * Takes the undefined-constraint id; getXdcType returns this constant for any id it cannot
     * match, and getCmdStr returns null for it.
     */
    UNSUPPORTED                 (constri.get_ConstrType_CT_UNDEFINED()),
    /**
     * Has no constri getter of its own; its id is derived as the undefined id plus one, one above
     * the id of UNSUPPORTED.
     */
    SET_PROPERTY_FOR_CLOCK_GROUPS   (constri.get_ConstrType_CT_UNDEFINED()+1),
    SET_MAX_TIME_BORROW         (constri.get_ConstrType_SC_MAX_TIME_BORROW())
    ;
	
    /**
     * Numeric id fixed when the constant is built; getId returns it and getXdcType compares
     * against it.
     */
    private int       m_id;
		
	XdcType(int id) {
		m_id = id;
	}
	
	@Override
	public int getId() {
		return m_id;
	}
	
	/**
	 * Every constant reports itself as basic.
	 */
	@Override
	public boolean isBasic() {
		return true;
	}
	
	/**
	 * Returns the spaced, capitalized text built by toString, not the raw constant name; use
	 * name() or getCmdStr for the command keyword.
	 */
	@Override
	public String getName() {
		return toString();
	}

	public String getSelectableName(Object contextObj) {
		return getName();
	}
	
	/**
	 * Lowercases the constant name into the command keyword, so SET_FALSE_PATH gives
	 * set_false_path. RENAME_AUTO_DERIVED_CLOCK is emitted as create_generated_clock, so it and
	 * CREATE_GENERATED_CLOCK produce the same command word.
	 */
	public String getCmdStr() {
		if ( this == UNSUPPORTED) {
			return null;
		}
		
		String cmdStr = name().toLowerCase();
		
		if ( this == RENAME_AUTO_DERIVED_CLOCK ) {
			cmdStr = CREATE_GENERATED_CLOCK.name().toLowerCase();
		}

		return cmdStr;
	}
	
	/**
	 * Rewrites MIN_ and MAX_ to MINIMUM_ and MAXIMUM_, turns underscores into spaces and
	 * lowercases before calling Strings.capitalizeEachWord, so SET_MAX_DELAY becomes set maximum
	 * delay before capitalizing. The final replace works on the capitalized text and only has an
	 * effect if capitalizing turned auto into Auto, as for RENAME_AUTO_DERIVED_CLOCK.
	 */
	@Override
	public String toString() {
		return Strings.capitalizeEachWord( 
				name().replace("MIN_", "MINIMUM_").replace("MAX_", "MAXIMUM_").replaceAll("_", " ").toLowerCase() ).replace("Auto ", "Auto-" );
	}
	
	/**
	 * All constants share the XDC_COMMANDS selectable type, and getTypeName returns that type's
	 * name.
	 */
	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.XDC_COMMANDS;
	}

	@Override
	public String getTypeName() {
        return RDISelectableType.XDC_COMMANDS.getName();
    }

	@Override
    public String getInfo( boolean html ) {
        return getName();
    }
	
	/**
	 * Compares categoryId with each checked constant's id in the order written, so the first equal
	 * id wins if two constants share a number. SET_PROPAGATED_CLOCK and
	 * SET_PROPERTY_FOR_CLOCK_GROUPS have no check here and can only come back through a shared id;
	 * any unmatched id returns UNSUPPORTED.
	 */
	public static XdcType getXdcType( int categoryId ) {
	    if ( categoryId == CREATE_CLOCK.getId() ) {
	        return (XdcType.CREATE_CLOCK);
        }
	    
	    if ( categoryId == CREATE_GENERATED_CLOCK.getId() ) {
	        return (XdcType.CREATE_GENERATED_CLOCK);
        }
	    
	    if ( categoryId == RENAME_AUTO_DERIVED_CLOCK.getId() ) {
	        return (XdcType.RENAME_AUTO_DERIVED_CLOCK);
        }
	    
	    if ( categoryId == SET_CLOCK_LATENCY.getId() ) {
	        return (XdcType.SET_CLOCK_LATENCY);
        }
	    
	    if ( categoryId == SET_CLOCK_UNCERTAINTY.getId() ) {
	        return (XdcType.SET_CLOCK_UNCERTAINTY);
        }
	    
	    if ( categoryId == SET_CLOCK_SENSE.getId() ) {
	        return (XdcType.SET_CLOCK_SENSE);
        }
	    
	    if ( categoryId == SET_CLOCK_GROUPS.getId() ) {
            return (XdcType.SET_CLOCK_GROUPS);
        }
	    
	    if ( categoryId == SET_INPUT_DELAY.getId() ) {
	        return (XdcType.SET_INPUT_DELAY);
        }
	    
	    if ( categoryId == SET_OUTPUT_DELAY.getId() ) {
	        return (XdcType.SET_OUTPUT_DELAY);
        }
	    
	    if ( categoryId == SET_DATA_CHECK.getId() ) {
	        return (XdcType.SET_DATA_CHECK);
        }
	    
	    if ( categoryId == SET_FALSE_PATH.getId() ) {
	        return (XdcType.SET_FALSE_PATH);
        }
	    
	    if ( categoryId == SET_MAX_DELAY.getId() ) {
	        return (XdcType.SET_MAX_DELAY);
        }
	    
	    if ( categoryId == SET_MIN_DELAY.getId() ) {
	        return (XdcType.SET_MIN_DELAY);
        }
	    
	    if ( categoryId == SET_MULTICYCLE_PATH.getId() ) {
	        return (XdcType.SET_MULTICYCLE_PATH);
        }
	    
	    if ( categoryId == GROUP_PATH.getId() ) {
	        return (XdcType.GROUP_PATH);
        }
	    
	    if ( categoryId == SET_MAX_FANOUT.getId() ) {
	        return (XdcType.SET_MAX_FANOUT);
        }
	    
	    if ( categoryId == SET_CASE_ANALYSIS.getId() ) {
	        return (XdcType.SET_CASE_ANALYSIS);
        }
	    
	    if ( categoryId == SET_SYSTEM_JITTER.getId() ) {
	        return (XdcType.SET_SYSTEM_JITTER);
        }
	    
	    if ( categoryId == SET_INPUT_JITTER.getId() ) {
	        return (XdcType.SET_INPUT_JITTER);
        }
	    
	    if ( categoryId == SET_EXTERNAL_DELAY.getId() ) {
	        return (XdcType.SET_EXTERNAL_DELAY);
        }
	    
	    if ( categoryId == SET_DISABLE_TIMING.getId() ) {
	        return (XdcType.SET_DISABLE_TIMING);
        }
	    
	    if ( categoryId == SET_SWITCHING_ACTIVITY.getId() ) {
	        return (XdcType.SET_SWITCHING_ACTIVITY);
        }
	    
	    if ( categoryId == SET_BUS_SKEW.getId() ) {
	        return (XdcType.SET_BUS_SKEW);
        }
	    
	    if ( categoryId == SET_MAX_TIME_BORROW.getId() ) {
	        return (XdcType.SET_MAX_TIME_BORROW);
        }
	    
	    if ( categoryId == SC_INVALID_TIMING.getId() ) {
	        return (XdcType.SC_INVALID_TIMING);
        }
	    
	    return (XdcType.UNSUPPORTED);
	}
}
