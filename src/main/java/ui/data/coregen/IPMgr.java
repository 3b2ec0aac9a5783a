package ui.data.coregen;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import ui.customizerjni.HACGCCustomizer;
import ui.data.RDISelectableType;
import ui.data.common.TaskStatus;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.design.CompositeExt;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.systembuilder.RSBIPInst;
import ui.project.Project;
import ui.utils.HSystem;

/**
 * A wrapper class to wrap the core C++ IPMgr class.
 */
public class IPMgr extends ThinWrapper {

  /*****************************************************************
   *  Constructor for an IPMgr given a valid CPtr for the IPMgr
   ****************************************************************/
  public IPMgr(long cPtr) {
    super(cPtr);
    // Every new wrapper turns on repository monitoring for the native manager it wraps.
    ipmgri.IPMgr_enableRepoMonitor(cPtr, true);
  }

  /*****************************************************************
   * Return an arraylist of IP repository paths for a project. If
   * the "ShowAll" is false, then don't return the paths that are
   * literally "None."
   ****************************************************************/
  public ArrayList<String> getProjectRepositoryPaths(boolean showAll) {
    StringVector sv = new StringVector();
    ipmgri.IPMgr_getIPRepoPaths(m_cPtr, sv.getCPtr());
    ArrayList<String> array = new ArrayList<String>();
    for (String str : sv.createIter()) {
      // The match is case-insensitive, so "None", "NONE" and "none" are all left out unless
      // showAll is true.
      if (showAll || !str.equalsIgnoreCase("none")) {
        array.add(str);
      }
    }
    return array;
  }

  /***************************************************************************
   * Queries the IPMgr for the number of IP instances in the current project.
   **************************************************************************/
  public int getNumberIPInsts() {
    return ipmgri.IPMgr_getNumberIPInsts(m_cPtr);
  }

  /***************************************************************************
   * Calls the IPMgr to load the IP catalog for the repository paths. Takes a
   * TaskStatus as a parameter and returns whether the load succeeded.
   ***************************************************************/
  private boolean loadCatalog(TaskStatus taskStatus) {
    return ipmgri.IPMgr_updateIPCatalog(m_cPtr, taskStatus.getCPtr(), false);
  }

  /******************************************************************
   * Allow the caller to query whether the catalog has been loaded.
   *****************************************************************/
  public boolean isCatalogLoaded() {
	  return ipmgri.IPMgr_isIPCatalogLoaded(m_cPtr);
  }

  /***************************************************************************
   * This method encapsulates the logic to check if the catalog needs to be
   * updated by checking whether there are any changes to repositories
   **************************************************************************/
  public boolean needToLoadCatalog() {
    // A catalog that was never loaded always needs loading. A loaded one needs reloading only when
    // it was built from repository paths other than the current ones.
    if (!isCatalogLoaded()) {
      return true;
    }
    // Check repository paths
    return !ipmgri.IPMgr_isCatalogUsingLatestIPRepoPaths(m_cPtr);
  }

  /***************************************************************************
   * Returns true when the current project contains at least one IP core instance.
   **************************************************************************/
  public boolean projectContainsIP() {
    return ipmgri.IPMgr_projectHasIPInsts(m_cPtr);
  }

