/*
 * Declares native calls on the handle from new_RdaApi; results are set, sized and copied out per
 * node list and file path.
 */
package ui.data.reports;

public class rdai {

	public final static native long new_RdaApi();
	
	public final static native void RdaApi_setRdaResultsObj(long RdaApi, long nodeList, String filePath, long rdaModel);

	public final static native long RdaApi_getRDADataSize(long RdaApi, long nodeList, String filePath);

	public final static native void RdaApi_getRDADataByteArray(long RdaApi, long nodeList, String filePath,
			byte[] buffer, int size);

	/**
	 * Takes the node list as a String, while the set and read calls take a long handle.
	 */
	public final static native void RdaApi_deleteRdaResultsObj(long RdaApi, String RdaNodeList, long ptr);

	public final static native void RdaApi_deleteAllRdaResultsObjs(long RdaApi, long ptr);
}
