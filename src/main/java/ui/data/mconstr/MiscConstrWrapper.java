/*
 * Presents one native miscellaneous constraint through the BaseConstrI interface. Source file and
 * line come from a SrcInfo built fresh on each call from the native constraint. The name is the
 * constraint value as text, and the object type is fixed to INVALID_XDC_COMMAND. Several interface
 * methods return constants (null, 0, false, -1) instead of native data.
 */
package ui.data.mconstr;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.data.common.SrcInfo;
import ui.data.common.ThinWrapper;
import ui.data.constr.constri;
import ui.data.constr.mconstr_i;
import ui.data.timing.constr.BaseConstrI;

public class MiscConstrWrapper extends ThinWrapper implements BaseConstrI {
	
	/**
	 * ID kept only in Java: 0 until setPersistentId is called, and returned by getInternalId.
	 */
	private int m_id;
	
	public MiscConstrWrapper(long cPtr) {
		super(cPtr);
	}
	
	public boolean isReadOnly() {
		return constri.BaseConstr_isReadOnlyConstr(m_cPtr);
	}
	
	@Override
	public SrcInfo getSrcInfo() {
		// Each call wraps the native source record again, so getFileName and getLineNo each build
		// their own SrcInfo.
		long srcObjPtr = constri.BaseConstr_getSrcInfo(m_cPtr);
		return new SrcInfo(srcObjPtr, false);
	}

	@Override
	public int getSrcType() {
		SrcInfo srcInfo = getSrcInfo();
		return (srcInfo != null) ? srcInfo.getSrcType() : -1;
	}
	
	@Override
	public String getFileName() {
		return getSrcInfo().getFileName();
	}
	
	@Override
	public String getScopedCellName() {
		return constri.BaseConstr_getScopedInstanceName(m_cPtr);
	}

	@Override
	public String getCurrentCellName() {
		return null;
	}

	@Override
	public int getLineNo() {
		return getSrcInfo().getLineNo();
	}

	@Override
	public int getConstrType() {
		return 0;
	}

	@Override
	public String getConstrTypeName() {
		return null;
	}

	@Override
	public boolean isNewConstr() {
		return false;
	}

	@Override
	public String getName() {
		return mconstr_i.MiscConstr_getConstrValueAsStr(m_cPtr);
	}
	
	public String getSelectableName(Object contextObj) {
		return null;
	}
	
	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.INVALID_XDC_COMMAND;
	}

	@Override
	public String getTypeName() {
		// Derived from the fixed object type, so every instance reports the same type name.
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean html) {
		return null;
	}


	@Override
	public String toString() {
		return getName();
	}

	public long getConstrID() {
		return -1;
	}
		
	@Override
	public int getInternalId() {
		return m_id;
	}

	@Override
	public void setPersistentId(int id) {
		m_id = id;
	}
}
