/*
 * Declares native calls on the handle from new_RqsApi: besides setting, sizing, copying and
 * deleting results per node list and file path, it writes strategy, Tcl and suggestion files and
 * creates runs.
 */
package ui.data.reports;

public class rqsi {
	
    public final static native long new_RqsApi();
	
	public final static native void RqsApi_setRqsResultsObj(long RqsApi, long nodeList, String filePath, long rqsModel);

	public final static native long RqsApi_getRQSDataSize(long RqsApi, long nodeList, String filePath);

	public final static native void RqsApi_getRqsDataByteArray(long RqsApi, long nodeList, String filePath,
			byte[] buffer, int size);

	public final static native void RqsApi_deleteRqsResultsObj(long RqsApi, String RqsNodeList, long ptr);

	public final static native void RqsApi_deleteAllRqsResultsObjs(long RqsApi, long ptr);

	/**
	 * These file-writing calls return nothing, so success is not reported back to Java.
	 */
	public final static native void RqsApi_createRqsStrategyFile(long RqsApi, long nodeList, String ooc, String file, String design);

	public final static native void RqsApi_createCustomTcl(long RqsApi, long nodeList, String path, String fname, String fileType);

	public final static native void RqsApi_writeQoRSuggestionsToFile(long RqsApi, long nodeList, String ooc, String file, boolean loadDcp);

	/**
	 * Takes the node list as a String, like the delete call, rather than a long handle.
	 */
	public final static native void RqsApi_generateMLStrategies(long RqsApi, String qsnNodeList, String ooc, String fileName);

	public final static native boolean RqsApi_isStrategyAvailable(long RqsApi);
	public final static native void RqsApi_createTheRuns(long RqsApi, long obj);

	/**
	 * Returns a handle, unlike the file-writing calls.
	 */
	public final static native long RqsApi_getStaPath(long RqsApi, String ooc, String file);
}
