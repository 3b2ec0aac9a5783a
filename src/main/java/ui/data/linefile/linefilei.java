/*
 * Native calls that fetch a file-line manager and collect the elements at a file position and
 * range into a vector pointer.
 */
package ui.data.linefile;

public class linefilei {

	public final static native long HLFMgr_getOrCreateFileLineMgr(long mgrPtr);

	public final static native boolean HLFFileLineMgr_getElements(long mgrPtr, String fileName, 
			int lineNo, int lineRange, int column, int columnRange, long vectorPtr);
	
}
