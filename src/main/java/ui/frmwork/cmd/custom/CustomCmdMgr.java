/*
 * A process-wide entry point to the native custom-command manager. sharedInstance lazily wraps the
 * native singleton, and most methods fetch the manager's root object through getRoot and call root
 * functions to create, look up, list and remove commands or to read the major and minor version.
 * init and save work on the manager itself. save catches an exception, prints its message and
 * shows an error dialog over the current project's main window instead of passing the exception
 * on.
 */
package ui.frmwork.cmd.custom;

import javax.swing.JOptionPane;

import ui.PlanAhead;
import ui.data.common.ThinWrapper;
import ui.data.common.customcmdi;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;

public class CustomCmdMgr extends ThinWrapper
{
   private static CustomCmdMgr ms_customCmdMgr;
   private static long ms_customCmdPtr;

   private CustomCmdMgr(long cPtr)
   {
      super(cPtr);
   }

   public static CustomCmdMgr sharedInstance()
   {
      // The first call fetches and caches the native singleton pointer, and later calls return the
      // same wrapper; there is no locking around this check.
      if (ms_customCmdMgr == null)
      {
         ms_customCmdPtr = customcmdi.HCCCustomCmdMgr_getInstance();
         ms_customCmdMgr = new CustomCmdMgr(ms_customCmdPtr);
      }
      return ms_customCmdMgr;
   }

   /**
    * inits custom command manager
    */
   public void init()
   {
      customcmdi.HCCCustomCmdMgr_init(getCPtr());
   }

   /**
    * saves custom command data from custom command manager
    */
   public void save()
   {
      try
      {
         customcmdi.HCCCustomCmdMgr_save(getCPtr());
      }
      catch(Exception e)
      {
         HSystem.out(e.getMessage());
         PlanAhead planAhead = PlanAhead.sharedInstance();
         HOptionPane.showMessageDialog(planAhead.getMainWindow(planAhead.getCurrentProject()), e.getMessage(), "Custom Command", JOptionPane.ERROR_MESSAGE);
      }
   }

   public int getMajorVersion()
   {
      // The result of this first getRoot call is discarded, and the root is fetched again for the
      // version query.
      getRoot();
      return customcmdi.HCCCustomCmdRoot_getMajorVersion(getRoot());
   }

   public int getMinorVersion()
   {
      getRoot();
      return customcmdi.HCCCustomCmdRoot_getMinorVersion(getRoot());
   }

   public CustomCmd createCustomCmd(String name)
   {
      long customCmdPtr = customcmdi.HCCCustomCmdRoot_createCustomCmd(getRoot(), name);
      return new CustomCmd(customCmdPtr);
   }

   public void removeCustomCmd(long names)
   {
      // The names are passed as a raw native handle, the same long type that getCustomCmdNames
      // returns.
      customcmdi.HCCCustomCmdRoot_removeCustomCmd__SWIG_2(getRoot(), names);
   }

   public boolean isCustomCmdNameUnique(String name)
   {
      return customcmdi.HCCCustomCmdRoot_isCustomCmdNameUnique(getRoot(), name);
   }

   public long getCustomCmdNames(boolean useMenuName)
   {
      // Returns the native list as an unwrapped long handle; getCustomCmds does the same.
      return customcmdi.HCCCustomCmdRoot_getCustomCmdNames(getRoot(), useMenuName);
   }

   public CustomCmd getCustomCmd(String name)
   {
      long customCmdPtr = customcmdi.HCCCustomCmdRoot_getCustomCmd(getRoot(), name);
      // The returned pointer is wrapped as it is, with no zero check.
      return new CustomCmd(customCmdPtr);
   }

   public long getCustomCmds()
   {
      return customcmdi.HCCCustomCmdRoot_getCustomCmds(getRoot());
   }

   //////////////////////////////////////////////////////////////////////
   //
   // helper methods
   //
   //////////////////////////////////////////////////////////////////////

   protected long getRoot()
   {
      // The root is fetched from the native manager on each call rather than cached in this
      // object.
      return customcmdi.HCCCustomCmdMgr_getRoot(getCPtr());
   }
}