  /***************************************************************************
   * Manages loading the Catalog. When values are changed (e.g. user project
   * options like Architecture) the catalog will not properly reflect available
   * cores. This then needs to be reloaded. This method ensures that happens.
   *
   * @param project - a valid project object
   * @param webTaskStatus - status passed to the catalog load
   * @param forceLoad - reload even when the catalog is up to date
   **************************************************************************/
  public static boolean loadCoreCatalog(final Project project,
                                        TaskStatus webTaskStatus,
                                        final boolean forceLoad) {
    // A null project or a project without an IPMgr gives false, meaning no catalog is available.
    if (project == null) {
      return false;
    }
    final IPMgr ipMgr = project.getIPMgr();
    if (ipMgr == null) {
      return false;
    }
    // With forceLoad false, a catalog that is already loaded and built from the current repository
    // paths is kept, and true is returned without clearing selections.
    if (!forceLoad && !ipMgr.needToLoadCatalog()) {
      return true;
    }
    // Clear core and repository selections before reloading the catalog
    if (!SwingUtilities.isEventDispatchThread()) {
      try {
        // Selection may only be changed on the Swing event thread, so off that thread the removal
        // is run there and this call blocks until it finishes. Unlike the branch below, the
        // selection is not checked for null here. A failure or an interrupt skips the clearing,
        // and the catalog still reloads.
        SwingUtilities.invokeAndWait(() -> {
          project.getSelection().removeType(ipMgr, RDISelectableType.CORE);
          project.getSelection().removeType(ipMgr, RDISelectableType.CORE_IP_REPOSITORY);
        });
      }
      catch (InterruptedException ex) {
        // Do Nothing
      }
      catch (InvocationTargetException ex) {
        // Do Nothing
      }
    }
    else {
      // On the event thread the selection is cleared directly. When the project has no selection
      // there is nothing to clear, and the reload still goes ahead.
      if (project.getSelection() != null) {
        project.getSelection().removeType(ipMgr, RDISelectableType.CORE);
        project.getSelection().removeType(ipMgr, RDISelectableType.CORE_IP_REPOSITORY);
      }
    }

    boolean res;
    // A failed load is reported as false.
    try {
      // Core and repository selections are cleared before this load, so no selection is left
      // pointing at catalog entries the reload may replace. Any exception from the native load is
      // reported as false, the same as a load that ran and failed.
      res = ipMgr.loadCatalog(webTaskStatus);
    }
    catch (Exception ex) {
      res = false;
    }
    return res;
  }

  /***************************************************************
   * Returns true if the catalog is stale. The changed repositories and
   * VLNVs are collected by the native call but not returned.
   **************************************************************************/
  public boolean isIPCatalogStale() {
    StringVector changedRepos = new StringVector();
    StringVector changedVLNVs = new StringVector();
    // The changed repository and VLNV lists are filled by the native call, then dropped. Callers
    // get only the stale flag.
    boolean ret = ipmgri.IPMgr_isIPCatalogStale(m_cPtr, true, changedRepos.getCPtr(), changedVLNVs.getCPtr(), "");
    int val = changedRepos.size()+changedVLNVs.size();
    return ret;
  }

  /**
   * Creates an iterator for use with IPData objects moving forward.
   * @return An iterator to be called hasNext() and next(), moving forward.
   */
  public IPDataIter createIPDataIterator() {
    return new IPDataIter(ipmgri.IPMgr_createIPDataIterator(m_cPtr), false);
  }

  public RepoBusDef findBusDef(String vlnv) {
    long cPtr = ipmgri.IPMgr_findBusDef__SWIG_0(m_cPtr, vlnv);
    // A zero native pointer means no match, and null is returned.
    return cPtr == 0 ? null : new RepoBusDef(cPtr, false);
  }

  public RepoBusAbs findBusAbs(String vlnv) {
    // A zero native pointer means no match, and null is returned.
    long cPtr = ipmgri.IPMgr_findBusAbs__SWIG_0(m_cPtr, vlnv);
    return cPtr == 0 ? null : new RepoBusAbs(cPtr, false);
  }

  /**
   * @param verboseErrors  send output to TCL console
   */
  public boolean checkIPIntegrity(IPComponentDefinition ipComponent, boolean hideUnpackagedWizards, boolean verboseErrors) {
    // The component is also passed as the object it is checked against.
    return checkIPIntegrity(ipComponent, ipComponent, hideUnpackagedWizards, verboseErrors);
  }

  /**
   * @param baseObject allows, for example, a customizer to checkIPIntegrity against itself
   * @param verboseErrors  send output to TCL console
   */
  public boolean checkIPIntegrity(IPComponentDefinition ipComponent, BaseObject baseObject, boolean hideUnpackagedWizards, boolean verboseErrors) {
    // A null component or null object returns false without calling the native check.
    if (ipComponent == null || baseObject == null) {
      return false;
    }

    return ipmgri.IPMgr_checkIPIntegrity(m_cPtr, IPComponentDefinition.getCPtr(ipComponent), BaseObject.getCPtr(baseObject), hideUnpackagedWizards, verboseErrors);
  }

