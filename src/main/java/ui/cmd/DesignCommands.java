/*
 * Static entry points that turn UI requests about projects, file sets, designs and IP into calls
 * on the native designcmds and ipcmds bindings. Most of them convert Java objects into native
 * pointers with getCPtr() and wrap file lists in StringVector or SrcFileVector. Project-scoped
 * methods first make the target project current through ProjectCommands.setCurrentProject, because
 * the native calls get file-set or file pointers but no project. Design-scoped methods likewise
 * select the design with SdcCommands.setCurrentDesign. Option setters compare against the file
 * set's current options and send only changed values, while source adding and importing snapshot
 * the file set so that a library can be set on just the new entries.
 */
package ui.cmd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import ui.data.Floorplan;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.coregen.BusInterface;
import ui.data.coregen.BusParameter;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.IPInst;
import ui.data.coregen.IPServicesUtils;
import ui.data.coregen.MiscCommands;
import ui.data.design.CompositeExt;
import ui.data.design.DesignGraph;
import ui.data.design.DesignGraphMgr;
import ui.data.design.DesignGraphNode;
import ui.data.design.FileMgr;
import ui.data.design.FileSet;
import ui.data.design.FileSetType;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileIter;
import ui.data.design.SrcFileType;
import ui.data.design.SrcFileVector;
import ui.data.device.collection.ConfigModeVector;
import ui.data.device.collection.DeviceVector;
import ui.data.device.config.ConfigMode;
import ui.data.device.config.ConfigModeMgr;
import ui.data.device.model.DeviceInfo;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpUtils;
import ui.data.rtl.ElaborateOptions;
import ui.data.rtl.NameValue;
import ui.data.rtl.NameValueIter;
import ui.data.rtl.NameValueVector;
import ui.dlg.design.source.SourceUtils;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.designcmds;
import ui.frmwork.event.HEvent;
import ui.frmwork.ipcmds;
import ui.frmwork.writecmdi;
import ui.project.Design;
import ui.project.Project;
import ui.sdc.SdcCommands;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.debug.HDebugUtils;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.views.cmdhandler.checkpoint.SaveCheckpoint;
import ui.xpeguajni.VectorPairstrstr;

/**
 * Every member is static, and the class keeps no per-call state between methods; the native side
 * holds what the current project or design is.
 */
public class DesignCommands {
  public static String VERILOG_DIR  = "verilog_dir";
  public static String VERILOG_DEFINE  = "verilog_define";
  public static String VERILOG_UPPERCASE  = "verilog_uppercase";
  public static String GENERIC  = "generic";
  public static String VHDL_DEFINE  = "vhdl_define";
  public static String VHDL_UPPERCASE  = "vhdl_uppercase";
  
  /**
   * <p/>
   * Type of dataflow viewer creation looked up from
   * get_HTCDesignCommands_DFV_*() functions. Helper function
   * getType(int) for client use.
   */
  public enum DataflowCreationType
  {
    /**
     * EMPTY is the only constant with an id fixed in Java. The others ask designcmds for their ids
     * when the enum class is initialized, so loading this enum calls into the native bindings.
     */
    EMPTY(-99),
    ELAB_ONLY(designcmds.get_HTCDesignCommands_DFV_ELAB_ONLY()),
    DATAFLOW_ONLY(designcmds.get_HTCDesignCommands_DFV_DATAFLOW_ONLY()),
    ELAB_FOLLOWED_BY_DATAFLOW(designcmds.get_HTCDesignCommands_DFV_ELAB_FOLLOWED_BY_DATAFLOW()),
    DATAFLOW_FOLLOWED_BY_ELAB(designcmds.get_HTCDesignCommands_DFV_DATAFLOW_FOLLOWED_BY_ELAB()),
    ELAB_DATAFLOW_IN_PARALLEL(designcmds.get_HTCDesignCommands_DFV_ELAB_DATAFLOW_IN_PARALLEL()),
    UNKNOWN(designcmds.get_HTCDesignCommands_DFV_UNKNOWN());
  
    private int m_id;
    
    private DataflowCreationType(int id) {
      m_id = id;
    }
    
    int getId() {
      return m_id;
    }
    
    /**
     * Linear search over values() in declaration order, so if two constants report the same id the
     * earlier one wins. For example, getType(-99) returns EMPTY because it is declared first. An
     * id that no constant matches yields UNKNOWN, never null.
     */
    public static DataflowCreationType getType(int id) {
      for (DataflowCreationType type : values()) {
        if (type.m_id == id) {
          return type;
        }
      }
      return UNKNOWN;
    }
  }

  /**
   * Sends an empty path list with recursion off, no copy location and the last flag false; only
   * scanForIncludes comes from the caller, and the fileset pointer says where the native add acts.
   */
  public static void addSource(Project p, FileSet fileSet, boolean scanForIncludes) {
    ProjectCommands.setCurrentProject(p);
    StringVector vec = new StringVector();
    designcmds.HTCDesignCommands_addSources( fileSet.getCPtr(), vec.getCPtr(), false, scanForIncludes, "", false );
  }
  
  /**
   * Convenience overload with an empty library name, so no library is assigned after the add.
   */
  public static void addSource(Project p, FileSet fileSet, Collection<File> files, boolean recursive,
      boolean scanForIncludes) {
    addSource( p, fileSet, files, "", recursive, scanForIncludes );
  }

  /**
   * Same as the full overload with copyTo false, so no copy location is ever computed.
   */
  public static void addSource(Project p, FileSet fileSet, Collection<File> files, String libName, boolean recursive, boolean scanForIncludes) {
    addSource( p, fileSet, files, libName, recursive, scanForIncludes, false );
  }

  public static void addSource(Project p, FileSet fileSet, Collection<File> files, String libName, boolean recursive,
      boolean scanForIncludes, boolean copyTo) {
    // Null or empty input returns before the current project is switched, so no native state
    // changes at all.
    if( files == null || files.isEmpty() ) return;
        
    ProjectCommands.setCurrentProject(p);

    // The fileset's files are snapshotted only when a library will be assigned; without a library
    // name this stays an empty list and is not consulted.
    Collection<File> curSrcFiles = new ArrayList<>();
    if (libName != null && !libName.isEmpty()) {
      curSrcFiles = fileSet.getFiles();
    }

    // must flatten the directories here
    StringVector vec = new StringVector();
    // Each input, file or directory, becomes one canonical path string; directories are expanded
    // in the flattening step that follows.
    for( File file : files ) {
      vec.pushBack( HFileUtils.getCanonicalPath( file, false, true ));
    }
    
    // Flattening depends on project mode: RTL and gate-level projects each get their own Mode, and
    // any other project passes null to flattenDirs.
    FileSet.Mode fsType = p.isRTLMode() ? FileSet.Mode.RTL : ( p.isGateLevelMode() ? FileSet.Mode.GATE : null );
    vec = SourceUtils.flattenDirs( fsType, vec, recursive );
        
    // Directories holding no matching files can flatten to nothing; then neither the native add
    // nor the library assignment happens.
    if( vec.isEmpty() ) return;
    
    // Empty means no copy target. A location is computed only when copyTo is set and the project
    // is edit-IP or IP-only, and it is then the canonical IP create location.
    String copyToLocation = "";
    if((p.isEditIP() || p.isIPOnly()) && copyTo ) {
      copyToLocation = HFileUtils.getCanonicalPath( IPServicesUtils.getIPCreateLocation(p) );
    }
        
    designcmds.HTCDesignCommands_addSources(fileSet.getCPtr(), vec.getCPtr(),
                                            recursive, scanForIncludes, copyToLocation, false);

    // Library assignment must follow the native add, because the new SrcFile entries exist only
    // after the fileset is updated. Files already present keep their library. Example: with a.v
    // already in the set, adding a directory holding a.v and b.v sets the library on b.v only.
    if (libName != null && !libName.isEmpty()) {
      List<SrcFile> newSrcFiles = getNewlyAddedSrcFiles(fileSet, curSrcFiles);
      setLibrary(p, newSrcFiles, null, libName);
    }

  }

  /**
   * Returns fileset entries whose File is absent from oldFiles, in fileset iteration order. The
   * check is Collection.contains, so it relies on File.equals and rescans oldFiles once per entry.
   */
  private static List<SrcFile> getNewlyAddedSrcFiles(FileSet fileSet, Collection<File> oldFiles) {
    List<SrcFile> newSrcFiles = new ArrayList<SrcFile>();
    SrcFileIter itr = fileSet.createSrcFileIter();

    while (itr.hasNext()) {
      SrcFile srcFile = itr.next();
      if (!oldFiles.contains(srcFile.getFile())) {
        newSrcFiles.add(srcFile);
      }
    }

    return newSrcFiles;
  }

  /**
   * Creates each file separately with a null fileset and no library. Then it assigns the library
   * once for all of them, which setLibrary does by name lookup in the current source set when
   * given File objects.
   */
  public static void createSource(Project p, Collection<File> files, String libName,
      boolean isImport, boolean isLocalToProject) {
    if( files == null || files.isEmpty() ) return;
    
    ProjectCommands.setCurrentProject(p);
    
    for( File file : files ) {
      createSource( p, null, file, null, isImport, isLocalToProject );
    }
    
    if (libName != null && !libName.isEmpty()) {
      setLibrary(p, null, new ArrayList<File>(files), libName);
    }
    
  }
  
  public static void createSource(Project p, FileSet fileSet, File file, String libName, boolean isImport, boolean isLocalToProject) {
    createSource( p, fileSet, file, null, libName, isImport, isLocalToProject );
  }
  
  public static void createSource(Project p, FileSet fileSet, File file, SrcFileType type,
       String libName, boolean isImport, boolean isLocalToProject) {
    ProjectCommands.setCurrentProject(p);
    StringVector vec = new StringVector();

    // Only the bare file name goes into the vector; the directory travels separately as path,
    // which stays empty when isLocalToProject is true.
    String path = "";
  	if( !isLocalToProject ) path = file.getParent();
  	
		vec.pushBack(file.getName());
    
    // A null fileset is passed as pointer 0.
    designcmds.HTCDesignCommands_createSources(fileSet == null ? 0 : fileSet.getCPtr(), vec.getCPtr(), path, isImport);

    // The type is overridden only when the caller gives one that differs from what the filename
    // implies. This step looks the new file up in fileSet, so fileSet must be non-null whenever
    // such a type is given.
    if( type != null && SrcFileType.inferSrcFileTypeFromFilename( file ) != type ) {
      SrcFile srcFile = fileSet.getSrcFile(file);
      setType(p, srcFile, type.toString());
    }
    // The library goes through setLibrary's name-matching path against the current source set, not
    // through fileSet.
    if (libName != null && !libName.isEmpty()) {
      ArrayList<File> files = new ArrayList<File>(1);
      files.add(file);
      setLibrary(p, null, files, libName);
    }
  }

  public static void createSimSet(Project p, String name) { 
    // The project is switched only when no long task is running and p is not already current;
    // during a long task the set is created against whichever project is current.
    if( !HSystem.isLongTaskRunning() && !p.equals( ProjectCommands.getCurrentProject() )) {
      ProjectCommands.setCurrentProject(p);
    }
    designcmds.HTCDesignCommands_createSimFileSet( name );
  }

  public static void createConstraintSet(Project p, String name, int type) {
    ProjectCommands.setCurrentProject(p);
    designcmds.HTCDesignCommands_createConstrFileSet( name );
    
    // The new set is found again by name after creation; if that lookup returns null, the type is
    // left unset without any error.
    FileSet cnsSet = p.getFileMgr().findFileSet(name);
    if( cnsSet != null ) {
      setConstraintSetType(p, cnsSet, type);
    }
  }
  
