/*
 * Declares one native call taking design, instance and result handles and returning nothing.
 */
package ui.data.reports;

public class dataflow_related_instancesi {
	  public final static native void dataflowRelatedInstances_getRelatedInstances(long designObj, long instObj, long instPtr);
}
