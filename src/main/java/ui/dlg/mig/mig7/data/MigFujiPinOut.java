/*
 * Read-only view over a native pin-out object. Each method hands the stored pointer to a static
 * native call and turns the result into a bank wrapper, a string list, a string or an int.
 */
package ui.dlg.mig.mig7.data;

import java.util.List;

import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import static ui.data.mig7series.mig7data.*;

public class MigFujiPinOut extends ThinWrapper {

	public MigFujiPinOut(long cPointer) {
		super(cPointer);
	}

	public MigBankInfo getBankInfo(String bankNumber) {
		long bankInfoPtr = FujiPinOut_getBankInfoByBankNo(m_cPtr, bankNumber);
		// A pointer of zero or below means there is no such bank, so null is returned.
		if (bankInfoPtr > 0) {
			return new MigBankInfo(bankInfoPtr);
		}
		return null;
	}

	public List<String> getByteUsageList(String bankNumber, int byteNo) {
		long byteList = FujiPinOut_getUsageListInByte(m_cPtr, bankNumber, byteNo);
		return new StringVector(byteList).toList();
	}
	public String getInvalidBank() {
		return FujiPinOut_getInvalidBank(m_cPtr);
	}
	public int getInvalidByte() {
		return FujiPinOut_getInvalidByte(m_cPtr);
	}
	
	

}
