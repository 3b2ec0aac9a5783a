/*
 * A Java handle for a native custom-command record: each accessor forwards to a customcmdi call on
 * getCPtr(), so the state lives on the native side and every getter reads it fresh. A command
 * holds its menu name, name, command text, Tcl file and icon file paths, tooltip, toolbar and
 * run-proc flags, shortcut, app name, a source-name handle and a list of arguments. Arguments are
 * made with createCmdArg, added with addCmdArg, removed with clearCmdArgs and read back through
 * getArgs as an iterator.
 */
package ui.frmwork.cmd.custom;

import ui.data.common.ThinWrapper;
import ui.data.common.customcmdi;

public class CustomCmd extends ThinWrapper
{
   public CustomCmd()
   {
      // Creates a new native command; the long constructor instead wraps a pointer that already
      // exists.
      super(customcmdi.new_HCCCustomCmd());
   }

   public CustomCmd(long customCmdPtr)
   {
      super(customCmdPtr);
   }

   public int getPosition()
   {
      return customcmdi.HCCCustomCmd_getPosition(getCPtr());
   }

   public String getMenuName()
   {
      return customcmdi.HCCCustomCmd_getMenuName(getCPtr());
   }

   public void setMenuName(String name)
   {
      customcmdi.HCCCustomCmd_setMenuName(getCPtr(), name);
   }

   public String getName()
   {
      return customcmdi.HCCCustomCmd_getName(getCPtr());
   }

   public void setName(String name)
   {
      customcmdi.HCCCustomCmd_setName(getCPtr(), name);
   }

   public String getCommand()
   {
      return customcmdi.HCCCustomCmd_getCommand(getCPtr());
   }

   public void setCommand(String command)
   {
      customcmdi.HCCCustomCmd_setCommand(getCPtr(), command);
   }

   public String getTclFilePath()
   {
      return customcmdi.HCCCustomCmd_getTclFilePath(getCPtr());
   }

   public void setTclFilePath(String tclFilePath)
   {
      customcmdi.HCCCustomCmd_setTclFilePath(getCPtr(), tclFilePath);
   }

   public String getIconFilePath()
   {
      return customcmdi.HCCCustomCmd_getIconFilePath(getCPtr());
   }

   public void setIconFilePath(String iconFilePath)
   {
      customcmdi.HCCCustomCmd_setIconFilePath(getCPtr(), iconFilePath);
   }

   public String getTooltip()
   {
      return customcmdi.HCCCustomCmd_getTooltip(getCPtr());
   }

   public void setTooltip(String tooltip)
   {
      customcmdi.HCCCustomCmd_setTooltip(getCPtr(), tooltip);
   }

   public boolean getShowOnToolbar()
   {
      return customcmdi.HCCCustomCmd_getShowOnToolbar(getCPtr());
   }

   public void setShowOnToolbar(boolean showOnToolbar)
   {
      customcmdi.HCCCustomCmd_setShowOnToolbar(getCPtr(), showOnToolbar);
   }

   public boolean getRunProc()
   {
      return customcmdi.HCCCustomCmd_getRunProc(getCPtr());
   }

   public void setRunProc(boolean runProc)
   {
      customcmdi.HCCCustomCmd_setRunProc(getCPtr(), runProc);
   }

   public String getShortcut()
   {
      return customcmdi.HCCCustomCmd_getShortcut(getCPtr());
   }

   public void setShortcut(String shortcut)
   {
      customcmdi.HCCCustomCmd_setShortcut(getCPtr(), shortcut);
   }

   public String getAppName()
   {
      return customcmdi.HCCCustomCmd_getAppName(getCPtr());
   }

   public void setAppName(String appName)
   {
      customcmdi.HCCCustomCmd_setAppName(getCPtr(), appName);
   }

   /**
    * The source name is exposed as a raw native handle held in a long, not as a wrapped object.
    */
   public long getSourceName()
   {
      return customcmdi.HCCCustomCmd_getSourceName(getCPtr());
   }

   public void setSourceName(long sourceName)
   {
      // A zero handle is ignored, leaving the current native value unchanged.
      if (sourceName != 0)
        customcmdi.HCCCustomCmd_setSourceName__SWIG_0(getCPtr(), sourceName);
   }

   public CustomCmdArgsIter getArgs()
   {
      // Returns null when the native side gives no iterator, so callers must check before
      // iterating. The iterator is built with no container and delayed delete turned on.
      long customCmdArgsIterPtr = customcmdi.HCCCustomCmd_getCmdArgs(getCPtr());
      if (customCmdArgsIterPtr == 0)
      {
         return null;
      }
      return new CustomCmdArgsIter(customCmdArgsIterPtr);
   }

   public CustomCmdArg createCmdArg(String name)
   {
      // Wraps whatever pointer the native call returns, with no zero check like the one in
      // getArgs.
      long cmdArgPtr = customcmdi.HCCCustomCmd_createCmdArg(getCPtr(), name);
      return new CustomCmdArg(cmdArgPtr);
   }

   public void addCmdArg(CustomCmdArg customCmdArg)
   {
      // Passes the argument's native pointer, so customCmdArg must not be null.
      customcmdi.HCCCustomCmd_addCmdArgs(getCPtr(), customCmdArg.getCPtr());
   }

   public void clearCmdArgs()
   {
      customcmdi.HCCCustomCmd_clearCmdArgs(getCPtr());
   }
}
