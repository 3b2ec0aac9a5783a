/*
 * Declares static native entry points for project-level commands: creating, opening, saving under
 * a new name, closing, archiving and importing projects, and setting the current project, part,
 * board and project properties. The class has no Java logic or state, and its native code must be
 * registered before any call. Several commands return an int produced by native code, while the
 * setters and closeProject return nothing.
 */
package ui.frmwork;

public class saltcmdsi {

	/* create a project */
	public final static native long SALTCmds_createProject(String strProjName, String projectDir, long part, long board);
	/**
	 * The three create methods share name and directory arguments; the plain form takes both a
	 * part and a board long, and the WithPart and WithBoard forms each take one of them.
	 */
	public final static native long SALTCmds_createProjectWithPart(String strProjName, String projectDir, long part);
	public final static native long SALTCmds_createProjectWithBoard(String strProjName, String projectDir, long board);

	/* open an existing project */
	public final static native long SALTCmds_openProject(String strProjDir, boolean partialRefresh, long parent);
	public final static native int SALTCmds_saveProjectAs(String in_projectName, String in_projectDir, boolean forceOverwrite);
	public final static native void SALTCmds_closeProject(boolean save);
	public final static native int SALTCmds_archiveProject(String in_projectFile, String in_zipFile, boolean force, boolean includeRunResults);
	public final static native int SALTCmds_importXpr(String in_projectFile);
	public final static native int SALTCmds_setCurrentProject(long in_project, boolean in_quiet);
	/**
	 * setPart and setBoard take only the value to apply, with no project argument, unlike
	 * setCurrentProject which names its project explicitly.
	 */
	public final static native void SALTCmds_setPart(long argh0_part);
	public final static native void SALTCmds_setBoard(long argh0_board);
	public final static native void SALTCmds_setProjectProperty(String argh0_property, String argh1_value);
	
}
