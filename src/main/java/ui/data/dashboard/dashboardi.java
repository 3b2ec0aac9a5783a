/*
 * Declares the static native entry points that the dashboard wrappers call. Each one takes the
 * native pointer of the object it acts on as its first argument, except
 * new_DashboardGadgetSpec_GadgetParam, which takes three strings. Methods returning long hand back
 * native pointers that callers wrap, e.g. Dashboard_getGadgetNames feeds a StringVector.
 */
package ui.data.dashboard;

public class dashboardi {
	/**
	 * DashboardGadgetSpec checks hasNext before each call to next, and next returns a pointer to
	 * one parameter.
	 */
	public final static native long GadgetParamIter_next(long jarg1);
	public final static native boolean GadgetParamIter_hasNext(long jarg1);
	public final static native void delete_GadgetParamIter(long jarg1);
	
	public final static native long DashboardManager_getDashboard(long jarg1, String jarg2);
	public final static native long DashboardManager_getCurrentDashboard(long jarg1);
	public final static native long DashboardManager_getGadgetSpec(long jarg1, String jarg2);
	
	public final static native String Dashboard_getName(long jarg1);
	public final static native long Dashboard_getGadget(long jarg1, String jarg2);
	public final static native long Dashboard_getGadgetNames(long jarg1);
	
	public final static native long DashboardGadget_getVersion(long jarg1);
	public final static native String DashboardGadget_getName(long jarg1);
	public final static native String DashboardGadget_getType(long jarg1);
	public final static native int DashboardGadget_getRow(long jarg1);
	public final static native int DashboardGadget_getCol(long jarg1);
	/**
	 * May return 0, which DashboardGadget.getOptGroup turns into null.
	 */
	public final static native long DashboardGadget_getGadgetOptGroup(long jarg1);
	
	public final static native void set_DashboardGadgetSpec_GadgetParam_paramName(long jarg1, String jarg2);
	public final static native String get_DashboardGadgetSpec_GadgetParam_paramName(long jarg1);
	public final static native void set_DashboardGadgetSpec_GadgetParam_paramValue(long jarg1, String jarg2);
	public final static native String get_DashboardGadgetSpec_GadgetParam_paramValue(long jarg1);
	public final static native void set_DashboardGadgetSpec_GadgetParam_paramType(long jarg1, String jarg2);
	public final static native String get_DashboardGadgetSpec_GadgetParam_paramType(long jarg1);
	public final static native long new_DashboardGadgetSpec_GadgetParam(String jarg1, String jarg2, String jarg3);
	public final static native long DashboardGadgetSpec_createGadgetParamIter(long jarg1);
}
