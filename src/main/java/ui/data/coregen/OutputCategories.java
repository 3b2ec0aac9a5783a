/*
 * Wraps a native table of output categories so Java code can reach each category constant through
 * static accessors, and can also create and release the table itself. Every accessor asks
 * coregenCommon for a native pointer and wraps it in a new OutputCategory that does not own it, so
 * those wrappers never free native memory. An instance made with the no-argument constructor owns
 * its native object, and delete(), called directly or from finalize(), frees it once and then lets
 * the superclass clear its own copy of the pointer. The ownership flag is shared with
 * OutputCategoryStringEnumContainer, and clearing it here before super.delete() runs is what keeps
 * the superclass from throwing.
 */
package ui.data.coregen;

public class OutputCategories extends OutputCategoryStringEnumContainer {
  /**
   * Pointer to the native object as this type; the superclass stores the separately upcast value
   * in its own private field, so each class clears its own copy on delete.
   */
  private transient long swigCPtr;

  /**
   * cMemoryOwn decides who frees the native object: true makes delete() and finalize() destroy it,
   * false leaves it alone. cPtr goes through OutputCategories_SWIGUpcast before it reaches the
   * superclass, while the raw value is kept here for delete_OutputCategories.
   */
  public OutputCategories(long cPtr, boolean cMemoryOwn) {
    super(coregenCommon.OutputCategories_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Gives the raw pointer for passing back into native calls; a null wrapper maps to 0 instead of
   * throwing a NullPointerException.
   */
  public static long getCPtr(OutputCategories obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Lets garbage collection release an owned native object that was never deleted explicitly;
   * after an explicit delete() the pointer is already 0, so this call does no native work.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and repeatable: the first call on an owned pointer frees it, and every later call
   * finds swigCPtr at 0 and skips the native delete. For example, new OutputCategories() followed
   * by two delete() calls reaches delete_OutputCategories once, and a later finalize reaches it
   * zero times.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is dropped before the native delete so that super.delete(), which throws
        // UnsupportedOperationException while it still sees the shared flag set, only zeroes its
        // own pointer.
        swigCMemOwn = false;
        coregenCommon.delete_OutputCategories(swigCPtr);
      }
      // Zeroed whether or not this wrapper owned the memory, so a borrowed pointer is simply
      // forgotten and never freed from here.
      swigCPtr = 0;
    }
    // Must run after the flag is cleared above; it clears the container's copy of the pointer, and
    // reached with ownership still set it would throw instead.
    super.delete();
  }

  /**
   * Every static accessor in this class follows one pattern: fetch the native pointer from
   * coregenCommon and wrap it with cMemoryOwn false. The caller therefore borrows the pointer, and
   * deleting the result never frees native memory.
   */
  public static OutputCategory UNKNOWN_CATEGORY() {
    return new OutputCategory(coregenCommon.OutputCategories_UNKNOWN_CATEGORY(), false);
  }

  /**
   * The pointer is wrapped without a 0 check, so unlike the inherited get and find, these
   * accessors return an object every time and never null.
   */
  public static OutputCategory HLS() {
    return new OutputCategory(coregenCommon.OutputCategories_HLS(), false);
  }

  public static OutputCategory SYNTHESIS_HLS() {
    return new OutputCategory(coregenCommon.OutputCategories_SYNTHESIS_HLS(), false);
  }

  public static OutputCategory SIMULATION_HLS() {
    return new OutputCategory(coregenCommon.OutputCategories_SIMULATION_HLS(), false);
  }

  public static OutputCategory INSTANTIATION_TEMPLATE() {
    return new OutputCategory(coregenCommon.OutputCategories_INSTANTIATION_TEMPLATE(), false);
  }

  /**
   * Nothing is cached: each call crosses to the native side and allocates a fresh wrapper, so two
   * calls yield distinct Java objects and == between them is false.
   */
  public static OutputCategory SYNTHESIS() {
    return new OutputCategory(coregenCommon.OutputCategories_SYNTHESIS(), false);
  }

  public static OutputCategory SYNTHESIS_SRC() {
    return new OutputCategory(coregenCommon.OutputCategories_SYNTHESIS_SRC(), false);
  }

  public static OutputCategory SYNTHESIS_NETLIST() {
    return new OutputCategory(coregenCommon.OutputCategories_SYNTHESIS_NETLIST(), false);
  }

  public static OutputCategory SYNTHESIS_CONSTRAINTS() {
    return new OutputCategory(coregenCommon.OutputCategories_SYNTHESIS_CONSTRAINTS(), false);
  }

