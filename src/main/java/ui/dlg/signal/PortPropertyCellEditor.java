/*
 * Supplies the combo box choices for one kind of port attribute in a table. The constructor
 * accepts only the sixteen attribute types that getValueRange handles. Each time a cell starts
 * editing, getTableCellEditorComponent asks getValueRange for that row's choices, builds a new
 * combo model and selects the cell's current value. Most choices come from fixed enums or the
 * direction list. Drive, VOH, slew and off-chip termination come per row from the table, when it
 * is a SignalProvider.
 */
package ui.dlg.signal;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JTable;

import ui.data.ahier.AHTerminal;
import ui.data.device.CtleEqType;
import ui.data.device.DCBias;
import ui.data.device.DfeEqType;
import ui.data.device.EqualizationType;
import ui.data.device.LvdsPreEmphasisType;
import ui.data.device.OdtType;
import ui.data.device.OffsetCntrlType;
import ui.data.device.OutputImpedanceType;
import ui.data.device.PreEmphasisType;
import ui.data.device.PullType;
import ui.data.device.diff.DiffTermAdvType;
import ui.data.signal.Signal;
import ui.utils.debug.HDebugUtils;
import ui.views.propeditor.CellHelpers;
import ui.views.signal.SignalProvider;

public class PortPropertyCellEditor extends CellHelpers.ComboEditor
{
   /**
    * Fixed at construction; picks the branch taken in getValueRange.
    */
   private Signal.AttributeType m_type;

   public PortPropertyCellEditor(Signal.AttributeType type)
   {
      // This list and the switch in getValueRange must name the same types. A type added to only
      // one of them is either rejected here or gets an empty choice list.
      if (
         Signal.AttributeType.DIRECTION != type
         && Signal.AttributeType.PULLTYPE != type
         && Signal.AttributeType.DC_BIAS != type
         && Signal.AttributeType.DRIVE != type
         && Signal.AttributeType.VOH != type
         && Signal.AttributeType.SLEW != type
         && Signal.AttributeType.OFFCHIP_TERM != type
         && Signal.AttributeType.OUTPUT_IMPEDANCE != type
         && Signal.AttributeType.ODT != type
         && Signal.AttributeType.OFFSET_CNTRL != type
         && Signal.AttributeType.PRE_EMPHASIS != type
         && Signal.AttributeType.EQUALIZATION != type
         && Signal.AttributeType.DFE_EQ != type
         && Signal.AttributeType.CTLE_EQ != type
         && Signal.AttributeType.DIFF_TERM_ADV != type
         && Signal.AttributeType.LVDS_PRE_EMPHASIS != type
        )
      {
         HDebugUtils.throwIllegalArgumentException(type + " is not supported", true);
         return;
      }
   
      m_type = type;
   }

   public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
   {
      Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);

      // A new model is built for every edit because the DRIVE, VOH, SLEW and OFFCHIP_TERM choices
      // depend on the row. DefaultComboBoxModel.setSelectedItem also accepts a value that is not
      // in the list, so the current value still shows.
      DefaultComboBoxModel m = new DefaultComboBoxModel(getValueRange(table, row));
      m.setSelectedItem(value);

      setModel(m);

      return c;
   }

   private Object[] getValueRange(JTable table, int rowIndex)
   {
      // Row-dependent ranges need the table to implement SignalProvider. Any other table gets an
      // empty array, and so an empty combo, for those four types.
      SignalProvider provider = (table instanceof SignalProvider) ? (SignalProvider) table : null;

      switch (m_type)
      {
         case DIRECTION:
            return AHTerminal.Directions.validTypes();
         case PULLTYPE:
            return PullType.values();
         case DC_BIAS:
            return DCBias.values();
         case DRIVE:
            // rowIndex is the row JTable passed to the editor and is handed to the provider
            // unchanged.
            return (provider == null) ? new Object[0] : provider.getDriveStrenths(rowIndex).toArray();
         case VOH:
            return (provider == null) ? new Object[0] : provider.getVohs(rowIndex).toArray();
         case SLEW:
            return (provider == null) ? new Object[0] : provider.getSlewTypes(rowIndex).toArray();
         case OFFCHIP_TERM:
            return (provider == null) ? new Object[0] : provider.getOffChipTerminations(rowIndex).toArray();
         case OUTPUT_IMPEDANCE:
            return OutputImpedanceType.values();
         case ODT:
            return OdtType.values();
         case OFFSET_CNTRL:
            return OffsetCntrlType.values();
         case PRE_EMPHASIS:
            return PreEmphasisType.values();
         case EQUALIZATION:
            return EqualizationType.values();
         case DFE_EQ:
            return DfeEqType.values();
         case CTLE_EQ:
            return CtleEqType.values();
         case DIFF_TERM_ADV:
            return DiffTermAdvType.values();
         case LVDS_PRE_EMPHASIS:
            return LvdsPreEmphasisType.values();
      }
      // Reached only for a type without a case above, which the constructor's check keeps out.
      return new Object[0];
   }
}
