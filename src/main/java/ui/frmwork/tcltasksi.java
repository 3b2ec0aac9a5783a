/*
 * Declares the Java side of a native binding layer in which every member is a static native
 * method, so the class keeps no Java state and each call crosses JNI into native code that
 * computes the answer. Long arguments and results are opaque handles. One group builds a vector
 * and walks it through a separate iterator handle, and tclany handles have their own create and
 * delete pair. Several hundred no-argument getters return event type ids as ints whose values are
 * set only natively. The remaining calls evaluate Tcl text, read back a completion code and
 * result, query undo and redo history, check names and paths, and quote strings for Tcl.
 */
package ui.frmwork;

// Native bindings to the Tcl task layer: containers, event type ids and Tcl helpers.
public class tcltasksi {
  /**
   * Returns a long handle that the HTclAnyVector calls below take as their first argument. Java
   * sees only the number and cannot look inside. The garbage collector never tracks a long, so
   * dropping the last Java copy of this value loses the only way to reach the native object again.
   * delete_HTclAnyVector is the only call declared here that takes the handle and hands nothing
   * back, so keep the value until that call.
   */
  public final static native long new_HTclAnyVector();
  /**
   * Nothing on the Java side zeroes the caller's long or records that it was passed here. A field
   * that still holds the value afterwards looks like a live handle, and any later push_back, size,
   * clear or createIter with it goes straight to native code without a check. Passing 0 is not
   * intercepted either. Callers that store the handle should clear their own copy right after this
   * call.
   */
  public final static native void delete_HTclAnyVector(long jarg1);
  /**
   * Both arguments are plain longs: the vector handle first and the element handle second. The
   * compiler therefore cannot catch swapped arguments or a handle of another kind, such as one
   * from new_tclany. The declaration does not say whether the vector copies the element or keeps
   * the caller's object, so it leaves open whether the element handle may still be released on its
   * own afterwards.
   */
  public final static native void HTclAnyVector_push_back(long jarg1, long jarg2);
  /**
   * The count is computed natively on each call rather than cached in Java, so it reflects the
   * vector at the moment of the call. A loop bound read once before the vector changes can go
   * stale. The result is a Java int, so a native count above Integer.MAX_VALUE could not be shown
   * faithfully here.
   */
  public final static native int HTclAnyVector_size(long jarg1);
  public final static native void HTclAnyVector_clear(long jarg1);
  /**
   * Returns a second handle, separate from the vector's. It needs its own release through
   * delete_HTclAnyIter, and releasing the vector does not release it through anything declared
   * here. A loop over the vector therefore has two cleanups. The declaration does not fix what the
   * iterator does if the vector is cleared or extended while it is in use.
   */
  public final static native long HTclAnyVector_createIter(long jarg1);
  /**
   * Returns the next element as a long handle in the same untyped form that push_back accepts. The
   * call pattern mirrors java.util.Iterator: test HTclAnyIter_hasNext before each next. Unlike the
   * library interface, nothing in Java raises NoSuchElementException when next is called past the
   * end, so that case is whatever the native side does.
   */
  public final static native long HTclAnyIter_next(long jarg1);
  /**
   * Only a true result makes the following HTclAnyIter_next meaningful. A caller that loops while
   * this returns true, calls next once per pass, and then calls delete_HTclAnyIter after the loop
   * reads each element once and frees the iterator exactly once.
   */
  public final static native boolean HTclAnyIter_hasNext(long jarg1);
  /**
   * Releases only the iterator handle. The vector it walked is left for delete_HTclAnyVector.
   * Running this in a finally block after the loop keeps an exception thrown mid-iteration from
   * stranding the iterator.
   */
  public final static native void delete_HTclAnyIter(long jarg1);
  /**
   * Every getter from here through the end of the event list returns an int computed by native
   * code, not a Java compile-time constant. The results therefore cannot appear as case labels in
   * a switch, and code must compare with if and else or copy them into fields at startup. Each
   * call crosses JNI again, so a listener that tests one incoming type against dozens of ids runs
   * faster with cached values.
   */
  public final static native int get_HTCTclEventTypes_SELECT_ADD();
  public final static native int get_HTCTclEventTypes_SELECT_REMOVE();
  public final static native int get_HTCTclEventTypes_SELECT_GET();
  /**
   * The LEAF variants are separate getters from the plain HIGHLIGHT add and remove. A handler that
   * only matches HIGHLIGHT_ADD will not react to HIGHLIGHT_LEAF_ADD unless it tests both. The Java
   * side defines no relation between any of these values.
   */
  public final static native int get_HTCTclEventTypes_HIGHLIGHT_ADD();
  public final static native int get_HTCTclEventTypes_HIGHLIGHT_REMOVE();
  public final static native int get_HTCTclEventTypes_HIGHLIGHT_LEAF_ADD();
  public final static native int get_HTCTclEventTypes_HIGHLIGHT_LEAF_REMOVE();
  public final static native int get_HTCTclEventTypes_HIGHLIGHT_GET();
  /**
   * A single id with no add or remove partner. A handler for it has no paired event to wait for
   * and must re-query whatever state it shows, for example through the history_manager calls near
   * the end of this class.
   */
  public final static native int get_HTCTclEventTypes_UNDO_REDO_STACK();
  /**
   * The DRC block and the METHODOLOGY block below share the same five suffixes: ADDED, REMOVED,
   * MSG_ADDED, MSG_REMOVED and REPORT_STALE. A table-driven handler can line the two up by suffix.
   * Nothing here says their numbers follow a common offset, so each of the ten ids has to be
   * fetched by its own getter.
   */
  public final static native int get_HTCTclEventTypes_DRC_ADDED();
  public final static native int get_HTCTclEventTypes_DRC_REMOVED();
  public final static native int get_HTCTclEventTypes_DRC_MSG_ADDED();
  public final static native int get_HTCTclEventTypes_DRC_MSG_REMOVED();
  public final static native int get_HTCTclEventTypes_DRC_REPORT_STALE();
  public final static native int get_HTCTclEventTypes_METHODOLOGY_ADDED();
  public final static native int get_HTCTclEventTypes_METHODOLOGY_REMOVED();
  public final static native int get_HTCTclEventTypes_METHODOLOGY_MSG_ADDED();
  public final static native int get_HTCTclEventTypes_METHODOLOGY_MSG_REMOVED();
  public final static native int get_HTCTclEventTypes_METHODOLOGY_REPORT_STALE();
  /**
   * These waiver ids are distinct getters from PROJ_WAIVER_CREATE and PROJ_WAIVER_DELETE and from
   * LINTER_WAIVER_CREATE and LINTER_WAIVER_DELETE further down. Code that reacts to waiver changes
   * in general has to match all six, because no shared value is established here.
   */
  public final static native int get_HTCTclEventTypes_CREATE_WAIVER();
  public final static native int get_HTCTclEventTypes_DELETE_WAIVER();
  public final static native int get_HTCTclEventTypes_WAIVER_REPORT_STALE();
  public final static native int get_HTCTclEventTypes_SHOW_SCHEMATIC();
  public final static native int get_HTCTclEventTypes_READ_SCHEMATIC();
  public final static native int get_HTCTclEventTypes_WRITE_SCHEMATIC();
  public final static native int get_HTCTclEventTypes_SHOW_OBJECTS();
  public final static native int get_HTCTclEventTypes_SHOW_BD_OBJECTS();
  /**
   * The bus changes alone span five getters: ADD, DELETE, BIT_DELETE, MODIFY and RENAME. The
   * interface changes add three more, and SIGNALS_UPDATE and SIGNAL_HIERARCHY_CHANGED come
   * separately. A view that rebuilds on any signal change needs the full set fetched and compared
   * one by one.
   */
  public final static native int get_HTCTclEventTypes_SIGNAL_ADD();
  public final static native int get_HTCTclEventTypes_SIGNAL_DELETE();
  public final static native int get_HTCTclEventTypes_SIGNAL_BUS_ADD();
  public final static native int get_HTCTclEventTypes_SIGNAL_BUS_DELETE();
  public final static native int get_HTCTclEventTypes_SIGNAL_BUS_BIT_DELETE();
  public final static native int get_HTCTclEventTypes_SIGNAL_BUS_MODIFY();
  public final static native int get_HTCTclEventTypes_SIGNAL_BUS_RENAME();
  public final static native int get_HTCTclEventTypes_SIGNAL_HIERARCHY_CHANGED();
  public final static native int get_HTCTclEventTypes_SIGNAL_MODIFY();
  public final static native int get_HTCTclEventTypes_SIGNAL_RENAME();
  public final static native int get_HTCTclEventTypes_SIGNAL_INTERFACE_ADD();
  public final static native int get_HTCTclEventTypes_SIGNAL_INTERFACE_DELETE();
  public final static native int get_HTCTclEventTypes_SIGNAL_INTERFACE_MODIFY();
  public final static native int get_HTCTclEventTypes_SIGNALS_UPDATE();
  public final static native int get_HTCTclEventTypes_SIGNAL_TREE_NEED_SAVE();
  public final static native int get_HTCTclEventTypes_NETLIST_UPDATE();
  /**
   * The PROJECT block mixes state changes such as NEW, CLOSE and OPEN with the four ids ending in
   * _DIALOG. A listener that only tracks project state can ignore the dialog ids, but it must list
   * the others itself, because there is no range check that would cover them.
   */
  public final static native int get_HTCTclEventTypes_PROJECT_NEW();
  public final static native int get_HTCTclEventTypes_PROJECT_CLOSE();
  public final static native int get_HTCTclEventTypes_PROJECT_RENAME();
  public final static native int get_HTCTclEventTypes_PROJECT_SAVE_AS();
  public final static native int get_HTCTclEventTypes_PROJECT_OPEN();
  public final static native int get_HTCTclEventTypes_PROJECT_UPGRADE_DIALOG();
  public final static native int get_HTCTclEventTypes_PROJECT_OPEN_DIALOG();
  public final static native int get_HTCTclEventTypes_PROJECT_CONVERT_DIALOG();
  public final static native int get_HTCTclEventTypes_PROJECT_REPORT_IP_STATUS_DIALOG();
  public final static native int get_HTCTclEventTypes_PROJECT_CHANGE();
  /**
   * DESIGN_NEW_FAILED sits far below in the list, not beside DESIGN_NEW. A handler waiting for a
   * design to appear has to watch both getters to learn of a failed attempt.
   */
  public final static native int get_HTCTclEventTypes_DESIGN_NEW();
  public final static native int get_HTCTclEventTypes_DESIGN_CLOSE();
  public final static native int get_HTCTclEventTypes_DESIGN_STALE();
  public final static native int get_HTCTclEventTypes_DESIGN_SAVE();
  public final static native int get_HTCTclEventTypes_DESIGN_MODE_CHANGE();
  public final static native int get_HTCTclEventTypes_PROJ_DESIGN_MODE_SET();
  public final static native int get_HTCTclEventTypes_DESIGN_REFRESH();
  public final static native int get_HTCTclEventTypes_CURR_DESIGN_SET();
  public final static native int get_HTCTclEventTypes_CURRENT_FILESET_SET();
  /**
   * Paired start and finish ids. Nothing in these declarations guarantees that a FINISH follows
   * every START or that pairs never nest. Code that keeps a depth counter from them is relying on
   * native behaviour alone.
   */
  public final static native int get_HTCTclEventTypes_COMMAND_START();
  public final static native int get_HTCTclEventTypes_COMMAND_FINISH();
  public final static native int get_HTCTclEventTypes_TCL_DELETE_INTERP();
  public final static native int get_HTCTclEventTypes_SOURCE_COMMAND_DONE();
  public final static native int get_HTCTclEventTypes_ENGINE_START();
  public final static native int get_HTCTclEventTypes_ENGINE_STOP();
  public final static native int get_HTCTclEventTypes_CHECK_PRODUCT_LICENSE();
  /**
   * Three outcomes are declared, each with its own getter. Code waiting for elaboration to end
   * must accept both FINISH and FAIL, or it keeps waiting after a failure.
   */
  public final static native int get_HTCTclEventTypes_ELABORATE_START();
  public final static native int get_HTCTclEventTypes_ELABORATE_FINISH();
  public final static native int get_HTCTclEventTypes_ELABORATE_FAIL();
  public final static native int get_HTCTclEventTypes_USER_COLS_CHANGE();
  public final static native int get_HTCTclEventTypes_PORT_PHASE_CHANGE();
  public final static native int get_HTCTclEventTypes_COMPAT_PARTS_CHANGE();
  public final static native int get_HTCTclEventTypes_CONFIG_MODES_CHANGE();
  public final static native int get_HTCTclEventTypes_PA_SHUTDOWN();
  /**
   * The ignore-changes START and FINISH here and the SUSPEND and RESUME pair below form bracket
   * pairs. A listener that drops events between a start and its end must reset its flag on the
   * closing id, and it has no other way here to learn that the bracket closed.
   */
  public final static native int get_HTCTclEventTypes_FLOORPLAN_IGNORE_CHANGES_START();
  public final static native int get_HTCTclEventTypes_FLOORPLAN_IGNORE_CHANGES_FINISH();
  public final static native int get_HTCTclEventTypes_DESIGN_CONSTRS_CHANGE_MONITOR_SUSPEND();
  public final static native int get_HTCTclEventTypes_DESIGN_CONSTRS_CHANGE_MONITOR_RESUME();
  public final static native int get_HTCTclEventTypes_FLOORPLAN_CLOSE();
  public final static native int get_HTCTclEventTypes_FLOORPLAN_CLEANUP();
  public final static native int get_HTCTclEventTypes_FLOORPLAN_DELETE();
  public final static native int get_HTCTclEventTypes_FLOORPLAN_MODIFY();
  public final static native int get_HTCTclEventTypes_FLOORPLAN_PLACE();
  public final static native int get_HTCTclEventTypes_FLOORPLAN_POSTINIT();
  /**
   * These FILE_SET_ getters are spelled with an underscore between FILE and SET, while the
   * FILESET_ group below is not. Near the end, FILE_SET_OPTIONS_CHANGE and FILESET_OPTIONS_CHANGE
   * are two separate getters. Matching one spelling does not cover the other unless the native
   * values happen to be equal.
   */
  public final static native int get_HTCTclEventTypes_FILE_SET_NEW();
  public final static native int get_HTCTclEventTypes_FILE_SET_CHANGE();
  public final static native int get_HTCTclEventTypes_FILE_MGR_CHANGE();
  public final static native int get_HTCTclEventTypes_FILE_SET_DELETE();
  public final static native int get_HTCTclEventTypes_FILE_SET_RENAME();
  public final static native int get_HTCTclEventTypes_FILE_LIBRARY_CHANGE();
  public final static native int get_HTCTclEventTypes_FILE_ADDR_SPACE_CELLS_CHANGE();
  public final static native int get_HTCTclEventTypes_FILE_ADDR_MAP_CELLS_CHANGE();
  public final static native int get_HTCTclEventTypes_FILE_EXT_MEM_SIM_CHANGE();
  public final static native int get_HTCTclEventTypes_FILE_IMPL_ELF_FILES_CHANGE();
  public final static native int get_HTCTclEventTypes_FILE_SIM_ELF_FILES_CHANGE();
  public final static native int get_HTCTclEventTypes_FILE_TYPE_CHANGE();
  public final static native int get_HTCTclEventTypes_FILE_ENABLE_CHANGE();
  public final static native int get_HTCTclEventTypes_FILE_SCOPED_TO_REF_CHANGE();
  public final static native int get_HTCTclEventTypes_FILE_SCOPED_TO_CELLS_CHANGE();
  public final static native int get_HTCTclEventTypes_FILESET_OPTIONS_CHANGE();
  public final static native int get_HTCTclEventTypes_FILESET_TARGET_UCF_CHANGE();
  public final static native int get_HTCTclEventTypes_FILESET_ADD_VIA_READ_UCF_START();
  public final static native int get_HTCTclEventTypes_FILESET_ADD_VIA_READ_UCF_FINISH();
  public final static native int get_HTCTclEventTypes_FILESET_MODIFY_IP();
  public final static native int get_HTCTclEventTypes_FILESET_RESET_IP();
  public final static native int get_HTCTclEventTypes_FILESET_UPDATE_IP();
  public final static native int get_HTCTclEventTypes_BLKCON_VARIANT_DELETE();
  /**
   * Three NEW, DELETE and CHANGE style triples appear in turn, for partition definitions, for RM
   * and for configs. The later PR_PARTITION_CONFIG_ and PR_PARTITION_RM_ NEW and DELETE getters
   * are separate methods again, so a handler written against this block does not see those.
   */
  public final static native int get_HTCTclEventTypes_PR_PARTITION_DEF_NEW();
  public final static native int get_HTCTclEventTypes_PR_PARTITION_DEF_DELETE();
  public final static native int get_HTCTclEventTypes_PR_PARTITION_DEF_CHANGE();
  public final static native int get_HTCTclEventTypes_PR_PARTITION_DEF_DEFAULT_RM_CHANGE();
  public final static native int get_HTCTclEventTypes_PR_RM_NEW();
  public final static native int get_HTCTclEventTypes_PR_RM_DELETE();
  public final static native int get_HTCTclEventTypes_PR_RM_CHANGE();
  public final static native int get_HTCTclEventTypes_PR_CONFIG_CREATE();
  public final static native int get_HTCTclEventTypes_PR_CONFIG_CHANGE();
  public final static native int get_HTCTclEventTypes_PR_CONFIG_DELETE();
  /**
   * These dashboard and gadget ids are separate from the PROJECT_DASHBOARD_ getters near the end.
   * Nothing here makes DB_GADGET_NEW and PROJECT_DASHBOARD_GADGET_NEW the same number.
   */
  public final static native int get_HTCTclEventTypes_DB_DASHBOARD_NEW();
  public final static native int get_HTCTclEventTypes_DB_DASHBOARD_DELETE();
  public final static native int get_HTCTclEventTypes_DB_DASHBOARD_CHANGE();
  public final static native int get_HTCTclEventTypes_DB_GADGET_NEW();
  public final static native int get_HTCTclEventTypes_DB_GADGET_CHANGE();
  public final static native int get_HTCTclEventTypes_DB_GADGET_DELETE();
  public final static native int get_HTCTclEventTypes_IP_REMOVE_BLOCK();
  public final static native int get_HTCTclEventTypes_IP_UPDATE_BOUNDARY();
  public final static native int get_HTCTclEventTypes_IP_SUMMARY_RESULTS();
  public final static native int get_HTCTclEventTypes_IP_LOCK_CHANGE();
  public final static native int get_HTCTclEventTypes_BDCELL_LOCK_CHANGE();
  public final static native int get_HTCTclEventTypes_PHY_BLOCK_NEW();
  public final static native int get_HTCTclEventTypes_PHY_BLOCK_DELETE();
  public final static native int get_HTCTclEventTypes_PHY_BLOCK_MODIFY();
  public final static native int get_HTCTclEventTypes_PHY_BLOCK_ADD_INST();
  public final static native int get_HTCTclEventTypes_PHY_RECT_SELECT();
  public final static native int get_HTCTclEventTypes_READ_XDL_PARSE_START();
  public final static native int get_HTCTclEventTypes_READ_XDL_PARSE_FINISH();
  public final static native int get_HTCTclEventTypes_RELOAD_IP_CATALOG();
  public final static native int get_HTCTclEventTypes_REPORT_CREATED();
  public final static native int get_HTCTclEventTypes_REPORT_DELETE();
  public final static native int get_HTCTclEventTypes_REPORT_MODIFY();
  /**
   * Fourteen RUN_ getters sit together from RUN_ADD through RUN_RELOAD_IPS. RUN_STATUS_CHANGE is
   * declared much further down, outside this block, so a run view refreshed on every run id needs
   * that one added by hand.
   */
  public final static native int get_HTCTclEventTypes_RUN_ADD();
  public final static native int get_HTCTclEventTypes_RUN_DELETE();
  public final static native int get_HTCTclEventTypes_RUN_LAUNCH();
  public final static native int get_HTCTclEventTypes_RUN_MODIFY();
  public final static native int get_HTCTclEventTypes_RUN_NAME_CHANGE();
  public final static native int get_HTCTclEventTypes_RUN_RESET();
  public final static native int get_HTCTclEventTypes_RUN_CURRENT();
  public final static native int get_HTCTclEventTypes_RUN_COMPLETED();
  public final static native int get_HTCTclEventTypes_RUN_FAILED();
  public final static native int get_HTCTclEventTypes_RUN_OPTIONS_MODIFIED();
  public final static native int get_HTCTclEventTypes_RUN_STALE();
  public final static native int get_HTCTclEventTypes_RUN_STEP_COMPLETED();
  public final static native int get_HTCTclEventTypes_RUN_IMPORTED();
  public final static native int get_HTCTclEventTypes_RUN_RELOAD_IPS();
  public final static native int get_HTCTclEventTypes_FLOW_ADDED();
  public final static native int get_HTCTclEventTypes_PART_MODIFIED();
  /**
   * IP_UPGRADE_COMPLETED here and IP_UPGRADE_COMPLETE near the end are different native methods.
   * Code that tests only one of them misses the other's events unless the two getters return the
   * same int.
   */
  public final static native int get_HTCTclEventTypes_IP_UPGRADE_COMPLETED();
  public final static native int get_HTCTclEventTypes_BOARD_MODIFIED();
  public final static native int get_HTCTclEventTypes_BOARD_PART_REPO_PATHS_MODIFIED();
  public final static native int get_HTCTclEventTypes_DCI_CASCADE_EDIT();
  public final static native int get_HTCTclEventTypes_DCI_CASCADE_NEW();
  public final static native int get_HTCTclEventTypes_DCI_CASCADE_DELETE();
  public final static native int get_HTCTclEventTypes_PARAM_UPDATED();
  public final static native int get_HTCTclEventTypes_PR_ENABLED();
  public final static native int get_HTCTclEventTypes_PR_INSTANCE_SET();
  public final static native int get_HTCTclEventTypes_PR_INSTANCE_CLEAR();
  public final static native int get_HTCTclEventTypes_PR_FLAVOR_DELETE();
  public final static native int get_HTCTclEventTypes_PR_PARTITION_INSTANCE_SET();
  public final static native int get_HTCTclEventTypes_PR_PARTITION_INSTANCE_CLEAR();
  public final static native int get_HTCTclEventTypes_PR_PARTITION_CONFIG_CHANGE();
  public final static native int get_HTCTclEventTypes_PR_CONFIGURATION_ADD();
  public final static native int get_HTCTclEventTypes_PR_PARTITION_PROMOTE();
  public final static native int get_HTCTclEventTypes_PR_PARTITION_DEMOTE();
  /**
   * The PRE and POST suffixes split one change into two ids. A handler that needs the state before
   * the change must act on PRE, because by POST the native side has already applied it. The same
   * split appears in many later constraint, placement and routing ids.
   */
  public final static native int get_HTCTclEventTypes_PR_ACTIVE_RM_CHANGE_PRE();
  public final static native int get_HTCTclEventTypes_PR_ACTIVE_RM_CHANGE_POST();
  public final static native int get_HTCTclEventTypes_OPEN_FILE_TO_VIEW();
  public final static native int get_HTCTclEventTypes_REPORT_IP_STATUS_STALE();
  public final static native int get_HTCTclEventTypes_OOC_IP_CACHE_USED();
  /**
   * Core, port and probe each get their own add, delete or change ids, and the MARK and UNMARK net
   * pair comes right after. A debug view that rebuilds on any of these needs every getter fetched,
   * because no grouping value is shared.
   */
  public final static native int get_HTCTclEventTypes_DEBUG_CORE_ADD();
  public final static native int get_HTCTclEventTypes_DEBUG_CORE_DELETE();
  public final static native int get_HTCTclEventTypes_DEBUG_PORT_ADD();
  public final static native int get_HTCTclEventTypes_DEBUG_PORT_DELETE();
  public final static native int get_HTCTclEventTypes_DEBUG_CORE_CONFIG_CHANGE();
  public final static native int get_HTCTclEventTypes_DEBUG_PORT_CONFIG_CHANGE();
  public final static native int get_HTCTclEventTypes_DEBUG_PROBE_CHANGE();
  public final static native int get_HTCTclEventTypes_DEBUG_PROBE_DELETE();
  public final static native int get_HTCTclEventTypes_DEBUG_PROBE_SET_CHANGE();
  public final static native int get_HTCTclEventTypes_MARK_DEBUG_NET();
  public final static native int get_HTCTclEventTypes_UNMARK_DEBUG_NET();
  public final static native int get_HTCTclEventTypes_CS_DEBUG_MGR_CHANGE();
  public final static native int get_HTCTclEventTypes_CS_DEBUG_GRAPH_STALE();
  public final static native int get_HTCTclEventTypes_CS_DEBUG_XDC_ADD();
  public final static native int get_HTCTclEventTypes_CS_DEBUG_XDC_DELETE();
  public final static native int get_HTCTclEventTypes_CS_DEBUG_XDC_MIGRATE();
  public final static native int get_HTCTclEventTypes_CS_DEBUG_CONFIG_ADDED();
  public final static native int get_HTCTclEventTypes_CS_DEBUG_HWDEF_UPDATE_REQUIRED();
  public final static native int get_HTCTclEventTypes_CS_DEBUG_ADD_BMJ();
  public final static native int get_HTCTclEventTypes_CS_DEBUG_REMOVE_BMJ();
  /**
   * The hardware block runs from HW_TARGET_CLOSE down through HW_SESSION_CLOSE, with the
   * CFGMEM_PART_ ids placed inside it without the HW_ prefix. A prefix test on the getter names
   * does not catch those three.
   */
  public final static native int get_HTCTclEventTypes_HW_TARGET_CLOSE();
  public final static native int get_HTCTclEventTypes_HW_TARGET_CHANGE();
  public final static native int get_HTCTclEventTypes_HW_TARGET_UPDATE();
  public final static native int get_HTCTclEventTypes_HW_TARGET_NEEDS_CLOSE();
  public final static native int get_HTCTclEventTypes_HW_TARGET_NEW();
  public final static native int get_HTCTclEventTypes_HW_TARGET_DELETE();
  public final static native int get_HTCTclEventTypes_HW_TARGET_IMPORT_OPERATIONS();
  public final static native int get_HTCTclEventTypes_HW_AXI_CHANGE();
  public final static native int get_HTCTclEventTypes_HW_DEVICE_CHANGE();
  public final static native int get_HTCTclEventTypes_HW_DEVICE_UPDATE();
  public final static native int get_HTCTclEventTypes_HW_DEVICE_PROBES_CHANGE();
  public final static native int get_HTCTclEventTypes_HW_ILA_CHANGE();
  public final static native int get_HTCTclEventTypes_HW_WAVE_ZIP_EXPORT_DONE();
  public final static native int get_HTCTclEventTypes_HW_VIO_CHANGE();
  public final static native int get_HTCTclEventTypes_HW_VIO_PROBE_VALUE_CHANGE();
  public final static native int get_HTCTclEventTypes_HW_SERVER_UPDATE();
  public final static native int get_HTCTclEventTypes_HW_SERVER_CLOSE();
  public final static native int get_HTCTclEventTypes_HW_SERVER_NEEDS_CLOSE();
  /**
   * Each SIO object kind has its own add, delete and change ids: link group, link, scan and sweep.
   * Scans also have DISPLAY and REDRAW, and sweeps have UPDATE. Some of these are display requests
   * rather than model changes, so a handler should not treat all SIO ids as data changes by
   * default.
   */
  public final static native int get_HTCTclEventTypes_HW_SIO_LINKGROUP_ADD();
  public final static native int get_HTCTclEventTypes_HW_SIO_LINKGROUP_DELETE();
  public final static native int get_HTCTclEventTypes_HW_SIO_LINKGROUP_CHANGE();
  public final static native int get_HTCTclEventTypes_HW_SIO_LINK_ADD();
  public final static native int get_HTCTclEventTypes_HW_SIO_LINK_DELETE();
  public final static native int get_HTCTclEventTypes_HW_SIO_LINK_CHANGE();
  public final static native int get_HTCTclEventTypes_HW_SIO_SCAN_ADD();
  public final static native int get_HTCTclEventTypes_HW_SIO_SCAN_DELETE();
  public final static native int get_HTCTclEventTypes_HW_SIO_SCAN_CHANGE();
  public final static native int get_HTCTclEventTypes_HW_SIO_SCAN_DISPLAY();
  public final static native int get_HTCTclEventTypes_HW_SIO_SCAN_REDRAW();
  public final static native int get_HTCTclEventTypes_HW_SIO_SWEEP_ADD();
  public final static native int get_HTCTclEventTypes_HW_SIO_SWEEP_DELETE();
  public final static native int get_HTCTclEventTypes_HW_SIO_SWEEP_CHANGE();
  public final static native int get_HTCTclEventTypes_HW_SIO_SWEEP_UPDATE();
  public final static native int get_HTCTclEventTypes_HW_SIO_IBERT_CHANGE();
  public final static native int get_HTCTclEventTypes_HW_SIO_GTGROUP_CHANGE();
  public final static native int get_HTCTclEventTypes_HW_SIO_GT_CHANGE();
  public final static native int get_HTCTclEventTypes_HW_SIO_GT_COMMON_CHANGE();
  public final static native int get_HTCTclEventTypes_HW_SIO_PLL_CHANGE();
  public final static native int get_HTCTclEventTypes_HW_SIO_TX_CHANGE();
  public final static native int get_HTCTclEventTypes_HW_SIO_RX_CHANGE();
  public final static native int get_HTCTclEventTypes_HW_SIO_EYE_SLICER_UPDATE();
  public final static native int get_HTCTclEventTypes_HW_SYSMON_ADD();
  public final static native int get_HTCTclEventTypes_HW_SYSMON_DELETE();
  public final static native int get_HTCTclEventTypes_HW_SYSMON_CHANGE();
  public final static native int get_HTCTclEventTypes_HW_MIG_CHANGE();
  public final static native int get_HTCTclEventTypes_HW_MIG_REFRESH();
  public final static native int get_HTCTclEventTypes_HW_MIG_ADD();
  public final static native int get_HTCTclEventTypes_HW_MIG_DELETE();
  /**
   * Besides add, delete and refresh, the AMON ids declare START, FINISH, PAUSE and RESUME. Code
   * that tracks whether monitoring is running has to handle all four, since a PAUSE leaves a
   * started session unfinished.
   */
  public final static native int get_HTCTclEventTypes_HW_HBM_ADD();
  public final static native int get_HTCTclEventTypes_HW_HBM_DELETE();
  public final static native int get_HTCTclEventTypes_HW_HBM_REFRESH();
  public final static native int get_HTCTclEventTypes_HW_HBM_TEMP_UPDATE();
  public final static native int get_HTCTclEventTypes_HW_HBM_POWER_UPDATE();
  public final static native int get_HTCTclEventTypes_HW_HBM_AMON_UPDATE();
  public final static native int get_HTCTclEventTypes_HW_HBM_AMON_START();
  public final static native int get_HTCTclEventTypes_HW_HBM_AMON_FINISH();
  public final static native int get_HTCTclEventTypes_HW_HBM_AMON_PAUSE();
  public final static native int get_HTCTclEventTypes_HW_HBM_AMON_RESUME();
  public final static native int get_HTCTclEventTypes_HW_HBM_PC_SEL_CHANGE();
  public final static native int get_HTCTclEventTypes_HW_HBMMC_ADD();
  public final static native int get_HTCTclEventTypes_HW_HBMMC_DELETE();
  public final static native int get_HTCTclEventTypes_HW_HBMMC_REFRESH();
  public final static native int get_HTCTclEventTypes_HW_DDRMC_ADD();
  public final static native int get_HTCTclEventTypes_HW_DDRMC_DELETE();
  public final static native int get_HTCTclEventTypes_HW_DDRMC_REFRESH();
  public final static native int get_HTCTclEventTypes_HW_PCIE_REFRESH();
  public final static native int get_HTCTclEventTypes_HW_PCIE_RESET();
  public final static native int get_HTCTclEventTypes_HW_SOFTMC_ADD();
  public final static native int get_HTCTclEventTypes_HW_SOFTMC_DELETE();
  public final static native int get_HTCTclEventTypes_HW_SOFTMC_REFRESH();
  public final static native int get_HTCTclEventTypes_CFGMEM_PART_ADD();
  public final static native int get_HTCTclEventTypes_CFGMEM_PART_DELETE();
  public final static native int get_HTCTclEventTypes_CFGMEM_PART_CHANGE();
  public final static native int get_HTCTclEventTypes_HW_CFGMEM_CREATE();
  public final static native int get_HTCTclEventTypes_HW_CFGMEM_DELETE();
  public final static native int get_HTCTclEventTypes_HW_CFGMEM_PART_CHANGE();
  public final static native int get_HTCTclEventTypes_HW_OBJECT_DELETE();
  public final static native int get_HTCTclEventTypes_HW_SESSION_OPEN();
  public final static native int get_HTCTclEventTypes_HW_SESSION_CLOSE();
  /**
   * TIMING_CHECK_TIMING_UPDATED, TIMING_REPORT_BUS_SKEW_UPDATED, TIMING_REPORT_CDC_UPDATED and
   * TIMING_REPORT_EXCEPTIONS_UPDATED here have look-alikes near the end without the TIMING_
   * prefix. Each is its own native getter, so a timing view listening to this block does not also
   * receive those unless it asks for them.
   */
  public final static native int get_HTCTclEventTypes_TIMING_UPDATED();
  public final static native int get_HTCTclEventTypes_TIMING_HISTOGRAM_UPDATED();
  public final static native int get_HTCTclEventTypes_TIMING_RCI_ANALYSIS_UPDATED();
  public final static native int get_HTCTclEventTypes_TIMING_CHECK_TIMING_UPDATED();
  public final static native int get_HTCTclEventTypes_TIMING_REPORT_CONFIG_TIMING_UPDATED();
  public final static native int get_HTCTclEventTypes_TIMING_REPORT_DELAY_MODEL_UPDATED();
  public final static native int get_HTCTclEventTypes_TIMING_SUMMARY_TIMING_UPDATED();
  public final static native int get_HTCTclEventTypes_TIMING_CLOCK_NETWORKS_UPDATED();
  public final static native int get_HTCTclEventTypes_TIMING_REPORT_MIN_PULSE_WIDTH_UPDATED();
  public final static native int get_HTCTclEventTypes_TIMING_REPORT_BUS_SKEW_UPDATED();
  public final static native int get_HTCTclEventTypes_TIMING_DATASHEET_UPDATED();
  public final static native int get_HTCTclEventTypes_TIMING_UNLOAD();
  public final static native int get_HTCTclEventTypes_TIMING_CLOCK_NETWORKS_UNLOAD();
  public final static native int get_HTCTclEventTypes_TIMING_RESULTS_STALE();
  public final static native int get_HTCTclEventTypes_TIMING_SPEED_GRADE_CHANGED();
  public final static native int get_HTCTclEventTypes_TIMING_TEMPERATURE_GRADE_CHANGED();
  public final static native int get_HTCTclEventTypes_TIMING_CONSTRAINTS_WIZARD_CREATED();
  public final static native int get_HTCTclEventTypes_TIMING_CONSTRAINTS_WIZARD_CLOSED();
  public final static native int get_HTCTclEventTypes_TIMING_REPORT_CDC_UPDATED();
  public final static native int get_HTCTclEventTypes_TIMING_REPORT_EXCEPTIONS_UPDATED();
  public final static native int get_HTCTclEventTypes_CDC_REPORT_STALE();
  public final static native int get_HTCTclEventTypes_TRACE_TIMING_UPDATED();
  public final static native int get_HTCTclEventTypes_STA_TIMING_UPDATED();
  public final static native int get_HTCTclEventTypes_SSO_RESULTS_ADDED();
  public final static native int get_HTCTclEventTypes_SSO_RESULTS_REMOVED();
  public final static native int get_HTCTclEventTypes_SSN_RESULTS_ADDED();
  public final static native int get_HTCTclEventTypes_SSN_RESULTS_REMOVED();
  public final static native int get_HTCTclEventTypes_RTL_NETLIST_UPDATE();
  public final static native int get_HTCTclEventTypes_POWER_UPDATED();
  public final static native int get_HTCTclEventTypes_POWER_CONSTRAINTS_NEED_UPDATE();
  public final static native int get_HTCTclEventTypes_POWER_CONSTRAINTS_UPDATED();
  public final static native int get_HTCTclEventTypes_POWER_UNLOADED();
  public final static native int get_HTCTclEventTypes_POWER_SUMMARY_UPDATED();
  public final static native int get_HTCTclEventTypes_POWER_REPORT_STALE();
  public final static native int get_HTCTclEventTypes_RESOURCES_UPDATED();
  public final static native int get_HTCTclEventTypes_RESOURCES_UNLOADED();
  /**
   * Four PROPERTY_SET ids cover one object, many objects, a dictionary of properties and an empty
   * object list. PROPERTY_CHANGE near the end is a different getter again. A property panel must
   * decide for each one whether it needs a refresh.
   */
  public final static native int get_HTCTclEventTypes_PROPERTY_SET();
  public final static native int get_HTCTclEventTypes_PROPERTY_SET_MULTIPLE_OBJS();
  public final static native int get_HTCTclEventTypes_PROPERTY_SET_MULTIPLE_PROPERTIES_DICTIONARY();
  public final static native int get_HTCTclEventTypes_PROPERTY_SET_EMPTY_OBJ_LIST();
  public final static native int get_HTCTclEventTypes_MARK_ADD();
  public final static native int get_HTCTclEventTypes_MARK_REMOVE();
  public final static native int get_HTCTclEventTypes_MARK_GET();
  public final static native int get_HTCTclEventTypes_CUSTOM_COMMAND_ADD();
  public final static native int get_HTCTclEventTypes_CUSTOM_COMMAND_REMOVE();
  public final static native int get_HTCTclEventTypes_CUSTOM_COMMAND_GET();
  public final static native int get_HTCTclEventTypes_CUSTOM_COMMAND_ARG_ADD();
  public final static native int get_HTCTclEventTypes_CUSTOM_COMMAND_ARG_REMOVE();
  public final static native int get_HTCTclEventTypes_PACKAGE_PINS_MODIFIED();
  public final static native int get_HTCTclEventTypes_CREATE_IP_CORE();
  public final static native int get_HTCTclEventTypes_CREATE_IP_CATALOG();
  public final static native int get_HTCTclEventTypes_RPM_DELETE();
  public final static native int get_HTCTclEventTypes_MACRO_DELETE();
  public final static native int get_HTCTclEventTypes_MACRO_UPDATE();
  public final static native int get_HTCTclEventTypes_PLACE_INST_SITE_BEL();
  public final static native int get_HTCTclEventTypes_PLACE_INST_TILE_BEL();
  /**
   * START_GUI and STOP_GUI, like the progress dialog pair after them, are two separate getters.
   * Code that keeps a GUI-active flag has to set it on one and clear it on the other.
   */
  public final static native int get_HTCTclEventTypes_START_GUI();
  public final static native int get_HTCTclEventTypes_STOP_GUI();
  public final static native int get_HTCTclEventTypes_START_PROGRESS_DIALOG();
  public final static native int get_HTCTclEventTypes_STOP_PROGRESS_DIALOG();
  public final static native int get_HTCTclEventTypes_ENABLE_GUI_MESSAGES();
  public final static native int get_HTCTclEventTypes_PACKAGE_PIN_MODIFIED();
  public final static native int get_HTCTclEventTypes_SITE_MODIFIED();
  public final static native int get_HTCTclEventTypes_FILESET_ADD_VIA_READ_XDC_START();
  public final static native int get_HTCTclEventTypes_FILESET_ADD_VIA_READ_XDC_FINISH();
  public final static native int get_HTCTclEventTypes_FILESET_ADD_VIA_READ_NOC_QOS_START();
  public final static native int get_HTCTclEventTypes_FILESET_ADD_VIA_READ_NOC_QOS_FINISH();
  public final static native int get_HTCTclEventTypes_READ_XDC_FILE_START();
  public final static native int get_HTCTclEventTypes_READ_XDC_FILE_END();
  public final static native int get_HTCTclEventTypes_XSPICE_DRC_START();
  public final static native int get_HTCTclEventTypes_XSPICE_DRC_END();
  public final static native int get_HTCTclEventTypes_LOAD_FEATURE();
  public final static native int get_HTCTclEventTypes_LOC_CONSTRAINT_ADD();
  public final static native int get_HTCTclEventTypes_LOC_CONSTRAINT_REMOVE();
  public final static native int get_HTCTclEventTypes_LOC_CONSTRAINT_MODIFY();
  public final static native int get_HTCTclEventTypes_CONSTR_REFRESH();
  public final static native int get_HTCTclEventTypes_IO_CONSTR_MGR_CHANGE();
  public final static native int get_HTCTclEventTypes_MISC_CONSTR_MGR_CHANGE();
  public final static native int get_HTCTclEventTypes_MISC_CONSTR_MGR_CLEAR();
  public final static native int get_HTCTclEventTypes_SDC_CONSTR_MGR_CHANGE();
  public final static native int get_HTCTclEventTypes_TIMING_CONSTR_MGR_CHANGE();
  public final static native int get_HTCTclEventTypes_PLACE_CONSTR_MGR_CHANGE();
  public final static native int get_HTCTclEventTypes_FP_CONSTR_MGR_CHANGE();
  public final static native int get_HTCTclEventTypes_TM_CONSTR_ATTR_ADD();
  public final static native int get_HTCTclEventTypes_TM_CONSTR_ATTR_REMOVE();
  public final static native int get_HTCTclEventTypes_TM_CONSTR_ATTR_CLEAR();
  public final static native int get_HTCTclEventTypes_BINARY_CONSTR_READ_START();
  public final static native int get_HTCTclEventTypes_BINARY_CONSTR_READ_END();
  public final static native int get_HTCTclEventTypes_OPEN_CHECKPOINT_END();
  /**
   * The IO, TIMING, MISC, PHYSICAL and SDC constraint families each declare ADD, DELETE and
   * MODIFY_PRE and MODIFY_POST. MISC also has ATTR_SET and ATTR_DELETE as PRE and POST pairs, plus
   * ATTR_XDC_SET_POST, which is the only one of these with no PRE getter declared.
   */
  public final static native int get_HTCTclEventTypes_IO_CONSTRAINT_ADD();
  public final static native int get_HTCTclEventTypes_IO_CONSTRAINT_DELETE();
  public final static native int get_HTCTclEventTypes_IO_CONSTRAINT_MODIFY_PRE();
  public final static native int get_HTCTclEventTypes_IO_CONSTRAINT_MODIFY_POST();
  public final static native int get_HTCTclEventTypes_TIMING_CONSTRAINT_ADD();
  public final static native int get_HTCTclEventTypes_TIMING_CONSTRAINT_DELETE();
  public final static native int get_HTCTclEventTypes_TIMING_CONSTRAINT_MODIFY_PRE();
  public final static native int get_HTCTclEventTypes_TIMING_CONSTRAINT_MODIFY_POST();
  public final static native int get_HTCTclEventTypes_MISC_CONSTRAINT_ADD();
  public final static native int get_HTCTclEventTypes_MISC_CONSTRAINT_DELETE();
  public final static native int get_HTCTclEventTypes_MISC_CONSTRAINT_MODIFY_PRE();
  public final static native int get_HTCTclEventTypes_MISC_CONSTRAINT_MODIFY_POST();
  public final static native int get_HTCTclEventTypes_MISC_CONSTRAINT_ATTR_SET_PRE();
  public final static native int get_HTCTclEventTypes_MISC_CONSTRAINT_ATTR_SET_POST();
  public final static native int get_HTCTclEventTypes_MISC_CONSTRAINT_ATTR_XDC_SET_POST();
  public final static native int get_HTCTclEventTypes_MISC_CONSTRAINT_ATTR_DELETE_PRE();
  public final static native int get_HTCTclEventTypes_MISC_CONSTRAINT_ATTR_DELETE_POST();
  public final static native int get_HTCTclEventTypes_PHYSICAL_CONSTRAINT_ADD();
  public final static native int get_HTCTclEventTypes_PHYSICAL_CONSTRAINT_DELETE();
  public final static native int get_HTCTclEventTypes_PHYSICAL_CONSTRAINT_MODIFY_PRE();
  public final static native int get_HTCTclEventTypes_PHYSICAL_CONSTRAINT_MODIFY_POST();
  public final static native int get_HTCTclEventTypes_SDC_CONSTRAINT_ADD();
  /**
   * The SDC family adds PI_ADD and PI_DELETE beside the plain ADD and DELETE. A listener that
   * keeps an SDC constraint list current has to react to both forms of each.
   */
  public final static native int get_HTCTclEventTypes_SDC_CONSTRAINT_PI_ADD();
  public final static native int get_HTCTclEventTypes_SDC_CONSTRAINT_DELETE();
  public final static native int get_HTCTclEventTypes_SDC_CONSTRAINT_PI_DELETE();
  public final static native int get_HTCTclEventTypes_SDC_CONSTRAINT_MODIFY_PRE();
  public final static native int get_HTCTclEventTypes_SDC_CONSTRAINT_MODIFY_POST();
  public final static native int get_HTCTclEventTypes_SDC_CONSTR_MGR_CLEAR();
  public final static native int get_HTCTclEventTypes_PROJECT_ARCHIVE_PRE();
  public final static native int get_HTCTclEventTypes_PROJECT_ARCHIVE_POST();
  /**
   * This getter only returns an id number and evaluates nothing. Running Tcl text goes through
   * task_manager_eval_in_tcl or eval_in_tcl_dont_echo further down.
   */
  public final static native int get_HTCTclEventTypes_EVAL_IN_TCL();
  public final static native int get_HTCTclEventTypes_DESIGN_NEW_FAILED();
  public final static native int get_HTCTclEventTypes_LAUNCH_XSIM();
  public final static native int get_HTCTclEventTypes_LAUNCH_SIM();
  public final static native int get_HTCTclEventTypes_LAUNCH_SIM_LOG();
  public final static native int get_HTCTclEventTypes_RESET_SIM();
  public final static native int get_HTCTclEventTypes_FILE_GLOBAL_INCLUDE_CHANGE();
  public final static native int get_HTCTclEventTypes_LINTER_RUN();
  public final static native int get_HTCTclEventTypes_LINTER_WAIVER_CREATE();
  public final static native int get_HTCTclEventTypes_LINTER_WAIVER_DELETE();
  /**
   * The message manager ids cover a pre-send hook, moving a message, refreshing and saving rules.
   * Only SENDMSG has a PRE form, and no matching POST getter is declared here.
   */
  public final static native int get_HTCTclEventTypes_MSGMGR_SENDMSG_PRE();
  public final static native int get_HTCTclEventTypes_MSGMGR_MOVEMSG();
  public final static native int get_HTCTclEventTypes_MSGMGR_REFRESH_MSG();
  public final static native int get_HTCTclEventTypes_MSGMGR_SAVE_RULES();
  public final static native int get_HTCTclEventTypes_TCLAPP_UPDATE();
  public final static native int get_HTCTclEventTypes_TCLAPP_DOWNLOAD_CATALOG();
  public final static native int get_HTCTclEventTypes_TCLAPP_INSTALL();
  public final static native int get_HTCTclEventTypes_TCLAPP_UNINSTALL();
  /**
   * The WV_ getters have counterparts near the end under WAVEFORM_, for example WV_OPEN_WCFG and
   * WAVEFORM_OPEN_WCFG. They are distinct native methods, so code registered for one naming does
   * not see events reported under the other unless the values coincide.
   */
  public final static native int get_HTCTclEventTypes_WV_OPEN_WCFG();
  public final static native int get_HTCTclEventTypes_WV_CLOSE_WCFG();
  public final static native int get_HTCTclEventTypes_WV_SAVE_WCFG();
  public final static native int get_HTCTclEventTypes_WV_UPDATE_WAVEFORM();
  public final static native int get_HTCTclEventTypes_WV_REQUEST_SELECT_WAVE_OBJECT();
  public final static native int get_HTCTclEventTypes_WV_REQUEST_SELECT_WAVE_OBJECTS();
  public final static native int get_HTCTclEventTypes_WV_REQUEST_SELECT_MARKER();
  public final static native int get_HTCTclEventTypes_WV_UPDATE_COMMANDS();
  public final static native int get_HTCTclEventTypes_WV_RENAME_COMMAND();
  public final static native int get_HTCTclEventTypes_WV_UPDATE_TITLE();
  public final static native int get_HTCTclEventTypes_WV_CURRENT_WCFG();
  public final static native int get_HTCTclEventTypes_WV_MODEL_EVENT();
  public final static native int get_HTCTclEventTypes_WV_DELAYED_MODEL_EVENT();
  public final static native int get_HTCTclEventTypes_WV_GLASS_PANE();
  public final static native int get_HTCTclEventTypes_WV_MOVE_CURSOR();
  public final static native int get_HTCTclEventTypes_WV_SELECTED_WAVE_OBJECT_NAMES();
  public final static native int get_HTCTclEventTypes_WV_SELECTED_WAVE_TRANSACTION();
  public final static native int get_HTCTclEventTypes_TRANSFORMER_ATTR_SET_PRE();
  public final static native int get_HTCTclEventTypes_TRANSFORMER_ATTR_SET_POST();
  /**
   * This is the largest single-prefix block, with diagram open, close, write and save, object add,
   * remove, rename and copy, layout, address network and address assignment ids.
   * OPT_GROUP_POPUP_DIALOG sits inside it without the RSB_ prefix.
   */
  public final static native int get_HTCTclEventTypes_RSB_OPEN_DIAGRAM();
  public final static native int get_HTCTclEventTypes_RSB_CLOSE_DIAGRAM();
  public final static native int get_HTCTclEventTypes_RSB_CHANGE_CURRENT_DIAGRAM();
  public final static native int get_HTCTclEventTypes_RSB_WRITE_DIAGRAM();
  public final static native int get_HTCTclEventTypes_RSB_ADD_OBJECT();
  public final static native int get_HTCTclEventTypes_RSB_REMOVE_OBJECT();
  public final static native int get_HTCTclEventTypes_RSB_CONNECTION_CHANGE();
  public final static native int get_HTCTclEventTypes_RSB_PROPERTY_CHANGE();
  public final static native int get_HTCTclEventTypes_RSB_TOOL_PROPERTY_CHANGE();
  public final static native int get_HTCTclEventTypes_RSB_SAVE_DIAGRAM();
  public final static native int get_HTCTclEventTypes_RSB_CANVAS_LOCATION();
  public final static native int get_HTCTclEventTypes_RSB_BLOCK_SIZE();
  public final static native int get_HTCTclEventTypes_RSB_LAYOUT_STATE();
  public final static native int get_HTCTclEventTypes_RSB_REGENERATE_LAYOUT();
  public final static native int get_HTCTclEventTypes_RSB_ROUTE_LAYOUT();
  public final static native int get_HTCTclEventTypes_RSB_SCRIPT_TASK();
  public final static native int get_HTCTclEventTypes_RSB_RENAME_OBJECT();
  public final static native int get_HTCTclEventTypes_RSB_ANNOTATE_OBJECT();
  public final static native int get_HTCTclEventTypes_RSB_COPY_OBJECT();
  public final static native int get_HTCTclEventTypes_OPT_GROUP_POPUP_DIALOG();
  public final static native int get_HTCTclEventTypes_RSB_LOCK_CHANGE();
  public final static native int get_HTCTclEventTypes_RSB_PARAM_PROP();
  public final static native int get_HTCTclEventTypes_RSB_NOC_COMPILE();
  public final static native int get_HTCTclEventTypes_RSB_BITABEN_BDDATA_REFRESH();
  public final static native int get_HTCTclEventTypes_RSB_BITABEN_IPREPODATA_REFRESH();
  public final static native int get_HTCTclEventTypes_RSB_BITABEN_BOARDDATA_REFRESH();
  public final static native int get_HTCTclEventTypes_RSB_INSERT_ADDRNETWORK();
  public final static native int get_HTCTclEventTypes_RSB_UPDATE_ADDRNETWORK();
  public final static native int get_HTCTclEventTypes_RSB_REMOVE_ADDRNETWORK();
  public final static native int get_HTCTclEventTypes_RSB_INSERT_ADDRASSIGN();
  public final static native int get_HTCTclEventTypes_RSB_UPDATE_ADDRASSIGN();
  public final static native int get_HTCTclEventTypes_RSB_REMOVE_ADDRASSIGN();
  public final static native int get_HTCTclEventTypes_RSB_VALIDATE_DIAGRAM();
  public final static native int get_HTCTclEventTypes_FILE_USED_IN_CHANGE();
  public final static native int get_HTCTclEventTypes_FILE_IS_VISIBLE_CHANGE();
  public final static native int get_HTCTclEventTypes_DG_UPDATE_GRAPH();
  public final static native int get_HTCTclEventTypes_DG_ANALYSIS_MSG_RESET();
  public final static native int get_HTCTclEventTypes_DG_GRAPH_STALE();
  public final static native int get_HTCTclEventTypes_DG_GRAPH_GENERATED();
  public final static native int get_HTCTclEventTypes_ROUTE_NET();
  public final static native int get_HTCTclEventTypes_UNROUTE_NET();
  public final static native int get_HTCTclEventTypes_ROUTE_DESIGN();
  public final static native int get_HTCTclEventTypes_PROJECT_SOURCE_MGMT_MODE_CHANGE();
  public final static native int get_HTCTclEventTypes_PROJECT_COMPILED_LIB_DIR_CHANGE();
  public final static native int get_HTCTclEventTypes_PROJECT_ACTIVE_SIMSET_CHANGE();
  public final static native int get_HTCTclEventTypes_REF_COMPOSITION_CHANGE();
  public final static native int get_HTCTclEventTypes_REF_FILE_INTERNAL_CHANGE();
  public final static native int get_HTCTclEventTypes_REF_DESTROYED();
  public final static native int get_HTCTclEventTypes_HACGP_ADD();
  public final static native int get_HTCTclEventTypes_HACGP_RESET();
  public final static native int get_HTCTclEventTypes_HACGP_DELETE();
  public final static native int get_HTCTclEventTypes_HACGP_CHANGE();
  public final static native int get_HTCTclEventTypes_HACGP_MSG_RESET();
  public final static native int get_HTCTclEventTypes_HACGP_MSG_UPDATE();
  public final static native int get_HTCTclEventTypes_HACGP_SET_CURRENT();
  public final static native int get_HTCTclEventTypes_HACGP_UNLOAD();
  public final static native int get_HTCTclEventTypes_HPSPMC_UPDATE_GUI();
  public final static native int get_HTCTclEventTypes_HPSPMC_PARAMETER_CHANGED();
  public final static native int get_HTCTclEventTypes_HACGC_UPDATE_GUIELEMENT();
  public final static native int get_HTCTclEventTypes_HCED_UPDATE_GUIELEMENT();
  public final static native int get_HTCTclEventTypes_HCED_RESET_GUIELEMENT();
  public final static native int get_HTCTclEventTypes_HXGUI_UPDATE_GUIELEMENT();
  public final static native int get_HTCTclEventTypes_HXGUI_RESET_GUIELEMENT();
  public final static native int get_HTCTclEventTypes_PLACEDB_MODIFY_PRE();
  public final static native int get_HTCTclEventTypes_PLACEDB_MODIFY_POST();
  public final static native int get_HTCTclEventTypes_LARGE_PLACEMENT_CHANGE();
  public final static native int get_HTCTclEventTypes_SHAPEDB_CHANGE();
  /**
   * The RSD_ getters largely reappear near the end under SIMULATION_, for example
   * RSD_ADD_BREAKPOINT and SIMULATION_ADD_BREAKPOINT. Each method name is bound to its own JNI
   * symbol, so renaming any declaration, including the mixed-case ProtoInst one, breaks its
   * binding with UnsatisfiedLinkError on the first call.
   */
  public final static native int get_HTCTclEventTypes_RSD_CREATE_SIMULATION_OBJECT();
  public final static native int get_HTCTclEventTypes_RSD_CURRENT_SCOPE_CHANGED();
  public final static native int get_HTCTclEventTypes_RSD_UPDATE_SCOPE_TREE();
  public final static native int get_HTCTclEventTypes_RSD_UPDATE_OBJECT_TREE();
  public final static native int get_HTCTclEventTypes_RSD_UPDATE_ProtoInst_TREE();
  public final static native int get_HTCTclEventTypes_RSD_OPEN_SOURCE();
  public final static native int get_HTCTclEventTypes_RSD_UPDATE_SIMULATION_STATE();
  public final static native int get_HTCTclEventTypes_RSD_CLOSE_SIMULATION();
  public final static native int get_HTCTclEventTypes_RSD_CURRENT_SIMULATION();
  public final static native int get_HTCTclEventTypes_RSD_REQUEST_SELECT_OBJECT();
  public final static native int get_HTCTclEventTypes_RSD_REQUEST_SELECT_OBJECTS();
  public final static native int get_HTCTclEventTypes_RSD_REQUEST_SELECT_SCOPE();
  public final static native int get_HTCTclEventTypes_RSD_REQUEST_SELECT_SCOPES();
  public final static native int get_HTCTclEventTypes_RSD_REQUEST_SELECT_PROTOINST();
  public final static native int get_HTCTclEventTypes_RSD_REQUEST_SELECT_PROTOINSTS();
  public final static native int get_HTCTclEventTypes_RSD_SIMULATION_STOPPED();
  public final static native int get_HTCTclEventTypes_RSD_ADD_BREAKPOINT();
  public final static native int get_HTCTclEventTypes_RSD_DELETE_BREAKPOINT();
  public final static native int get_HTCTclEventTypes_RSD_ENABLE_BREAKPOINT();
  public final static native int get_HTCTclEventTypes_RSD_DISABLE_BREAKPOINT();
  public final static native int get_HTCTclEventTypes_RSD_DELETE_ALL_BREAKPOINTS();
  public final static native int get_HTCTclEventTypes_RSD_CLEAR_CURRENT_LINE();
  public final static native int get_HTCTclEventTypes_RSD_UPDATE_LATEST_TIME();
  public final static native int get_HTCTclEventTypes_RSD_SHOW_FORCE_DIALOG();
  public final static native int get_HTCTclEventTypes_RSD_OPEN_SCOPE_WINDOW();
  public final static native int get_HTCTclEventTypes_RSD_OPEN_OBJECT_WINDOW();
  public final static native int get_HTCTclEventTypes_RSD_MODEL_ABOUT_TO_CLOSE();
  public final static native int get_HTCTclEventTypes_RSD_MODEL_RELOADED();
  public final static native int get_HTCTclEventTypes_RSD_OBJECT_TREE_REFRESHING();
  public final static native int get_HTCTclEventTypes_RSD_OBJECT_TREE_RESTORED();
  public final static native int get_HTCTclEventTypes_RSD_UPDATE_CALL_STACKS();
  public final static native int get_HTCTclEventTypes_RSD_CURRENT_CALL_STACK_CHANGED();
  public final static native int get_HTCTclEventTypes_RSD_UPDATE_STACK_FRAMES();
  public final static native int get_HTCTclEventTypes_RSD_CURRENT_STACK_FRAME_CHANGED();
  public final static native int get_HTCTclEventTypes_RSD_UPDATE_LOCALS();
  public final static native int get_HTCTclEventTypes_RSD_CURRENT_LOCAL_OBJECT_CHANGED();
  /**
   * UTILRESULT_GEN, UTILRESULT_DEL and UTILRESULT_EXPORT_SPREADSHEET have look-alikes under
   * UTILIZATION_ near the end. The HCR_ ids that follow come as GEN and DEL pairs for each report
   * kind.
   */
  public final static native int get_HTCTclEventTypes_UTILRESULT_GEN();
  public final static native int get_HTCTclEventTypes_UTILRESULT_DEL();
  public final static native int get_HTCTclEventTypes_UTILRESULT_EXPORT_SPREADSHEET();
  public final static native int get_HTCTclEventTypes_HCR_REPORT_GEN();
  public final static native int get_HTCTclEventTypes_HCR_REPORT_DEL();
  public final static native int get_HTCTclEventTypes_HCR_POWER_OPT_GEN();
  public final static native int get_HTCTclEventTypes_HCR_POWER_OPT_DEL();
  public final static native int get_HTCTclEventTypes_HCR_HFN_GEN();
  public final static native int get_HTCTclEventTypes_HCR_HFN_DEL();
  public final static native int get_HTCTclEventTypes_HCR_IO_GEN();
  public final static native int get_HTCTclEventTypes_HCR_IO_DEL();
  public final static native int get_HTCTclEventTypes_GUI_DUMP_SHORTCUTS();
  public final static native int get_HTCTclEventTypes_GUI_DND();
  public final static native int get_HTCTclEventTypes_GUI_NPW();
  public final static native int get_HTCTclEventTypes_GUI_SOURCE_SCRIPT();
  public final static native int get_HTCTclEventTypes_START_IP_GUI();
  public final static native int get_HTCTclEventTypes_SIMULATOR_OPTIONS_CHANGE();
  public final static native int get_HTCTclEventTypes_HFED_INIT_ROUTE_STORAGE_COMPLETED();
  public final static native int get_HTCTclEventTypes_PARTPIN_LOC_MODIFY_PRE();
  public final static native int get_HTCTclEventTypes_PARTPIN_LOC_MODIFY_POST();
  /**
   * Each result kind from here on has GEN and DEL, and the RQS and RQA kinds also have UPDATE and
   * a REPORT_STALE id. A cache of generated results should drop an entry on DEL and reload it on
   * UPDATE.
   */
  public final static native int get_HTCTclEventTypes_RDARESULT_GEN();
  public final static native int get_HTCTclEventTypes_RDARESULT_DEL();
  public final static native int get_HTCTclEventTypes_RQSRESULT_GEN();
  public final static native int get_HTCTclEventTypes_RQSRESULT_DEL();
  public final static native int get_HTCTclEventTypes_RQSRESULT_UPDATE();
  public final static native int get_HTCTclEventTypes_RQSREPORT_STALE();
  public final static native int get_HTCTclEventTypes_RQARESULT_GEN();
  public final static native int get_HTCTclEventTypes_RQARESULT_DEL();
  public final static native int get_HTCTclEventTypes_RQARESULT_UPDATE();
  public final static native int get_HTCTclEventTypes_RQAREPORT_STALE();
  public final static native int get_HTCTclEventTypes_RCURESULT_GEN();
  public final static native int get_HTCTclEventTypes_RCURESULT_DEL();
  public final static native int get_HTCTclEventTypes_RIRRESULT_GEN();
  public final static native int get_HTCTclEventTypes_RIRRESULT_DEL();
  /**
   * The routing and placement storage ids mix POST-only events with MODIFY_PRE and MODIFY_POST
   * pairs. LOAD_ROUTING_POST, ORPHANED_ROUTE and ROUTED_SITE_MODIFY_POST have no PRE getter, so a
   * handler cannot capture the state before those changes through them.
   */
  public final static native int get_HTCTclEventTypes_ROUTE_STORAGE_LOAD_ROUTING_POST();
  public final static native int get_HTCTclEventTypes_ROUTE_STORAGE_ORPHANED_ROUTE();
  public final static native int get_HTCTclEventTypes_ROUTE_STORAGE_MODIFY_PRE();
  public final static native int get_HTCTclEventTypes_ROUTE_STORAGE_MODIFY_POST();
  public final static native int get_HTCTclEventTypes_DIRT_DEPOSIT_ROUTE_CHANGED();
  public final static native int get_HTCTclEventTypes_ROUTED_SITE_MODIFY_POST();
  public final static native int get_HTCTclEventTypes_SPECIAL_NODES_CLEAR_ALL_POST();
  public final static native int get_HTCTclEventTypes_SPECIAL_NODE_MODIFY_POST();
  public final static native int get_HTCTclEventTypes_ARCHIVE_RESTORE_POST();
  public final static native int get_HTCTclEventTypes_PROJECT_SIM_BASE_DIR_CHANGE();
  public final static native int get_HTCTclEventTypes_PROJECT_STATIC_IP_EXPORT_DIR_CHANGE();
  public final static native int get_HTCTclEventTypes_RUN_STATUS_CHANGE();
  /**
   * The NOC_COMPILATION_ and MATH_ENGINE_COMPILATION_ pairs here differ from NOC_COMPILE_ and
   * ME_COMPILE_ near the end. A progress indicator started on one STARTED id will not be stopped
   * by the other spelling's FINISHED unless the native values match.
   */
  public final static native int get_HTCTclEventTypes_NOC_COMPILATION_STARTED();
  public final static native int get_HTCTclEventTypes_NOC_COMPILATION_FINISHED();
  public final static native int get_HTCTclEventTypes_MATH_ENGINE_COMPILATION_STARTED();
  public final static native int get_HTCTclEventTypes_MATH_ENGINE_COMPILATION_FINISHED();
  public final static native int get_HTCTclEventTypes_XHUB_XITEM_INSTALL();
  public final static native int get_HTCTclEventTypes_XHUB_XITEM_UNINSTALL();
  public final static native int get_HTCTclEventTypes_XHUB_XITEM_UPDATE();
  public final static native int get_HTCTclEventTypes_XHUB_XITEM_UPGRADE();
  public final static native int get_HTCTclEventTypes_XHUB_XSTORE_REFRESH();
  public final static native int get_HTCTclEventTypes_XHUB_XSTORE_DIR_CHANGE();
  public final static native int get_HTCTclEventTypes_BOARD_CATALOG_MODIFIED();
  public final static native int get_HTCTclEventTypes_CED_CATALOG_MODIFIED();
  public final static native int get_HTCTclEventTypes_BOOTPMC_CHANGE_EVENT();
  public final static native int get_HTCTclEventTypes_HW_HANDOFF_TARGET_STALE_EVENT();
  public final static native int get_HTCTclEventTypes_UPDATE_DESIGN_DUE_TO_SW_PARAM_CHANGE();
  public final static native int get_HTCTclEventTypes_NDPA_CREATE_DASHBOARD();
  public final static native int get_HTCTclEventTypes_NDPA_CREATE_GADGET();
  public final static native int get_HTCTclEventTypes_CLUSTER_ADD();
  public final static native int get_HTCTclEventTypes_CLUSTER_REMOVE();
  public final static native int get_HTCTclEventTypes_CLUSTER_MODIFY();
  public final static native int get_HTCTclEventTypes_PLACE_STORAGE_MODIFY_PRE();
  public final static native int get_HTCTclEventTypes_PLACE_STORAGE_MODIFY_POST();
  public final static native int get_HTCTclEventTypes_PLACE_STORAGE_LARGE_CHANGE();
  public final static native int get_HTCTclEventTypes_PROPERTY_CHANGE();
  public final static native int get_HTCTclEventTypes_COMPOSITE_FILE_CHANGE();
  public final static native int get_HTCTclEventTypes_NL_DIFFPAIR_MAP_UPDATE_POST();
  public final static native int get_HTCTclEventTypes_BLOCK_MODEL_STALE();
  public final static native int get_HTCTclEventTypes_VALIDATE_DESIGN();
  public final static native int get_HTCTclEventTypes_REPORT_DFX_SUMMARY_RESULT_GEN();
  public final static native int get_HTCTclEventTypes_REPORT_DFX_SUMMARY_RESULT_DEL();
  public final static native int get_HTCTclEventTypes_PROJ_WAIVER_CREATE();
  public final static native int get_HTCTclEventTypes_PROJ_WAIVER_DELETE();
  public final static native int get_HTCTclEventTypes_COMPOSITE_FILE_DELETE();
  public final static native int get_HTCTclEventTypes_CED_RESET_GUI_ELEMENT();
  public final static native int get_HTCTclEventTypes_CED_UPDATE_GUI_ELEMENT();
  /**
   * Most getters from here to the end of the id list restate earlier names in different spelling,
   * such as SIMULATION_ for RSD_, WAVEFORM_ for WV_ and RESOURCE_ for RESOURCES_. None of them is
   * tied to its earlier partner on the Java side.
   */
  public final static native int get_HTCTclEventTypes_CHECK_TIMING_UPDATED();
  public final static native int get_HTCTclEventTypes_CLOCK_INTERACTION_UPDATED();
  public final static native int get_HTCTclEventTypes_CLOCK_UTILIZATION_RESULT_DELETED();
  public final static native int get_HTCTclEventTypes_CLOCK_UTILIZATION_RESULT_GENERATED();
  public final static native int get_HTCTclEventTypes_DATASHEET_UPDATED();
  public final static native int get_HTCTclEventTypes_DEBUG_GRAPH_STALE();
  public final static native int get_HTCTclEventTypes_DESIGN_ANALYSIS_RESULT_DELETED();
  public final static native int get_HTCTclEventTypes_DESIGN_ANALYSIS_RESULT_GENERATED();
  public final static native int get_HTCTclEventTypes_FILE_SET_OPTIONS_CHANGE();
  public final static native int get_HTCTclEventTypes_HW_SIO_EYE_SLICER();
  public final static native int get_HTCTclEventTypes_INCREMENTAL_REUSE_RESULT_DELETED();
  public final static native int get_HTCTclEventTypes_INCREMENTAL_REUSE_RESULT_GENERATED();
  public final static native int get_HTCTclEventTypes_IPGUI_UPDATE_GUI_ELEMENT();
  public final static native int get_HTCTclEventTypes_IP_UPGRADE_COMPLETE();
  public final static native int get_HTCTclEventTypes_LINTER_CREATE();
  public final static native int get_HTCTclEventTypes_LINTER_DELETE();
  public final static native int get_HTCTclEventTypes_ME_COMPILE_FINISHED();
  public final static native int get_HTCTclEventTypes_ME_COMPILE_STARTED();
  public final static native int get_HTCTclEventTypes_NOC_COMPILE_FINISHED();
  public final static native int get_HTCTclEventTypes_NOC_COMPILE_STARTED();
  public final static native int get_HTCTclEventTypes_PACKAGER_COMPONENT_RESET();
  public final static native int get_HTCTclEventTypes_PACKAGER_CURRENT_CORE();
  public final static native int get_HTCTclEventTypes_PACKAGER_MESSAGE_RESET();
  public final static native int get_HTCTclEventTypes_PACKAGER_MESSAGE_UPDATE();
  public final static native int get_HTCTclEventTypes_PACKAGER_OBJECT_ADD();
  public final static native int get_HTCTclEventTypes_PACKAGER_OBJECT_CHANGE();
  public final static native int get_HTCTclEventTypes_PACKAGER_OBJECT_DELETE();
  public final static native int get_HTCTclEventTypes_PACKAGER_UNLOAD_CORE();
  public final static native int get_HTCTclEventTypes_POWER_CNS_STALE();
  public final static native int get_HTCTclEventTypes_PROJECT_DASHBOARD_CHANGE();
  public final static native int get_HTCTclEventTypes_PROJECT_DASHBOARD_GADGET_CHANGE();
  public final static native int get_HTCTclEventTypes_PROJECT_DASHBOARD_GADGET_DELETE();
  public final static native int get_HTCTclEventTypes_PROJECT_DASHBOARD_GADGET_NEW();
  public final static native int get_HTCTclEventTypes_PR_PARTITION_CONFIG_DELETE();
  public final static native int get_HTCTclEventTypes_PR_PARTITION_CONFIG_NEW();
  public final static native int get_HTCTclEventTypes_PR_PARTITION_RM_DELETE();
  public final static native int get_HTCTclEventTypes_PR_PARTITION_RM_NEW();
  public final static native int get_HTCTclEventTypes_PSPMC_UPDATE_GUI();
  public final static native int get_HTCTclEventTypes_PULSE_WIDTH_UPDATED();
  public final static native int get_HTCTclEventTypes_QOR_ASSESSMENTS_REPORT_STALE();
  public final static native int get_HTCTclEventTypes_QOR_ASSESSMENTS_RESULT_DELETED();
  public final static native int get_HTCTclEventTypes_QOR_ASSESSMENTS_RESULT_GENERATED();
  public final static native int get_HTCTclEventTypes_QOR_ASSESSMENTS_RESULT_UPDATE();
  public final static native int get_HTCTclEventTypes_QOR_SUGGESTIONS_REPORT_STALE();
  public final static native int get_HTCTclEventTypes_QOR_SUGGESTIONS_RESULT_DELETED();
  public final static native int get_HTCTclEventTypes_QOR_SUGGESTIONS_RESULT_GENERATED();
  public final static native int get_HTCTclEventTypes_QOR_SUGGESTIONS_RESULT_UPDATE();
  public final static native int get_HTCTclEventTypes_REPORT_BUS_SKEW_UPDATED();
  public final static native int get_HTCTclEventTypes_REPORT_CDC_UPDATED();
  public final static native int get_HTCTclEventTypes_REPORT_EXCEPTIONS_UPDATED();
  public final static native int get_HTCTclEventTypes_REPORT_TIMING_UPDATED();
  public final static native int get_HTCTclEventTypes_RESOURCE_UNLOADED();
  public final static native int get_HTCTclEventTypes_RESOURCE_UPDATED();
  public final static native int get_HTCTclEventTypes_SIMULATION_ADD_BREAKPOINT();
  public final static native int get_HTCTclEventTypes_SIMULATION_CLEAR_CURRENT_LINE();
  public final static native int get_HTCTclEventTypes_SIMULATION_CLOSE_SIMULATION();
  public final static native int get_HTCTclEventTypes_SIMULATION_CREATE_SIMULATION_OBJECT();
  public final static native int get_HTCTclEventTypes_SIMULATION_CURRENT_LOCAL_OBJECT_CHANGED();
  public final static native int get_HTCTclEventTypes_SIMULATION_CURRENT_SCOPE_CHANGED();
  public final static native int get_HTCTclEventTypes_SIMULATION_CURRENT_SIMULATION();
  public final static native int get_HTCTclEventTypes_SIMULATION_CURRENT_STACK_CHANGED();
  public final static native int get_HTCTclEventTypes_SIMULATION_CURRENT_STACK_FRAME_CHANGED();
  public final static native int get_HTCTclEventTypes_SIMULATION_DELETE_ALL_BREAKPOINTS();
  public final static native int get_HTCTclEventTypes_SIMULATION_DELETE_BREAKPOINT();
  public final static native int get_HTCTclEventTypes_SIMULATION_DISABLE_BREAKPOINT();
  public final static native int get_HTCTclEventTypes_SIMULATION_ENABLE_BREAKPOINT();
  public final static native int get_HTCTclEventTypes_SIMULATION_MODEL_ABOUT_TO_CLOSE();
  public final static native int get_HTCTclEventTypes_SIMULATION_MODEL_RELOADED();
  public final static native int get_HTCTclEventTypes_SIMULATION_OBJECT_TREE_REFRESHING();
  public final static native int get_HTCTclEventTypes_SIMULATION_OBJECT_TREE_RESTORED();
  public final static native int get_HTCTclEventTypes_SIMULATION_OPEN_OBJECT_WINDOW();
  public final static native int get_HTCTclEventTypes_SIMULATION_OPEN_SCOPE_WINDOW();
  public final static native int get_HTCTclEventTypes_SIMULATION_OPEN_SOURCE();
  public final static native int get_HTCTclEventTypes_SIMULATION_REQUEST_SELECT_SCOPES();
  public final static native int get_HTCTclEventTypes_SIMULATION_SHOW_FORCE_DIALOG();
  public final static native int get_HTCTclEventTypes_SIMULATION_STOPPED();
  public final static native int get_HTCTclEventTypes_SIMULATION_UPDATE_LATEST_TIME();
  public final static native int get_HTCTclEventTypes_SIMULATION_UPDATE_LOCALS();
  public final static native int get_HTCTclEventTypes_SIMULATION_UPDATE_OBJECT_TREE();
  public final static native int get_HTCTclEventTypes_SIMULATION_UPDATE_PROTOCOL_INSTANCE_TREE();
  public final static native int get_HTCTclEventTypes_SIMULATION_UPDATE_SCOPE_TREE();
  public final static native int get_HTCTclEventTypes_SIMULATION_UPDATE_SIMULATION_STATE();
  public final static native int get_HTCTclEventTypes_SIMULATION_UPDATE_STACKS();
  public final static native int get_HTCTclEventTypes_SIMULATION_UPDATE_STACK_FRAMES();
  public final static native int get_HTCTclEventTypes_SRC_MGMT_MODE_CHANGE();
  public final static native int get_HTCTclEventTypes_TIMING_CONFIG_UPDATED();
  public final static native int get_HTCTclEventTypes_TIMING_RESULTS_UNLOAD();
  public final static native int get_HTCTclEventTypes_TIMING_SUMMARY_UPDATED();
  public final static native int get_HTCTclEventTypes_UTILIZATION_EXPORT_SPREADSHEET();
  public final static native int get_HTCTclEventTypes_UTILIZATION_RESULT_DELETED();
  public final static native int get_HTCTclEventTypes_UTILIZATION_RESULT_GENERATED();
  public final static native int get_HTCTclEventTypes_WAVEFORM_CLOSE_WCFG();
  public final static native int get_HTCTclEventTypes_WAVEFORM_DELAYED_MODEL_EVENT();
  public final static native int get_HTCTclEventTypes_WAVEFORM_GLASSPANE();
  public final static native int get_HTCTclEventTypes_WAVEFORM_MODEL_EVENT();
  public final static native int get_HTCTclEventTypes_WAVEFORM_MOVE_CURSOR();
  public final static native int get_HTCTclEventTypes_WAVEFORM_OPEN_WCFG();
  public final static native int get_HTCTclEventTypes_WAVEFORM_RENAME_COMMAND();
  public final static native int get_HTCTclEventTypes_WAVEFORM_SELECTED_WAVE_OBJECT_NAMES();
  public final static native int get_HTCTclEventTypes_WAVEFORM_SELECTED_WAVE_TRANSACTION();
  public final static native int get_HTCTclEventTypes_WAVEFORM_UPDATE_COMMANDS();
  public final static native int get_HTCTclEventTypes_WAVEFORM_UPDATE_TITLE();
  public final static native int get_HTCTclEventTypes_WAVEFORM_UPDATE_WAVEFORM();
  public final static native int get_HTCTclEventTypes_XGUI_RESET_GUI_ELEMENT();
  public final static native int get_HTCTclEventTypes_XGUI_UPDATE_GUI_ELEMENT();
  /**
   * Hands the whole script to native code as one Java string, which JNI converts for the call.
   * Paths and names inside it are not escaped here, and callers can use brace or formatPathForEval
   * first. The int is the only direct result. The text output is read afterwards with
   * task_manager_tcl_get_result.
   */
  public final static native int task_manager_eval_in_tcl(String jarg1);
  /**
   * Same single-string argument and int result as task_manager_eval_in_tcl. The difference lies
   * only in native code, so a caller cannot tell from this declaration which failures reach Java
   * as an int and which as a thrown exception.
   */
  public final static native int task_manager_eval_in_tcl_or_bad_alloc(String jarg1);
  /**
   * Takes no argument, so the code comes from native state left by earlier activity. Two
   * evaluations interleaved from different threads can make this report the other one's outcome,
   * because nothing in Java ties the read to a particular eval call.
   */
  public final static native int task_manager_tcl_get_completion_code();
  /**
   * Like the completion code, this has no argument and reads native state. Fetch it straight after
   * the evaluation whose output is wanted, before another eval can replace it.
   */
  public final static native String task_manager_tcl_get_result();
  public final static native boolean task_manager_is_forwarding_output_to_file();
  /**
   * Its only input is the text passed, so callers can test partial input, for example a line with
   * an unclosed brace, before handing it to an eval call.
   */
  public final static native boolean task_manager_isTclCommandComplete(String jarg1);
  /**
   * Returns int rather than boolean, and no Java conversion is applied. Callers compare the raw
   * value themselves, and this declaration does not fix which values mean active.
   */
  public final static native int task_manager_isGUIEventActive();
  /**
   * A second handle type with its own create and delete pair. Its long looks the same as a vector
   * or iterator handle, so mixing them up is not caught at compile time, and only delete_tclany is
   * declared to take this handle back.
   */
  public final static native long new_tclany();
  public final static native void delete_tclany(long jarg1);
  /**
   * A standalone eval entry point outside the task_manager_ prefix, with the same string in and
   * int out form. The no-echo difference lives entirely in native code.
   */
  public final static native int eval_in_tcl_dont_echo(String jarg1);
  /**
   * The long is not typed, so any handle kind compiles here. Which kind the native side expects
   * cannot be read from this declaration.
   */
  public final static native String get_task_name(long jarg1);
  /**
   * Each history query is its own JNI call. Nothing here makes can_undo agree with undo_size
   * greater than zero at the same instant, so if history can change on another thread, read what
   * the decision needs in one place and accept that it may be stale.
   */
  public final static native boolean history_manager_is_in_group();
  public final static native void history_manager_reset();
  /**
   * A boolean and an int query sit side by side for each direction. The boolean is computed
   * natively, not derived in Java from the size.
   */
  public final static native boolean history_manager_can_undo();
  public final static native int history_manager_undo_size();
  public final static native int history_manager_redo_size();
  public final static native boolean history_manager_can_redo();
  /**
   * Takes no arguments and returns nothing, so the caller learns neither whether an evaluation was
   * running nor whether it stopped. Check the completion code or event ids afterwards.
   */
  public final static native void tclSendSigInt();
  /**
   * Each of these three takes a Tcl name as a Java string and answers from native state. A check
   * followed by tclGetString makes two separate crossings, and the variable can change in between.
   */
  public final static native boolean tclInfoExists(String jarg1);
  public final static native boolean tclVarEquals(String jarg1, String jarg2);
  public final static native String tclGetString(String jarg1);
  /**
   * Returns void and takes a handle, so any names produced can only reach Java through the object
   * that handle refers to. The caller must create that object first and read it afterwards, for
   * example through the HTclAnyVector size and iterator calls.
   */
  public final static native void getTaskNames(long jarg1);
  /**
   * No arguments and no result. What it stops and whether control returns to the caller are
   * decided entirely in native code.
   */
  public final static native void abortNow();
  /**
   * The boolean parameter changes what native code accepts, and Java adds no check of its own. The
   * NEW variant below takes the same two inputs plus a handle, which is the only route here for
   * any detail beyond the true or false answer.
   */
  public final static native boolean isLegalObjectName(String jarg1, boolean jarg2);
  public final static native boolean NEWisLegalObjectName(String jarg1, boolean jarg2, long jarg3);
  /**
   * File names, file set names and full paths each have their own check, and none is derived from
   * another in Java. A string accepted by isLegalFileName is not shown here to pass
   * isLegalFilePath.
   */
  public final static native boolean isLegalFileName(String jarg1);
  public final static native boolean NEWisLegalFileName(String jarg1, long jarg2);
  public final static native boolean isLegalFileSetName(String jarg1);
  /**
   * These three turn a Java path string into text for Tcl, and each is a separate native
   * conversion. Feeding the output of one into another may quote or rewrite it twice.
   */
  public final static native String exportPathForTcl(String jarg1);
  public final static native String exportAbsolutePathForTcl(String jarg1);
  public final static native String formatPathForEval(String jarg1);
  /**
   * Builds one Tcl list string from the items behind the handle and a second string argument. The
   * handle is untyped, so its contents must be whatever the native side expects. The relative
   * variant takes one more string.
   */
  public final static native String makeTclList(long jarg1, String jarg2);
  public final static native String makeRelativeTclFileList(long jarg1, String jarg2, String jarg3);
  public final static native String makeTclFileList(long jarg1, String jarg2);
  public final static native boolean isLegalFilePath(String jarg1);
  /**
   * Wraps text for use inside a Tcl command built as a string. The list-option form is a separate
   * native routine, so switching between them can change the quoting produced for the same input.
   */
  public final static native String brace(String jarg1);
  public final static native String braceForListOption(String jarg1);
  /**
   * No arguments, so the answer comes from native state each time and may change between calls. A
   * value cached in Java at startup will not follow a later change.
   */
  public final static native boolean hasVivadoSynthImplLicense();
}
