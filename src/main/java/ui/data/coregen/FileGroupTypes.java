/*
 * Java handle onto a native file-group-type table: an instance holds the address of a native
 * object, while the static methods forward to native functions in coregenCommon and wrap each
 * returned address in a new FileGroupType. Lookup methods resolve a view name, type name,
 * environment id, list of environment ids, or an output category with a language to a group type;
 * the remaining accessors each fetch one fixed group type. At construction the superclass receives
 * an upcast copy of the address. Ownership of the native object comes from the constructor flag
 * and is released through delete, which finalize also calls.
 */
package ui.data.coregen;

import ui.data.common.collection.StringVector;

/**
 * Adds no instance behaviour beyond lifetime handling; every lookup is static, so callers need no
 * instance to obtain a FileGroupType.
 */
public class FileGroupTypes extends FileGroupTypeStringEnumContainer {

  /**
   * Address of the native object as this class sees it, or 0 once delete has run; transient, so
   * Java serialization never carries a process-local address into another process.
   */
  private transient long swigCPtr;

  /**
   * The caller decides ownership: pass true only when this wrapper alone must free the native
   * object, because delete frees it exactly when the ownership flag is still set.
   */
  public FileGroupTypes(long cPtr, boolean cMemoryOwn) {
    // The superclass gets the address returned by the upcast call rather than cPtr itself, so the
    // base view and this class's view of one object can sit at different addresses; calls specific
    // to this class must use swigCPtr.
    super(coregenCommon.FileGroupTypes_SWIGUpcast(cPtr), cMemoryOwn);
    // Assigned only after super returns, because the superclass constructor runs first and cannot
    // see this field.
    swigCPtr = cPtr;
  }

  /**
   * Lets native calls accept a possibly null wrapper: a null argument yields 0L, which the native
   * side receives as a null address, and a wrapper that has been deleted also yields 0L.
   */
  public static long getCPtr(FileGroupTypes obj) {
    return (obj == null) ? 0L : obj.swigCPtr;
  }

  /**
   * Runs when the collector reclaims the wrapper, so an owned native object is freed even if
   * nobody called delete; because delete zeroes the address, an earlier explicit delete leaves
   * nothing native for this call to free.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so two threads, or an explicit call racing finalize, cannot both see a nonzero
   * address and free the same native object twice.
   */
  public synchronized void delete() {
    // A zero address means the wrapper was already deleted or never held an object, so the native
    // free is skipped; a second call reaches only super.delete().
    if (swigCPtr != 0L) {
      // Wrappers built without ownership drop their address without freeing it, leaving the native
      // object to whoever owns it.
      if(swigCMemOwn) {
        // The flag is cleared before the native free, so by the time the object is gone this
        // wrapper already records that it owns nothing.
        swigCMemOwn = false;
        coregenCommon.delete_FileGroupTypes(swigCPtr);
      }
      // Zeroed whether or not memory was owned, so getCPtr returns 0L afterwards and the wrapper
      // cannot hand out a stale address.
      swigCPtr = 0L;
    }
    // Reached on every path, including repeat calls where this class had nothing to free, so the
    // superclass can release the upcast address it was given.
    super.delete();
  }

  /**
   * Allocates a fresh native object and claims it with true, so this instance must be deleted, or
   * left to finalize, for the native memory to be released.
   */
  public FileGroupTypes() {
    this(coregenCommon.new_FileGroupTypes(), true);
  }

  /**
   * Forwards the view name unchanged to the native lookup; what an unmatched name yields is
   * decided by the native call, and the result is always wrapped in a new FileGroupType with false
   * in the ownership position.
   */
  public static FileGroupType getFileGroupTypeForViewName(String viewName) {
    return new FileGroupType(coregenCommon.FileGroupTypes_getFileGroupTypeForViewName(viewName), false);
  }

  /**
   * Same pattern as the view-name lookup, keyed by type name instead; each call allocates a
   * distinct wrapper, so two results for the same name are never == even when they wrap the same
   * native value.
   */
  public static FileGroupType getFileGroupTypeForTypeName(String typeName) {
    return new FileGroupType(coregenCommon.FileGroupTypes_getFileGroupTypeForTypeName(typeName), false);
  }