  public ArrayList<RepoBusDef> getAllBusDef() {
    RepoBusDefVector results = new RepoBusDefVector();
    ipmgri.IPMgr_getAllBusDef(m_cPtr, RepoBusDefVector.getCPtr(results));

    // Capacity is set from the native result size, so the copy grows no further. Elements are
    // copied in native iteration order.
    ArrayList<RepoBusDef> resultsArray = new ArrayList<RepoBusDef>(results.size());

    RepoBusDefIter iter = results.createIter();
    while (iter.hasNext()) {
      RepoBusDef next = iter.next();
      resultsArray.add(next);
    }
    return resultsArray;
  }

  public ArrayList<RepoBusAbs> getAllBusAbs() {
    RepoBusAbsVector results = new RepoBusAbsVector();
    ipmgri.IPMgr_getAllBusAbs(m_cPtr, RepoBusAbsVector.getCPtr(results));

    ArrayList<RepoBusAbs> resultsArray = new ArrayList<RepoBusAbs>(results.size());

    RepoBusAbsIter iter = results.createIter();
    while (iter.hasNext()) {
      RepoBusAbs next = iter.next();
      resultsArray.add(next);
    }
    return resultsArray;
  }

  public ArrayList<RepoParamDef> getAllParaDef() {
    RepoParamDefVector results = new RepoParamDefVector();
    ipmgri.IPMgr_getAllParamDef(m_cPtr, RepoParamDefVector.getCPtr(results));

    ArrayList<RepoParamDef> resultsArray = new ArrayList<RepoParamDef>(results.size());

    RepoParamDefIter iter = results.createIter();
    while (iter.hasNext()) {
      RepoParamDef next = iter.next();
      resultsArray.add(next);
    }
    return resultsArray;
  }

  public boolean findBusDef(StringVector vlnvs, RepoBusDefVector results, RepoFindOptions options) {
    // Collects every match rather than stopping at the first one.
    return findBusDef(vlnvs, results, options, false);
  }

  public boolean findBusAbs(StringVector vlnvs, RepoBusAbsVector results, RepoFindOptions options) {
    // Collects every match rather than stopping at the first one.
    return findBusAbs(vlnvs, results, options, false);
  }

  public boolean findBusDef(StringVector vlnvs, RepoBusDefVector results, RepoFindOptions options, boolean findFirst) {
    return ipmgri.IPMgr_findBusDef__SWIG_1(m_cPtr, vlnvs.getCPtr(), RepoBusDefVector.getCPtr(results), RepoFindOptions.getCPtr(options), findFirst);
  }

  public boolean findBusAbs(StringVector vlnvs, RepoBusAbsVector results, RepoFindOptions options, boolean findFirst) {
    return ipmgri.IPMgr_findBusAbs__SWIG_1(m_cPtr, vlnvs.getCPtr(), RepoBusAbsVector.getCPtr(results), RepoFindOptions.getCPtr(options), findFirst);
  }

  public int launchScriptCustomization(IPInst ipInst, FileSet fileSet, StringVector reasons, TaskStatus guiStatus) {
    return ipmgri.IPMgr_launchScriptCustomization(m_cPtr, IPInst.getCPtr(ipInst), fileSet.getCPtr(), reasons.getCPtr(), guiStatus.getCPtr());
  }

  public String getDefaultIPName(IPData ip, FileSet fileSet) {
    return ipmgri.IPMgr_getDefaultIPName(m_cPtr, IPData.getCPtr(ip), fileSet.getCPtr());
  }

  public boolean isUnusedInstanceName(String name) {
    return ipmgri.IPMgr_isUnusedInstanceName(m_cPtr, name);
  }

