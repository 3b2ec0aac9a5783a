package ui.data.timing.constr.sdc.wizard;

import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.wrapper.SdcWrapperConstrBase;

/**
 * A constraint of the timing constraints wizard that stands for several real constraints (for
 * example a min and a max delay). The wizard shows it as one row; when the constraints are
 * previewed or written, it is replaced by the constraints {@link #getConstrs} returns.
 */
public abstract class MetaGuiBaseConstr extends SdcGuiConstrBase {

   public MetaGuiBaseConstr() {
      super();
   }

   public MetaGuiBaseConstr(SdcWrapperConstrBase wrapper) {
      super(wrapper);
   }

   /**
    * The real constraints this one stands for, in the order they are written; none by default.
    */
   public SdcConstrI[] getConstrs() {
      return new SdcConstrI[0];
   }
}
