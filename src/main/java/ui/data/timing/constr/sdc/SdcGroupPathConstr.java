package ui.data.timing.constr.sdc;

import ui.data.common.collection.StringVector;
import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.wrapper.SdcGroupPathWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcWrapperConstrBase;
import ui.utils.Strings;

/**
  * GUI wrapper around SDC command "group_path". 
  * @see ui.data.timing.constr.sdc.wrapper.SdcGroupPathWrapperConstr
  * @see SdcGuiConstrBase
 */
public class SdcGroupPathConstr extends SdcFromThruToConstr
					   implements SdcGroupPathConstrI {
	/** SDC constraint name */
	private String m_cmdName;
	
	/** Group name */
	private String m_groupName;
	
	/** Weight (a null value is valid and means that no -weight option is defined) */
	private Float m_weight;

	/** True if this is the default group */
	private boolean m_isDefault;
	
	/** Default constructor. Reset GUI constraint to default values. */
	public SdcGroupPathConstr() {
		// The state-neutral setters are used, so a freshly built constraint keeps its base state.
		super();
		
		// Reset to default values
		setGroupName(null);
		// A null weight means that no "-weight" option is written.
		setWeight(null);
		setDefaultGroup(false);
	}

	/**
	 * Initializing from SDC wrapper constraint constructor.
	 * Initialize this GUI constraint from a SDC constraint of the same type.
	 * @param constr SDC group_path wrapper constraint
	 */
	public SdcGroupPathConstr(SdcGroupPathWrapperConstr constr) {
		// The base constructor handles from, thru and to; only the group_path fields are copied
		// afterward.
		super(constr);
		
		// Update wrapper constraint specific values
		setGroupName(constr.getGroupName());
		setWeight(constr.getWeight());
		setDefaultGroup(constr.isDefaultGroup());		
	}
		
	/**
	 * Set corresponding SDC wrapper constraint.
	 * A wrapper constraint that is not a group_path constraint is replaced by null.
	 * @param wrapperConstr corresponding SDC wrapper constraint
	 * @param updateValues passed on to the base class
	 * @see #setValues(SdcConstrI)
	 */
	@Override
	public void setWrapperConstr(SdcWrapperConstrBase wrapperConstr, boolean updateValues) {
		// Only group_path wrappers are kept, because the setters below cast m_wrapperConstr to
		// SdcGroupPathConstrI.
		super.setWrapperConstr(wrapperConstr instanceof SdcGroupPathConstrI ? wrapperConstr : null,
							   updateValues);
	}
   	
	/**
	 * Set values of this GUI constraint from a corresponding SDC constraint.
	 * @param constr corresponding SDC wrapper constraint
	 */
	@Override
	protected void setValues(SdcConstrI constr) {
		super.setValues(constr);


		// The defaults here are used when constr is not a group_path, so earlier values are
		// cleared rather than kept.
		String groupName = null;
		String cmdName = null;
		Float weight = null;
		boolean bIsDefault = false;
		
		// Set groupName, cmdName, weight and default flag to those of constr.
		if (constr != null && constr instanceof SdcGroupPathConstrI) {
			SdcGroupPathConstrI sdcConstr = (SdcGroupPathConstrI) constr;
			groupName = sdcConstr.getGroupName();
			cmdName = sdcConstr.getCmdName();
			weight = sdcConstr.getWeight();
			bIsDefault = sdcConstr.isDefaultGroup();
		}
		setGroupName(groupName);
		// cmdName is set directly and has no state handling, unlike the other fields.
		setCmdName(cmdName);
		setWeight(weight);
		setDefaultGroup(bIsDefault);
	}
	
	/**
	 * Get SDC constraint name.
	 * @return SDC constraint name.
	 */
	@Override
	public String getCmdName() { return m_cmdName; }
	
	/**
	 * Set SDC constraint name.
	 * @param cmdName SDC constraint name.
	 */
	public void setCmdName(String cmdName) { m_cmdName = cmdName; }
	
	/**
	 * Get SDC command corresponding to this GUI constraint.
	 * @return SDC command string
	 */
	@Override
	public String getCmdStr() {
		boolean bIsDefault = isDefaultGroup();
		String weight = getWeightAsString();
		// A missing weight is passed as the empty string, since the native writer takes a String
		// and no null is sent to it.
		if (weight == null) { weight = ""; }
		StringVector thrus = new StringVector();
		StringVector thruArgs = new StringVector();
		getThruAndThruArgsVector(thrus, thruArgs);
		StringVector groups = new StringVector();
		// The writer takes a list of groups, and this constraint always passes exactly one group
		// name, which may be empty.
		groups.pushBack(getGroupName());
		
		// The rise and fall variants go in as separate arguments; since the from and to strings
		// split the target by transition, only one of each group of three is non-empty.
		return sconstr_i.SdcGroupPath_writeStr(groups.getCPtr(),    // groups
										   	   weight,              // weight
										   	   bIsDefault,          // default group
										   	   getFromAsString(),
										   	   getRiseFromAsString(),
										   	   getFallFromAsString(),
										   	   thrus.getCPtr(),
										   	   thruArgs.getCPtr(),
										   	   getToAsString(),
										   	   getRiseToAsString(),
										   	   getFallToAsString());
	}
	
	/**
	 * Get SdcConstrType ID corresponding to this constraint.
	 * @return ID identifying concrete constraint's class
	 */
	@Override
	public int getConstrType() { return XdcType.GROUP_PATH.getId(); }

	/**
	 * Get group path name or the empty string if no group path name is set.
	 * @return group name
	 */
	@Override
	public String getGroupName() { return (Strings.isValid(m_groupName) ? m_groupName : "");}
	
	/**
	 * Get weight or null if no weight is found.
	 * @return weight 
	 */
	@Override
	public Float getWeight() { return m_weight; }
	
	/**
	 * Get weight as a string or null if no weight is found.
	 * @return weight
	 */
	@Override
	public String getWeightAsString() {
		Float weight = getWeight();
		return weight == null ? null : String.valueOf(weight);
	}

	/**
	 * Return true if this is the default group.
	 * @return whether or not the group is the default group
	 */
	@Override
	public boolean isDefaultGroup() { return m_isDefault; }

	/**
	 * Set group name.
	 * @param groupNameObj object whose string becomes the group name (null gives the empty string)
	 * @return true if group name is different from this GUI constraint's own, false otherwise
	 */
	public boolean setGroupName(Object groupNameObj) {
		return setGroupName(groupNameObj, false);
	}

	/**
	 * Set group name.
	 * @param groupNameObj object whose string becomes the group name (null gives the empty string)
	 * @param bUpdateCmdState if true mark a committed command as modified, or revert a modified command to
	 *                        committed when its value matches the wrapper constraint's again
	 * @return true if group name is different from this GUI constraint's own, false otherwise
	 */
	public boolean setGroupName(Object groupNameObj, boolean bUpdateCmdState) {
		// A null name becomes the empty string, and the getter turns any invalid name into "" as
		// well.
		String groupName = (groupNameObj == null ? "" : groupNameObj.toString());
		if (Strings.isEqual(m_groupName, groupName)) {return false; }
		m_groupName = groupName;
		
		if (bUpdateCmdState) {
			if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			}
			else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null &&
					 Strings.isEqual(m_groupName, ((SdcGroupPathConstrI) m_wrapperConstr).getGroupName(), true)) {
				setState(SdcCmdState.COMMITTED_UNMODIFIED);				
			}
		}
		
		return true;
	}

	/**
	 * Set new weight value.
	 * @param weightObj value that's convertible to a weight (unparsable values give null)
	 * @return true if weight is different from this GUI constraint's own, false otherwise
	 */
	public boolean setWeight(Object weightObj) {
		return setWeight(weightObj, false);
	}

	/**
	 * Set new weight value.
	 * @param weightObj value that's convertible to a weight (unparsable values give null)
	 * @param bUpdateCmdState if true mark a committed command as modified, or revert a modified command to
	 *                        committed when its value matches the wrapper constraint's again
 	 * @return true if weight is different from this GUI constraint's own, false otherwise
	 */
	public boolean setWeight(Object weightObj, boolean bUpdateCmdState) {
		Float weight;
		try {
			// Text that cannot be parsed, such as "abc", becomes null, which clears the weight
			// rather than throwing.
			weight = (weightObj == null ? null : Float.valueOf(weightObj.toString()));
		} catch (NumberFormatException e) {
			weight = null;
		}
		
		// SdcCompare.equals treats a null weight as a real value, so going from 1.0 to null counts
		// as a change.
		if (SdcCompare.equals(m_weight, weight)) { return false; }
		m_weight = weight;
		
		if (bUpdateCmdState) {
			if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			}
			else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null &&
					 SdcCompare.equals(m_weight, ((SdcGroupPathConstrI) m_wrapperConstr).getWeight())) {
				setState(SdcCmdState.COMMITTED_UNMODIFIED);				
			}
		}
		
		return true;
	}

	/**
	 * Set default group flag.
	 * @param isDefaultGroupObj object convertible to a boolean value, true if this is the default group
	 * @return true if the flag differs from this GUI constraint's own, false otherwise
	 */
	public boolean setDefaultGroup(Object isDefaultGroupObj) {
		return setDefaultGroup(isDefaultGroupObj, false);
	}

	/**
	 * Set default group flag.
	 * @param isDefaultGroupObj object convertible to a boolean value, true if this is the default group
	 * @param bUpdateCmdState if true mark a committed command as modified, or revert a modified command to
	 *                        committed when its value matches the wrapper constraint's again
	 * @return true if the flag differs from this GUI constraint's own, false otherwise
	 */
	public boolean setDefaultGroup(Object isDefaultGroupObj, boolean bUpdateCmdState) {
		// Only a string equal to "true", ignoring case, gives true; null and any other text give
		// false.
		boolean bIsDefault = (isDefaultGroupObj == null ? false : Boolean.parseBoolean(isDefaultGroupObj.toString()));
		if (m_isDefault == bIsDefault) { return false; }
		m_isDefault = bIsDefault;
		
		if (bUpdateCmdState) {
			if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			}
			else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null &&
					 m_isDefault == ((SdcGroupPathConstrI) m_wrapperConstr).isDefaultGroup()) {
				setState(SdcCmdState.COMMITTED_UNMODIFIED);				
			}
		}
		
		return true;
	}
}