  public static void setConstraintSetType(Project p, FileSet cnsSet, int type) {
    ProjectCommands.setCurrentProject(p);
    designcmds.HTCDesignCommands_setConstrsType( cnsSet.getCPtr(), type );
  }

  public static void deleteConstraintSet(Project p, FileSet fileSet, boolean deleteDir) {
    ProjectCommands.setCurrentProject(p);
    designcmds.HTCDesignCommands_deleteFileset( fileSet.getCPtr(), deleteDir );
  }

  public static void addConstraintFiles(Project p, FileSet fileSet, Collection<File> files) {
    // Unlike addSource, constraint paths are canonicalized but never flattened, and the native add
    // runs without recursion, include scanning or a copy location.
    if( files == null || files.isEmpty() ) return;
    ProjectCommands.setCurrentProject(p);
    
    StringVector vec = new StringVector();
    for( File file : files ) {
      vec.pushBack( HFileUtils.getCanonicalPath( file, false, true ));
    }
    
    if( !vec.isEmpty() ) {
      designcmds.HTCDesignCommands_addSources( fileSet.getCPtr(), vec.getCPtr(), false, false, "", false );
    }
  }

  /**
   * Same native add as addConstraintFiles; the two differ only in which fileset the caller passes.
   */
  public static void addUtilityFiles(Project p, FileSet fileSet, Collection<File> files) {
    if( files == null || files.isEmpty() ) return;
    ProjectCommands.setCurrentProject(p);
    
    StringVector vec = new StringVector();
    for( File file : files ) {
      vec.pushBack( HFileUtils.getCanonicalPath( file, false, true ));
    }
    
    if( !vec.isEmpty() ) {
      designcmds.HTCDesignCommands_addSources ( fileSet.getCPtr(), vec.getCPtr(), false, false, "", false );
    }
  }


  public static void createConstraintFiles(Project p, FileSet fileSet, 
   Collection<File> files, boolean isImport, boolean isLocalToProject ) {
   // Empty input returns without a project switch; otherwise each file goes through
   // createConstraintFile, one native call per file.
   if( files == null || files.isEmpty() ) return;
    ProjectCommands.setCurrentProject(p);
    
    for( File file : files ) {
      createConstraintFile( p, fileSet, file, isImport, isLocalToProject );
    }
  }

  public static void createConstraintFile(Project p, FileSet fileSet, File file, boolean isImport, boolean isLocalToProject) {
    ProjectCommands.setCurrentProject(p);
    StringVector vec = new StringVector();
        
    vec.pushBack( file.getName() );
    
    String path = isLocalToProject ? "" :  file.getParent();
    // In an edit-IP project an import request uses the without-import native variant; every other
    // combination passes isImport straight to createSources.
    if ( p.isEditIP() && isImport) {
        designcmds.HTCDesignCommands_createSourcesWithoutImport(fileSet.getCPtr(), vec.getCPtr(), path);
    } else {
        designcmds.HTCDesignCommands_createSources(fileSet.getCPtr(), vec.getCPtr(), path, isImport);
    }
  }

  public static void createUtilityFile(Project p, FileSet fileSet, File file, boolean isImport, boolean isLocalToProject) {
    ProjectCommands.setCurrentProject(p);
    StringVector vec = new StringVector();
        
    vec.pushBack( file.getName() );
    
    String path = isLocalToProject ? "" :  file.getParent();        
    // For utility files, isImport selects the without-import variant in any project type; the else
    // branch calls createSources with isImport, which is false there.
    if ( isImport) {
        designcmds.HTCDesignCommands_createSourcesWithoutImport(fileSet.getCPtr(), vec.getCPtr(), path);
    } else {
        designcmds.HTCDesignCommands_createSources(fileSet.getCPtr(), vec.getCPtr(), path, isImport);
    }    
  }

  public static void importSource(Project p, FileSet fileSet, Collection<File> files, boolean recursive) {
    // Defaults to overwrite true and no library, and returns early on empty input before
    // delegating.
    if( files == null || files.isEmpty() ) return;
    importSource( p, fileSet, files, null, recursive, true );
  }

  public static void importSource(Project p, FileSet fileSet, Collection<File> files, boolean recursive, boolean overwrite) {
    importSource( p, fileSet, files, null, recursive, overwrite );
  }
  
  public static void importSource(Project p, FileSet fileSet, Collection<File> files, String libName,
                                  boolean recursive, boolean overwrite) {
    if( files == null || files.isEmpty() ) return;
    ProjectCommands.setCurrentProject(p);

    // The snapshot is taken unconditionally and before either import path runs, so new entries can
    // be found afterwards whichever branch is taken.
    List<File> curSrcFiles = fileSet.getFiles();

    // must flatten the directories here
    StringVector vec = new StringVector();
    for( File f : files ) {
      vec.pushBack( HFileUtils.getCanonicalPath( f, false, true ));
    }
    
    // The flattened list is consumed only by the native import branch; the IP branch hands the
    // original files to addSource, which flattens them itself.
    FileSet.Mode fsType = p.isRTLMode() ? FileSet.Mode.RTL : ( p.isGateLevelMode() ? FileSet.Mode.GATE : null );
    vec = SourceUtils.flattenDirs( fsType, vec, recursive );

    String sAnchorDir = "";
    
    // Edit-IP and IP-only projects bypass the native import and add the files with copyTo true and
    // include scanning off, so the IP create location is passed as the copy target.
    if((p.isEditIP() || p.isIPOnly())) {
      addSource( p, fileSet, files, libName, recursive, false, true );
    } else {
      designcmds.HTCDesignCommands_importSources( fileSet.getCPtr(), vec.getCPtr(), overwrite, recursive, sAnchorDir );
    }
    
    // New entries are those missing from the snapshot above; on the IP branch addSource has
    // already made the same library assignment from its own snapshot.
    if (libName != null && !libName.isEmpty()) {
      List<SrcFile> newSrcFiles = getNewlyAddedSrcFiles(fileSet, curSrcFiles);
      setLibrary(p, newSrcFiles, null, libName);
    }
  }
  
  public static void importAllSources(Project p) {
    // Defaults are no overwrite and recursive import.
    importAllSources( p, false, true );
  }

  public static void importAllSources(Project p, boolean overwrite, boolean recursive ) {
    ProjectCommands.setCurrentProject( p );
    StringVector vec = new StringVector();
    String sAnchorDir = "";
    // Pointer 0 and an empty path list take the place of a fileset and files, so what gets
    // imported is left to the native command.
    designcmds.HTCDesignCommands_importSources(0, vec.getCPtr(), overwrite, recursive, sAnchorDir );
  }

  public static void reimportFiles(Project p, ArrayList<SrcFile> sFiles, boolean force) {
    ProjectCommands.setCurrentProject(p);
    
    SrcFileVector filesToReimport = new SrcFileVector();
    // A null list yields an empty vector, which is still sent to the native reimport.
    if( sFiles != null ) {
      for( SrcFile file : sFiles ) {
        filesToReimport.pushBack( file );
      }
    }
    designcmds.HTCDesignCommands_reimportFiles(filesToReimport.getCPtr(), force);
  }

  public static void reimportAllFiles(Project p, boolean force) {
    ProjectCommands.setCurrentProject(p);
    designcmds.HTCDesignCommands_reimportAllFiles(force);
  }

  /**
   * Replaces a copied or remote file with the specified file.
   * @param project the project
   * @param oldFile the file to replace
   * @param newFile the replacement file
   */
  public static void updateCopiedFile(Project project, SrcFile oldFile, File newFile) {
    // Assertions run only when enabled with -ea; the explicit checks below are what stop bad input
    // in normal runs.
    assert project != null && project.getFileMgr() != null;

    // A missing old file is reported through HDebugUtils, and the return ends the method before
    // any project switch if that helper does not throw.
    if( oldFile == null ) {
      HDebugUtils.throwIllegalArgumentException( "The updatable file is missing", true );
      return;
    }
    
    // The fileset is read here only for the assertion that follows.
    final FileSet fileSet = oldFile.getFileSet();
    assert fileSet != null;

    // The replacement must exist on disk; only its name, not its full path, goes into the message.
    if( !newFile.exists() ) {
      HDebugUtils.throwIllegalArgumentException( newFile.getName() + " does not exist", true );
      return;
    }

    ProjectCommands.setCurrentProject( project );
    // The old entry is identified by its native pointer and the replacement by its canonical path.
    designcmds.HTCDesignCommands_updateFile( oldFile.getCPtr(), HFileUtils.getCanonicalPath( newFile ) );

  }

  public static void removeSource(Project p, FileSet fileSet, StringVector files, boolean deleteOnDisk) {
    ProjectCommands.setCurrentProject(p);

    // A null fileset becomes pointer 0; files already holds path strings in native vector form.
    designcmds.HTCDesignCommands_removeSources( (fileSet != null ? fileSet.getCPtr() : 0), files.getCPtr(), deleteOnDisk);

  }

  public static void setLinkDCPsForElaboration(Project project, boolean linkDCPs) {
    ProjectCommands.setCurrentProject( project );
    FileSet srcSet =  project.getFileMgr().getCurrSrcSet();
    // The current value is read from the current source set's options, and the native setter runs
    // only when the requested value differs.
    if( srcSet.getOptions().linkDCPs() != linkDCPs ) {
      designcmds.HTCDesignCommands_setLinkDCPsForElaboration(linkDCPs, srcSet.getCPtr());
    }
  }
  
  public static void setDataflowViewerSettings(Project project, String settings) {
    ProjectCommands.setCurrentProject( project );
    FileSet srcSet =  project.getFileMgr().getCurrSrcSet();
    // Unlike the neighbouring setters, this sends the settings string even when it equals the
    // stored one.
    designcmds.HTCDesignCommands_setDataflowViewerSettings( settings, srcSet.getCPtr() );
  }
  
  public static void setLoadTimingConstraintsForElaboration(Project project, boolean loadConstrs ) {
    ProjectCommands.setCurrentProject( project );
    FileSet srcSet =  project.getFileMgr().getCurrSrcSet();
    // Same compare-then-set pattern as setLinkDCPsForElaboration, against the loadTimingConstrs
    // option.
    if( srcSet.getOptions().loadTimingConstrs() != loadConstrs ) {
      designcmds.HTCDesignCommands_setLoadTimingConstraintsForElaboration(loadConstrs, srcSet.getCPtr());
    }
  }

  public static void enableFiles(boolean enable, Project project, List<SrcFile> sourceFiles) {
    ProjectCommands.setCurrentProject(project);
    SrcFileVector vec = new SrcFileVector();
    // The list is copied into a native vector in order, and one native call applies the flag to
    // all the files together.
    for (SrcFile file : sourceFiles) {
      vec.pushBack (file);
    }
    designcmds.HTCDesignCommands_setEnabled( vec.getCPtr(), enable );
  }

  public static void enableExtMemSim(boolean enable, Project project, Collection<SrcFile> sourceFiles) {
    ProjectCommands.setCurrentProject(project);
    SrcFileVector vec = new SrcFileVector();
    for (SrcFile file : sourceFiles) {
      vec.pushBack (file);
    }
  }

  /**
   * For all of the files specified in the list, set whether or not it is to be treated
   * globally included or not.
   *
   * @param enable whether or not the files will be globally included or not.
   * @param project the project reference.
   * @param sourceFiles the source files for which global inclusion will be set.
   */
  public static void setGlobalInclude(boolean enable, Project project, List<SrcFile> sourceFiles) {
    ProjectCommands.setCurrentProject(project);
    SrcFileVector vec = new SrcFileVector();
    for (SrcFile file : sourceFiles) {
      vec.pushBack(file);
    }
    designcmds.HTCDesignCommands_setGlobalInclude( vec.getCPtr(), enable);
  }
  
