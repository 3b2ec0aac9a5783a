package ui.frmwork;

import ui.data.common.collection.StdStringVector;

/**
 * The helpers of the simulation library compiler: the options it offers and the run itself. All
 * members are static and go to the native module.
 */
public class HTCXLHelpers {
  /**
   * Runs the library compilation command; true when it succeeded.
   */
  public static boolean execCompSimLib(String command) {
    // Each call goes to the native module; nothing is cached on the Java side.
    return cxlcmdi.HTCXLHelpers_execCompSimLib(command);
  }

  public static StdStringVector getLanguageOptions() {
    // The options are read anew from the native module on every call.
    return new StdStringVector(cxlcmdi.HTCXLHelpers_getLanguageOptions());
  }

  public static StdStringVector getLibraryOptions() {
    return new StdStringVector(cxlcmdi.HTCXLHelpers_getLibraryOptions());
  }

  /**
   * The device families as (name, caption) pairs; the vector is the caller's.
   */
  public static ui.xpeguajni.VectorPairstrstr getFamilyOptions() {
    // The second argument is true, matching the rule that the vector belongs to the caller.
    return new ui.xpeguajni.VectorPairstrstr(cxlcmdi.HTCXLHelpers_getFamilyOptions(), true);
  }

  /**
   * The path of the simulator's executable; "" when it is not found.
   */
  public static String getSimulatorExePath(String simulator, String exePath) {
    return cxlcmdi.HTCXLHelpers_getSimulatorExePath(simulator, exePath);
  }
}
