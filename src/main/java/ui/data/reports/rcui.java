/*
 * Declares native calls on the handle from new_RcuApi; results are set, sized and copied out per
 * node list and file path.
 */
package ui.data.reports;

public class rcui {

	public final static native long new_RcuApi();
	
	public final static native void RcuApi_setRcuResultsObj(long RcuApi, long nodeList, String filePath, long rcuModel);

	public final static native long RcuApi_getRCUDataSize(long RcuApi, long nodeList, String filePath);

	public final static native void RcuApi_getRcuDataByteArray(long RcuApi, long nodeList, String filePath,
			byte[] buffer, int size);

	/**
	 * Takes the node list as a String, while the set and read calls take a long handle.
	 */
	public final static native void RcuApi_deleteRcuResultsObj(long RcuApi, String RcuNodeList, long ptr);

	public final static native void RcuApi_deleteAllRcuResultsObjs(long RcuApi, long ptr);
}
