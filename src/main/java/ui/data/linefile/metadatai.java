/*
 * Native bindings behind RTLLineInfo and LineColumnInfo: each record type has new, delete and
 * getter calls keyed by its pointer, plus a manager call that fills a record for a netlist element
 * and reports success.
 */
package ui.data.linefile;

public class metadatai {

	/**
	 * Writes into the record at infoPtr, which the caller must already have allocated with
	 * new_HDLFLineFile.
	 */
	public final static native boolean HDLFLineFileMgr_getLineFile(
				long netlistPtr, long elemPtr,
				String projDirName, long infoPtr);
	
	public final static native long new_HDLFLineFile();
	public final static native void delete_HDLFLineFile(long infoPtr);
	public final static native int HDLFLineFile_getLine(long infoPtr);
	public final static native String HDLFLineFile_getFile(long infoPtr);
	public final static native boolean HDLFLineFile_isValid(long infoPtr);
	public final static native boolean HDLFLineFile_isFileEncrypted(long infoPtr);

	/**
	 * Same contract as the file lookup, filling a record that was allocated with
	 * new_HDLFLineColumn.
	 */
	public final static native boolean HDLFLineColumnMgr_getLineColumn(long netlistPtr, long elemPtr, long infoPtr);
	public final static native long new_HDLFLineColumn();
	public final static native void delete_HDLFLineColumn(long infoPtr);
	public final static native int HDLFLineColumn_getColumn(long infoPtr);
	public final static native int HDLFLineColumn_getColumnRange(long infoPtr);
	public final static native int HDLFLineColumn_getLineRange(long infoPtr);
	public final static native boolean HDLFLineColumn_isValid(long infoPtr);

}