  public static void moveSources(Project p, Collection<SrcFile> files, FileSet destination) {
    ProjectCommands.setCurrentProject(p);

    // One call moves every file to destination; the vector is built straight from the collection.
    SrcFileVector vec = new SrcFileVector ( files );
    designcmds.HTCDesignCommands_moveSources( vec.getCPtr(), destination.getCPtr() );
  }

  public static void moveSources(Project p, FileSet fileSet, Collection<SrcFile> files, SrcFile targetFile, boolean before) {
    ProjectCommands.setCurrentProject(p);
    SrcFileVector vec = new SrcFileVector();
    for (SrcFile file : files) {
      vec.pushBack (file);
    }

    // The before flag and its negation are both sent, so exactly one of the two positional flags
    // is true relative to targetFile.
    designcmds.HTCDesignCommands_reorderSources( fileSet.getCPtr(), vec.getCPtr(), before, !before, targetFile.getCPtr() );
  }
  
  public static void moveSources(Project p, FileSet fileSet, Collection<SrcFile> files, boolean top) {
    ProjectCommands.setCurrentProject(p);
    
    SrcFileVector vec = new SrcFileVector ();
    for( SrcFile file : files ) {
      vec.pushBack( file );
    }
    
    // Same reorder call with pointer 0 as target: top true sends (true, false) and top false sends
    // (false, true).
    designcmds.HTCDesignCommands_reorderSources( fileSet.getCPtr(), vec.getCPtr(), top, !top, 0 );
  }
  public static void setScopedToRef(Project p, Collection<SrcFile> files, String scopedRef) {
    ProjectCommands.setCurrentProject(p);

    SrcFileVector vec = new SrcFileVector ( files );
    designcmds.HTCDesignCommands_setScopedToRef( vec.getCPtr(), scopedRef );
  }
  public static void setScopedToCells(Project p, Collection<SrcFile> files, List<String> scopedCells) {
    ProjectCommands.setCurrentProject(p);

    SrcFileVector vec = new SrcFileVector ( files );
    // The cell names are copied into a StringVector created inline just for this call.
    designcmds.HTCDesignCommands_setScopedToCells( vec.getCPtr(), new StringVector( scopedCells ).getCPtr() );
  }

  public static void openRtlDesign(Project p, FileSet srcSet, FileSet constrSet, DeviceInfo part, String designName) {
    ProjectCommands.setCurrentProject(p);
    // Falls back to the project's own part when part is null; the empty-string argument is fixed.
    designcmds.HTCDesignCommands_openRtlDesignNew(srcSet.getCPtr(), constrSet.getCPtr(),
      part != null ? part.getCPtr() : p.getPart().getCPtr(), "",designName);
  }
  
  /**
   * Opens a netlist-based dataflow design with which the floorplan view can be used.
   * If a netlist-based dataflow design is already open, it will bring that design into focus.
   * @param p the project
   * @param d the elaborated design
   */
  public static void openNetlistDataflowDesign(Project p, Design d) {
    Design dataflowDesign = p.getLastDataflowDesignForDesign(d);
    if (dataflowDesign == null) {
      designcmds.HTCDesignCommands_openNetlistDataflowViewer();
    } else {
      SdcCommands.setCurrentDesign( p, dataflowDesign );
    }
  }

  /**
   * Opens a netlist-based dataflow design with which the floorplan view can be used.
   * If a netlist-based dataflow design is already open, it will bring that design into focus.
   * @param p the project
   * @param d the elaborated design
   * @param desName Dataflow design name
   * @param minBusWidth the min bus width to match
   */
  public static void openNetlistDataflowDesign(Project p, Design d,String desName, int minBusWidth) {
    // The lookup also keys on desName and minBusWidth, so a dataflow design opened with other
    // values does not count as already open and a new one is requested.
    Design dataflowDesign = p.getLastDataflowDesignForDesign(d,desName, minBusWidth);
    if (dataflowDesign == null) {
      designcmds.HTCDesignCommands_openNetlistDataflowViewerWithNameAndMinBusWidth(desName,minBusWidth);
    } else {
      SdcCommands.setCurrentDesign( p, dataflowDesign );
    }
  }

  public static StringVector generateDesignRuns(Project p, FileSet srcSet, StringVector stringVector) {
    ProjectCommands.setCurrentProject( p );
    // The native call fills the caller's vector, and that same instance is returned, so callers
    // can read either the result or their own vector.
    designcmds.HTCDesignCommands_GenerateDesignRuns(srcSet.getCPtr(), stringVector.getCPtr());
    return stringVector;
  }

  public static StringVector generateDesignRuns(Project p) {
    // Uses the current source set and a fresh vector.
    StringVector vector = generateDesignRuns( p, p.getFileMgr().getCurrSrcSet(), new StringVector());
    return vector;
  }

  public static void openDataflowDesign( Project p, FileSet srcSet, FileSet constrSet, DeviceInfo part, String designName) {

    ProjectCommands.setCurrentProject(p);
    // The viewer settings are read back from the source set each time, so an earlier
    // setDataflowViewerSettings call affects this open.
    String dfv_settings = designcmds.HTCDesignCommands_dataflowViewerSettings ( srcSet.getCPtr() );
    // Sends mode 1 with an empty RTL design name.
    designcmds.HTCDesignCommands_openDfvDesignNew(srcSet.getCPtr(), constrSet.getCPtr(),
            part != null ? part.getCPtr() : p.getPart().getCPtr(),  "",  "", designName, 1, dfv_settings);
  }
  /*
   * open the dataflow design with an elaborated design.
   */
  public static void openDataflowAndRtlDesign( Project p, FileSet srcSet, FileSet constrSet, DeviceInfo part, String rtlDesignName, String dfvDesignName) {

    ProjectCommands.setCurrentProject( p );
    String dfv_settings = designcmds.HTCDesignCommands_dataflowViewerSettings ( srcSet.getCPtr() );
    // The mode depends on designs already open: 1 when any elaborated non-dataflow design exists,
    // 2 otherwise. Example: with only a dataflow design open, foundRtlDesign stays false and mode
    // 2 is sent.
    boolean foundRtlDesign = false;
    for (Design d : p.getDesigns()) {
        if ( d.isElaborated() && !d.isDataflowDesign() ) {
            foundRtlDesign = true;
            break;
        }
    }
    int dfv_mode = foundRtlDesign ? 1 : 2;
    designcmds.HTCDesignCommands_openDfvDesignNew(srcSet.getCPtr(), constrSet.getCPtr(),
          part != null ? part.getCPtr() : p.getPart().getCPtr(),  "",  rtlDesignName, dfvDesignName, dfv_mode, dfv_settings );
  }

  public static void openRtlDesign(Project p) {
    // Every argument comes from project state: the current source set, the constraint set and part
    // of the current synthesis run, and a generated elaborated-design name.
    openRtlDesign(p, p.getFileMgr().getCurrSrcSet(), p.getCnsSet(p.getCurrSynthRun()), 
      p.getPart(p.getCurrSynthRun()), p.generateDesignName(Design.Type.ELAB_RESULTS) );
  }

  public static void openRtlDesign(Project p, StringVector runsForWait) {
    openRtlDesign(p, p.getFileMgr().getCurrSrcSet(), p.getCnsSet(p.getCurrSynthRun()), 
            p.getPart(p.getCurrSynthRun()), p.generateDesignName(Design.Type.ELAB_RESULTS), runsForWait );
  }

  public static void openRtlDesign(Project p, FileSet srcSet, FileSet constrSet, DeviceInfo part, String designName, StringVector runsFoWait) {
    ProjectCommands.setCurrentProject(p);

    // The V2 call also receives runsFoWait as a native string vector; the part falls back to the
    // project's part as in the other overload.
    designcmds.HTCDesignCommands_openRtlDesignV2(srcSet.getCPtr(), constrSet.getCPtr(),
            part != null ? part.getCPtr() : p.getPart().getCPtr(),  "", designName, runsFoWait.getCPtr());
  }

  public static void openDataflowDesign(Project p) {
    // Despite its name, this overload opens or focuses the netlist dataflow design for the
    // project's current design.
    openNetlistDataflowDesign(p, p.getCurrentDesign());
  }

  public static void runRtlLinter(Project p) {
    runRtlLinter(p, p.getFileMgr().getCurrSrcSet(), p.getCnsSet(p.getCurrSynthRun()),
            p.getPart(p.getCurrSynthRun()), p.generateDesignName(Design.Type.ELAB_RESULTS));
  }

  public static void runRtlLinter(Project p, FileSet srcSet, FileSet constrSet, DeviceInfo part, String designName) {
    ProjectCommands.setCurrentProject( p );

    // The linter open passes the source set's top module name where openRtlDesign passes an empty
    // string.
    designcmds.HTCDesignCommands_openRTLDesignWithLinter(srcSet.getCPtr(), constrSet.getCPtr(),
            part != null ? part.getCPtr() : p.getPart().getCPtr(), srcSet.getTopModuleName(), designName);
  }
  
  /**
   * Wrap the command to potentially throw a @c CommandFailedException.
   */
  public static void saveDesign(Design d) throws CommandFailedException {
    try {
      // Checkpoint-backed designs are saved through SaveCheckpointTask first. On success the
      // method returns, and the finally block still clears the overwrite flag.
      if(d.isCheckpoint()) {
        try {
          new SaveCheckpoint.SaveCheckpointTask( null, d, d.getCheckpointFile() ).runTask();
          return;
        } catch( CommandFailedException e ) {
          // fall back to saving through the design command
        }
      }
      // Reached for other designs and after a failed checkpoint task; the floorplan is made
      // current because the native save takes no design argument.
      SdcCommands.setCurrentDesign(d.getFloorplan());

      try {
        // Overwriting is allowed when the design is stale or was explicitly marked OK to
        // overwrite.
        designcmds.HTCDesignCommands_saveDesign( d.isStale() || d.isOKToOverwrite() );
      } catch (Exception e) {
        throw e;
      }
    } finally {
      // The overwrite permission is one-shot: it is cleared after every attempt, whether the save
      // succeeded, threw, or returned early from the checkpoint path.
      d.setOKToOverwrite(false);
    }

  }

  /**
   * Saves the constraints of this design.
   * @param d
   * @param csName the name of the constraints set to save to ('constrs_1' for example)
   * @param dirName the target directory, may be null
   * @param targetCsFile the location of the target constraints file
   * @throws CommandFailedException
   */
  public static void saveConstraintsAs(Design d, String csName, String dirName, String targetCsFile)
      throws CommandFailedException {
    // Invalid directory and file arguments become empty strings before the native call.
    String dir = (Strings.isValid( dirName ) ? dirName : "");
    String file = Strings.isValid( targetCsFile ) ? targetCsFile : "";
    // The design is made current first, since the native save-as takes only names and paths.
    SdcCommands.setCurrentDesign(d.getFloorplan());
    try {
      designcmds.HTCDesignCommands_saveDesignAs(csName, dir, file);
    } catch (Exception e) {
      throw e;
    }
  }

  public static void closeDesign(Design d) {
    // The event goes only to an existing floorplan, and it is fired before the native close.
    Floorplan fp = d != null && d.getFloorplan() != null ? d.getFloorplan() : null;
    if( fp != null ) {
      HEvent event = new HEvent( 143, d );
      fp.fireEvent( event );
    }
    // d must be non-null, because d.getFloorplan() is called here without the guard used above.
    SdcCommands.setCurrentDesign(d.getFloorplan());
    designcmds.HTCDesignCommands_closeDesign();  
  }
  
