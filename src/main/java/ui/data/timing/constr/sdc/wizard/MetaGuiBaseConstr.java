package ui.data.timing.constr.sdc.wizard;

import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.XdcType;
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

   /**
    * The type of the first real constraint; unsupported when there is none.
    */
   @Override
   public int getConstrType() {
      // getConstrs is called again on every query, so a subclass can return a freshly built array
      // each time.
      SdcConstrI[] constrs = getConstrs();
      return (constrs.length > 0) ? constrs[0].getConstrType() : XdcType.UNSUPPORTED.getId();
   }

   /**
    * The command of the first real constraint; empty when there is none.
    */
   @Override
   public String getCmdName() {
      SdcConstrI[] constrs = getConstrs();
      return (constrs.length > 0) ? constrs[0].getCmdName() : "";
   }

   /**
    * The commands of the real constraints, in order.
    */
   @Override
   public String[] getCmdStrs() {
      SdcConstrI[] constrs = getConstrs();
      // There is one command per real constraint, kept in the same order as getConstrs.
      String[] cmdStrs = new String[constrs.length];
      for (int i = 0; i < constrs.length; i++) {
         cmdStrs[i] = constrs[i].getCmdStr();
      }
      return cmdStrs;
   }

   /**
    * The commands of {@link #getCmdStrs}, one per line.
    */
   @Override
   public String getCmdStr() {
      // No real constraints give "", and a single command gets no trailing newline. For example,
      // commands "a" and "b" give "a\nb".
      return String.join("\n", getCmdStrs());
   }
}
