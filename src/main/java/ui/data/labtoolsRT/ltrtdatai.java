/*
 * Native calls that close a hardware target or server connection by handle.
 */
package ui.data.labtoolsRT;

public class ltrtdatai {

 	public final static native void closeHWTarget(long deviceID_p);  
 	public final static native void disconnectHWServer(long serverID_p);

}