  /**
   * Single-id form of the environment lookup; the list form below takes several ids in one call.
   */
  public static FileGroupType getFileGroupTypeForEnvId(String envId) {
    return new FileGroupType(coregenCommon.FileGroupTypes_getFileGroupTypeForEnvId(envId), false);
  }

  /**
   * The vector crosses as its native address from StringVector.getCPtr, so envIds must stay live
   * and undeleted until this call returns.
   */
  public static FileGroupType getFileGroupTypeForEnvIds(StringVector envIds) {
    return new FileGroupType(coregenCommon.FileGroupTypes_getFileGroupTypeForEnvIds(StringVector.getCPtr(envIds)), false);
  }

  /**
   * Both arguments cross as native addresses, so category and language must each be live wrappers
   * for the duration of the call.
   */
  public static FileGroupType getFileGroupTypeForCategory(OutputCategory category, OutputLanguage language) {
    return new FileGroupType(coregenCommon.FileGroupTypes_getFileGroupTypeForCategory(OutputCategory.getCPtr(category), OutputLanguage.getCPtr(language)), false);
  }

  /**
   * From here on each accessor takes no arguments and returns one fixed group type; every call
   * costs one native call and one Java allocation, so code that uses a value often should keep the
   * returned reference rather than call again.
   */
  public static FileGroupType ELABORATEPORTS() {
    return new FileGroupType(coregenCommon.FileGroupTypes_ELABORATEPORTS(), false);
  }

  public static FileGroupType ELABORATEPRECONTENTS() {
    return new FileGroupType(coregenCommon.FileGroupTypes_ELABORATEPRECONTENTS(), false);
  }

  public static FileGroupType ELABORATESUBCORES() {
    return new FileGroupType(coregenCommon.FileGroupTypes_ELABORATESUBCORES(), false);
  }

  public static FileGroupType ELABORATEBD() {
    return new FileGroupType(coregenCommon.FileGroupTypes_ELABORATEBD(), false);
  }

  public static FileGroupType ELABORATEPOSTCONTENTS() {
    return new FileGroupType(coregenCommon.FileGroupTypes_ELABORATEPOSTCONTENTS(), false);
  }

  /**
   * The HLS accessors exist as separate native functions for each language and for ALL, and this
   * class does not combine them; any relation between an ALL value and its language entries is
   * held by the native values themselves.
   */
  public static FileGroupType ALLHLSINPUTS() {
    return new FileGroupType(coregenCommon.FileGroupTypes_ALLHLSINPUTS(), false);
  }

  public static FileGroupType VHDLSYNTHHLS() {
    return new FileGroupType(coregenCommon.FileGroupTypes_VHDLSYNTHHLS(), false);
  }

  public static FileGroupType VERILOGSYNTHHLS() {
    return new FileGroupType(coregenCommon.FileGroupTypes_VERILOGSYNTHHLS(), false);
  }

  public static FileGroupType ALLSYNTHHLS() {
    return new FileGroupType(coregenCommon.FileGroupTypes_ALLSYNTHHLS(), false);
  }

  public static FileGroupType VHDLSIMHLS() {
    return new FileGroupType(coregenCommon.FileGroupTypes_VHDLSIMHLS(), false);
  }

  public static FileGroupType VERILOGSIMHLS() {
    return new FileGroupType(coregenCommon.FileGroupTypes_VERILOGSIMHLS(), false);
  }

  public static FileGroupType ALLSIMHLS() {
    return new FileGroupType(coregenCommon.FileGroupTypes_ALLSIMHLS(), false);
  }

  /**
   * Instantiation-template accessors cover VHDL, Verilog and SystemVerilog plus ALL; unlike the
   * HLS runs above, SystemVerilog has its own entry here.
   */
  public static FileGroupType VHDLINSTTEMPLATE() {
    return new FileGroupType(coregenCommon.FileGroupTypes_VHDLINSTTEMPLATE(), false);
  }

  public static FileGroupType VERILOGINSTTEMPLATE() {
    return new FileGroupType(coregenCommon.FileGroupTypes_VERILOGINSTTEMPLATE(), false);
  }

  public static FileGroupType SYSTEMVERILOGINSTTEMPLATE() {
    return new FileGroupType(coregenCommon.FileGroupTypes_SYSTEMVERILOGINSTTEMPLATE(), false);
  }

  public static FileGroupType ALLINSTTEMPLATE() {
    return new FileGroupType(coregenCommon.FileGroupTypes_ALLINSTTEMPLATE(), false);
  }

