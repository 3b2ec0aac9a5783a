package ui.frank.mgr;

import ui.utils.HSystem;
import ui.utils.time.HSwingTimer;

public class FrankTestMgr
{
  public static void processVitisSpriteTestMode()
  {
    // Outside sprite mode this does nothing; inside it, every call starts another 10 s exit timer.
    if (!HSystem.isVitisSpriteMode()) return;
    
    // This is for Vitis Sprite Testing // Will auto-close the application after 10 seconds
    new HSwingTimer(10000, true, false, "Vitis Sprite Test Mode Timer")
    {
      @Override
      public void timerActionPerformed()
      {
        // Exit with -1 if an error completion code was recorded, otherwise exit the app normally
        if (HSystem.getExitCompletionCode() != 0)
        {
          HSystem.out("Error encountered in " + HSystem.getAppName());
          HSystem.exit(-1, HSystem.getAppName());
        }
        else
        {
          FrankExitAppMgr.exitApp(false);
        }
      }
    };
  }


}
