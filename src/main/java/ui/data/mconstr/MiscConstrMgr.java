/*
 * Wraps the native manager of miscellaneous constraints, exposing iteration, size,
 * invalid-constraint checks and per-constraint strings, and hands out IDs from a counter kept on
 * the Java side. Each string getter calls the matching has-method first and returns an empty
 * string when that is false, so a constraint lacking the string causes no native fetch.
 */
package ui.data.mconstr;

import ui.data.common.ThinWrapper;
import ui.data.constr.mconstr_i;
import ui.data.timing.constr.ConstrIter;

public class MiscConstrMgr extends ThinWrapper {

	/**
	 * Base of the ID counter; the first ID handed out by a new manager equals this value.
	 */
	public static final int START_ID = 1000000;

	private int m_nextAvailableId = START_ID; // marker ID for unknown/misc commands
	
	public MiscConstrMgr(long cPtr) {
		super(cPtr);
	}

	/**
	 * After a reset, the next ID handed out is START_ID + 1, that is 1000001, not START_ID.
	 */
	public void resetNextAvailableId() {
		m_nextAvailableId = START_ID + 1;
	}

	public ConstrIter createConstrIter() {
		long cPtr = mconstr_i.MiscConstrMgr_createConstrIter(m_cPtr);
		return new ConstrIter(cPtr, ConstrIter.Type.MISC);
	}

	public boolean isInvalidTimingConstraint(MiscConstrWrapper constr) {
		return mconstr_i.MiscConstrMgr_isInvalidTimingConstraint(m_cPtr, constr.getCPtr());	
	}
	
	public void unloadInvalidTimingConstr() {
		mconstr_i.MiscConstrMgr_unloadInvalidTimingConstr(m_cPtr);
	}

	public boolean hasSingleScopeCollections(MiscConstrWrapper constr) {
		return mconstr_i.MiscConstrMgr_getConstraintHasSingleScopeCollections(m_cPtr, constr.getCPtr());
	}
	
	public String getCollectionsSingleScope(MiscConstrWrapper constr) {
		if (!hasSingleScopeCollections(constr))
			return "";
		return mconstr_i.MiscConstrMgr_getConstraintCollectionsSingleScope(m_cPtr, constr.getCPtr());
	}

	public boolean hasConstraintOriginalString(MiscConstrWrapper constr) {
		return mconstr_i.MiscConstrMgr_hasConstraintOriginalString(m_cPtr, constr.getCPtr());
	}
		
	public String getConstraintOriginalString(MiscConstrWrapper constr) {
		if (!hasConstraintOriginalString(constr))
			return "";
		return mconstr_i.MiscConstrMgr_getConstraintOriginalString(m_cPtr, constr.getCPtr());
	}
	
	public boolean isEmpty() {
		return mconstr_i.MiscConstrMgr_isEmpty(m_cPtr);
	}
	
	public int size() {
		return mconstr_i.MiscConstrMgr_size(m_cPtr);
	}

	/**
	 * Post-increment returns the current value and then advances it, so a new manager yields
	 * 1000000, then 1000001, and so on.
	 */
	public int getNextAvailableId() {
		return m_nextAvailableId++;
	}

}
