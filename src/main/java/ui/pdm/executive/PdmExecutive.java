/*
 * Wraps one native PDM GUI interface object, created lazily through sharedInstance and reached by
 * the pdmi bindings. The native pointer is handed to Wrapper, and most methods pass m_cPtr back to
 * a pdmi function with their arguments. Row-editing operations come in pairs: a can… query that
 * returns a boolean, and an action that returns a native string. Row-index lists are converted to
 * a fresh IntVector on each call. Table data and handshake data follow a size-then-fill pattern,
 * where a native size query decides the length of a Java byte buffer that the native side then
 * writes into.
 */
package ui.pdm.executive;

import java.util.List;

import ui.data.common.Wrapper;
import ui.data.common.collection.IntVector;
import ui.data.common.collection.StringVector;
import ui.data.pdm.pdmi;
import ui.pdm.util.PdmUtils;
import ui.utils.HSystem;
import ui.utils.collection.HCollectionUtils;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData;

/**
 * the PdmExecutive class provides an interface to the native PDM GUI interface
 * <p>
 * NOTE: this class is implemented as a singleton (no other code should try to instantiate an object of this type)
 */
public final class PdmExecutive extends Wrapper {

    /**
     * Stays null until the first sharedInstance call, then holds the one instance for the rest of
     * the run.
     */
    private static PdmExecutive m_sharedInstance = null;
	
	/**
     * singleton class constructor
     */
	private PdmExecutive() {
		// The pointer from new_PDMEGuiInterface is given to Wrapper, and every later pdmi call
		// passes it back as m_cPtr.
		super(pdmi.new_PDMEGuiInterface());
    }

	/**
	 * shared instance getter
	 * @return the single instance of this class (this class is implemented as a singleton class)
	 */
	public static PdmExecutive sharedInstance() {
        // Only the first call constructs the object, so every caller shares the same native
        // interface.
        if (m_sharedInstance == null) {
        	m_sharedInstance = new PdmExecutive();
        }
        return m_sharedInstance;
    }
	
    @Override
    public final void deleteCObject() {
    	// Releases the native object that the constructor allocated through new_PDMEGuiInterface.
    	pdmi.delete_PDMEGuiInterface(m_cPtr);
    }
    
    public void getHandshakeDataByteArray(byte[] inByteArray, int size) {
		// The caller owns the array; the native side writes handshake bytes into it, bounded by
		// the size passed alongside.
		pdmi.PDMEGuiInterface_getPdmHandshakeDataByteArray(m_cPtr, inByteArray, size);
	}
    
	public int getHandshakeDataSize(byte[] inByteArray, int size) {
		
		// Passes the three debug flags read from PdmUtils plus a constant false, so the reported
		// size depends on those settings at call time.
		final long ret =  
				pdmi.PDMEGuiInterface_getPdmHandshakeDataSize(
						m_cPtr,
	        			inByteArray,
	        			size,
	        			PdmUtils.isInternalDebug(),
	        			PdmUtils.isDumpProtoJson(),
	        			PdmUtils.isShowInternalCells(),
	        			false);
		
		// The native result is a long; narrowing to int keeps only its low 32 bits if it ever
		// exceeds Integer.MAX_VALUE.
		return (int) ret;		
	}
	
	/**
	 * get the last selected device from the device-selection-drop-downs
	 */
	public String getSelectedDeviceName() {
		return pdmi.PDMEGuiInterface_getSelectedDeviceName(m_cPtr);
	}
	
	public String getSelectedDeviceToolTip() {
		return pdmi.PDMEGuiInterface_getSelectedDeviceToolTip(m_cPtr);
	}
	
	/**
	 * resets the device selection drop-downs
	 */
	public void resetDeviceSelectionDropDowns() {
		pdmi.PDMEGuiInterface_resetDeviceSelectionDropDowns(m_cPtr);
	}
	
	public StringVector getDeviceSelectionDropDownsList() {
		// A new StringVector is created on each call; the native side fills it through its
		// pointer, and the caller receives the filled vector.
		final StringVector sv = new StringVector();
		pdmi.PDMEGuiInterface_getDeviceSelectionDropDownsList(m_cPtr, sv.getCPtr());
		return sv;
	}
	
	public int getDeviceSelectionDropDownValues(int dropDownIndex, StringVector outValuesList) {
		// The caller supplies the output vector, which the native side fills for the given
		// drop-down index; the int result is passed through unchanged.
		return pdmi.PDMEGuiInterface_getDeviceSelectionDropDownValues(m_cPtr, dropDownIndex, outValuesList.getCPtr());
	}
	
	public void setDeviceSelectionDropDownCurrentValue(int dropDownIndex, String value) {
		pdmi.PDMEGuiInterface_setDeviceSelectionDropDownCurrentValue(m_cPtr, dropDownIndex, value);
	}
	
	public StringVector getArchitectureDropDownsList() {
		final StringVector sv = new StringVector();
		pdmi.PDMEGuiInterface_getArchitectureDropDownsList(m_cPtr, sv.getCPtr());
		return sv;
	}
	
