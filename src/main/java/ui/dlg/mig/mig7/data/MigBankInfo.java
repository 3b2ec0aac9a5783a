/*
 * Reads and changes one bank's state in a native object. Most methods are queries for its number,
 * group names, availability, selection and tooltip. The per-byte selected value can be both read
 * and written by byte index. Every method forwards the held pointer to one native call.
 */
package ui.dlg.mig.mig7.data;

import ui.data.common.ThinWrapper;
import ui.data.mig7series.mig7data;

public class MigBankInfo extends ThinWrapper {

	public MigBankInfo(long cPointer) {
		super(cPointer);
	}

	public String getBankNumber() {
		return mig7data.BankInfo_getBankNumber(m_cPtr);
	}

	/**
	 * byteNum picks the byte within this bank; setSelectedValue takes the same index to write the
	 * value back.
	 */
	public String getSelectedValue(int byteNum) {
		return mig7data.BankInfo_getSelectedValueOnByte(m_cPtr, byteNum);
	}

	public void setSelectedValue(String value, int byteNum) {
		mig7data.BankInfo_setSelectedValueOnByte(m_cPtr, value, byteNum);
	}

	public String getIOGroup() {
		return mig7data.BankInfo_getIOGroup(m_cPtr);
	}

	/**
	 * This reads the native VCCAUX region value.
	 */
	public String getVCCAUXGroup() {
		return mig7data.BankInfo_getVCCAUXRegion(m_cPtr);
	}

	public String getSLRGroup() {
		return mig7data.BankInfo_getSLRGroup(m_cPtr);
	}

	public boolean isAvailable() {
		return mig7data.BankInfo_isBankAvailable(m_cPtr);
	}

	public boolean isSelected() {
		return mig7data.BankInfo_isSelected(m_cPtr);
	}

	public String getTooltipText() {
		return mig7data.BankInfo_getToolTip(m_cPtr);
	}

}
