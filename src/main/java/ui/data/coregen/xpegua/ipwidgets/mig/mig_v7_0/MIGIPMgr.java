package ui.data.coregen.xpegua.ipwidgets.mig.mig_v7_0;

import ui.data.common.ThinWrapper;
import ui.data.drc.VioResults;
import ui.data.migengineiv70;
import ui.utils.Strings;

public class MIGIPMgr extends ThinWrapper {
  protected MIGIPMgr(long cPtr) {
    super(cPtr);
  }

  //
  // Run all MIG DRC(s) under the given results name
  //
  public static void runDRCs(String resultsName)
  {
    // Runs nothing when the name is null or not valid per Strings.isValid.
    if (Strings.isValid(resultsName))
      migengineiv70.HIPMigIPMgr_runMigDRCs(resultsName);
  }

  //
  // check MIG DRC results
  //
  public static boolean checkDRCResults(VioResults vios)
  {
    // A null results object yields false without calling the engine.
    return vios!=null?
      migengineiv70.HIPMigIPMgr_checkMigDRCs(vios.getCPtr()):false;
  }
}