  /**
   * The returned OutputCategory passes this pointer through OutputCategory_SWIGUpcast for its
   * StringEnum base, and keeps the raw value for its own queries such as isSynthesis().
   */
  public static OutputCategory SYNTHESIS_MEMARCHIVE() {
    return new OutputCategory(coregenCommon.OutputCategories_SYNTHESIS_MEMARCHIVE(), false);
  }

  public static OutputCategory SYNTHESIS_CHECKPOINT() {
    return new OutputCategory(coregenCommon.OutputCategories_SYNTHESIS_CHECKPOINT(), false);
  }

  public static OutputCategory SYNTHESIS_WRAPPER() {
    return new OutputCategory(coregenCommon.OutputCategories_SYNTHESIS_WRAPPER(), false);
  }

  public static OutputCategory MIF_FILES() {
    return new OutputCategory(coregenCommon.OutputCategories_MIF_FILES(), false);
  }

  /**
   * Because ownership is false, delete() on the result takes the non-owning branch of
   * OutputCategory.delete(). That branch zeroes the pointer without raising the
   * UnsupportedOperationException that an owned wrapper would get.
   */
  public static OutputCategory IMPLEMENTATION() {
    return new OutputCategory(coregenCommon.OutputCategories_IMPLEMENTATION(), false);
  }

  public static OutputCategory SIMULATION() {
    return new OutputCategory(coregenCommon.OutputCategories_SIMULATION(), false);
  }

  public static OutputCategory SIMULATION_MEMARCHIVE() {
    return new OutputCategory(coregenCommon.OutputCategories_SIMULATION_MEMARCHIVE(), false);
  }

  public static OutputCategory SIMULATION_CHECKPOINT() {
    return new OutputCategory(coregenCommon.OutputCategories_SIMULATION_CHECKPOINT(), false);
  }

  public static OutputCategory SIMULATION_WRAPPER() {
    return new OutputCategory(coregenCommon.OutputCategories_SIMULATION_WRAPPER(), false);
  }

  /**
   * These accessors are static and read no instance state, so they work without constructing an
   * OutputCategories and still work after one has been deleted.
   */
  public static OutputCategory TESTBENCH() {
    return new OutputCategory(coregenCommon.OutputCategories_TESTBENCH(), false);
  }

  public static OutputCategory C_SIM() {
    return new OutputCategory(coregenCommon.OutputCategories_C_SIM(), false);
  }

  public static OutputCategory MATLAB_MODELS() {
    return new OutputCategory(coregenCommon.OutputCategories_MATLAB_MODELS(), false);
  }

  public static OutputCategory SYSGEN_MODELS() {
    return new OutputCategory(coregenCommon.OutputCategories_SYSGEN_MODELS(), false);
  }

  public static OutputCategory UI_LAYOUT() {
    return new OutputCategory(coregenCommon.OutputCategories_UI_LAYOUT(), false);
  }

  public static OutputCategory UI_CUSTOM_LAYOUT() {
    return new OutputCategory(coregenCommon.OutputCategories_UI_CUSTOM_LAYOUT(), false);
  }

  public static OutputCategory UI_MODEL() {
    return new OutputCategory(coregenCommon.OutputCategories_UI_MODEL(), false);
  }

  public static OutputCategory UI_LAYOUT_DEPRECATED() {
    return new OutputCategory(coregenCommon.OutputCategories_UI_LAYOUT_DEPRECATED(), false);
  }

  public static OutputCategory UI_MODEL_DEPRECATED() {
    return new OutputCategory(coregenCommon.OutputCategories_UI_MODEL_DEPRECATED(), false);
  }

  /**
   * Deleting a wrapper returned here affects only that Java object; the next call to this accessor
   * fetches a fresh pointer from coregenCommon and wraps it again.
   */
  public static OutputCategory UI_ICON() {
    return new OutputCategory(coregenCommon.OutputCategories_UI_ICON(), false);
  }

  public static OutputCategory CATALOG_ICON() {
    return new OutputCategory(coregenCommon.OutputCategories_CATALOG_ICON(), false);
  }

  public static OutputCategory CATALOG_DISABLED_ICON() {
    return new OutputCategory(coregenCommon.OutputCategories_CATALOG_DISABLED_ICON(), false);
  }

  public static OutputCategory IP_INTEGRATOR_ICON() {
    return new OutputCategory(coregenCommon.OutputCategories_IP_INTEGRATOR_ICON(), false);
  }

  public static OutputCategory TCL_UTIL_FILES() {
    return new OutputCategory(coregenCommon.OutputCategories_TCL_UTIL_FILES(), false);
  }