  /******************************************************
   * Returns the SrcFile whose name is the given name string with a valid
   * extension (.xci, or .xco) appended. Null is returned when the file
   * is not found.
   ***************************************************/
  public SrcFile getSrcFile(FileSet fileSet, String name) {
    if (fileSet == null) {
      return null;
    }
    // Files are checked in file-set order, and the first file named name + ".xci" or name + ".xco"
    // is returned, so if both exist, whichever comes first wins. The match is exact and
    // case-sensitive.
    for (SrcFile srcFile : fileSet.getSrcFileIter()) {
      if (srcFile.getName().equals(name + ".xci")) {
        return srcFile;
      }
      else if (srcFile.getName().equals(name + ".xco")) {
        return srcFile;
      }
    }
    return null;
  }

  /*******************************************************************
   * This method accepts a SrcFile and asks whether the IP instance for
   * that source file supports upgrade.
   *****************************************************************/
  public boolean supportsUpgrade(SrcFile srcFile, boolean bIgnoreUserLocked) {
    // Find the actual IPInst:
    IPInst ipInst = findIPInst(srcFile);
    // A source file with no matching IP instance counts as not upgradeable.
    if (ipInst != null) {
      return ipmgri.IPMgr_supportsUpgrade(m_cPtr, IPInst.getCPtr(ipInst), bIgnoreUserLocked);
    }
    return false;
  }

  public boolean supportsUpgrade(IPInst ipInst, boolean bIgnoreUserLocked) {
    if (ipInst != null) {
      return ipmgri.IPMgr_supportsUpgrade(m_cPtr, IPInst.getCPtr(ipInst), bIgnoreUserLocked);
    }
    return false;
  }

  /******************************************************************
   * IPs have potentially many VLNVs to upgrade to. This method returns
   * the possible upgrade VLNVs for the IP instance of the source file,
   * or null when there are none.
   *****************************************************************/
  public StringVector getUpgradeVLNV(SrcFile srcFile) {
    // Find the actual IPInst:
    IPInst ipInst = findIPInst(srcFile);
    if (ipInst != null) {
      long ptr = ipmgri.IPMgr_getUpgrades(m_cPtr, IPInst.getCPtr(ipInst));
      // Null is returned both when there is no instance and when the native side gives no upgrade
      // list.
      if (ptr != 0) {
        return new StringVector(ptr);
      }
    }
    return null;
  }

  /******************************************************************
   * The upgrade can only save a VLNV, so when displaying to the user
   * we have to take that VLNV and then convert it into a string display
   * name, as well as append the version number. This is done for a
   * vector because there may be multiple possible upgrade routes.
   *****************************************************************/
  public ArrayList<String> getDisplayNamesFromVLNV(StringVector vlnvVector) {
    ArrayList<String> displayNames = new ArrayList<String>(vlnvVector.size());

    for (String vlnv : vlnvVector.createIter()) {
      IPData ipData = findIpDataByVlnv(vlnv);
      if (ipData != null) {
        int lastColon = vlnv.lastIndexOf(":");
        // The text after the last colon is taken as the version. For "a:b:c:1.2" the entry is the
        // display name, two spaces, then "1.2". A VLNV without a colon, or one that has no IPData,
        // is skipped, so the result can be shorter than the input vector.
        if (lastColon > -1 && lastColon < vlnv.length()) {
          displayNames.add(ipData.getDisplayName() + "  " + vlnv.substring(lastColon + 1, vlnv.length()));
        }
      }
    }
    return displayNames;
  }

  /**
   *
   * @param ipFilePath IP file to import
   * @param reasons passes back the reasons the import is not possible
   * @return true if the IP can be imported
   */
  public boolean canImport(String ipFilePath, String ipName, StringVector reasons) {
    return ipmgri.IPMgr_canImport(m_cPtr, ipFilePath, ipName, reasons.getCPtr());
  }

  public IPDataWrapper getIPDataForIP(SrcFile srcFile) {
    IPInst ipInst = findIPInst(srcFile);
    // The IPData is wrapped only when an instance exists and it has IPData. Otherwise null is
    // returned.
    return ipInst == null || ipInst.getIPData() == null ? null : new IPDataWrapper(ipInst.getIPData());
  }

  public boolean isGenerated(SrcFile srcFile) {
    CompositeExt compositeFile = srcFile.getCompositeFile();
    return (compositeFile != null) && (compositeFile.getGenerationState() == CompositeExt.GenerationState.GENERATED);
  }