  public static void closeDesignType(Project p, Design.Type type) {
    // Matching designs are collected first and closed in a second loop, so nothing is closed while
    // p.getDesigns() is being iterated.
    ArrayList<Design> designsToClose = new ArrayList<Design>();
    for (Design d : p.getDesigns()) {
      if (d.getType().equals( type )) {
        designsToClose.add (d);
      }
    }
    for (Design d : designsToClose) {
      closeDesign(d);
    }
  }

  public static void setOptions(Project p, ElaborateOptions opts, boolean isSetLanguageOptions) {
    setOptions( p, opts, null, isSetLanguageOptions );
  }
  
  public static void setOptions(Project p, ElaborateOptions opts, FileSet fileSet, boolean isSetLanguageOptions) {
    ProjectCommands.setCurrentProject( p );
    
    // A null fileSet means the current source set.
    FileSet set = fileSet != null ? fileSet : p.getFileMgr().getCurrSrcSet();
    
    // The top module is sent only when the set has options and the name differs;
    // isSetLanguageOptions then decides whether the language settings are compared as well.
    if( set.getOptions() != null && !set.getOptions().getTopModule().equals( opts.getTopModule() ) ) {
      designcmds.HTCDesignCommands_setTopModule( opts.getTopModule(), set.getCPtr());
    }
    
    if( isSetLanguageOptions ) {
      setLanguageOptions( p, set, opts );
    }
  }
  
  public static void setLanguageOptions(Project p, FileSet fileSet, ElaborateOptions opts) {
    ProjectCommands.setCurrentProject( p );
    
    // The pointer is taken before the null default below, so a null fileSet sends 0 to every
    // native setter while the comparisons read the current source set's options.
    long fileSetPtr = fileSet != null ? fileSet.getCPtr() : 0;
    
    if( fileSet == null ) {
      fileSet =  p.getFileMgr().getCurrSrcSet();
    }
    ElaborateOptions currOpts = fileSet.getOptions();
    
    // Each setting below is compared with the current options, and only changed values are sent,
    // one native call per changed setting.
    String topLib = opts.getTopLibName();
    if( ! topLib.equals( currOpts.getTopLibName() ) ) {
      designcmds.HTCDesignCommands_setTopLibName( topLib, fileSetPtr );
    }
    
    StringVector curVerDirs = new StringVector( currOpts.getVerilogDirs() );
    StringVector newVerDirs = new StringVector( opts.getVerilogDirs() );

    // The directory lists differ when their sizes differ. With equal non-zero sizes, both are
    // flattened to strings and compared, so order matters. Example: [a, b] against [b, a] has
    // equal size but different strings, so the directories are sent again; two empty lists send
    // nothing.
    boolean isSetVerDir = ( curVerDirs.size() != newVerDirs.size() );

    if( !isSetVerDir && newVerDirs.size() > 0 ) {
      StringBuilder curDirs = new StringBuilder();
      StringBuilder newDirs = new StringBuilder();
      curVerDirs.fillStringBuilder( curDirs );
      newVerDirs.fillStringBuilder( newDirs );
      isSetVerDir = !curDirs.toString().equals( newDirs.toString() );
    }

    if( isSetVerDir ) {
      designcmds.HTCDesignCommands_setVerilogDirs(newVerDirs.getCPtr(), fileSetPtr);
    }
    
    // Generics from both option sets are copied into native vectors so they can be compared pair
    // by pair.
    NameValueVector newGenerics = new NameValueVector();
    NameValueIter it = opts.createGenericIter();

    while( it.hasNext() ) {
      NameValue nv = it.next();
      newGenerics.pushBack( nv );
    }
    
    NameValueVector curGenerics = new NameValueVector();
    it = currOpts.createGenericIter();
    while( it.hasNext() ) {
      NameValue nv = it.next();
      curGenerics.pushBack( nv );
    }
    
    // The directory rule applies again: a size change forces a send, otherwise pairs are compared
    // in order by name and value and the first mismatch stops the scan. Example: {W=8} against
    // {W=16} has equal size and matching names but different values, so the new generics are sent.
    boolean isSetGenerics = ( newGenerics.size() != curGenerics.size() );
    
    if( !isSetGenerics && curGenerics.size() > 0 ) {
      it = curGenerics.createIter();
      NameValueIter newIt = newGenerics.createIter();
      while(it.hasNext() && newIt.hasNext() ) {
        NameValue nv = it.next();
        NameValue newNv = newIt.next();
        if( ! nv.getName().equals( newNv.getName() ) ||
            ! nv.getValue().equals( newNv.getValue() ) ) {
          isSetGenerics = true;
          break;
        }
      }
    }
    
    if( isSetGenerics ) {
      designcmds.HTCDesignCommands_setGenerics(newGenerics.getCPtr(), fileSetPtr);
    }
    
    // Verilog defines use the same copy-and-compare rule as generics.
    NameValueVector newDefines = new NameValueVector();
    it = opts.createDefineIter();
    while( it.hasNext() ){
      NameValue nv = it.next();
      newDefines.pushBack( nv );
    }

    NameValueVector curDefines = new NameValueVector();
    it = currOpts.createDefineIter();
    while( it.hasNext() ){
      NameValue nv = it.next();
      curDefines.pushBack( nv );
    }

    boolean isSetDefines = newDefines.size() != curDefines.size();

    if( ! isSetDefines && curDefines.size() > 0 ) {
      it = curDefines.createIter();
      NameValueIter newIt = newDefines.createIter();

      while(it.hasNext() && newIt.hasNext() ) {
        NameValue nv = it.next();
        NameValue newNv = newIt.next();
        if( ! nv.getName().equals( newNv.getName() ) ||
            ! nv.getValue().equals( newNv.getValue() ) ) {
          isSetDefines = true;
          break;
        }
      }
    }

    if( isSetDefines ) {
      designcmds.HTCDesignCommands_setDefines(newDefines.getCPtr(), fileSetPtr);
    }

    // VHDL defines go through the shared helper with the same pointer, so a null fileset again
    // sends 0.
    setVHDLDefines( opts, currOpts, fileSetPtr );
    
    // Versions are compared with equals and sent by their IDs.
    if( ! currOpts.getVerilogVersion().equals( opts.getVerilogVersion() ) ) {
      designcmds.HTCDesignCommands_setVerilogVersion( opts.getVerilogVersion().getID(), fileSetPtr );
    }
    if( ! currOpts.getVHDLVersion().equals( opts.getVHDLVersion() ) ) {
      designcmds.HTCDesignCommands_setVHDLVersion( opts.getVHDLVersion().getID(), fileSetPtr );
    }
    if( currOpts.isUpperCase() != opts.isUpperCase() ) {
      designcmds.HTCDesignCommands_setUpperCase( opts.isUpperCase(), fileSetPtr );
    }
    
    // The loop count is sent without a fileset pointer.
    if( currOpts.getLoopCount() != opts.getLoopCount() ) {
      designcmds.HTCDesignCommands_setLoopCount( opts.getLoopCount() );
    }
  }
  
  /**
   * Copies the VHDL defines of both option sets and compares them by size, then pair by pair in
   * order. The new list is sent only on a difference, so two equal or two empty lists send
   * nothing.
   */
  public static void setVHDLDefines(ElaborateOptions opts, ElaborateOptions currOpts, long fileSetPtr) {
    NameValueVector newVhdlDefines = new NameValueVector();
    NameValueIter it = opts.createVHDLDefineIter();
    while( it.hasNext() ) {
      NameValue nv = it.next();
      newVhdlDefines.pushBack( nv );
    }

    NameValueVector curVhdlDefines = new NameValueVector();
    it = currOpts.createVHDLDefineIter();
    while( it.hasNext() ) {
      NameValue nv = it.next();
      curVhdlDefines.pushBack( nv );
    }

    boolean isVhdlSetDefines = newVhdlDefines.size() != curVhdlDefines.size();

    if( ! isVhdlSetDefines && curVhdlDefines.size() > 0 ) {
      it = curVhdlDefines.createIter();
      NameValueIter newIt = newVhdlDefines.createIter();

      while(it.hasNext() && newIt.hasNext() ) {
        NameValue nv = it.next();
        NameValue newNv = newIt.next();
        if( ! nv.getName().equals( newNv.getName() ) ||
            ! nv.getValue().equals( newNv.getValue() ) ) {
          isVhdlSetDefines = true;
          break;
        }
      }
    }

    if( isVhdlSetDefines ) {
      designcmds.HTCDesignCommands_setVHDLDefines(newVhdlDefines.getCPtr(), fileSetPtr);
    }
  }
  public static void setIPHDLType(ElaborateOptions opts) {
      // Sends only the type's name, and no project switch is made.
      designcmds.HTCDesignCommands_setIPHDL(opts.getIPHDLType().getName());

  }
  /**
   * Sets the library of the given source files and of the HDL files in the
   * current source set whose path contains the name of one of the given files.
   *
   * Does nothing if newName is null.
   */
  public static void setLibrary(Project p, List<SrcFile> sFiles, ArrayList<File> files, String newName) {
    // Both guards return before any project switch; an empty but non-null list still reaches the
    // native call with whatever was collected.
    if (newName == null) {
      return;
    }
    if (sFiles == null && files == null) {
      return;
    }

    ProjectCommands.setCurrentProject( p );

    SrcFileVector filesToSet = new SrcFileVector();
    // Name matching scans only the current source set and only its VHDL and Verilog files. An
    // entry whose canonical path contains a given file's name is added once per matching name, so
    // the same entry can appear more than once in the vector.
    if (files != null && files.size() > 0) {
      FileSet fileSet = p.getFileMgr().getCurrSrcSet();
      for (File file : files) {
        for (SrcFileIter it = fileSet.createSrcFileIter(); it.hasNext();) {
          SrcFile sf = it.next();
          File f = sf.getFile();
          String fileName  = file.getName();
          String filePath = HFileUtils.getCanonicalPath(f);
          if (!HFileView.isVhdlFile(f) && !HFileView.isVerilogFile(f)) continue;
          //See if filePath has filename in it
          if (filePath.contains(fileName)) {
            filesToSet.pushBack(sf);
          }
        }
      }
    }

    // Explicit SrcFile objects are appended after the name matches, and both go out in one native
    // call.
    if (sFiles != null) {
      for (SrcFile file : sFiles) {
        filesToSet.pushBack( file );
      }
    }
    designcmds.HTCDesignCommands_setLibrary(filesToSet.getCPtr(), newName);
  }
  public static void setLibrary(Project p, SrcFile sf, String newName) {
    // Single-file form with the same null-name guard; sf is wrapped in a one-element vector.
    if (newName == null)return;

    ProjectCommands.setCurrentProject( p );

    SrcFileVector vec = new SrcFileVector();
    vec.pushBack( sf );
    designcmds.HTCDesignCommands_setLibrary(vec.getCPtr(), newName);
  }
  public static void setType(Project p, SrcFile srcFile, String newTypeName) {
    // A null srcFile returns before the project switch.
    if (srcFile == null)return;
    
    ProjectCommands.setCurrentProject( p );
    
    SrcFileVector vec = new SrcFileVector();
    vec.pushBack(srcFile);
    designcmds.HTCDesignCommands_setType(vec.getCPtr(), newTypeName);
  }
  public static void setType(Project p, ArrayList<SrcFile> srcFiles, String newTypeName) {
    ProjectCommands.setCurrentProject(p);
    SrcFileVector vec = new SrcFileVector();
    for (SrcFile f : srcFiles)
      vec.pushBack(f);
    designcmds.HTCDesignCommands_setType(vec.getCPtr(), newTypeName);
  }

