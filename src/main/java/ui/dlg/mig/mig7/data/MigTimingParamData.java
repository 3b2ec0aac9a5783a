/*
 * Gives a read-only view of one timing parameter on the native side. Each getter passes the
 * ThinWrapper handle to the matching mig7data function and returns its string, so the minimum,
 * maximum, range, unit map and default all arrive as text that callers must parse themselves.
 */
package ui.dlg.mig.mig7.data;

import ui.data.common.ThinWrapper;
import ui.data.mig7series.mig7data;

public class MigTimingParamData extends ThinWrapper {

	public MigTimingParamData(long cPointer) {
		super(cPointer);
	}

	public String getMinVal() {
		return mig7data.MemoryTimingParam_getMinVal(m_cPtr);
	}

	public String getMaxVal() {
		return mig7data.MemoryTimingParam_getMaxVal(m_cPtr);
	}

	public String getRange() {
		return mig7data.MemoryTimingParam_getRange(m_cPtr);
	}

	public String getUnitMap() {
		return mig7data.MemoryTimingParam_getUnitMap(m_cPtr);
	}

	public String getDescription() {
		return mig7data.MemoryTimingParam_getDescription(m_cPtr);
	}

	public String getDefVal() {
		return mig7data.MemoryTimingParam_getDefVal(m_cPtr);
	}

}
