/*
 * A Java handle for one native custom-command argument, with a name, comment, default value and
 * optional flag, each read or written through customcmdi on getCPtr().
 */
package ui.frmwork.cmd.custom;

import ui.data.common.ThinWrapper;
import ui.data.common.customcmdi;

public class CustomCmdArg extends ThinWrapper
{
   /**
    * Wraps an existing native argument; the no-argument constructor creates a new one.
    */
   public CustomCmdArg(long cPtr)
   {
      super(cPtr);
   }

   public CustomCmdArg()
   {
      super(customcmdi.new_HCCCustomCmdArg__SWIG_0());
   }

   public String getName()
   {
      return customcmdi.HCCCustomCmdArg_getName(getCPtr());
   }

   public void setName(String name)
   {
      customcmdi.HCCCustomCmdArg_setName(getCPtr(), name);
   }

   public String getComment()
   {
      return customcmdi.HCCCustomCmdArg_getComment(getCPtr());
   }

   public void setComment(String comment)
   {
      customcmdi.HCCCustomCmdArg_setComment(getCPtr(), comment);
   }

   public String getDefault()
   {
      return customcmdi.HCCCustomCmdArg_getDefault(getCPtr());
   }

   /**
    * The value passed as tooltip becomes the argument's default value.
    */
   public void setDefault(String tooltip)
   {
      customcmdi.HCCCustomCmdArg_setDefault(getCPtr(), tooltip);
   }

   public boolean getOptional()
   {
      return customcmdi.HCCCustomCmdArg_getOptional(getCPtr());
   }

   public void setOptional(boolean optional)
   {
      customcmdi.HCCCustomCmdArg_setOptional(getCPtr(), optional);
   }
}