  /**
   * The flags of the result, such as isDocumentation() and isMisc(), are answered natively on each
   * query; nothing about a category's kind is decided in this class.
   */
  public static OutputCategory DATASHEET() {
    return new OutputCategory(coregenCommon.OutputCategories_DATASHEET(), false);
  }

  public static OutputCategory ENCRYPTED_DATASHEET() {
    return new OutputCategory(coregenCommon.OutputCategories_ENCRYPTED_DATASHEET(), false);
  }

  public static OutputCategory GETTING_STARTED_GUIDE() {
    return new OutputCategory(coregenCommon.OutputCategories_GETTING_STARTED_GUIDE(), false);
  }

  public static OutputCategory PRODUCT_GUIDE() {
    return new OutputCategory(coregenCommon.OutputCategories_PRODUCT_GUIDE(), false);
  }

  public static OutputCategory VERSION_INFO() {
    return new OutputCategory(coregenCommon.OutputCategories_VERSION_INFO(), false);
  }

  public static OutputCategory README() {
    return new OutputCategory(coregenCommon.OutputCategories_README(), false);
  }

  /**
   * getDisplayName() on a result reads its label from the native side; this class holds no strings
   * of its own.
   */
  public static OutputCategory ALLDOCS() {
    return new OutputCategory(coregenCommon.OutputCategories_ALLDOCS(), false);
  }

  public static OutputCategory SYSTEM_BUILDER_FILES() {
    return new OutputCategory(coregenCommon.OutputCategories_SYSTEM_BUILDER_FILES(), false);
  }

  public static OutputCategory MISC_FILES() {
    return new OutputCategory(coregenCommon.OutputCategories_MISC_FILES(), false);
  }

  public static OutputCategory EXPORT_TO_SDK() {
    return new OutputCategory(coregenCommon.OutputCategories_EXPORT_TO_SDK(), false);
  }

  public static OutputCategory ELABORATE_PORTS() {
    return new OutputCategory(coregenCommon.OutputCategories_ELABORATE_PORTS(), false);
  }

  public static OutputCategory ELABORATE_PRECONTENTS() {
    return new OutputCategory(coregenCommon.OutputCategories_ELABORATE_PRECONTENTS(), false);
  }

  public static OutputCategory ELABORATE_SUBCORES() {
    return new OutputCategory(coregenCommon.OutputCategories_ELABORATE_SUBCORES(), false);
  }

  public static OutputCategory ELABORATE_BD() {
    return new OutputCategory(coregenCommon.OutputCategories_ELABORATE_BD(), false);
  }

  public static OutputCategory ELABORATE_POSTCONTENTS() {
    return new OutputCategory(coregenCommon.OutputCategories_ELABORATE_POSTCONTENTS(), false);
  }

  public static OutputCategory EXAMPLES() {
    return new OutputCategory(coregenCommon.OutputCategories_EXAMPLES(), false);
  }

  public static OutputCategory EXAMPLES_SYNTHESIS() {
    return new OutputCategory(coregenCommon.OutputCategories_EXAMPLES_SYNTHESIS(), false);
  }

  public static OutputCategory EXAMPLES_SIMULATION() {
    return new OutputCategory(coregenCommon.OutputCategories_EXAMPLES_SIMULATION(), false);
  }

  public static OutputCategory EXAMPLES_IMPLEMENTATION() {
    return new OutputCategory(coregenCommon.OutputCategories_EXAMPLES_IMPLEMENTATION(), false);
  }

  public static OutputCategory EXAMPLES_SCRIPTEXT() {
    return new OutputCategory(coregenCommon.OutputCategories_EXAMPLES_SCRIPTEXT(), false);
  }

  public static OutputCategory EXAMPLES_SCRIPT() {
    return new OutputCategory(coregenCommon.OutputCategories_EXAMPLES_SCRIPT(), false);
  }

  public static OutputCategory REFERENCE_DESIGN() {
    return new OutputCategory(coregenCommon.OutputCategories_REFERENCE_DESIGN(), false);
  }

  public static OutputCategory XILINXUPGRADE() {
    return new OutputCategory(coregenCommon.OutputCategories_XILINXUPGRADE(), false);
  }

  public static OutputCategory SW_DRIVER() {
    return new OutputCategory(coregenCommon.OutputCategories_SW_DRIVER(), false);
  }

  public static OutputCategory EXTERNAL_FILES() {
    return new OutputCategory(coregenCommon.OutputCategories_EXTERNAL_FILES(), false);
  }

  public static OutputCategory SHARED_LOGIC() {
    return new OutputCategory(coregenCommon.OutputCategories_SHARED_LOGIC(), false);
  }

  public static OutputCategory HW_HANDOFF() {
    return new OutputCategory(coregenCommon.OutputCategories_HW_HANDOFF(), false);
  }