	public int getArchitectureDropDownValues(int dropDownIndex, StringVector outValuesList) {
		return pdmi.PDMEGuiInterface_getArchitectureDropDownValues(m_cPtr, dropDownIndex, outValuesList.getCPtr());
	}
	
	public void setArchitectureDropDownCurrentValue(int dropDownIndex, String value) {
		pdmi.PDMEGuiInterface_setArchitectureDropDownCurrentValue(m_cPtr, dropDownIndex, value);
	}
		
	public boolean hasPartForSelectedArchitecture() {
		return pdmi.PDMEGuiInterface_hasPartForSelectedArchitecture(m_cPtr);
	}
	
	public String getEngineProjectPath() {
        return pdmi.PDMEGuiInterface_getProjectPath(m_cPtr);
    }
	
	public String getEngineProjectFileName() {
        return pdmi.PDMEGuiInterface_getProjectFileName(m_cPtr);
    }
	
	public String getEngineProjectName() {
        final String pn = pdmi.PDMEGuiInterface_getProjectName(m_cPtr);
        return pn;
    }
		
	public String getCurrentDesignName() {
        return pdmi.PDMEGuiInterface_getCurrentDesignName(m_cPtr);
    }
		
	public boolean hasTableEditingFeatures(int sectionUid, int viewType) {
		
		// Rejects negative ids before reaching native code, e.g. sectionUid -1 returns false with
		// no pdmi call.
		if (sectionUid < 0 || viewType < 0) {
			return false;
		}

		return pdmi.PDMEGuiInterface_hasTableEditingFeatures(
				m_cPtr,
				sectionUid,
				viewType
			);
	}
	
	public boolean canDeleteTableRows(int sectionUid, int viewType, List<Integer> selectedRowsIndicesList) {
		
		// A list that HCollectionUtils.isValid rejects yields false without calling native code.
		if (!HCollectionUtils.isValid(selectedRowsIndicesList)) {
			return false;
		}
		
		return pdmi.PDMEGuiInterface_canDeleteTableRows(
				m_cPtr,
				sectionUid,
				viewType,
				new IntVector(selectedRowsIndicesList).getCPtr()
			);
	}
	
	public String deleteTableRows(int sectionUid, int viewType, List<Integer> selectedRowsIndicesList) {
		
		// A rejected list returns an empty string instead of calling the native delete.
		if (!HCollectionUtils.isValid(selectedRowsIndicesList)) {
			return "";
		}
		
		final String ret =  
				pdmi.PDMEGuiInterface_deleteTableRows(
					m_cPtr,
					sectionUid,
					viewType,
					new IntVector(selectedRowsIndicesList).getCPtr()
				);
		
		return ret;
	}
	
	public boolean canClearTableRows(int sectionUid, int viewType, List<Integer> selectedRowsIndicesList) {
		
		// Same guard as the other row queries: a rejected list means false.
		if (!HCollectionUtils.isValid(selectedRowsIndicesList)) {
			return false;
		}
		
		return pdmi.PDMEGuiInterface_canClearTableRows(
				m_cPtr,
				sectionUid,
				viewType,
				new IntVector(selectedRowsIndicesList).getCPtr()
			);
	}
	
	public String clearTableRows(int sectionUid, int viewType, List<Integer> selectedRowsIndicesList) {
		
		// A rejected list returns an empty string and the native clear is skipped.
		if (!HCollectionUtils.isValid(selectedRowsIndicesList)) {
			return "";
		}
		
		final String ret =  
				pdmi.PDMEGuiInterface_clearTableRows(
					m_cPtr,
					sectionUid,
					viewType,
					new IntVector(selectedRowsIndicesList).getCPtr()
				);
		
		return ret;
	}
	
	public boolean canFillDownTableRows(int sectionUid, int viewType, List<Integer> selectedRowsIndicesList) {
		
		// A rejected selection cannot be filled down, so false is returned before any native call.
		if (!HCollectionUtils.isValid(selectedRowsIndicesList)) {
			return false;
		}
		
		return pdmi.PDMEGuiInterface_canFillDownTableRows(
				m_cPtr,
				sectionUid,
				viewType,
				new IntVector(selectedRowsIndicesList).getCPtr()
			);
		
	}
	
	public String fillDownTableRows(int sectionUid, int viewType, List<Integer> selectedRowsIndicesList) {
				
		// Returns an empty string for a rejected list; otherwise the native result string is
		// passed back.
		if (!HCollectionUtils.isValid(selectedRowsIndicesList)) {
			return "";
		}
		
		final String ret =  
				pdmi.PDMEGuiInterface_fillDownTableRows(
						m_cPtr,
						sectionUid,
						viewType,
						new IntVector(selectedRowsIndicesList).getCPtr()
					);
		
		return ret;
	}
	
