/*
 * Declares native calls on the handle from new_RqaApi; results are set, sized and copied out per
 * node list and file path.
 */
package ui.data.reports;

public class rqai {
	
    public final static native long new_RqaApi();
	   
	public final static native void RqaApi_setRqaResultsObj(long RqaApi, long nodeList, String filePath, long rqaModel);

	public final static native long RqaApi_getRQADataSize(long RqaApi, long nodeList, String filePath);

	public final static native void RqaApi_getRqaDataByteArray(long RqaApi, long nodeList, String filePath,
			byte[] buffer, int size);

	/**
	 * No call here deletes all results at once, unlike the sibling API classes.
	 */
	public final static native void RqaApi_deleteRqaResultsObj(long RqaApi, String RqaNodeList, long ptr);
}
