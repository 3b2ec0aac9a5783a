/*
 * Table model for the forwarded-clock page of the timing constraints wizard. Each row is a
 * generated-clock constraint, and four extra columns show its source pin/port, generated clock
 * name, source (master) clock and invert flag. initColumnInfo adds those columns between the base
 * columns and the source columns. getValueAt and setValueAt turn a view column into a column id
 * through m_colnInfoMgr, then read or write the constraint. On a read, rows of another constraint
 * type and unmatched ids go to the base class; on a write, other row types are ignored.
 */
package ui.dlg.constr.wizard;

import java.util.ArrayList;

import ui.PlanAhead;
import ui.data.Netlist;
import ui.data.ahier.AHElement;
import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcCreateGeneratedClockConstr;
import ui.data.timing.constr.sdc.SdcCreateGeneratedClockConstrI;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcType;
import ui.data.timing.constr.sdc.wizard.WizardConstrRegister;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;

public class ForwardedClockTableModel extends AbstractConstraintsWizardTableModel
{
   /**
    * These are column ids, not view positions: m_colnInfoMgr maps a visual index to one of them.
    * Id 0 is handled below as the row's create flag, so these ids start at 1.
    */
   public static final int SRC_OBJECT_COLUMN_ID  = 1;
   public static final int CLOCK_NAME_COLUMN_ID  = 2;
   public static final int MASTER_CLOCK_COLUMN_ID = 3;
   public static final int INVERT_COLUMN_ID       = 4;
   
   public ForwardedClockTableModel(WizardConstrRegister register)
   {
      super(register);
   }
   
   /**
    * Names the single category this page edits, CREATE_GENERATED_CLOCK.
    */
   public ArrayList<XdcCategory> getXdcCategories() 
   {
      final ArrayList<XdcCategory> xdcCategories = new ArrayList<XdcCategory>(1);
      xdcCategories.add(XdcType.CREATE_GENERATED_CLOCK);
      return xdcCategories;
   }
   
   /**
    * A valid tooltip from the base class wins. Otherwise the tooltip resource is picked by column
    * id. An id outside the four cases leaves resource null, and that null is still passed to
    * formatTooltip.
    */
   public String createTooltip(int colID)
   {
      final String tooltip = super.createTooltip(colID);
      if (Strings.isValid(tooltip))
         return tooltip;
         
      HResource resource = null;
      switch (colID)
      {
         case SRC_OBJECT_COLUMN_ID:
            final String tip = "(Optional) Master clock source object pin/port.";
            resource = PAResourceEtoH.ForwardedClockTableModel_OPTIONAL_MASTER_CLOCK_SOURCE_OBJECT;
            break;
         case CLOCK_NAME_COLUMN_ID:
            final String tip2 = "(Optional) The name of the generated clock to be created.";
            resource = PAResourceEtoH.ForwardedClockTableModel_OPTIONAL_NAME_OF_GENERATED;
            break;
         case MASTER_CLOCK_COLUMN_ID:
            final String tip4 = "(Required) The clock to use, if multiple clocks are present at the master pin/port";
            resource = PAResourceEtoH.ForwardedClockTableModel_REQUIRED_CLOCK_TO_USE_IF_MULTIPLE;
            break;
         case INVERT_COLUMN_ID:
            final String tip5 = "(Optional) Invert the signal.";
            resource = PAResourceEtoH.ForwardedClockTableModel_OPTIONAL_INVERT_SIGNAL;
            break;
      }
      return formatTooltip(resource);
   }
   