  public static void setPart( Project p, Design design, DeviceInfo part ) {
    ProjectCommands.setCurrentProject(p);
    designcmds.HTCDesignCommands_setPart( design.getCPtr(), part.getCPtr() );
  }
  
  public static void setTargetPart( Project p, FileSet fileSet, DeviceInfo part ) {
    ProjectCommands.setCurrentProject(p);
    designcmds.HTCDesignCommands_setTargetPart( fileSet.getCPtr(), part.getCPtr() );
  }
  
  public static void setTargetConstrsFile(Project p, FileSet fileSet, SrcFile srcFile) {
    // Null arguments and XCF or NCF files are ignored without switching project; any other file is
    // sent by its full path.
    if( srcFile == null || fileSet == null || 
        HFileView.isXCFFile( srcFile.getFile() ) || 
        HFileView.isNcfFile( srcFile.getFile() ) ) 
    {
      return;
    }
    ProjectCommands.setCurrentProject(p);
    
    designcmds.HTCDesignCommands_setTargetConstrsFile( fileSet.getCPtr(), srcFile.getFullPath() );
  }
  
  public static void setTargetCns(Project p, FileSet fileSet, File file) {
    ProjectCommands.setCurrentProject( p );
    // Scans the fileset in order and targets the first entry whose canonical path contains the
    // file's name, then stops. If nothing matches, only the project switch has happened.
    for( SrcFileIter it = fileSet.createSrcFileIter(); it.hasNext(); ) {
      SrcFile sf = it.next();
      File f = sf.getFile();
      String fileName  = file.getName();
      String sFilePath = HFileUtils.getCanonicalPath( f );
      if (sFilePath.contains( fileName )) {
        setTargetConstrsFile( p, fileSet, sf );
        return;
      }
    }
  }

  public static void updateRunsWithSoftwareOnlyParams(Project project, boolean generateReports, boolean writePdi) {
      // No project switch; the project pointer is passed directly.
      designcmds.HTCDesignCommands_updateSwParamChanges(project.getCPtr(), generateReports, writePdi);
  }

  private static void refreshDesign(Design d) {
    // The floorplan is made current because the native refresh takes no design argument.
    SdcCommands.setCurrentDesign(d.getFloorplan());
    designcmds.HTCDesignCommands_refreshDesign();
  }

  public static void refreshDesign(Project p, Design d) {
    // Only the design selects what is refreshed.
    refreshDesign( d );
  }

  private static boolean isLargeDesign(Design d) {
    return d.getNetlist().getPrimitiveCount() > 150000;
  }
  
  public static void setCompatibleParts(Floorplan f, DeviceVector parts) {
    SdcCommands.setCurrentDesign( f );
    designcmds.HTCDesignCommands_setPartsCompatible(parts.getCPtr());
  }
  
  public static void setConfigMode(Floorplan f, ConfigMode mode) {
    // A null mode gives an empty vector, which setConfigModes then fills with the JTAG mode alone.
    ConfigModeVector configModes = ( mode != null ? new ConfigModeVector( Collections.singleton( mode ) ) : new ConfigModeVector() );
    setConfigModes( f, configModes );
  }
  
  public static void setConfigModes(Floorplan f, ConfigModeVector configModes){
    // JTAG is always in the sent list. If the caller's vector lacks it, the floorplan's JTAG mode
    // is appended to that same vector, so the caller sees the change. Example: [m], with m not
    // JTAG, sends [m, jtag].
    if( !hasJTAG( f, configModes ) ) {
      configModes.push_back( ConfigModeMgr.sharedInstance().getJtag( f ) );
    }

    SdcCommands.setCurrentDesign( f );
    designcmds.HTCDesignCommands_setConfigModes(configModes.getCPtr());
  }

  private static boolean hasJTAG(Floorplan f, ConfigModeVector configModes) {
    // Returns true as soon as any mode reports isJtag, and false for an empty vector.
    for( ConfigMode mode : configModes ) {
      if( mode.isJtag() ) {
        return true;
      }
    }
    
    return false;
  }
  
  public static void importPlacement(Design d, String fileName) {
    // d is made current because the placement reader receives only the file name.
    SdcCommands.setCurrentDesign(d);
    writecmdi.ReadHelper_importPlacement( fileName, 0, 0);
  }

  public static void createIP(Project p, FileSet fileSet, String moduleName, String vendor, String library, String ipName, String ipVersion, String ipDir) {
    ProjectCommands.setCurrentProject( p );
    ipcmds.createIP( fileSet.getCPtr(), moduleName, vendor, library, ipName, ipVersion, ipDir );
  }

  public static void copyIP(Project p, FileSet fileSet, String ipName, String ipSrcDir,  IPInst ipInst) {
    ProjectCommands.setCurrentProject( p );
    // Only the instance's IP name is forwarded, wrapped in a one-element vector.
    StringVector nameVector = new StringVector( new String[] {ipInst.getIPName()} );
    ipcmds.copyIP( fileSet.getCPtr(), ipName, ipSrcDir, nameVector.getCPtr() );
  }

  public static void setIPLockedByUser(Project p, String ipName, boolean lock) {
	  ProjectCommands.setCurrentProject( p );
	  ipcmds.setIPLockedByUser( ipName, lock );
	}
  
  public static void postGuiIPCreate(String ipName) {
    ipcmds.postGuiIPCreate(ipName);
  }

  //BusCommands
  public static IPComponentDefinition createPeripheral(String vendor, String library, String ipName, String version, String repoPath) {
    // This and the bus helpers below delegate straight to MiscCommands and do not switch the
    // current project.
    return MiscCommands.createPeripheral(vendor, library, ipName, version, repoPath);
  }

  public static BusInterface addPeripheralInterface( String interfaceName, String interfaceMode, String axiType, IPComponentDefinition ipComp ) {
    return MiscCommands.addPeripheralInterface( interfaceName, interfaceMode, axiType, ipComp );
  }

  public static BusParameter getBusParameter(String propName, BusInterface busInterface) {
    return MiscCommands.getBusParameter(propName, busInterface);
  }
  
  public static void setPropertyOnBusParam(String value, BusParameter busParameter) {
      MiscCommands.setPropertyOnBusParam(value, busParameter);
    }

  public static boolean generatePeripheral(IPComponentDefinition pobj, 
      boolean generateDrivers, boolean generateAXIBFMExDesign, boolean generateHWDesign, 
      boolean isInterrupEnabled, boolean isOverwrite) {
    
    return MiscCommands.generatePeripheral(pobj, generateDrivers, generateAXIBFMExDesign, 
        generateHWDesign, isInterrupEnabled, isOverwrite);
  }
  
  public static boolean writePeripheral(IPComponentDefinition pobj) {
    return MiscCommands.writePeripheral(pobj);
  }
  
  public static boolean upgradeIP(Project p, FileSet fileSet, String vlnv, String logFile, StringVector ipInstVector) {
    ProjectCommands.setCurrentProject( p );
    // A null fileset becomes pointer 0, and the native upgrade's result is returned as is.
    long fileSetPtr = fileSet == null ? 0 : fileSet.getCPtr();
    return ipcmds.upgradeIP( fileSetPtr, vlnv, logFile, ipInstVector.getCPtr() );
  }
  public static boolean upgradeBDCs(StringVector BDCList) {
	return ipcmds.upgradeBlockDesignContainers(BDCList.getCPtr());
  }
  
  public static void setIPParam( String ipName, String paramName, String value ) {
    ipcmds.setIPParam( ipName, paramName, value );
  }
  
  public static void setIPParams( String ipName, StringVector paramNames, StringVector paramValues ) {
    // Names and values travel as two separate native vectors in one call.
    ipcmds.setIPParams( ipName, paramNames.getCPtr(), paramValues.getCPtr() );
  }
  public static void resetIPParam( String ipName ) {
    ipcmds.resetIPParam( ipName );
  }
  public static void importIP(Project targetProject, FileSet fileSet, String importFile, String instanceName) throws CommandFailedException {
    ProjectCommands.setCurrentProject(targetProject);
    ipcmds.importAndNameIP( fileSet.getCPtr(), importFile, instanceName );
  }
  
  public static void importIP(Project targetProject, FileSet fileSet, Collection<File> importFiles) throws CommandFailedException {
    ProjectCommands.setCurrentProject(targetProject);
    // Each import file is canonicalized, and all of them are imported in one native call.
    StringVector canonicalPaths = new StringVector();
    for (File importFile : importFiles) {
       canonicalPaths.pushBack( HFileUtils.getCanonicalPath( importFile, false, true ));
    }
    ipcmds.importIP( fileSet.getCPtr(), canonicalPaths.getCPtr() );
  }
  //IPCommands
public static void updateIPCatalog( Project p, StringVector repoList, boolean reloadAll ) {
  ProjectCommands.setCurrentProject( p );
    // The repository paths are set before the catalog update that follows. The second update flag
    // is false here and true only in updateIPCatalogAndScanForChanges.
    ipcmds.setIPRepoPaths( repoList.getCPtr() );
    ipcmds.updateIPCatalog( reloadAll, false);
  }
  public static void reloadIPCatalog( Project p, boolean reloadAll ) {
    ProjectCommands.setCurrentProject( p );
    ipcmds.updateIPCatalog( reloadAll, false);
  }
  
  public static void updateIPCatalogAndScanForChanges(Project p) {
    ProjectCommands.setCurrentProject(p);
    // Reloads everything with the second flag set.
    ipcmds.updateIPCatalog(true, true);
  }
  
  public static void  updateStaleIPCatalog( Project p ) {  
    ProjectCommands.setCurrentProject( p );
    ipcmds.updateStaleIPCatalog();
  }
  
  public static void reloadIPRepository(Project p, String repoPath) {
    ProjectCommands.setCurrentProject( p );
    ipcmds.refreshRepo(repoPath, false);

  }
  public static void setIPRepoPaths(Project p, StringVector repoList) {
    ProjectCommands.setCurrentProject( p );
    ipcmds.setIPRepoPaths(repoList.getCPtr());

  }
  public static void addIPtoRepo(Project p, String ip, String repoPath) {
    ProjectCommands.setCurrentProject( p );
    ipcmds.addIPtoRepo(ip , repoPath);
  }
  public static void addInterfacetoRepo(Project p, String ip, String repoPath) {
    ProjectCommands.setCurrentProject( p );
    ipcmds.addInterfacetoRepo(ip, repoPath);
  }
  public static void deleteIPFromRepo(Project p, String ip , String repoPath) {
    ProjectCommands.setCurrentProject( p );
    ipcmds.deleteIPfromRepo(ip, repoPath);
  }
  
  public static void deleteIPFromRepo(Project p, List<String> listOfIp, String repoPath) {
    ProjectCommands.setCurrentProject( p );
    // The list form issues one native call for all names.
    ipcmds.deleteMultIPFromRepo(new StringVector(listOfIp).getCPtr(), repoPath);
  }
  
  public static void enableIPFromRepo(Project p, String ip, String repoPath, boolean enable) {
    ProjectCommands.setCurrentProject( p );
    ipcmds.enableIPinIPRepo(ip, repoPath, enable);
  }