  /**
   * Synthesis accessors come in plain, SRC and WRAPPER runs, each with per-language entries and an
   * ALL entry; the plain and wrapper runs include SystemVerilog, while the SRC run has only VHDL
   * and Verilog.
   */
  public static FileGroupType VHDLSYNTH() {
    return new FileGroupType(coregenCommon.FileGroupTypes_VHDLSYNTH(), false);
  }

  public static FileGroupType VERILOGSYNTH() {
    return new FileGroupType(coregenCommon.FileGroupTypes_VERILOGSYNTH(), false);
  }

  public static FileGroupType SYSTEMVERILOGSYNTH() {
    return new FileGroupType(coregenCommon.FileGroupTypes_SYSTEMVERILOGSYNTH(), false);
  }

  public static FileGroupType ALLSYNTH() {
    return new FileGroupType(coregenCommon.FileGroupTypes_ALLSYNTH(), false);
  }

  public static FileGroupType VHDLSYNTHSRC() {
    return new FileGroupType(coregenCommon.FileGroupTypes_VHDLSYNTHSRC(), false);
  }

  public static FileGroupType VERILOGSYNTHSRC() {
    return new FileGroupType(coregenCommon.FileGroupTypes_VERILOGSYNTHSRC(), false);
  }

  public static FileGroupType ALLSYNTHSRC() {
    return new FileGroupType(coregenCommon.FileGroupTypes_ALLSYNTHSRC(), false);
  }

  /**
   * Netlist, constraints, memory archive and checkpoint accessors have no language split and no
   * ALL entry.
   */
  public static FileGroupType SYNTHNETLIST() {
    return new FileGroupType(coregenCommon.FileGroupTypes_SYNTHNETLIST(), false);
  }

  public static FileGroupType SYNTHCONSTRAINTS() {
    return new FileGroupType(coregenCommon.FileGroupTypes_SYNTHCONSTRAINTS(), false);
  }

  public static FileGroupType SYNTHMEMARCHIVE() {
    return new FileGroupType(coregenCommon.FileGroupTypes_SYNTHMEMARCHIVE(), false);
  }

  public static FileGroupType SYNTHCHECKPOINT() {
    return new FileGroupType(coregenCommon.FileGroupTypes_SYNTHCHECKPOINT(), false);
  }

  public static FileGroupType VHDLSYNTHWRAPPER() {
    return new FileGroupType(coregenCommon.FileGroupTypes_VHDLSYNTHWRAPPER(), false);
  }

  public static FileGroupType VERILOGSYNTHWRAPPER() {
    return new FileGroupType(coregenCommon.FileGroupTypes_VERILOGSYNTHWRAPPER(), false);
  }

  public static FileGroupType SYSTEMVERILOGSYNTHWRAPPER() {
    return new FileGroupType(coregenCommon.FileGroupTypes_SYSTEMVERILOGSYNTHWRAPPER(), false);
  }

  public static FileGroupType ALLSYNTHWRAPPER() {
    return new FileGroupType(coregenCommon.FileGroupTypes_ALLSYNTHWRAPPER(), false);
  }

  /**
   * IMPLEMENTATION has no language variant and no ALL counterpart in this class.
   */
  public static FileGroupType IMPLEMENTATION() {
    return new FileGroupType(coregenCommon.FileGroupTypes_IMPLEMENTATION(), false);
  }

  /**
   * The simulation run adds hybrid and SystemC entries beyond the three HDL languages, and ALLSIM
   * closes the run.
   */
  public static FileGroupType VHDLSIM() {
    return new FileGroupType(coregenCommon.FileGroupTypes_VHDLSIM(), false);
  }

  public static FileGroupType VERILOGSIM() {
    return new FileGroupType(coregenCommon.FileGroupTypes_VERILOGSIM(), false);
  }

  public static FileGroupType SYSTEMVERILOGSIM() {
    return new FileGroupType(coregenCommon.FileGroupTypes_SYSTEMVERILOGSIM(), false);
  }

  public static FileGroupType HYBRIDSIM() {
    return new FileGroupType(coregenCommon.FileGroupTypes_HYBRIDSIM(), false);
  }

  public static FileGroupType SYSTEMCSIM() {
    return new FileGroupType(coregenCommon.FileGroupTypes_SYSTEMCSIM(), false);
  }

