/*
 * Adds a reset-path flag to the from/through/to base. The constructor calls initResetPath only
 * after the superclass constructor has run its from, to and through hooks. This base version sets
 * the flag to false, and subclasses override it to read the native command.
 */
package ui.data.timing.constr.sdc.wrapper;

import ui.data.timing.constr.sdc.SdcPathConstrI;

public class SdcPathWrapperConstr extends SdcFromThruToWrapperConstr
                                  implements SdcPathConstrI
{

   //******************************************************************************
   // PROTECTED MEMBERS
   //******************************************************************************

   /** Indicates if -reset_path was specified. */
   protected boolean m_isResetPath;


   //******************************************************************************
   // PROTECTED CONSTRUCTOR ZONE
   //******************************************************************************

   protected SdcPathWrapperConstr( long cPtr )
   {
      super(cPtr);
      // Runs after super(cPtr), so an override can rely on the from, to and through specifiers
      // being set already.
      initResetPath();
   }

   //******************************************************************************
   // PROTECTED METHODS ZONE
   //******************************************************************************

   protected void initResetPath()
   {
      // The value kept by subclasses that do not override this hook, so their isResetPath() always
      // returns false.
      m_isResetPath = false;
   }

   //******************************************************************************
   // PUBLIC METHODS ZONE
   //******************************************************************************

   @Override
   public boolean isResetPath()
   {
      return m_isResetPath;
   }
}
