/*
 * Table model for the clock-group rows of the wizard, limited to the SET_CLOCK_GROUPS category. It
 * places two clock columns between the base columns and the source columns and shows the clocks of
 * group 0 and group 1 in them as strings. Only the create column (ID 0) can be written back.
 */
package ui.dlg.constr.wizard;

import java.util.ArrayList;

import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcSetClockGroupsConstr;
import ui.data.timing.constr.sdc.SdcSetClockGroupsConstrI;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcType;
import ui.data.timing.constr.sdc.wizard.WizardConstrRegister;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;

public class PhysicallyExclusiveClockGroupsTableModel extends AbstractConstraintsWizardTableModel
{
   /**
    * These are column IDs, not view indexes; getValueAt and setValueAt map the view column to
    * these IDs through m_colnInfoMgr.
    */
   public final static int      CLOCK_DOMAIN_1_COLUMN_ID= 1;
   public final static int      CLOCK_DOMAIN_2_COLUMN_ID= 2;

   public PhysicallyExclusiveClockGroupsTableModel(WizardConstrRegister register)
   {
      super(register);
   }

   @Override
   public ArrayList<XdcCategory> getXdcCategories()
   {
      ArrayList<XdcCategory> xdcCategories = new ArrayList<XdcCategory>(1);
      xdcCategories.add(XdcType.SET_CLOCK_GROUPS);
      return xdcCategories;
   }

   @Override
   public String createTooltip(int colID)
   {
      // Both clock columns share the same literal text but use separate resource keys, and a valid
      // superclass tooltip takes precedence over either.
      String tip = super.createTooltip(colID); 
      if (Strings.isValid(tip))
      {
         return tip;
      }
      HResource resource = null;
      switch (colID)
      {
         case CLOCK_DOMAIN_1_COLUMN_ID:
            tip = "(Required) The clocks to be included in this group";
            resource = PAResourceOtoP.PhysicallyExclusiveClockGroupsTableModel_REQUIRED_CLOCKS_TOBE_INCLUDED;
            break;
         case CLOCK_DOMAIN_2_COLUMN_ID:
            tip = "(Required) The clocks to be included in this group";
            resource = PAResourceOtoP.PhysicallyExclusiveClockGroupsTableModel_REQUIRED_CLOCKS_TOBE_INCLUDED_IN;
            break;
      }
      return formatTooltip(resource);
   }

   @Override
   protected void initColumnInfo()
   {
      // Columns are ordered as base columns first, then Clock 1 and Clock 2, then the source
      // columns. The tooltips are built here, so createTooltip must already work during column
      // setup.
      super.initColumnInfo();
      m_colnInfoMgr.addColumnInfo(new ColumnInfo(CLOCK_DOMAIN_1_COLUMN_ID, String.class, "Clock 1", createTooltip(CLOCK_DOMAIN_1_COLUMN_ID), false));      
      m_colnInfoMgr.addColumnInfo(new ColumnInfo(CLOCK_DOMAIN_2_COLUMN_ID, String.class, "Clock 2", createTooltip(CLOCK_DOMAIN_2_COLUMN_ID), false));
      super.addSourceColumns();
   }   

   @Override
   public Object getValueAt(int row, int col)
   {
      SdcConstrI constr = getConstrAtRow(row);
      if (constr != null && constr instanceof SdcSetClockGroupsConstrI)
      {
         SdcSetClockGroupsConstr sdc = (SdcSetClockGroupsConstr)constr;
         switch (m_colnInfoMgr.getColumnId(col))
         {
            case 0:
               return sdc.getCreate();
            case CLOCK_DOMAIN_1_COLUMN_ID:      
               // Group index 0 feeds Clock 1 and index 1 feeds Clock 2.
               return sdc.getClocksNamesAsString(0);
            case CLOCK_DOMAIN_2_COLUMN_ID:
               return sdc.getClocksNamesAsString(1);
         }  
      }   
      // Reached for other column IDs and for rows without a clock-group constraint, so the
      // superclass answers those cells.
      return super.getValueAt(row, col);
   }
   
   @Override
   public void setValueAt(Object aValue, int row, int col)
   {
      SdcConstrI constr = getConstrAtRow(row);
      if (constr != null && constr instanceof SdcSetClockGroupsConstr)
      {
         boolean valChanged = false;
         SdcCmdState oldState = constr.getState();
         SdcSetClockGroupsConstr sdc = (SdcSetClockGroupsConstr) constr;
         // Edits to any column other than ID 0 are ignored and are not passed to the superclass.
         switch (m_colnInfoMgr.getColumnId(col))
         {
            case 0:
               valChanged = sdc.setCreate(aValue);
               break;
            default:
               break;
         }
         // Listeners hear of the edit only when setCreate reports a change.
         if (valChanged)
         {
            fireTableCellUpdated(row, col);         
            fireConstrStateChanged(constr, oldState);
            fireConstrOverviewChanged(constr);
         }
      }
   }
}