  public boolean isStale(SrcFile srcFile) {
    CompositeExt compositeFile = srcFile.getCompositeFile();
    return (compositeFile != null) && (compositeFile.getGenerationState() == CompositeExt.GenerationState.STALE);
  }

  /**
   *
   * @param ipInst IP instance in question
   * @param project in which to query about stale IP
   * @return The stale targets if the IP is stale, and empty list otherwise
   */
  public ArrayList<String> getStaleTargets(IPInst ipInst, Project project) {
    ArrayList<String> states = new ArrayList<String>();
    // A missing instance, an instance without IPData, a file not found in the project, or a file
    // with no composite all give an empty list, never null.
    if (ipInst != null && ipInst.getIPData() != null) {
      SrcFile ipFile = project.getFileMgr().getSrcFile(new File(ipInst.getFilePath()));
      if (ipFile != null) {
        CompositeExt compositeFile = ipFile.getCompositeFile();
        if (compositeFile != null) {
          return compositeFile.getStaleTargets();
        }
      }
    }
    return states;
  }

  public boolean isOutOfDateVersion(SrcFile srcFile) {
    IPInst ipInst = findIPInst(srcFile);
    // A source file with no IP instance counts as not out of date.
    return (ipInst != null && !ipmgri.IPMgr_isLatestVersion(m_cPtr, IPInst.getCPtr(ipInst)));
  }

  public ProjectOptions getCurrentProjectOptions() {
    long cPtr = ipmgri.IPMgr_getCurrentProjectOptions(m_cPtr);
    // Null is returned when the native manager has no current project options.
    return cPtr != 0 ? new ProjectOptions(cPtr, false) : null;
  }

  public boolean examplePrecheckFails(SrcFile srcFile, StringVector reasons) {
    IPInst ipInst = findIPInst(srcFile);
    // A source file with no IP instance reports that the precheck does not fail, and reasons is
    // left unchanged.
    if (ipInst != null) {
      return ipmgri.IPMgr_examplePrecheckFails(m_cPtr, IPInst.getCPtr(ipInst), reasons.getCPtr());
    }
    return false;
  }

  /*******************************************************************************
   * Retrieves the IPInst for something based on the fully_qualified path to a file.
   * The filePath is passed into the IPMgr as a native string.
   *
   * @param srcFile
   * @return a valid IPInst* in C++ -> IPInst in Java or null
   ******************************************************************************/
  public IPInst findIPInst(SrcFile srcFile) {
    // Lookup is by the file's full path, so a file reached by another path string may not match. A
    // zero pointer from the native side becomes null.
    long cPtr = ipmgri.IPMgr_findIPInst(m_cPtr, srcFile.getFullPath());
    if (cPtr != 0) {
      return new IPInst(cPtr, false);
    }
    return null;
  }

  public IPInst findIPInstByFilePath(String filePath) {
    long cPtr = ipmgri.IPMgr_findIPInst(m_cPtr, filePath);
    if (cPtr != 0) {
      return new IPInst(cPtr, false);
    }
    return null;
  }

  public IPInst findIPInstByName(String ipName) {
    return _getIpInstByName(ipName);
  }

  private IPInst _getIpInstByName(String ipName) {
    long cPtr = ipmgri.IPMgr_findIPInstByName(m_cPtr, ipName);
    // A zero native pointer means no instance has that name, and null is returned.
    return cPtr != 0 ? new IPInst(cPtr, false) : null;
  }

  /*********************************************************************
   * Callback handler for launching a datasheet. On failure to launch,
   * the reasons and web task objects are filled. On success, a web page
   * is launched with the datasheet.
   ********************************************************************/
  public boolean displayDataSheet(IPDataWrapper ipData, StringVector reasons, TaskStatus guiStatus) {
    return ipmgri.IPMgr_displayDatasheet(m_cPtr, IPDataWrapper.getCPtr(ipData), reasons.getCPtr(), guiStatus.getCPtr());
  }

