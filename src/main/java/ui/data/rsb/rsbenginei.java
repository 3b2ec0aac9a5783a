/*
 * Declares the static JNI entry points the UI uses to reach native engine objects: iterators,
 * vectors, engine and rule managers, per-design managers and the board-interface tab model. Native
 * objects cross the boundary as plain long values, and the prefix before the underscore groups the
 * calls by the type they belong to. Iterators come as hasNext, next and delete_ sets, and vectors
 * come as new_, push_back, size, clear, createIter and delete_ sets. Nothing here ties a native
 * object's lifetime to Java garbage collection, so any release has to go through the delete_
 * calls. No method can run until its native library is loaded into the JVM.
 */
package ui.data.rsb;

public class rsbenginei {
  /**
   * The next method hands back the following element as a long, so call hasNext first on each
   * step.
   */
  public final static native long RSBSystemIter_next(long jarg1);
  public final static native boolean RSBSystemIter_hasNext(long jarg1);
  public final static native void delete_RSBSystemIter(long jarg1);
  /**
   * Unlike the other iterators, next returns nothing here: the current entry is read as separate
   * key and value longs through getKey and getVal, so those reads have to happen before advancing.
   */
  public final static native void RSBBoardIntfAttrIter_next(long jarg1);
  public final static native boolean RSBBoardIntfAttrIter_hasNext(long jarg1);
  public final static native long RSBBoardIntfAttrIter_getKey(long jarg1);
  public final static native long RSBBoardIntfAttrIter_getVal(long jarg1);
  public final static native void delete_RSBBoardIntfAttrIter(long jarg1);
  /**
   * A vector starts from new_, which takes no arguments and returns the vector's long. push_back
   * appends an element long, size reports an int count, clear empties the vector, and createIter
   * opens the iterator whose hasNext, next and delete_ follow.
   */
  public final static native long new_RSBBITabInterfaceAttrVector();
  public final static native void delete_RSBBITabInterfaceAttrVector(long jarg1);
  public final static native void RSBBITabInterfaceAttrVector_push_back(long jarg1, long jarg2);
  public final static native int RSBBITabInterfaceAttrVector_size(long jarg1);
  public final static native void RSBBITabInterfaceAttrVector_clear(long jarg1);
  public final static native long RSBBITabInterfaceAttrVector_createIter(long jarg1);
  public final static native long RSBBITabInterfaceAttrIter_next(long jarg1);
  public final static native boolean RSBBITabInterfaceAttrIter_hasNext(long jarg1);
  public final static native void delete_RSBBITabInterfaceAttrIter(long jarg1);
  /**
   * The long for this iterator comes from HRSBMgr_createMsgMgrHandlesIter further down.
   */
  public final static native long CGMsgMgrHandlesIter_next(long jarg1);
  public final static native boolean CGMsgMgrHandlesIter_hasNext(long jarg1);
  public final static native void delete_CGMsgMgrHandlesIter(long jarg1);
  /**
   * This set has the same create, fill, iterate and delete shape as the interface-attribute
   * vector, here holding components.
   */
  public final static native long new_RSBBITabComponentVector();
  public final static native void delete_RSBBITabComponentVector(long jarg1);
  public final static native void RSBBITabComponentVector_push_back(long jarg1, long jarg2);
  public final static native int RSBBITabComponentVector_size(long jarg1);
  public final static native void RSBBITabComponentVector_clear(long jarg1);
  public final static native long RSBBITabComponentVector_createIter(long jarg1);
  public final static native long RSBBITabComponentIter_next(long jarg1);
  public final static native boolean RSBBITabComponentIter_hasNext(long jarg1);
  public final static native void delete_RSBBITabComponentIter(long jarg1);
  /**
   * A third vector and iterator set with the same shape, for component modes.
   */
  public final static native long new_RSBBITabComponentModeVector();
  public final static native void delete_RSBBITabComponentModeVector(long jarg1);
  public final static native void RSBBITabComponentModeVector_push_back(long jarg1, long jarg2);
  public final static native int RSBBITabComponentModeVector_size(long jarg1);
  public final static native void RSBBITabComponentModeVector_clear(long jarg1);
  public final static native long RSBBITabComponentModeVector_createIter(long jarg1);
  public final static native long RSBBITabComponentModeIter_next(long jarg1);
  public final static native boolean RSBBITabComponentModeIter_hasNext(long jarg1);
  public final static native void delete_RSBBITabComponentModeIter(long jarg1);
  /**
   * Engine-manager calls; getters such as getEngine, getRuleMgr and getBITabMgr return long values
   * that Java can only pass on to other native calls.
   */
  public final static native long RSBEngineMgr_getEngine(long jarg1, long jarg2);
  public final static native long RSBEngineMgr_createDiagramItr(long jarg1);
  public final static native long RSBEngineMgr_getRuleMgr(long jarg1);
  public final static native long RSBEngineMgr_getCurrentDesign(long jarg1);
  public final static native long RSBEngineMgr_getCurrentInstance(long jarg1);
  public final static native long RSBEngineMgr_getDiagramForDesign(long jarg1, long jarg2);
  public final static native boolean RSBEngineMgr_isDisabledForFlowNavigator(long jarg1);
  /**
   * Six arguments mix longs and Strings, and the result comes back as a Java String.
   */
  public final static native String RSBEngineMgr_getDirForSaveDesignAs(long jarg1, long jarg2, String jarg3, String jarg4, long jarg5, String jarg6);
  public final static native long RSBEngineMgr_getBITabMgr(long jarg1);
  public final static native boolean RSBEngineMgr_isReadOnlyDiag(long jarg1, long jarg2, long jarg3);
  public final static native boolean RSBEngineMgr_isOpenedStealthMode(long jarg1);
  public final static native int RSBEngineMgr_saveGuiLayout(long jarg1, long jarg2, long jarg3);
  public final static native int RSBEngineMgr_getDiagramIPsOfVlnv(long jarg1, String jarg2, String jarg3, long jarg4);
  /**
   * In each of these three checks, the trailing boolean is passed straight to the native side,
   * which alone decides its effect.
   */
  public final static native boolean RSBEngineMgr_isDesignValidated(long jarg1, long jarg2, boolean jarg3);
  public final static native boolean RSBEngineMgr_hasModifiedBlockContainers(long jarg1, long jarg2, boolean jarg3);
  public final static native boolean RSBEngineMgr_isIsolationSpecValidated(long jarg1, long jarg2, boolean jarg3);
  public final static native boolean RSBEngineMgr_hasInlineHdlIps(long jarg1);
  /**
   * Rule-manager checks return booleans; canApplyRuleForBif takes one more long than canApplyRule.
   */
  public final static native boolean RSBRuleMgr_canApplyRule(long jarg1, long jarg2, long jarg3, long jarg4);
  public final static native boolean RSBRuleMgr_canApplyRuleForBif(long jarg1, long jarg2, long jarg3, long jarg4, long jarg5);
  public final static native long RSBRuleMgr_getRuleOptions(long jarg1, long jarg2, String jarg3);
  public final static native long RSBRuleMgr_getRuleOptionsForBifConn(long jarg1, long jarg2, long jarg3, long jarg4, long jarg5);
  public final static native boolean RSBRuleMgr_hasIPRules(long jarg1, long jarg2, long jarg3, boolean jarg4);
  public final static native boolean RSBRuleMgr_hasGeneralRules(long jarg1, long jarg2, long jarg3, boolean jarg4);
  public final static native long RSBRuleMgr_getXGUIObject(long jarg1, long jarg2);
  public final static native boolean RSBRuleMgr_canUseXGUIToApplyRule(long jarg1, long jarg2);
  public final static native String RSBRuleMgr_getRuleDescription(long jarg1, long jarg2, String jarg3);
  /**
   * Only isModified takes a boolean flag; the GUI-only and BDC-only variants take nothing but the
   * engine long.
   */
  public final static native boolean RSBEngine_isModified(long jarg1, boolean jarg2);
  public final static native boolean RSBEngine_isModifiedGuiOnly(long jarg1);
  public final static native boolean RSBEngine_isModifiedBdcOnly(long jarg1);
  public final static native String RSBEngine_getFileName(long jarg1);
  public final static native boolean RSBEngine_cantConnectPin(long jarg1, long jarg2, long jarg3, long jarg4);
  public final static native boolean RSBEngine_cantConnectBif(long jarg1, long jarg2, long jarg3, long jarg4);
  public final static native boolean RSBEngine_canResizeBlk(long jarg1);
  public final static native boolean RSBEngine_canSyncVariants(long jarg1, long jarg2, long jarg3);
  /**
   * A manager is looked up from a file-set or design long. Its own long then yields the engine
   * manager, an aggregator matching the RSBAggregator_ calls in rsbaggregatori, and the
   * message-handle iterator.
   */
  public final static native long HRSBMgr_getMgrForFileSet(long jarg1);
  public final static native long HRSBMgr_getMgrForDesign(long jarg1);
  public final static native long HRSBMgr_getIEngineMgr(long jarg1);
  public final static native long HRSBMgr_getAggregator(long jarg1);
  public final static native long HRSBMgr_createMsgMgrHandlesIter(long jarg1);
  public final static native boolean HRSBMgr_hasStaleModuleRef(long jarg1);
  public final static native boolean HRSBMgr_hasUpgradeableModuleRefs(long jarg1, long jarg2);
  /**
   * Interface-attribute reads mostly return Strings; getBusIfs returns a long, and getPhysicalPort
   * needs an extra String argument.
   */
  public final static native String RSBBITabInterfaceAttr_getInstName(long jarg1);
  public final static native String RSBBITabInterfaceAttr_getVLNV(long jarg1);
  public final static native String RSBBITabInterfaceAttr_getIpName(long jarg1);
  public final static native boolean RSBBITabInterfaceAttr_isLocked(long jarg1);
  public final static native long RSBBITabInterfaceAttr_getBusIfs(long jarg1);
  public final static native String RSBBITabInterfaceAttr_getBoardIf(long jarg1);
  public final static native String RSBBITabInterfaceAttr_getDefaultSelectedBusIf(long jarg1);
  public final static native String RSBBITabInterfaceAttr_getPhysicalPort(long jarg1, String jarg2);
  public final static native String RSBBITabInterfaceAttr_getFullName(long jarg1);
  /**
   * These names mix snake_case and camelCase as declared; JNI binds each Java name to a native
   * symbol of the same spelling, so renaming a method breaks linking at its first call.
   */
  public final static native long RSBBITabInterface_getBusIfObj(long jarg1);
  public final static native long RSBBITabInterface_get_current_value(long jarg1);
  public final static native long RSBBITabInterface_get_new_ip_options(long jarg1);
  public final static native long RSBBITabInterface_get_existing_ip_options(long jarg1);
  public final static native boolean RSBBITabInterface_is_any_error(long jarg1, long jarg2);
  public final static native boolean RSBBITabInterface_is_enable(long jarg1, long jarg2);
  public final static native boolean RSBBITabInterface_is_supports_multiple_conn(long jarg1);
  public final static native boolean RSBBITabInterface_isInterfaceDissolved(long jarg1);
  public final static native boolean RSBBITabInterface_canDisconnectAttr(long jarg1, long jarg2, long jarg3);
  public final static native boolean RSBBITabInterface_canDisconnect(long jarg1, long jarg2);
  public final static native String RSBBITabInterface_getVLNV(long jarg1);
  public final static native String RSBBITabInterface_getMajorGroup(long jarg1);
  public final static native long RSBBITabInterface_get_default_option(long jarg1);
  public final static native boolean RSBBITabInterface_shouldApplyConn(long jarg1);
  public final static native boolean RSBBITabInterface_hasParam(long jarg1, String jarg2);
  public final static native String RSBBITabInterface_getParam(long jarg1, String jarg2);
  public final static native boolean RSBBITabInterface_isForGTFlow(long jarg1);
  public final static native long RSBBITabComponentMode_get_options(long jarg1);
  public final static native long RSBBITabComponentMode_get_prferred_option(long jarg1);
  public final static native long RSBBITabComponentMode_getInterfaces(long jarg1);
  public final static native long RSBBITabComponentMode_getRequiredInterfaces(long jarg1);
  public final static native String RSBBITabComponentMode_getName(long jarg1);
  public final static native String RSBBITabComponentMode_getDisplayName(long jarg1);
  public final static native boolean RSBBITabComponentMode_is_enabled(long jarg1, long jarg2);
  public final static native long RSBBITabComponentMode_getBoardComponentMode(long jarg1);
  public final static native boolean RSBBITabComponent_is_enabled(long jarg1, long jarg2);
  public final static native boolean RSBBITabComponent_is_supports_multiple_conn(long jarg1);
  public final static native boolean RSBBITabComponent_is_any_error(long jarg1, long jarg2);
  public final static native long RSBBITabComponent_create_current_conn_iter(long jarg1);
  /**
   * Returns an int rather than a handle and takes a second long next to the component's own.
   */
  public final static native int RSBBITabComponent_get_configuration_modes(long jarg1, long jarg2);
  public final static native long RSBBITabComponent_get_configuration_mode(long jarg1, String jarg2);
  public final static native String RSBBITabComponent_getName(long jarg1);
  public final static native String RSBBITabComponent_getMajorGroup(long jarg1);
  public final static native String RSBBITabComponent_getDirection(long jarg1);
  public final static native long RSBBITabComponent_getBoardComponent(long jarg1);
  /**
   * Tab-level queries look up interface options or a single component by String name;
   * getComponents and get_intf_list take a second long.
   */
  public final static native long RSBBITab_getIntfOptions(long jarg1, String jarg2);
  public final static native boolean RSBBITab_get_intf_list(long jarg1, long jarg2);
  public final static native String RSBBITab_getBlockAutomationParamStringForGTFlow(long jarg1, String jarg2, String jarg3);
  public final static native int RSBBITab_getComponents(long jarg1, long jarg2);
  public final static native long RSBBITab_getComponent(long jarg1, String jarg2);
  /**
   * release takes no argument at all, so it works on native state that is not identified by any
   * long passed from Java.
   */
  public final static native long RSBBITabMgr_getGlobal(long jarg1);
  public final static native void RSBBITabMgr_release();
  public final static native long RSBBITabMgr_getCreateBITab(long jarg1, long jarg2);
  public final static native boolean RSBBITabMgr_reload_bd(long jarg1, long jarg2);
  public final static native boolean RSBBITabMgr_removeBITab(long jarg1, long jarg2);
  /**
   * Returns a property value as a String, taking the searcher long, a String and another long.
   */
  public final static native String HRSBEnSearcher_getPropertyValue(long jarg1, String jarg2, long jarg3);
  public final static native long SWIGEngineMgr(long jarg1);
}
