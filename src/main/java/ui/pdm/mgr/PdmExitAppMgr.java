/*
 * Static exit hooks; processExitApp always returns true, so it never blocks exit.
 */
package ui.pdm.mgr;

/************************************
 * MAIN APPLICATION EXIT MANAGER *
 ************************************/

public class PdmExitAppMgr {

  public static boolean processExitApp() {

    boolean result = true;

    return result;

  }

  public static void exitApp(boolean confirm) {

  }

}