	public boolean canDuplicateTableRows(int sectionUid, int viewType, List<Integer> selectedRowsIndicesList) {
		
		// A rejected selection reports false without reaching native code.
		if (!HCollectionUtils.isValid(selectedRowsIndicesList)) {
			return false;
		}
		
		return pdmi.PDMEGuiInterface_canDuplicateTableRows(
				m_cPtr,
				sectionUid,
				viewType,
				new IntVector(selectedRowsIndicesList).getCPtr()
			);
	}
	
	public String duplicateTableRows(int sectionUid, int viewType, List<Integer> selectedRowsIndicesList) {
		
		// A rejected list returns an empty string and skips the native duplicate.
		if (!HCollectionUtils.isValid(selectedRowsIndicesList)) {
			return "";
		}
		
		final String ret =  
				pdmi.PDMEGuiInterface_duplicateTableRows(
					m_cPtr,
					sectionUid,
					viewType,
					new IntVector(selectedRowsIndicesList).getCPtr()
				);
		
		return ret;
	}
	
	public boolean canInsertTableRow(int sectionUid, int viewType, int selectedRowIndex) {
		
		// Unlike the list-based queries, the single row index is forwarded without any Java-side
		// check.
		return pdmi.PDMEGuiInterface_canInsertTableRow(
				m_cPtr,
				sectionUid,
				viewType,
				selectedRowIndex
			);
	}
	
	public String insertTableRow(int sectionUid, int viewType, int selectedRowIndex) {
				
		final String ret =  
				pdmi.PDMEGuiInterface_insertTableRow(
					m_cPtr,
					sectionUid,
					viewType,
					selectedRowIndex
				);
		
		return ret;
	}
	
	public boolean canPaste(int sectionUid, int viewType, List<Integer> copiedRowsIndicesList, int pasteIndex) {
		
		// Paste requires a list that HCollectionUtils.isValid accepts; pasteIndex itself is not
		// checked here.
		if (!HCollectionUtils.isValid(copiedRowsIndicesList)) {
			return false;
		}
		
		final IntVector iv = new IntVector(copiedRowsIndicesList);
		
		return pdmi.PDMEGuiInterface_canPasteTableRows(m_cPtr, sectionUid, viewType, iv.getCPtr(), pasteIndex);
	}
	
	public String paste(int sectionUid, int viewType, List<Integer> copiedRowsIndicesList, int pasteIndex) {
		
		if (!HCollectionUtils.isValid(copiedRowsIndicesList)) {
			return "";
		}
		
		// The copied row indices travel to native code as an IntVector, together with the target
		// pasteIndex.
		final IntVector iv = new IntVector(copiedRowsIndicesList);
		
		final String ret = pdmi.PDMEGuiInterface_pasteTableRows(m_cPtr,  sectionUid, viewType, iv.getCPtr(), pasteIndex);		
		return ret;
	}
	
	public boolean canUndoLastEditOperation() {
		// Lets the caller enable or disable undo before calling undoLastEditOperation.
		return pdmi.PDMEGuiInterface_canUndoLastEditOperation(m_cPtr);
	}
	
	public String undoLastEditOperation() {
		return pdmi.PDMEGuiInterface_undoLastEditOperation(m_cPtr);
	}
	
	public boolean canRedoLastUndo() {
		return pdmi.PDMEGuiInterface_canRedoLastUndo(m_cPtr);
	}
	
	public String redoLastUndo() {
		return pdmi.PDMEGuiInterface_redoLastUndo(m_cPtr);
	}
		
	/**
	 * @return protobuf generic table data, or null if none is available
	 */
	public HGenericTreeTableData.GenericTreeTableData getGenericTreeTableData( 
	    			final int sectionUid,
	    			final int viewType) {
		
		// The first native call only reports how many bytes the protobuf message needs for this
		// section and view.
		final int size =  
	    		(int) pdmi.PDMEGuiInterface_getGenericTreeTableDataSize(
	    				m_cPtr,
            			sectionUid,
            			viewType);
	    		// A zero or negative size means no data, so null is returned and no buffer is
	    		// allocated.
	    		if (size <= 0) { return null; }
	    		
	    		// The buffer is one byte longer than size, but only the first size bytes are
	    		// parsed below.
	    		final byte[] retBuf = new byte[size + 1];
	    		
	    		pdmi.PDMEGuiInterface_getGenericTreeTableData(
	    				m_cPtr,
            			sectionUid,
            			viewType,
            			retBuf,
            			size);
	    		
	    		try {
	    			final HGenericTreeTableData.GenericTreeTableData.Builder 
	    				builderRet = HGenericTreeTableData.GenericTreeTableData.newBuilder();
	    		
		    		// Parses exactly size bytes from offset 0, e.g. size 120 gives a 121-byte
		    		// buffer of which 120 bytes are read.
		    		return builderRet.mergeFrom(retBuf, 0, size).build();
	    		}
	    		catch (Exception e) {
	    			// A parse failure is logged through HSystem.debug, and the method then falls
	    			// through to return null.
	    			HSystem.debug(e);
	    		}
	    		return null;
	}
}