  public static void ipCacheUseGlobal(Project p, String repoPath) {
    ProjectCommands.setCurrentProject( p );
    ipcmds.ipCacheUseGlobal(repoPath);
  }
  public static void ipCacheDisable(Project p) {
    ProjectCommands.setCurrentProject( p );
    ipcmds.ipCacheDisable();
  }
  public static void ipCacheUseProject(Project p) {
    ProjectCommands.setCurrentProject( p );
    ipcmds.ipCacheUseProject();
  }
  public static void clearIpCache(Project p) {
    ProjectCommands.setCurrentProject( p );
    ipcmds.clearIpCache();
  }
  
  public static String ipCacheGetGlobalRepo(Project project) {
    // These cache queries pass the project pointer directly and leave the current project
    // unchanged.
    return ipcmds.ipCacheGetGlobalRepo(Project.getCPtr(project));
  }
  public static boolean ipCacheIsProjectCache(Project project) {
    return ipcmds.ipCacheIsProjectCache(Project.getCPtr(project));
  }
  public static boolean ipCacheIsEnabled(Project project) {
    return ipcmds.ipCacheIsEnabled(Project.getCPtr(project));
  }
  public static boolean isOutputRepoImplicitLastRepoPath(Project project) {
  return ipcmds.isOutputRepoImplicitLastRepoPath(Project.getCPtr(project));
}
  public static boolean ipCacheIsReadable(Project project) {
    return ipcmds.ipCacheIsReadable(Project.getCPtr(project));
  }
  public static String ipCacheProjectLocation(Project project) {
    return ipcmds.ipCacheProjectLocation(Project.getCPtr(project));
  }
  public static String ipCacheOutputRepo(Project project) {
    return ipcmds.ipCacheOutputRepo(Project.getCPtr(project));
  }
  
  public static void importSharedLogicFiles( Project p, String ipName, StringVector ipFiles, String dstDirPath, boolean force ) throws CommandFailedException {
    ProjectCommands.setCurrentProject( p );
    ipcmds.importSharedLogicFiles( ipName, ipFiles.getCPtr(), dstDirPath, force );
  }
  public static void guiDone(Project p,  String ipInstName, VectorPairstrstr changedParams) {
    ProjectCommands.setCurrentProject( p );
    ipcmds.guiDone( ipInstName, VectorPairstrstr.getCPtr( changedParams ) );
  }

  public static void openExampleProject( Project p, FileSet fileSet, String dir, String ipName, StringVector ipVector, boolean force) {
    // The example-project flag is set on the shared CommandsProcessor before the project switch
    // and the native open.
    CommandsProcessor.sharedInstance().setExampleProjectDetected( true );
    ProjectCommands.setCurrentProject( p );
    designcmds.HTCDesignCommands_openExampleProject( fileSet.getCPtr(), dir, ipName, force, ipVector.getCPtr() );
  }
  
  public static void setFilesetTopModule( Project p, FileSet fileSet, String topModule ) {
    // A null fileset is ignored without switching project.
    if(fileSet == null)
      return;
    ProjectCommands.setCurrentProject( p );
    designcmds.HTCDesignCommands_setTopModule( topModule, fileSet.getCPtr() );
  }
  
  public static void setTopFile( Project p, FileSet fileSet, File file ) {
    ProjectCommands.setCurrentProject( p );
    designcmds.HTCDesignCommands_setTopFile( HFileUtils.getCanonicalPath( file ), fileSet.getCPtr() );  
  }

  public static void setFilesetUUT( Project p, FileSet fileSet, String uut ) {
    ProjectCommands.setCurrentProject( p );
    designcmds.HTCDesignCommands_setFileSetUUT( fileSet.getCPtr(), uut );
  }
  
  public static void setFilesetSimRuntime( Project p, FileSet fileSet, int runtime, String unit ) {
    ProjectCommands.setCurrentProject( p );
    designcmds.HTCDesignCommands_setFileSetRuntime( fileSet.getCPtr(), runtime, unit );
  }
  
  public static void setSimMode( Project p, FileSet fileSet, boolean isBehavioral ) {
    ProjectCommands.setCurrentProject( p );
    // The boolean maps to a mode string: true sends behavioral, false sends timing.
    if( isBehavioral ) {
      designcmds.HTCDesignCommands_setSimMode( fileSet.getCPtr(), "behavioral" );
    }
    else {
      designcmds.HTCDesignCommands_setSimMode( fileSet.getCPtr(), "timing" );
    }
  }
  
  public static void setFileSetSourceSet( Project p, FileSet fileSet, boolean isIncludeSrcSet ) {
    ProjectCommands.setCurrentProject( p );
    // When isIncludeSrcSet is true, the current source set's pointer is sent; otherwise 0.
    designcmds.HTCDesignCommands_setFileSetSourceSet( fileSet.getCPtr(), isIncludeSrcSet ? p.getFileMgr().getCurrSrcSet().getCPtr() : 0 );
  }
  
  public static boolean isIncludeDesignSourcesForSim(Project p, FileSet fileSet) {
    // Queries switch project only when no long task runs and p is not already current.
    if( !HSystem.isLongTaskRunning() && !p.equals( ProjectCommands.getCurrentProject() )) {
      ProjectCommands.setCurrentProject(p);
    }
    // A null fileset falls back to the active simulation set; if that is null too, the result is
    // false with no native query.
    if( fileSet == null ) {
      fileSet = p.getActiveSimSet();
    }
    return fileSet != null && designcmds.HTCDesignCommands_isIncludeDesignSourcesForSim(fileSet.getCPtr());
  }
  public static void setIncrementalSimulation( Project p, FileSet fileSet, boolean isIncrementalCompilation) {
    ProjectCommands.setCurrentProject( p );
    designcmds.HTCDesignCommands_setIncrementalSimulation( fileSet.getCPtr(), isIncrementalCompilation);
  }
  
  public static boolean isIncrementalSimulation(Project p, FileSet fileSet) {
    if( !HSystem.isLongTaskRunning() && !p.equals( ProjectCommands.getCurrentProject() )) {
      ProjectCommands.setCurrentProject(p);
    }
    // Same fallback as isIncludeDesignSourcesForSim.
    if( fileSet == null ) {
      fileSet = p.getActiveSimSet();
    }
    return fileSet != null && designcmds.HTCDesignCommands_isIncrementalSimulation(fileSet.getCPtr());
  }
  public static void autoFileOrder( Project p, FileSet fileSet, boolean disable ) {
    ProjectCommands.setCurrentProject( p );
    designcmds.HTCDesignCommands_autoOrderSources( fileSet.getCPtr(), disable );
  }
  
  public static void setIsManaged(  Project p, List<SrcFile> srcFiles, boolean managed ) {
    ProjectCommands.setCurrentProject( p );
    SrcFileVector vec = new SrcFileVector();
    for (SrcFile f : srcFiles)
      vec.pushBack(f);
    designcmds.HTCDesignCommands_setIsManaged( vec.getCPtr(), managed );
  }
  
  public static void createSysGen( Project p, FileSet fileSet, String moduleName, String targetLanguage ) {
    ProjectCommands.setCurrentProject( p );
    designcmds.HTCDesignCommands_createSysGen( fileSet.getCPtr(), moduleName, targetLanguage );
  }
  

  public static boolean canExportAsHDF() {
    return designcmds.HTCDesignCommands_canExportAsHDF();
  }
  
  public static boolean canExportAsDSA() {
    return designcmds.HTCDesignCommands_canExportAsDSA();
  }
  
  public static void exportHardware(Project project, boolean fixed , boolean includeBitstream, String exportDir, String dsaName) {
	  ProjectCommands.setCurrentProject( project );
	  // Exports from the project's current implementation run.
	  designcmds.HTCDesignCommands_exportHardwareAsDSA(project.getCurrImplRun().getCPtr(),
			  						  fixed, includeBitstream,
			  						  exportDir, dsaName);
  }

  public static void exportHardwareEmuPlatform(Project project, String xsaPath) {
    ProjectCommands.setCurrentProject( project );
    designcmds.HTCDesignCommands_exportHardwareEmuPlatform(xsaPath);
  }

  public static void exportPlatform(Project project,
                                    String exportDir,
                                    String xsaFilename,
                                    boolean hw,
                                    boolean hwEmu,
                                    boolean includeBitstream)
  {
    ProjectCommands.setCurrentProject(project);
    // Requesting both hw and hwEmu clears both flags before the call, so the native export
    // receives neither set.
    if (hw && hwEmu) {
      hw = false;
      hwEmu = false;
    }
    // The fixed argument is always false in this form.
    designcmds.HTCDesignCommands_exportHardwareAsDSAEx(project.getCurrImplRun().getCPtr(),
            false, includeBitstream,
            hw, hwEmu,
            exportDir, xsaFilename);
  }

  public static void includeEmulationContent(Project project, boolean isXsim) {
    ProjectCommands.setCurrentProject(project);
    designcmds.HTCDesignCommands_includeEmulationContent(isXsim);
  }

  public static void combineHardwarePlatforms(String hardwareXsa, String emulationXsa, String outputXsa) {
    designcmds.HTCDesignCommands_combineHardwarePlatforms(hardwareXsa, emulationXsa, outputXsa);
  }

  public static void launchHardware( Project project, String exportDir, String workSpaceDir )
  {
  	// No project switch; the current implementation run of project is passed directly.
  	designcmds.HTCDesignCommands_launchSdk(project.getCurrImplRun().getCPtr(), exportDir, workSpaceDir );
  }

  public static boolean launchVitis() {
    return designcmds.HTCDesignCommands_launchVitis();
  }

  @Deprecated
  public static void exportHardware(Project p, ExpRun run, String sourceFileName, String exportDir, boolean bitStream, boolean exportHardware, boolean launchSDK, String workspace)
  {
    ProjectCommands.setCurrentProject( p );
    designcmds.HTCDesignCommands_exportHardwareAndLaunchSDK(sourceFileName, run.getCPtr(), bitStream, exportDir, exportHardware, launchSDK, workspace);
  }

  public static void createTestbench( Project p, SrcFile srcFile, FileSet simSet ) {
    ProjectCommands.setCurrentProject( p );
    designcmds.HTCDesignCommands_createTestbench( srcFile.getCPtr(), simSet.getCPtr() );
  }
  
  public static void setGenerateReferenceFiles( Project p, Collection<SrcFile> srcFiles, boolean isGenerate ) {
    SrcFileVector vec = new SrcFileVector( srcFiles );
    ProjectCommands.setCurrentProject( p );
    designcmds.HTCDesignCommands_setGenerateReferenceFiles( vec.getCPtr(), isGenerate );
  }
  
  public static void syncProjectIP2CoreContainerEnabled( Project p ) {
    ProjectCommands.setCurrentProject( p );
    // Applies the project's core-container setting through the native setup, with the second flag
    // always true.
    designcmds.HTCDesignCommands_setupAndConvertAllIPs(p.getEnableCoreContainersForIP(), true);
  }
  
  public static Collection<SrcFile> getConvertibleIPs (boolean toCoreContainer) {
    SrcFileVector vec = new SrcFileVector();
    // The native call fills vec, and its contents are copied into a new list in iteration order.
    designcmds.HTCDesignCommands_getIPsToBeConverted(toCoreContainer, vec.getCPtr());
    
    List<SrcFile> convertibles = new ArrayList<SrcFile>();
    for( SrcFile file: vec.createIter()) {
      convertibles.add(file);
    }
    return convertibles;
  }
  
