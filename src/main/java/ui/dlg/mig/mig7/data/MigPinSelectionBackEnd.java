/*
 * Forwards pin, bank, byte and signal lookups to static functions of mig7data, passing the native
 * handle m_cPtr kept by ThinWrapper with each call. Results that are lists come back as a handle,
 * which is wrapped in a StringVector and turned into a Java List. Single results come back
 * directly as strings. No state is kept beyond the handle, so the methods can be called in any
 * order.
 */
package ui.dlg.mig.mig7.data;

import java.util.List;

import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.mig7series.mig7data;

public class MigPinSelectionBackEnd extends ThinWrapper {

	public MigPinSelectionBackEnd(long cPointer) {
		super(cPointer);
	}

	public List<String> getTotalSignalList() {
		StringVector list = new StringVector(mig7data.pinSelectionBackend_getTotalSignalList(m_cPtr));
		return list.toList();
	}

	public List<String> getCompleteBankList() {
		StringVector list = new StringVector(mig7data.pinSelectionBackend_getCompleteBankList(m_cPtr));
		return list.toList();
	}

	public List<String> getCompletePinList(String signalName) {
		StringVector list = new StringVector(mig7data.pinSelectionBackend_getCompletePinList(m_cPtr, signalName));
		return list.toList();
	}

	public List<String> getCompleteByteList(String signalName, String bankNum) {
		StringVector list = new StringVector(mig7data.pinSelectionBackend_getCompleteByteList(m_cPtr, signalName, bankNum));
		return list.toList();
	}

	/**
	 * Takes the bank before the signal, the reverse of getCompleteByteList, and passes them to the
	 * native function in that order.
	 */
	public List<String> getPinlistOfBank(String bankNum, String signalName) {
		StringVector list = new StringVector(mig7data.pinSelectionBackend_getPinlistofBank(m_cPtr, bankNum, signalName));
		return list.toList();
	}

	public String getBankNofromPin(String pinName) {
		return (mig7data.pinSelectionBackend_getBankNofromPin(m_cPtr, pinName) );
	}

	/**
	 * The byte number is an int, while the bank stays a string, as in the other lookups.
	 */
	public List<String> getPinlistofByte(int byteNo,String bankNum, String sigName) {
		StringVector list = new StringVector(mig7data.pinSelectionBackend_getPinlistofByte(m_cPtr, byteNo,bankNum, sigName));
		return list.toList();
	}

	public String getByteNoFromPin(String pinName) {
		return mig7data.pinSelectionBackend_getByteNoFromPin(m_cPtr, pinName);
	}
}