  public static FileGroupType ALLSIM() {
    return new FileGroupType(coregenCommon.FileGroupTypes_ALLSIM(), false);
  }

  /**
   * This memory archive and checkpoint pair mirrors the synthesis pair above, each fetched by its
   * own native function.
   */
  public static FileGroupType SIMMEMARCHIVE() {
    return new FileGroupType(coregenCommon.FileGroupTypes_SIMMEMARCHIVE(), false);
  }

  public static FileGroupType SIMCHECKPOINT() {
    return new FileGroupType(coregenCommon.FileGroupTypes_SIMCHECKPOINT(), false);
  }

  /**
   * The simulation wrapper run lists the same five variants and ALL entry as the simulation run,
   * keeping the two in parallel.
   */
  public static FileGroupType VHDLSIMWRAPPER() {
    return new FileGroupType(coregenCommon.FileGroupTypes_VHDLSIMWRAPPER(), false);
  }

  public static FileGroupType VERILOGSIMWRAPPER() {
    return new FileGroupType(coregenCommon.FileGroupTypes_VERILOGSIMWRAPPER(), false);
  }

  public static FileGroupType SYSTEMVERILOGSIMWRAPPER() {
    return new FileGroupType(coregenCommon.FileGroupTypes_SYSTEMVERILOGSIMWRAPPER(), false);
  }

  public static FileGroupType HYBRIDSIMWRAPPER() {
    return new FileGroupType(coregenCommon.FileGroupTypes_HYBRIDSIMWRAPPER(), false);
  }

  public static FileGroupType SYSTEMCSIMWRAPPER() {
    return new FileGroupType(coregenCommon.FileGroupTypes_SYSTEMCSIMWRAPPER(), false);
  }

  public static FileGroupType ALLSIMWRAPPER() {
    return new FileGroupType(coregenCommon.FileGroupTypes_ALLSIMWRAPPER(), false);
  }

  /**
   * Testbench accessors have only VHDL and Verilog entries plus ALL.
   */
  public static FileGroupType VHDLTESTBENCH() {
    return new FileGroupType(coregenCommon.FileGroupTypes_VHDLTESTBENCH(), false);
  }

  public static FileGroupType VERILOGTESTBENCH() {
    return new FileGroupType(coregenCommon.FileGroupTypes_VERILOGTESTBENCH(), false);
  }

  public static FileGroupType ALLTESTBENCH() {
    return new FileGroupType(coregenCommon.FileGroupTypes_ALLTESTBENCH(), false);
  }

  /**
   * From MISCFILES onward most accessors carry no language split; each still maps to exactly one
   * native function.
   */
  public static FileGroupType MISCFILES() {
    return new FileGroupType(coregenCommon.FileGroupTypes_MISCFILES(), false);
  }

  public static FileGroupType EXPORTTOSDK() {
    return new FileGroupType(coregenCommon.FileGroupTypes_EXPORTTOSDK(), false);
  }

