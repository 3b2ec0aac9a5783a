/*
 * Declares static native queries that read a project value's file path, read-only and diskless
 * flags, managers, hardware directory and default source set. Each method takes the same long
 * project argument and holds no Java state.
 */
package ui.frmwork;

public class saltprojecti {

	public final static native String SALTProject_getProjectFile(long xproject);
	public final static native boolean SALTProject_isReadOnly(long xproject);
	public final static native boolean SALTProject_isDiskless(long xproject);
	public final static native long SALTProject_getFileMgr(long xproject);
	public final static native long SALTProject_getHWSessionMgr(long xproject);
	public final static native String SALTProject_getProjHwDir(long xproject);
	public final static native long SALTProject_getDefaultSrcSet(long xproject);
	/**
	 * This check takes a long and returns a boolean, so it can be called on a value before passing
	 * it to the other queries here.
	 */
	public final static native boolean SWIGIsSALTProject(long proj);
}