  /*********************************************************************
   * Callback handler for launching the product web page. On failure to
   * launch, the reasons and web task objects are filled.
   *
   * @return If the product webpage launch was successful
   ********************************************************************/
  public boolean displayProductWebPage(IPDataWrapper ipData, StringVector reasons, TaskStatus guiStatus) {
    return ipmgri.IPMgr_displayProductWebPage(m_cPtr, IPDataWrapper.getCPtr(ipData), reasons.getCPtr(), guiStatus.getCPtr());
  }

  public boolean displayAnswerRecord(IPDataWrapper ipData, StringVector reasons, TaskStatus guiStatus) {
    return ipmgri.IPMgr_displayAnswerRecord(m_cPtr, IPDataWrapper.getCPtr(ipData), reasons.getCPtr(), guiStatus.getCPtr());
  }

  public boolean displayProductGuide(IPDataWrapper ipData, boolean useDocNav, StringVector reasons, TaskStatus guiStatus) {
    return ipmgri.IPMgr_displayProductGuide(m_cPtr, IPDataWrapper.getCPtr(ipData), useDocNav, reasons.getCPtr(), guiStatus.getCPtr());
  }

  public boolean displayReadMe(IPDataWrapper ipData, StringVector reasons, TaskStatus guiStatus) {
    return ipmgri.IPMgr_displayReadmeFile(m_cPtr, IPDataWrapper.getCPtr(ipData), reasons.getCPtr(), guiStatus.getCPtr());
  }

  /*****************************************************************
   * Imports an IP from the source file path specified.
   *
   * @param sourceFilePath
   * @param destinationName
   * @param fileSet
   * @param reasons passes back error reasons from import process
   * @param guiStatus status of the import
   * @return true if import succeeds
   ****************************************************************/
  public boolean importIP(String sourceFilePath, String destinationName, FileSet fileSet, StringVector reasons, TaskStatus guiStatus) {
    return ipmgri.IPMgr_importIP(m_cPtr, sourceFilePath, destinationName, fileSet.getCPtr(), reasons.getCPtr(), guiStatus.getCPtr());
  }

  public CGMsgMgrHandlesIter createMsgMgrHandleIter() {
    return new CGMsgMgrHandlesIter(ipmgri.IPMgr_createMsgMgrHandlesIter(m_cPtr), false);
  }

  public IPInst createTmpIP(String name, 
                            IPData ipData, 
                            IPDesignContext context, 
                            StringVector reasons,
                            TaskStatus customizeStatus) {
    // This overload passes "UNKNOWN" as the hierarchy context and no parent customizer.
    return createTmpIP(name,
                       ipData,
                       context,
                       reasons,
                       customizeStatus,
                       "UNKNOWN",
                       null);
  }

  public IPInst createTmpIP(String name,
                            IPData ipData,
                            IPDesignContext context,
                            StringVector reasons,
                            TaskStatus customizeStatus,
                            String hierContext,
                            HACGCCustomizer parentCustomizer) {
    long cPtr = ipmgri.IPMgr_createTmpIP(m_cPtr,
                                         name,
                                         ipData == null ? 0 : IPData.getCPtr(ipData),
                                         IPDesignContext.getCPtr(context),
                                         reasons.getCPtr(),
                                         customizeStatus.getCPtr(),
                                         hierContext,
                                         HACGCCustomizer.getCPtr(parentCustomizer));
    if (cPtr != 0) {
      return new IPInst(cPtr, false);
    }
    return null;
  }

  public void deleteTmpIP(IPInst ipInst) {
    // After delete() the instance's pointer reads as zero, so a second call for the same object
    // reaches the log branch instead of freeing the native instance again.
    long cPtr = IPInst.getCPtr(ipInst);
    if (cPtr != 0) {
      // delete the instance, including from disk
      ipmgri.IPMgr_deleteIP(m_cPtr, cPtr, true, true);
      ipInst.delete();
    }
    else {
      // Reached when the wrapper is already released or has no native pointer. Nothing is deleted,
      // and only a log entry is written.
      HSystem.log("Multiple deletion of same IP Instance");
    }
  }

  public IPInst createPreviewIP(IPComponentDefinition ipComponent, StringVector reasons) {
    long cPtr = ipmgri.IPMgr_createPreviewIP(m_cPtr, IPComponentDefinition.getCPtr(ipComponent), reasons.getCPtr());
    if (cPtr != 0) {
      return new IPInst(cPtr, false);
    }
    return null;
  }

