/*
 * Declares the static native methods through which Java code reaches the custom command data kept
 * in native memory, so the class holds no state of its own. Each name pairs a native type with an
 * operation, and the first long argument is the object the call acts on. The manager comes from a
 * call that takes no address and leads to the root. The root creates, finds, lists and removes
 * commands, and each command holds its settings and its arguments.
 */
package ui.data.common;

/**
 * Native entry points of the custom commands: the manager and its root, the commands, their arguments and the argument containers. Every long parameter or result is a raw native address; an object made by a new_ call is freed by its delete_ call.
 */
public class customcmdi {
  /**
   * An argument iterator is read by calling hasNext before each next, and next yields the address
   * of one argument; the iterator itself comes from CustomCmdArgVector_createIter.
   */
  public final static native boolean CustomCmdArgIter_hasNext(long jarg1);
  public final static native long CustomCmdArgIter_next(long jarg1);
  public final static native void CustomCmdArgVector_clear(long jarg1);
  public final static native long CustomCmdArgVector_createIter(long jarg1);
  public final static native void CustomCmdArgVector_push_back(long jarg1, long jarg2);
  public final static native int CustomCmdArgVector_size(long jarg1);
  public final static native String HCCCustomCmdArg_getComment(long jarg1);
  public final static native String HCCCustomCmdArg_getDefault(long jarg1);
  public final static native String HCCCustomCmdArg_getName(long jarg1);
  public final static native boolean HCCCustomCmdArg_getOptional(long jarg1);
  public final static native void HCCCustomCmdArg_setComment(long jarg1, String jarg2);
  public final static native void HCCCustomCmdArg_setDefault(long jarg1, String jarg2);
  public final static native void HCCCustomCmdArg_setName(long jarg1, String jarg2);
  public final static native void HCCCustomCmdArg_setOptional(long jarg1, boolean jarg2);
  /**
   * Only this entry takes no address; its result is what HCCCustomCmdMgr_getRoot, init and save
   * expect as their first argument.
   */
  public final static native long HCCCustomCmdMgr_getInstance();
  public final static native long HCCCustomCmdMgr_getRoot(long jarg1);
  public final static native void HCCCustomCmdMgr_init(long jarg1);
  public final static native void HCCCustomCmdMgr_save(long jarg1);
  /**
   * A command is created under the root from a name string and comes back as an address, and
   * isCustomCmdNameUnique lets a caller test that name first.
   */
  public final static native long HCCCustomCmdRoot_createCustomCmd(long jarg1, String jarg2);
  public final static native long HCCCustomCmdRoot_getCustomCmd(long jarg1, String jarg2);
  /**
   * The names come back as the address of a native container rather than as Java strings, so they
   * must be read through further native calls.
   */
  public final static native long HCCCustomCmdRoot_getCustomCmdNames(long jarg1, boolean jarg2);
  public final static native long HCCCustomCmdRoot_getCustomCmds(long jarg1);
  public final static native int HCCCustomCmdRoot_getMajorVersion(long jarg1);
  public final static native int HCCCustomCmdRoot_getMinorVersion(long jarg1);
  public final static native boolean HCCCustomCmdRoot_isCustomCmdNameUnique(long jarg1, String jarg2);
  /**
   * Removal takes the address of the command, not its name, so a caller first resolves the
   * command, for example with getCustomCmd.
   */
  public final static native void HCCCustomCmdRoot_removeCustomCmd__SWIG_2(long jarg1, long jarg2);
  /**
   * A command's arguments can be replaced in bulk from a vector address, emptied with
   * clearCmdArgs, or added one at a time by name with createCmdArg.
   */
  public final static native void HCCCustomCmd_addCmdArgs(long jarg1, long jarg2);
  public final static native void HCCCustomCmd_clearCmdArgs(long jarg1);
  public final static native long HCCCustomCmd_createCmdArg(long jarg1, String jarg2);
  public final static native String HCCCustomCmd_getAppName(long jarg1);
  public final static native long HCCCustomCmd_getCmdArgs(long jarg1);
  public final static native String HCCCustomCmd_getCommand(long jarg1);
  public final static native String HCCCustomCmd_getIconFilePath(long jarg1);
  public final static native String HCCCustomCmd_getMenuName(long jarg1);
  public final static native String HCCCustomCmd_getName(long jarg1);
  public final static native int HCCCustomCmd_getPosition(long jarg1);
  public final static native boolean HCCCustomCmd_getRunProc(long jarg1);
  public final static native String HCCCustomCmd_getShortcut(long jarg1);
  public final static native boolean HCCCustomCmd_getShowOnToolbar(long jarg1);
  /**
   * Unlike the string fields around it, the source name is passed as a native address both when
   * read here and when set with setSourceName.
   */
  public final static native long HCCCustomCmd_getSourceName(long jarg1);
  public final static native String HCCCustomCmd_getTclFilePath(long jarg1);
  public final static native String HCCCustomCmd_getTooltip(long jarg1);
  public final static native void HCCCustomCmd_setAppName(long jarg1, String jarg2);
  public final static native void HCCCustomCmd_setCommand(long jarg1, String jarg2);
  public final static native void HCCCustomCmd_setIconFilePath(long jarg1, String jarg2);
  public final static native void HCCCustomCmd_setMenuName(long jarg1, String jarg2);
  public final static native void HCCCustomCmd_setName(long jarg1, String jarg2);
  public final static native void HCCCustomCmd_setRunProc(long jarg1, boolean jarg2);
  public final static native void HCCCustomCmd_setShortcut(long jarg1, String jarg2);
  public final static native void HCCCustomCmd_setShowOnToolbar(long jarg1, boolean jarg2);
  public final static native void HCCCustomCmd_setSourceName__SWIG_0(long jarg1, long jarg2);
  public final static native void HCCCustomCmd_setTclFilePath(long jarg1, String jarg2);
  public final static native void HCCCustomCmd_setTooltip(long jarg1, String jarg2);
  public final static native void delete_CustomCmdArgIter(long jarg1);
  public final static native void delete_CustomCmdArgVector(long jarg1);
  public final static native long new_CustomCmdArgVector();
  public final static native long new_HCCCustomCmd();
  public final static native long new_HCCCustomCmdArg__SWIG_0();
}
