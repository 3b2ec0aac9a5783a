/*
 * Declares static native entry points for a hardware-definition object and the file records it
 * exposes, with bodies in a linked native library. A caller creates a handle with new_HCPHwDef and
 * parses a design file with HCPHwDef_parseHwDesignFile. It then reads string fields through the
 * getters and releases the handle with delete_HCPHwDef. Files come back as a long from
 * HCPHwDef_getFiles. The naming ties that value to the HCPHwFileVector methods, whose createIter
 * result is walked with hasNext and next.
 */
package ui.frmwork;

public class hwdefi {

	/**
	 * The iterator methods name their argument ptr, unlike the jarg names elsewhere, but still
	 * take the long returned by HCPHwFileVector_createIter. hasNext is meant to be asked before
	 * each next.
	 */
	public static final native long HCPHwFileIter_next(long ptr);

	public static final native boolean HCPHwFileIter_hasNext(long ptr);

	public static final native void delete_HCPHwFileIter(long jarg1);

	public static final native long new_HCPHwFileVector();

	public static final native void delete_HCPHwFileVector(long jarg1);

	/**
	 * push_back, size, clear and createIter all take the vector handle as jarg1. size reports the
	 * count as an int.
	 */
	public static final native void HCPHwFileVector_push_back(long jarg1, long jarg2);

	public static final native int HCPHwFileVector_size(long jarg1);

	public static final native void HCPHwFileVector_clear(long jarg1);

	public static final native long HCPHwFileVector_createIter(long jarg1);

	public static final native String HCPHwFile_getBomFilePath(long jarg1_);

	public static final native String HCPHwFile_getFileType(long jarg1_);

	public static final native long new_HCPHwDef();

	public static final native void delete_HCPHwDef(long jarg1);

	/**
	 * Takes the handle and a path String, and returns the parse outcome as a boolean.
	 */
	public static final native boolean HCPHwDef_parseHwDesignFile(long jarg1_, String jarg2);

	public static final native long HCPHwDef_getFiles(long jarg1_);

	public static final native String HCPHwDef_getHwDesignFile(long jarg1_);

	public static final native String HCPHwDef_getPart(long jarg1_);

	public static final native String HCPHwDef_getBoardPart(long jarg1_);

	public static final native String HCPHwDef_getBoardRepo(long jarg1_);

	public static final native String HCPHwDef_getToolVersion(long jarg1_);

	public static final native String HCPHwDef_getMajorVersion(long jarg1_);

	public static final native String HCPHwDef_getMinorVersion(long jarg1_);

	public static final native String HCPHwDef_getBitFilePath(long jarg1_);

	public static final native String HCPHwDef_getLtxFilePath(long jarg1_);

}