  public void deletePreviewIP(IPInst ipInst, boolean removeFromDisk) {
    // Unlike deleteTmpIP, this leaves the Java wrapper alive, so the caller must not use it for
    // native calls afterwards.
    ipmgri.IPMgr_deletePreviewIP(m_cPtr, IPInst.getCPtr(ipInst), removeFromDisk, false);
  }

  public boolean initGuiData(IPComponentDefinition ipComponent) {
    return ipmgri.IPMgr_initGuiData(m_cPtr, IPComponentDefinition.getCPtr(ipComponent), true);
  }

  public void deleteIP(IPInst ipInst, boolean removeFromDisk) {
    // Removes the instance from the manager. removeFromDisk chooses whether its files go too. The
    // Java wrapper is not released here.
    ipmgri.IPMgr_deleteIP(m_cPtr, IPInst.getCPtr(ipInst), removeFromDisk, false);
  }

  public IPInst copyIPAsTmp(IPInst ipInst, StringVector reasons, TaskStatus status) {
    long cPtr = ipmgri.IPMgr_copyIPAsTmp(m_cPtr, IPInst.getCPtr(ipInst), reasons.getCPtr(), status.getCPtr());
    if (cPtr != 0) {
      // When the source is an RSBIPInst with a base, the copy is given the same base so it stays
      // tied to it. Otherwise a plain IPInst wraps the copy.
      if ((ipInst instanceof RSBIPInst) && (((RSBIPInst) ipInst).getBase() != null)) {
        return new RSBIPInst(cPtr, ((RSBIPInst) ipInst).getBase());
      }
      else {
        return new IPInst(cPtr, false);
      }
    }
    return null;
  }

  public IPInstVector getTmpSubcoresForInst(IPInst parentIp) {
    return new IPInstVector(ipmgri.IPMgr_getTmpSubcoresForInst(m_cPtr, IPInst.getCPtr(parentIp)), false);
  }

  public IPData findIpDataByVlnv(String vlnv) {
    long cPtr = ipmgri.IPMgr_findIPData(m_cPtr, vlnv);
    if (cPtr != 0) {
      return new IPData(cPtr, false);
    }
    return null;
  }

  public IPData findBusInterfaceIpData(String vlnv) {
    long cPtr = ipmgri.IPMgr_findBusInterfaceIPData(m_cPtr, vlnv);
    
    if (cPtr != 0) {
      return new IPData(cPtr, false);
    }
    return null;
  }
  
  public boolean isReservedInstanceName(String ipName, StringVector reasons, VersionedIdentifier identifier) {
    return ipmgri.IPMgr_isReservedInstanceName(m_cPtr, ipName, VersionedIdentifier.getCPtr(identifier), reasons.getCPtr());
  }

  public boolean isValidInstanceName(String ipName, StringVector reasons) {
    return ipmgri.IPMgr_isValidInstanceName(m_cPtr, ipName, reasons.getCPtr());
  }

  public boolean isIPCacheRepository(String repoPath) {
    // True when the path conflicts with the IP cache directory, which is the only thing checked
    // here.
    return ipmgri.IPMgr_conflictsWithIPCacheDir(m_cPtr, repoPath);
  }

  public boolean isRTLProject() {
    return ipmgri.IPMgr_isRTLProject(m_cPtr);
  }

  public HACGModRefMgr getModRefMgr() {
    long cPtr = ipmgri.IPMgr_getModRefMgr(m_cPtr);
    if (cPtr != 0) {
      return new HACGModRefMgr(cPtr, false);
    }
    return null;
  }

  public boolean getTmpMode() {
    return ipmgri.IPMgr_getTmpMode(m_cPtr);
  }

  public boolean setTmpMode(boolean mode) {
    return ipmgri.IPMgr_setTmpMode(m_cPtr, mode);
  }

  public void clearHardTmpInstances() {
    ipmgri.IPMgr_clearHardTmpInstances(m_cPtr);
  }
}