  public static OutputCategory POWER_DATA() {
    return new OutputCategory(coregenCommon.OutputCategories_POWER_DATA(), false);
  }

  public static OutputCategory IO_DATA() {
    return new OutputCategory(coregenCommon.OutputCategories_IO_DATA(), false);
  }

  public static OutputCategory BLOCK_MODEL() {
    return new OutputCategory(coregenCommon.OutputCategories_BLOCK_MODEL(), false);
  }

  public static OutputCategory UTILXIT() {
    return new OutputCategory(coregenCommon.OutputCategories_UTILXIT(), false);
  }

  public static OutputCategory ALLXIT() {
    return new OutputCategory(coregenCommon.OutputCategories_ALLXIT(), false);
  }

  public static OutputCategory CG_EJAVA() {
    return new OutputCategory(coregenCommon.OutputCategories_CG_EJAVA(), false);
  }

  public static OutputCategory CG_ASSOCIATED_FILES() {
    return new OutputCategory(coregenCommon.OutputCategories_CG_ASSOCIATED_FILES(), false);
  }

  public static OutputCategory CG_MISC_LANG_FILES() {
    return new OutputCategory(coregenCommon.OutputCategories_CG_MISC_LANG_FILES(), false);
  }

  /**
   * Accessors are plain static methods with no shared lookup table, so the order in which they are
   * called does not matter and none depends on another having run.
   */
  public static OutputCategory CG_LEGACY() {
    return new OutputCategory(coregenCommon.OutputCategories_CG_LEGACY(), false);
  }

  public static OutputCategory CG_UTILITY() {
    return new OutputCategory(coregenCommon.OutputCategories_CG_UTILITY(), false);
  }

  public static OutputCategory CG_GENERATOR_FILES() {
    return new OutputCategory(coregenCommon.OutputCategories_CG_GENERATOR_FILES(), false);
  }

  public static OutputCategory CG_SYNTH_CONSTRAINTS() {
    return new OutputCategory(coregenCommon.OutputCategories_CG_SYNTH_CONSTRAINTS(), false);
  }

  public static OutputCategory CG_IMPL_CONSTRAINTS() {
    return new OutputCategory(coregenCommon.OutputCategories_CG_IMPL_CONSTRAINTS(), false);
  }

  public static OutputCategory CG_IMPLEMENTATION() {
    return new OutputCategory(coregenCommon.OutputCategories_CG_IMPLEMENTATION(), false);
  }

  public static OutputCategory CG_LICENSED_SOURCES() {
    return new OutputCategory(coregenCommon.OutputCategories_CG_LICENSED_SOURCES(), false);
  }

  public static OutputCategory CG_INST_TEMPLATES() {
    return new OutputCategory(coregenCommon.OutputCategories_CG_INST_TEMPLATES(), false);
  }

  public static OutputCategory CG_VIEWLOGIC_SYMBOLS() {
    return new OutputCategory(coregenCommon.OutputCategories_CG_VIEWLOGIC_SYMBOLS(), false);
  }

  public static OutputCategory CG_SCHEMATIC_SYMBOLS() {
    return new OutputCategory(coregenCommon.OutputCategories_CG_SCHEMATIC_SYMBOLS(), false);
  }

  public static OutputCategory CG_FOUNDATION_SYMBOLS() {
    return new OutputCategory(coregenCommon.OutputCategories_CG_FOUNDATION_SYMBOLS(), false);
  }

  public static OutputCategory CG_CORE_SYMBOL() {
    return new OutputCategory(coregenCommon.OutputCategories_CG_CORE_SYMBOL(), false);
  }

  public static OutputCategory CG_XILINXCORELIB() {
    return new OutputCategory(coregenCommon.OutputCategories_CG_XILINXCORELIB(), false);
  }

  public static OutputCategory CG_UI_LAYOUT() {
    return new OutputCategory(coregenCommon.OutputCategories_CG_UI_LAYOUT(), false);
  }

  public static OutputCategory CG_UI_MODEL() {
    return new OutputCategory(coregenCommon.OutputCategories_CG_UI_MODEL(), false);
  }

  /**
   * A new accessor needs its own coregenCommon entry point, because each accessor here calls a
   * distinct native function rather than indexing into a shared list.
   */
  public static OutputCategory CG_MATLAB_MODELS() {
    return new OutputCategory(coregenCommon.OutputCategories_CG_MATLAB_MODELS(), false);
  }

  /**
   * The one call in this file that passes true for ownership, so only instances made here free
   * native memory in delete() or finalize().
   */
  public OutputCategories() {
    this(coregenCommon.new_OutputCategories(), true);
  }

}