  public static FileGroupType CSIM() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CSIM(), false);
  }

  /**
   * The disabled icon is its own native value, fetched by its own call rather than derived from
   * CATALOGICON in Java.
   */
  public static FileGroupType CATALOGICON() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CATALOGICON(), false);
  }

  public static FileGroupType CATALOGDISABLEDICON() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CATALOGDISABLEDICON(), false);
  }

  public static FileGroupType GUIICON() {
    return new FileGroupType(coregenCommon.FileGroupTypes_GUIICON(), false);
  }

  public static FileGroupType GUILAYOUT() {
    return new FileGroupType(coregenCommon.FileGroupTypes_GUILAYOUT(), false);
  }

  public static FileGroupType GUICUSTOM() {
    return new FileGroupType(coregenCommon.FileGroupTypes_GUICUSTOM(), false);
  }

  public static FileGroupType GUIMODEL() {
    return new FileGroupType(coregenCommon.FileGroupTypes_GUIMODEL(), false);
  }

  public static FileGroupType MIFFILES() {
    return new FileGroupType(coregenCommon.FileGroupTypes_MIFFILES(), false);
  }

  /**
   * DATASHEET and ENCRYPTEDDATASHEET come from separate native calls; nothing here converts one
   * into the other.
   */
  public static FileGroupType DATASHEET() {
    return new FileGroupType(coregenCommon.FileGroupTypes_DATASHEET(), false);
  }

  public static FileGroupType ENCRYPTEDDATASHEET() {
    return new FileGroupType(coregenCommon.FileGroupTypes_ENCRYPTEDDATASHEET(), false);
  }

  public static FileGroupType GETTINGSTARTEDGUIDE() {
    return new FileGroupType(coregenCommon.FileGroupTypes_GETTINGSTARTEDGUIDE(), false);
  }

  public static FileGroupType PRODUCTGUIDE() {
    return new FileGroupType(coregenCommon.FileGroupTypes_PRODUCTGUIDE(), false);
  }

  public static FileGroupType VERSIONINFO() {
    return new FileGroupType(coregenCommon.FileGroupTypes_VERSIONINFO(), false);
  }

  public static FileGroupType README() {
    return new FileGroupType(coregenCommon.FileGroupTypes_README(), false);
  }

  public static FileGroupType DOCS() {
    return new FileGroupType(coregenCommon.FileGroupTypes_DOCS(), false);
  }

  /**
   * VHDLEXAMPLES and VERILOGEXAMPLES are the only language-split entries in this run; the EXAMPLES
   * accessors after them split by flow instead.
   */
  public static FileGroupType VHDLEXAMPLES() {
    return new FileGroupType(coregenCommon.FileGroupTypes_VHDLEXAMPLES(), false);
  }

  public static FileGroupType VERILOGEXAMPLES() {
    return new FileGroupType(coregenCommon.FileGroupTypes_VERILOGEXAMPLES(), false);
  }

  public static FileGroupType EXAMPLES() {
    return new FileGroupType(coregenCommon.FileGroupTypes_EXAMPLES(), false);
  }

  public static FileGroupType EXAMPLESSYNTHESIS() {
    return new FileGroupType(coregenCommon.FileGroupTypes_EXAMPLESSYNTHESIS(), false);
  }

  public static FileGroupType EXAMPLESSIMULATION() {
    return new FileGroupType(coregenCommon.FileGroupTypes_EXAMPLESSIMULATION(), false);
  }

  public static FileGroupType EXAMPLESIMPLEMENTATION() {
    return new FileGroupType(coregenCommon.FileGroupTypes_EXAMPLESIMPLEMENTATION(), false);
  }

  /**
   * EXAMPLESSCRIPTEXT and EXAMPLESSCRIPT are distinct native values despite the shared stem, so
   * swapping one call for the other changes the group returned.
   */
  public static FileGroupType EXAMPLESSCRIPTEXT() {
    return new FileGroupType(coregenCommon.FileGroupTypes_EXAMPLESSCRIPTEXT(), false);
  }

  public static FileGroupType EXAMPLESSCRIPT() {
    return new FileGroupType(coregenCommon.FileGroupTypes_EXAMPLESSCRIPT(), false);
  }

  public static FileGroupType REFERENCEDESIGN() {
    return new FileGroupType(coregenCommon.FileGroupTypes_REFERENCEDESIGN(), false);
  }

  public static FileGroupType MATLABMODELS() {
    return new FileGroupType(coregenCommon.FileGroupTypes_MATLABMODELS(), false);
  }

  public static FileGroupType SYSGENMODELS() {
    return new FileGroupType(coregenCommon.FileGroupTypes_SYSGENMODELS(), false);
  }

  public static FileGroupType RSBSYSTEMFILES() {
    return new FileGroupType(coregenCommon.FileGroupTypes_RSBSYSTEMFILES(), false);
  }

  public static FileGroupType UTILXIT() {
    return new FileGroupType(coregenCommon.FileGroupTypes_UTILXIT(), false);
  }

  public static FileGroupType XILINXUPGRADE() {
    return new FileGroupType(coregenCommon.FileGroupTypes_XILINXUPGRADE(), false);
  }

  public static FileGroupType SWDRIVER() {
    return new FileGroupType(coregenCommon.FileGroupTypes_SWDRIVER(), false);
  }

  public static FileGroupType EXTERNALFILES() {
    return new FileGroupType(coregenCommon.FileGroupTypes_EXTERNALFILES(), false);
  }

  public static FileGroupType SHAREDLOGIC() {
    return new FileGroupType(coregenCommon.FileGroupTypes_SHAREDLOGIC(), false);
  }

  public static FileGroupType HWHANDOFF() {
    return new FileGroupType(coregenCommon.FileGroupTypes_HWHANDOFF(), false);
  }

  public static FileGroupType POWERDATA() {
    return new FileGroupType(coregenCommon.FileGroupTypes_POWERDATA(), false);
  }

  public static FileGroupType IODATA() {
    return new FileGroupType(coregenCommon.FileGroupTypes_IODATA(), false);
  }

  public static FileGroupType BLOCKMODEL() {
    return new FileGroupType(coregenCommon.FileGroupTypes_BLOCKMODEL(), false);
  }

  /**
   * The CG_ prefixed accessors form a parallel run, many repeating the name of an unprefixed
   * accessor above; each calls its own native function, so a CG_ value and its unprefixed namesake
   * are fetched independently and need not be equal.
   */
  public static FileGroupType CG_VHDLSYNTH() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_VHDLSYNTH(), false);
  }

  public static FileGroupType CG_VERILOGSYNTH() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_VERILOGSYNTH(), false);
  }

  public static FileGroupType CG_ALLSYNTH() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_ALLSYNTH(), false);
  }

  public static FileGroupType CG_VHDLSYNTHSRC() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_VHDLSYNTHSRC(), false);
  }

  public static FileGroupType CG_VERILOGSYNTHSRC() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_VERILOGSYNTHSRC(), false);
  }

  public static FileGroupType CG_ALLSYNTHSRC() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_ALLSYNTHSRC(), false);
  }

  public static FileGroupType CG_SYNTHNETLIST() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_SYNTHNETLIST(), false);
  }

  public static FileGroupType CG_IMPLEMENTATION() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_IMPLEMENTATION(), false);
  }

  public static FileGroupType CG_VHDLSIM() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_VHDLSIM(), false);
  }

  public static FileGroupType CG_VERILOGSIM() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_VERILOGSIM(), false);
  }

  public static FileGroupType CG_ALLSIM() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_ALLSIM(), false);
  }

  public static FileGroupType CG_VHDLTESTBENCH() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_VHDLTESTBENCH(), false);
  }

  public static FileGroupType CG_VERILOGTESTBENCH() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_VERILOGTESTBENCH(), false);
  }

  public static FileGroupType CG_ALLTESTBENCH() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_ALLTESTBENCH(), false);
  }

  public static FileGroupType CG_MISCFILES() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_MISCFILES(), false);
  }

  public static FileGroupType CG_VHDLINSTTEMPLATE() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_VHDLINSTTEMPLATE(), false);
  }

  public static FileGroupType CG_VERILOGINSTTEMPLATE() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_VERILOGINSTTEMPLATE(), false);
  }

  public static FileGroupType CG_VHDLSYNTHWRAPPER() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_VHDLSYNTHWRAPPER(), false);
  }

  public static FileGroupType CG_VERILOGSYNTHWRAPPER() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_VERILOGSYNTHWRAPPER(), false);
  }

  public static FileGroupType CG_VHDLSIMWRAPPER() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_VHDLSIMWRAPPER(), false);
  }

  public static FileGroupType CG_VERILOGSIMWRAPPER() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_VERILOGSIMWRAPPER(), false);
  }

  public static FileGroupType CG_CSIM() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_CSIM(), false);
  }

  public static FileGroupType CG_CATALOGICON() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_CATALOGICON(), false);
  }

  public static FileGroupType CG_CATALOGDISABLEDICON() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_CATALOGDISABLEDICON(), false);
  }

  public static FileGroupType CG_GUIICON() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_GUIICON(), false);
  }

  public static FileGroupType CG_MIFFILES() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_MIFFILES(), false);
  }

  public static FileGroupType CG_DATASHEET() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_DATASHEET(), false);
  }

  public static FileGroupType CG_ENCRYPTEDDATASHEET() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_ENCRYPTEDDATASHEET(), false);
  }

  public static FileGroupType CG_GETTINGSTARTEDGUIDE() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_GETTINGSTARTEDGUIDE(), false);
  }

  public static FileGroupType CG_VERSIONINFO() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_VERSIONINFO(), false);
  }

  public static FileGroupType CG_README() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_README(), false);
  }

  public static FileGroupType CG_DOCS() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_DOCS(), false);
  }

  public static FileGroupType CG_EXAMPLES() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_EXAMPLES(), false);
  }

  public static FileGroupType CG_EXAMPLESSYNTHESIS() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_EXAMPLESSYNTHESIS(), false);
  }

  public static FileGroupType CG_EXAMPLESSIMULATION() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_EXAMPLESSIMULATION(), false);
  }

  public static FileGroupType CG_EXAMPLESIMPLEMENTATION() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_EXAMPLESIMPLEMENTATION(), false);
  }

  public static FileGroupType CG_REFERENCEDESIGN() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_REFERENCEDESIGN(), false);
  }

  public static FileGroupType CG_MATLABMODELS() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_MATLABMODELS(), false);
  }

  public static FileGroupType CG_SYSGENMODELS() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_SYSGENMODELS(), false);
  }

  /**
   * CG_ALLVIEWS, CG_ALLEJAVA, CG_ASSOCIATED_FILES, CG_LEGACY, CG_UTILITY and CG_GENERATORFILES
   * have no unprefixed counterpart in this class.
   */
  public static FileGroupType CG_ALLVIEWS() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_ALLVIEWS(), false);
  }

  public static FileGroupType CG_ALLEJAVA() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_ALLEJAVA(), false);
  }

  public static FileGroupType CG_ASSOCIATED_FILES() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_ASSOCIATED_FILES(), false);
  }

  public static FileGroupType CG_LEGACY() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_LEGACY(), false);
  }

  public static FileGroupType CG_UTILITY() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_UTILITY(), false);
  }

  public static FileGroupType CG_GENERATORFILES() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_GENERATORFILES(), false);
  }

  public static FileGroupType CG_SYNTHCONSTRAINTS() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_SYNTHCONSTRAINTS(), false);
  }

  /**
   * CG_IMPLCONSTRAINTS and the accessors after it up to the corelib run also exist only with the
   * CG_ prefix, unlike CG_SYNTHCONSTRAINTS just above.
   */
  public static FileGroupType CG_IMPLCONSTRAINTS() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_IMPLCONSTRAINTS(), false);
  }

  public static FileGroupType CG_LICENSEDSOURCES() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_LICENSEDSOURCES(), false);
  }

  public static FileGroupType CG_INSTTEMPLATES() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_INSTTEMPLATES(), false);
  }

  public static FileGroupType CG_VIEWLOGICSYMBOLS() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_VIEWLOGICSYMBOLS(), false);
  }

  public static FileGroupType CG_SCHEMATICSYMBOLS() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_SCHEMATICSYMBOLS(), false);
  }

  public static FileGroupType CG_FOUNDATIONSYMBOLS() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_FOUNDATIONSYMBOLS(), false);
  }

  public static FileGroupType CG_CORESYMBOL() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_CORESYMBOL(), false);
  }

  public static FileGroupType CG_VHDLMISCFILES() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_VHDLMISCFILES(), false);
  }

  public static FileGroupType CG_VERILOGMISCFILES() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_VERILOGMISCFILES(), false);
  }

  /**
   * This run of three follows the same VHDL, Verilog and ALL shape used by the testbench
   * accessors.
   */
  public static FileGroupType CG_VHDLXILINXCORELIB() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_VHDLXILINXCORELIB(), false);
  }

  public static FileGroupType CG_VERILOGXILINXCORELIB() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_VERILOGXILINXCORELIB(), false);
  }

  public static FileGroupType CG_ALLXILINXCORELIB() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_ALLXILINXCORELIB(), false);
  }

  /**
   * CG_GUILAYOUT and CG_GUIMODEL again match unprefixed names defined earlier, yet still go
   * through their own native functions.
   */
  public static FileGroupType CG_GUILAYOUT() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_GUILAYOUT(), false);
  }

  public static FileGroupType CG_GUIMODEL() {
    return new FileGroupType(coregenCommon.FileGroupTypes_CG_GUIMODEL(), false);
  }

  /**
   * PROJECT_ARCHIVE carries no CG_ prefix although it follows the CG_ run.
   */
  public static FileGroupType PROJECT_ARCHIVE() {
    return new FileGroupType(coregenCommon.FileGroupTypes_PROJECT_ARCHIVE(), false);
  }

  /**
   * UNKNOWN is fetched like any other group type; this class never substitutes it on its own,
   * since every lookup result comes straight from the native call.
   */
  public static FileGroupType UNKNOWN() {
    return new FileGroupType(coregenCommon.FileGroupTypes_UNKNOWN(), false);
  }

}
