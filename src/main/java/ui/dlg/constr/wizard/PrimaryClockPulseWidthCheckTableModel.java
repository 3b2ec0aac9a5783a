/*
 * Primary-clock table model whose add check is decided by isPulseWidthCheckOnly for every
 * MetaCreatePrimaryClockConstr, replacing the superclass answer, so a clock the superclass rejects
 * can still be accepted. Other constraint types keep the superclass result.
 */
package ui.dlg.constr.wizard;

import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.wizard.MetaCreatePrimaryClockConstr;
import ui.data.timing.constr.sdc.wizard.WizardConstrRegister;

public class PrimaryClockPulseWidthCheckTableModel extends PrimaryClockTableModel
{

   public PrimaryClockPulseWidthCheckTableModel(WizardConstrRegister register)
   {
      super(register);
   }


   @Override
   protected boolean canAddConstraint(SdcConstrI constrI)
   {
      boolean canAdd = super.canAddConstraint(constrI);
      if (constrI instanceof MetaCreatePrimaryClockConstr)
      {
         MetaCreatePrimaryClockConstr constr = (MetaCreatePrimaryClockConstr)constrI;
         canAdd = constr.isPulseWidthCheckOnly();
      }
      return canAdd;
   }


}