   /**
    * The order sets the column layout: base columns first, then pin/port, generated clock name,
    * source clock and invert, then the source columns added by the base class.
    */
   protected void initColumnInfo()
   {
      super.initColumnInfo();
      m_colnInfoMgr.addColumnInfo(new ColumnInfo(SRC_OBJECT_COLUMN_ID, 
                                                 String.class, 
                                                 "Pin/Port", 
                                                 createTooltip(SRC_OBJECT_COLUMN_ID), 
                                                 false));
      m_colnInfoMgr.addColumnInfo(new ColumnInfo(CLOCK_NAME_COLUMN_ID, 
                                                 String.class, 
                                                 "Generated Clock Name", 
                                                 createTooltip(CLOCK_NAME_COLUMN_ID), 
                                                 true));  
      m_colnInfoMgr.addColumnInfo(new ColumnInfo(MASTER_CLOCK_COLUMN_ID, 
                                                 String.class, 
                                                 "Source Clock", 
                                                 createTooltip(MASTER_CLOCK_COLUMN_ID), 
                                                 false));
      m_colnInfoMgr.addColumnInfo(new ColumnInfo(INVERT_COLUMN_ID, 
                                                 Boolean.class, 
                                                 "Invert", 
                                                 createTooltip(INVERT_COLUMN_ID), 
                                                 true));
                                                 
      super.addSourceColumns();
   }
   
   /**
    * The cast to SdcCreateGeneratedClockConstr assumes that every SdcCreateGeneratedClockConstrI
    * row is that concrete class.
    */
   public Object getValueAt(final int row, final int col) 
   {
      final SdcConstrI constr = getConstrAtRow(row);
      if (constr != null && constr instanceof SdcCreateGeneratedClockConstrI)
      {
         final SdcCreateGeneratedClockConstr sdc = (SdcCreateGeneratedClockConstr)constr;
         final int colId = m_colnInfoMgr.getColumnId(col);
         switch (colId)
         {
            case 0:
               return sdc.getCreate();
            case SRC_OBJECT_COLUMN_ID:
            {
               // The netlist is looked up for the source object itself, so the hierarchical name
               // comes from the netlist that owns that element. The result is a display string,
               // not the object.
               final Netlist netlist = PlanAhead.sharedInstance().getCurrentProject().getNetlist((AHElement)sdc.getSelectableSrcObj());
               return netlist.getHierName((AHElement)sdc.getSelectableSrcObj());
            }
            case CLOCK_NAME_COLUMN_ID:
               return sdc.getClockName();
            case MASTER_CLOCK_COLUMN_ID:
            {
               // Like the pin/port column, this shows the hierarchical name of the source clock
               // element, taken from that element's own netlist.
               final Netlist netlist = PlanAhead.sharedInstance().getCurrentProject().getNetlist((AHElement)sdc.getSelectableSrcClk());
               return netlist.getHierName((AHElement)sdc.getSelectableSrcClk());
            }
            case INVERT_COLUMN_ID:
               return sdc.isInvert();
         }
      }
      return super.getValueAt(row, col);
   }
   
   /**
    * Each setter returns whether the stored value actually changed. Change events fire only in
    * that case, so writing an equal value back causes no refresh.
    */
   public void setValueAt(final Object aValue, final int row, final int col) 
   {
      final SdcConstrI constr = getConstrAtRow(row);
      if (constr != null && constr instanceof SdcCreateGeneratedClockConstrI)
      {
         boolean valChanged = false;
         // The state is taken before any setter runs, so fireConstrStateChanged can report the
         // change from the old state to the new one.
         final SdcCmdState oldState = constr.getState();
         final SdcCreateGeneratedClockConstr sdc = (SdcCreateGeneratedClockConstr)constr;
         final int colId = m_colnInfoMgr.getColumnId(col);
         switch (colId)
         {
            case 0:
               valChanged = sdc.setCreate(aValue);
               break;
            case SRC_OBJECT_COLUMN_ID:
               valChanged = sdc.setSrcObjects(aValue, true);
               break;
            case CLOCK_NAME_COLUMN_ID:
               valChanged = sdc.setClockName(aValue, true);
               break;
            case MASTER_CLOCK_COLUMN_ID:
               valChanged = sdc.setMasterPin(aValue, true);
               break;
            case INVERT_COLUMN_ID:
               valChanged = sdc.setInvert(aValue, true);
               break;
         }
         if (valChanged)
         {
            // The events go out in this order: the cell first, then the constraint's state change,
            // then the overview.
            fireTableCellUpdated(row, col);
            fireConstrStateChanged(constr, oldState);
            fireConstrOverviewChanged(constr);
         }
      }
   }
} // ForwardedClockTableModel
