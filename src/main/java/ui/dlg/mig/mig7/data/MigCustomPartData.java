/*
 * Reads and edits one native custom memory part. Setters push the part name, the chosen row,
 * column and bank values, and timing parameter values into the native object. Getters read back
 * those choices and the option lists. Address option lists come back as native vectors copied into
 * Java lists, while the timing-parameter list is filled into a StringVector created here.
 */
package ui.dlg.mig.mig7.data;

import java.util.List;

import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.mig7series.mig7data;

public class MigCustomPartData extends ThinWrapper {

	public MigCustomPartData(long cPointer) {
		super(cPointer);
	}

	public void setCustomPartName(String name) {
		mig7data.CustomPart_setCustomPartName(m_cPtr, name);
		
	}

	public void setSelectedRowVal(String name) {
		mig7data.CustomPart_setSelectedRowVal(m_cPtr, name);
		
	}

	public void setSelectedColVal(String name) {
		mig7data.CustomPart_setSelectedColVal(m_cPtr, name);
		
	}

	public void setSelectedBankVal(String name) {
		mig7data.CustomPart_setSelectedBankVal(m_cPtr, name);
	}

	public void setMemPartTimingParam(String paramName, String val) {
		mig7data.CustomPart_setMemPartTimingParam(m_cPtr, paramName, val);
		
	}

	public List<String> getRowAddressList() {
		// The native call returns the list pointer, which is wrapped and copied into a Java list.
		return new StringVector(mig7data.CustomPart_getRowsAddressList(m_cPtr)).toList();
	}

	public List<String> getColAddressList() {
		return new StringVector(mig7data.CustomPart_getColumnAddressList(m_cPtr)).toList();
	}

	public List<String> getBankAddressList() {
		return new StringVector(mig7data.CustomPart_getBankAddressList(m_cPtr)).toList();
	}

	public List<String> getTimingParamList() {
		// Unlike the address lists, this native call fills a vector allocated here instead of
		// returning one.
		StringVector paramList = new StringVector();
		mig7data.CustomPart_getTimingParamsList(m_cPtr, paramList.getCPtr());
		return paramList.toList();
	}

	public  MigTimingParamData getMemTimingParamData(String paramKey) {
		// Each call wraps the native timing parameter found under paramKey in a new
		// MigTimingParamData. The key is not checked on the Java side.
		return new MigTimingParamData(mig7data.CustomPart_getMemPartTimingParam(m_cPtr,paramKey));
	}

	public String getSelectedRowVal() {
		return mig7data.CustomPart_getSelectedRowVal(m_cPtr);
	}

	public String getSelectedBankVal() {
		return mig7data.CustomPart_getSelectedBankVal(m_cPtr);
	}

	public String getSelectedColVal() {
		return mig7data.CustomPart_getSelectedColVal(m_cPtr);
	}

}