  public static Collection<SrcFile> getLockedIPsThatMightBeConvertible(Project p, boolean toCoreContainer) {
    // A LinkedHashSet keeps first-seen order and drops a file met in more than one fileset.
    Collection<SrcFile> wouldBeConvertibleIfNotLocked = new LinkedHashSet<SrcFile>();
    FileMgr mgr = p.getFileMgr();
    for (FileSet fileSet : mgr.getFileSetIter()) {
      FileSetType fsType = fileSet.getType();
      // Only design, block and simulation filesets are scanned; every other type is skipped.
      if (!fsType.isDesignSetType() && !fsType.isBlockSetType() && !fsType.isSimulationSetType()) {
        continue;
      }
      for (SrcFile file : fileSet.createSrcFileIter()) {
        if (!file.getType().isIpType()) {
          continue;
        }
        // A locked IP qualifies when its current state differs from the target and, when
        // converting to a core container, it can be converted. Example: toCoreContainer true with
        // a convertible, locked non-container is added. toCoreContainer false with a locked
        // container is added without the convertibility check.
        if (toCoreContainer != file.isCoreContainer() && 
            ((!toCoreContainer) || file.canBeConvertedToCoreContainer())  &&
            file.getCompositeFile().isLocked()) {
          wouldBeConvertibleIfNotLocked.add(file);
        }
      }
    }
    return wouldBeConvertibleIfNotLocked;
  }
  
  public static void convertCoreContainers(Project p, Collection<SrcFile> srcFiles) throws CommandFailedException {
    SrcFileVector vec = new SrcFileVector( srcFiles );
    ProjectCommands.setCurrentProject( p );
    designcmds.HTCDesignCommands_convertCoreContainers( vec.getCPtr());
    // After conversion, the project's core-container setting is turned on if it was off.
    if (!p.getEnableCoreContainersForIP()) {
      ProjectCommands.setEnableCoreContainersForIP(p, true);
    }
  }
  
  public static String createTopHDL( Project p, SrcFile srcFile) {
    ProjectCommands.setCurrentProject(p);
    // Block design files use the v2 call and return its string; other files use the older call and
    // get an empty string.
    if (srcFile.getType().isBDType())
      return designcmds.HTCDesignCommands_createTopHdlv2( srcFile.getCPtr() );
    
    designcmds.HTCDesignCommands_createTopHdl( srcFile.getCPtr() );
    return "";
  }
  
  public static void viewInstTemplate(Project p, SrcFile srcFile) {
    ProjectCommands.setCurrentProject(p);
    designcmds.HTCDesignCommands_viewInstTemplate( srcFile.getCPtr() );
  }
  
  public static boolean updateGraph( Project p, DesignGraph graph, boolean force, TaskStatus status) throws CommandFailedException {
    // Debug tracing brackets the native update with the graph, project and thread names; no
    // project switch is made.
    if( DesignGraphMgr.showDebug() ) {
      HSystem.out( "updateGRAPH " + graph.getName() + " " + p.getName() + "; thread = " + Thread.currentThread().getName() );
    }
    
    Project.SourceMgmtType type = p.getSourceMgmtType();
    // The native flag is returned unchanged.
    boolean change = designcmds.HTCDesignCommands_updateGraph( graph.getCPtr(), type.getID(), force, status.getCPtr() );
    
    if( DesignGraphMgr.showDebug() ) {
      HSystem.out( "updateGRAPH " + graph.getName() + " DONE; thread = " + Thread.currentThread().getName() );
    }
    return change;
  }
  
  public static boolean updatePairOfGraphs( Project p, DesignGraph graph1, DesignGraph graph2, boolean force, TaskStatus status) throws CommandFailedException {
    if( DesignGraphMgr.showDebug() ) {
      HSystem.out( "updateGRAPH " + graph1.getName() + " " + p.getName() + "; thread = " + Thread.currentThread().getName() );
    }

    Project.SourceMgmtType type = p.getSourceMgmtType();
    // Both graphs are updated in a single native call, but only graph1's name appears in the
    // trace.
    boolean change = designcmds.HTCDesignCommands_updatePairOfGraphs( graph1.getCPtr(), graph2.getCPtr(), type.getID(), force, status.getCPtr() );

    if( DesignGraphMgr.showDebug() ) {
      HSystem.out( "updateGRAPH " + graph1.getName() + " DONE; thread = " + Thread.currentThread().getName() );
    }
    return change;
  }

  public static boolean updateGraphFileSets( Project p, DesignGraph graph) {
    // No project switch and no status object are involved.
    return designcmds.HTCDesignCommands_updateGraphFilesets( graph.getCPtr(), p.getSourceMgmtType().getID() );
  }

  public static void updateEcho( Project p, FileSet fileSet ) {
    ProjectCommands.setCurrentProject( p );
    designcmds.HTCDesignCommands_updateCompileOrderEcho( fileSet.getCPtr() );
  }
  
  public static boolean getDisplayAllChildGraphs(Project p) {
    ProjectCommands.setCurrentProject( p );
    return designcmds.HTCDesignCommands_getDisplayAllChildGraphs();
  }
  
  public static void setDisplayAllChildGraphs(Project p, boolean display) {
    ProjectCommands.setCurrentProject( p );
    designcmds.HTCDesignCommands_setDisplayAllChildGraphs( display );
  }
  
  public static void setTop(Project p, DesignGraphNode node) {
    ProjectCommands.setCurrentProject( p );
    designcmds.HTCDesignCommands_setTop( node.getCPtr() );
  }
  
  public static void setUsedIn(Project p,  FileMgr.UsedInType type, List<SrcFile> srcFiles, boolean enable) {
    ProjectCommands.setCurrentProject( p );
    SrcFileVector vec = new SrcFileVector( srcFiles );
    designcmds.HTCDesignCommands_setUsedIn( type.id(), vec.getCPtr(), enable );
  }
  
  public static void setUsedIn(Project p, List<SrcFile> srcFiles, String value, boolean enable) {
    // An invalid value does nothing. Matching is case-insensitive: synthesis, implementation and
    // simulation dispatch to their setters, and any other value dispatches to none.
    if( Strings.isValid( value ) ) {
      if( value.toLowerCase().equals( "synthesis" ) ) {
        setUsedInSynthesis( p, srcFiles, enable );
      }
      else if( value.toLowerCase().equals( "implementation" ) ) {
        setUsedInImplementation( p, srcFiles, enable );
      }
      else if( value.toLowerCase().equals( "simulation" ) ) {
        setUsedInSimulation( p, srcFiles, enable );
      }
      // Next, each file's allowed USED_IN values are checked against the lowercased value, and the
      // first file lacking it is reported and ends the loop.
      for( SrcFile f : srcFiles ) {
        if( !Arrays.asList(f.getAttrs().getAllUsedInValues() ).contains( value.toLowerCase() ) ) {
          HDebugUtils.throwIllegalArgumentException( "unrecognized USED_IN value " + value, true );
          return;
        }
      }
    }
  }

  public static void setUsedInSynthesis(Project p, List<SrcFile> srcFiles, boolean enable) {
    ProjectCommands.setCurrentProject( p );
    SrcFileVector vec = new SrcFileVector();
    for (SrcFile f : srcFiles)
      vec.pushBack(f);
    designcmds.HTCDesignCommands_setUsedInSynthesis( vec.getCPtr(), enable );
  }
  
  public static void setUsedInImplementation(Project p, List<SrcFile> srcFiles, boolean enable) {
    ProjectCommands.setCurrentProject( p );
    SrcFileVector vec = new SrcFileVector();
    for (SrcFile f : srcFiles)
      vec.pushBack(f);
    designcmds.HTCDesignCommands_setUsedInImplementation( vec.getCPtr(), enable );
  }
  
  public static void setUsedInSimulation(Project p, List<SrcFile> srcFiles, boolean enable) {
    ProjectCommands.setCurrentProject( p );
    SrcFileVector vec = new SrcFileVector();
    for (SrcFile f : srcFiles) {
      // XDC files are left out, so their simulation setting is never changed here.
      if (!f.getType().isXdcType()) {
        vec.pushBack(f);
      }
    }
    designcmds.HTCDesignCommands_setUsedInSimulation( vec.getCPtr(), enable );
  }
  
  public static boolean areThereMigrationIssues(Floorplan floorplan, String topRtlFileName, String topNetlistFormat, boolean writeDiffPairs, StringVector messages) {
    SdcCommands.setCurrentDesign( floorplan );
    // The native check is negated: true from this method means migration cannot proceed, with
    // messages passed to the check.
    return !designcmds.HTCDesignCommands_canMigrateIoPlanningToRtl ( topRtlFileName, topNetlistFormat, writeDiffPairs, messages.getCPtr() );
  }
  
  public static void migrateIoPlanningToRtl(Floorplan floorplan, String topRtlFileName, String topNetlistFormat, boolean writeDiffPairs) {
    SdcCommands.setCurrentDesign( floorplan );
    // The netlist format is lowercased here, but not in the check above.
    designcmds.HTCDesignCommands_migrateIoPlanningToRtl( topRtlFileName, topNetlistFormat.toLowerCase(), writeDiffPairs );
  }
  
  public static String getExportHardwareXmlFile(String srcFilePath, String exportDir)
  {
	  return designcmds.HTCDesignCommands_getExportedHardwareSystemFile(srcFilePath, exportDir, "");  
  }
  
  public static String getExportHardwareSystemFile(ExpRun run, String exportDir)
  {
	  return designcmds.HTCDesignCommands_getExportedHardwareDesignFile(run.getCPtr(), exportDir);
  }
  
  public static String checkExportHardwareDRC()
  {
	  return designcmds.HTCDesignCommands_runExportHardwareDRC();
  }
  
  public static ArrayList<SrcFile> findBDFilesNeedGenerateTargetForExport() 
  {
	  SrcFileVector vec = new SrcFileVector();
	  designcmds.HTCDesignCommands_findFilesNeedGenerateTargetForExport(vec.getCPtr());
	  
	  // The HashSet removes duplicate entries from the native result, so the returned list has no
	  // fixed order.
	  HashSet<SrcFile> files = new HashSet<SrcFile>();
	  for (SrcFileIter iter = vec.createIter(); iter.hasNext();)
		  files.add(iter.next());
	  
	  ArrayList<SrcFile> arr = new ArrayList<SrcFile>();
	  arr.addAll(files);
	  return arr;
  }
  
  public static String hwhFileExists()
  {
	  return designcmds.HTCDesignCommands_hwHandoffFileExists();
  }
  
  public static boolean isBitstreamStale(ExpRun run)
  {
    return designcmds.HTCDesignCommands_isBitstreamStale(run.getCPtr());
  }
  
  public static boolean isExportedSystemStale(ExpRun run, String hwSystemFile)
  {
    return designcmds.HTCDesignCommands_isExportedSystemStale(run.getCPtr(), hwSystemFile);
  }
  
  public static String sysdefFileExists(ExpRun run)
  {
    return designcmds.HTCDesignCommands_sysdefFileExists(run.getCPtr());
  }

  public static String getStaleBitstreamMsg(ExpRun run)
  {
    return designcmds.HTCDesignCommands_getStaleBitstreamMessage(run.getCPtr());
  }
  
  public static String getStaleExportFileMsg(ExpRun run, String hwSystemFile)
  {
    return designcmds.HTCDesignCommands_getStaleExportFileMessage(run.getCPtr(), hwSystemFile);
  }
  
  public static String getStaleBlockDesignsMsg()
  {
    return designcmds.HTCDesignCommands_getStaleBlockDesignsMessage();
  }
  
  public static void createBlockFromNodeInfo(Project p, String nodeName, FileSet sourceSet, String fileSetName, boolean isBlackBoxStub)
  {
	  ProjectCommands.setCurrentProject( p );
    designcmds.HTCDesignCommands_createBlockFromNodeInfo(nodeName, sourceSet.getCPtr(), fileSetName, isBlackBoxStub);
  }

