/*
 * Supplies the table model for set_max_delay rows. It keeps all columns and row handling of the
 * shared min/max delay model and overrides only two things: the tooltip shown for the reset-path
 * column and the constraint category that the model reports.
 */
package ui.views.constr.xdc.editing;

import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;

/**
 * The data model for the set_max_delay table.
 */
public class EditSetMaxDelayTableModel  extends EditMinMaxDelayTableModel
{
   /**
    * Constructor.
    * @param register   configuration register
    */
   public EditSetMaxDelayTableModel(XdcConstrRegister register)
   {
      // All column setup and row data come from the shared min/max delay model built with this
      // register.
      super(register);
   }

   @Override
   protected String resetPathColumnTooltip()
   {
      String tip = "(Optional) Indicates that existing rising or falling edge max delays should be " +
                   "cleared before applying the new specified path delay. " +
                   "If only -to is specified all paths leading to the specified endpoints are cleared. " +
                   "If only -from is specified, all paths leading from the specified start points are cleared. " +
                   "When -from/-to or -from/-through/-to are specified, the defined paths are reset. " +
                   "Using this argument is the same as running reset_paths before using set_max_delay.";
      HResource resource = PAResourceEtoH.EditSetMaxDelayTableModel_OPTIONAL_INDICATES_THAT_EXISTING_RISING;
      // The text returned to the table is produced by formatTooltip from this resource key, so
      // changing the wording means changing the resource.
      return formatTooltip(resource);
   }

   @Override
   public XdcCategory getXdcCategory()
   {
      // Identifies this model's rows as set_max_delay constraints, which is what separates it from
      // the min-delay model sharing the same base.
      return XdcType.SET_MAX_DELAY;
   }
}