  public static void unsetBlockFromNode(Project p, FileSet blockFileSet)
  {
    ProjectCommands.setCurrentProject( p );
    // The block fileset is absorbed with 0 as the second pointer.
    designcmds.HTCDesignCommands_absorbBlockFileset(blockFileSet.getCPtr(), 0);
  }

  public static void setBlackBoxStubFile(Project p, FileSet fileSet, boolean isBlackBoxStub) {
    ProjectCommands.setCurrentProject( p );
    designcmds.HTCDesignCommands_setUseBlackBoxStub(isBlackBoxStub, fileSet.getCPtr());
  }
  
  public static void resetAllTargets(Project p, Collection<SrcFile> srcFiles) {
    ProjectCommands.setCurrentProject(p);
    SrcFileVector fileVector = new SrcFileVector();
    for (SrcFile srcFile: srcFiles) {
      fileVector.pushBack( srcFile );
    }
    designcmds.HTCDesignCommands_resetSubDesignTargets(fileVector.getCPtr());
  }
  
  public static void generateAllTargets(Project p, Collection<SrcFile> srcFiles) {
    // Defaults: launching is on, onlyScripts comes from ExpUtils.isScriptsOnly(false), and
    // simulation export is on.
    boolean disableExtLaunch = ExpUtils.isScriptsOnly(false);
    generateAllTargets(p, srcFiles, false, disableExtLaunch, true);
  }
  
  public static void generateAllTargets(Project p, Collection<SrcFile> srcFiles, boolean noLaunch, boolean onlyScripts, boolean exportSimulation) {
    ProjectCommands.setCurrentProject(p);
    SrcFileVector fileVector = new SrcFileVector();
    for (SrcFile srcFile: srcFiles) {
      fileVector.pushBack( srcFile );
    }
    SrcFileVector filesToExport = new SrcFileVector();
    StringVector runsToLaunch = new StringVector();
    // The native generate fills two output vectors: run names to launch and files for simulation
    // export.
    designcmds.HTCDesignCommands_generateSubDesignTargets(fileVector.getCPtr(), runsToLaunch.getCPtr(), filesToExport.getCPtr());
    List<ExpRun> runs = new ArrayList<ExpRun>();
    // Launching is skipped when no run names come back or noLaunch is set; the simulation export
    // below does not depend on it.
    if (runsToLaunch.size() > 0 && !noLaunch) {
      // Names are matched to the project's runs case-insensitively, and every run with a matching
      // name is added.
      for (String runName : runsToLaunch) {
        for (ExpRun run : p.getRunMgr().getExpRuns()) {
          if (runName.equalsIgnoreCase( run.getName() ) ) {
            runs.add( run );
          }
        }
      }
      int numJobs = ExpUtils.getNumJobs(false);
      boolean launchRemotely = ExpUtils.isLaunchRemotely(false);
      boolean launchLSF = ExpUtils.isLaunchLSF(false);
      String jobCmd = null;
      ArrayList<String> emailAddresses = null;
      String preLaunchScript = null;
      String postLaunchScript = null;
      boolean emailAll = false;
      String launchDir = p.getDefaultLaunchDir();
      String lsfString = null;
      ArrayList<Pair<String, Integer>> remoteHosts = null;
      // Remote launch reads hosts, job command, e-mail settings and pre and post scripts. LSF uses
      // the cluster name when cluster config is enabled, else the LSF command, and forces one job.
      // Otherwise only numJobs and the launch directory apply.
      if (launchRemotely) {
        remoteHosts = ExpUtils.getRemoteHosts();
        jobCmd = ExpUtils.getJobCmd();
        emailAddresses = ExpUtils.getEmailAddresses();
        preLaunchScript = ExpUtils.getPreLaunchScript();
        postLaunchScript = ExpUtils.getPostLaunchScript();
        emailAll = ExpUtils.isEmailAll();
      }
      else if (launchLSF) {
        if( ParamMgr.isClusterConfigEnabled() ) {
          lsfString = ExpUtils.getClusterName();
        }
        else {
          lsfString = ExpUtils.getLSFCmd();
        }
        numJobs = 1;
      }
      // The parameters still null are the ones the chosen launch mode does not set.
      ExpRunCommands.launchRuns(p, runs, numJobs, false, "", onlyScripts, false, launchDir, false, remoteHosts, jobCmd, emailAddresses, preLaunchScript, postLaunchScript, lsfString, emailAll );
    }
    // Export runs only when files came back and exportSimulation is true.
    if (filesToExport.size() > 0 && exportSimulation) {
      designcmds.HTCDesignCommands_exportSimulation(filesToExport.getCPtr());
    }
  }
  
  public static void setGenerateSynthCheckpoint(Project p, Collection<SrcFile> srcFiles, boolean isGenerate) {
    ProjectCommands.setCurrentProject(p);
    SrcFileVector fileVector = new SrcFileVector();
    for (SrcFile srcFile: srcFiles) {
      fileVector.pushBack( srcFile );
    }
    designcmds.HTCDesignCommands_setGenerateSynthCheckpoint(fileVector.getCPtr(), isGenerate);
  }
  
  /**
   * 
   * Set the synth checkpoint mode for files of type Block Design
   * and set generate synth checkpoint for IP.
   *  
   * @param p
   * @param srcFiles
   * @param mode the out-of-context mode
   */
  public static void setOutOfContextMode(Project p, Collection<SrcFile> srcFiles, int mode) {
    ProjectCommands.setCurrentProject(p);
    SrcFileVector vec = new SrcFileVector( srcFiles );
    // isOOC is true for hierarchical or singular mode. The whole collection goes to both calls:
    // the BD mode call when any BD file is present, and generate-checkpoint set to isOOC when any
    // IP file is present. Example: OOC_SINGULAR with one IP file sends only the checkpoint call,
    // with true.
    boolean isOOC = ( mode == CompositeExt.OOC_HIERARCHICAL || mode == CompositeExt.OOC_SINGULAR );
    if (SrcFileType.containsType(srcFiles, SrcFileType.getBD())) {
      designcmds.HTCDesignCommands_setSynthCheckpointMode(vec.getCPtr(), mode);
    }
    if (SrcFileType.containsType(srcFiles, SrcFileType.getIP())) {
      setGenerateSynthCheckpoint( p, srcFiles, isOOC );
    }
  }
  
  public static boolean isBlockRunRunning(SrcFile srcFile)
  {
    return designcmds.HTCDesignCommands_isBlockRunRunning(srcFile.getCPtr());
  }
  public static void packageRTLKernelSourceOnly(Project p, List<String> cpuEmulationSourcesList, File outputDir) {
    ProjectCommands.setCurrentProject(p);
    StringVector cpuEmulationSourcesVector = new StringVector( cpuEmulationSourcesList );  
    // An invalid outputDir becomes an empty string; otherwise its canonical path is sent.
    designcmds.HTCDesignCommands_packageRTLKernelSourceOnly(cpuEmulationSourcesVector.getCPtr(), 
                                                            Strings.isValid( outputDir ) ? HFileUtils.getCanonicalPath( outputDir ) : "");
  }
  public static void packageRTLKernelPreSynthesizedKernel(Project p, List<String> cpuEmulationSourcesList, File outputDir) {
    ProjectCommands.setCurrentProject(p);
    StringVector cpuEmulationSourcesVector = new StringVector( cpuEmulationSourcesList );   
    // Same output-directory rule as the source-only form.
    designcmds.HTCDesignCommands_packageRTLKernelPreSynthizedKernel(cpuEmulationSourcesVector.getCPtr(), 
                                                                    Strings.isValid( outputDir ) ? HFileUtils.getCanonicalPath( outputDir ) : "");  
  }
  public static void packageRTLKernelNetlist(Project p, List<String> cpuEmulationSourcesList, boolean isEncryptNetlist, File outputDir) {
    ProjectCommands.setCurrentProject(p);
    StringVector cpuEmulationSourcesVector = new StringVector( cpuEmulationSourcesList ); 
    designcmds.HTCDesignCommands_packageRTLKernelNetlist(isEncryptNetlist, cpuEmulationSourcesVector.getCPtr(), 
                                                         Strings.isValid( outputDir ) ? HFileUtils.getCanonicalPath( outputDir ) : "");  
  }

  public static void packageRTLKernelFromPackager(File xoPath, String kernelName, File outputDir, String protocol) {
    // Both paths are canonicalized without a validity check.
    designcmds.HTCDesignCommands_packageRTLKernelFromPackager(HFileUtils.getCanonicalPath( xoPath), kernelName,
                                                              HFileUtils.getCanonicalPath( outputDir ),
                                                              protocol);
  }
  
  public static boolean isVitisIdeInteractiveMode() {
    // Always false in labtools standalone mode; otherwise true when the native mode string is
    // non-empty.
    return !HSystem.isLabtoolsStandaloneMode() && Strings.isValid( designcmds.HTCDesignCommands_getSdxInteractiveMode() ); 
  }

  public static boolean isVitisIdeInteractiveSynthMode() {
    // The synth and impl checks compare the mode string case-insensitively and are false in
    // labtools standalone mode.
    return !HSystem.isLabtoolsStandaloneMode() && designcmds.HTCDesignCommands_getSdxInteractiveMode().equalsIgnoreCase ( "synth" ); 
  }
  
  public static boolean isVitisIdeInteractiveImplMode() {
    return !HSystem.isLabtoolsStandaloneMode() && designcmds.HTCDesignCommands_getSdxInteractiveMode().equalsIgnoreCase ( "impl" ); 
  }
  
  public static boolean hasVitisIdeInteractiveResults() {
    return !HSystem.isLabtoolsStandaloneMode() && designcmds.HTCDesignCommands_hasSdxInteractiveResults();
  }
  
  public static void writeVitisIdeInteractiveCheckpointFile( File checkpointFile ) {
    // Does nothing in labtools standalone mode.
    if( HSystem.isLabtoolsStandaloneMode() ) return;
    designcmds.HTCDesignCommands_writeSdxInteractiveCheckpoint( HFileUtils.getCanonicalPath( checkpointFile ));
  }

  public static void setGenerateSimScripts(Project project, boolean b) {
    ProjectCommands.setCurrentProject(project);
    designcmds.HTCDesignCommands_setSimIpAutoExportScripts(b);
  }

  public static void setGenerateTargetSimOnly(Project project, boolean b) {
    ProjectCommands.setCurrentProject(project);
    designcmds.HTCDesignCommands_setSimIpAutoExportScriptsTargetSimulatorOnly(b);
  }

  /**
   * IP List to get used resource data
   *
   * @param list
   * @return the resource data
   */
  public static String getResourceDataUsed(Collection<String> list){
    StringVector ipList = new StringVector(list);
    return designcmds.HTCDesignCommands_getResourceDataUsed(ipList.getCPtr());
  }

  /**
   * represent resource used for select ip (for IP Catalog)
   *
   * @param ipName
   * @param ipInst
   * @return the resource data
   */
  public static String getResourceDataForIp(String ipName, IPInst ipInst){
    // The static IPInst.getCPtr form takes the instance as its argument.
    return designcmds.HTCDesignCommands_getResourceDataForIp(ipName, (IPInst.getCPtr(ipInst)));
  }

  public static void setConfigureForGuiMode(boolean b) {
    designcmds.HTCDesignCommands_setConfigureForGuiMode(b);

  }

  public static boolean isConfigureForGuiMode() {
    return designcmds.HTCDesignCommands_isConfigureForGuiMode();

  }
}
