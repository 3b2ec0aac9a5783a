package ui.dlg.signal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

import ui.data.Floorplan;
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
import ui.data.device.io.IOBank;
import ui.data.device.io.IOSignalType;
import ui.data.device.io.IOStandard;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.frmwork.resource.HResource;
import ui.utils.debug.HDebugUtils;
import ui.utils.swing.combobox.HComboBox;

/**
 * Combo box that can have values set based on port selection. 
 */
public class PortPropertyComboBox extends HComboBox {
   
   /**
    * Set once in the constructor and read by every filter method, so a bad Floorplan or type must
    * be rejected before either field is assigned.
    */
   private Floorplan m_fp;
   private Signal.AttributeType m_type;

   /**
    * Constructor takes Floorplan and a property type.  The type must be one of 
    * the port properties supported by this combo box.
    */
   public PortPropertyComboBox(Floorplan fp, Signal.AttributeType type, HResource resource) { 
      // The super constructor runs before validation, so the base combo box is built even when the
      // arguments are then rejected.
      super(resource);
      if (fp == null) {
         // The return keeps the object half-built if the helper does not throw; m_fp stays null
         // and later calls would fail on it.
         HDebugUtils.throwIllegalArgumentException("must have Floorplan", true);
         return;
      }
      
      m_fp = fp;
      // DRIVE is handled in getValueRange but is not in this list, so it is rejected here and that
      // case is never reached through this constructor.
      if (type != Signal.AttributeType.DIRECTION && type != Signal.AttributeType.PULLTYPE
            && type != Signal.AttributeType.DC_BIAS && type != Signal.AttributeType.OUTPUT_IMPEDANCE 
            && type != Signal.AttributeType.ODT && type != Signal.AttributeType.OFFSET_CNTRL
            && type != Signal.AttributeType.PRE_EMPHASIS && type != Signal.AttributeType.EQUALIZATION 
            && type != Signal.AttributeType.DFE_EQ && type != Signal.AttributeType.CTLE_EQ
            && type != Signal.AttributeType.DIFF_TERM_ADV && type != Signal.AttributeType.LVDS_PRE_EMPHASIS) {
         HDebugUtils.throwIllegalArgumentException(type + " is not supported", true);
         return;
      }
      
      m_type = type;
      // Initial range is computed with no ports, i.e. whatever the signal tree reports as
      // supported for the whole design.
      DefaultComboBoxModel m = new DefaultComboBoxModel(getValueRange(null));
      setModel(m);
      
   }

   /**
    * Returns the value in the combo box cast as the type requested.
    */
   public <T> T getTypedValue(Class<T> clazz) {
      Object value = getSelectedItem();
      // Checks the selection against the requested class, so a mismatched or empty selection
      // yields null instead of a ClassCastException.
      if (!clazz.isInstance(value)) value = null;
      return clazz.isInstance(value) ? clazz.cast(value) : null;
   }
   
   /**
    * Accepts a collection of ports and configures the combobox to show a suggested value
    * based on the ports and supported values for the circuit.  If ports is null, the 
    * default value is suggested.  The suggested value is always added to the list.
    */
   public void resetFilter(Collection<Signal> ports) {
      
      //Restrict combo to valid range of values
      List range = new ArrayList();
      // An unsupported property gives an empty range here, but the suggested value is still added
      // below, so the combo never ends up empty.
      Collections.addAll(range, getValueRange(ports));
      SignalTree sigTree = m_fp.getNetlist().getSignalTree();
      
      //Determine the suggested value.
      Object value = ports != null ? sigTree.getDisplayValue(m_fp, ports, m_type) : null;
      if (value == null) {
         // A null ports argument is passed on to getDefaultValues; exactly one default is
         // expected, and an empty result would throw on next().
         Collection resultSet = sigTree.getDefaultValues(m_fp, null, m_type);
         assert resultSet.size() == 1;
         value = resultSet.iterator().next();
      }
      
      //Make sure the value selected is in the list
      if (!range.contains(value)) {
         // Inserted at the front so a value outside the valid range, e.g. a mixed or legacy
         // setting on the ports, can still be shown as selected.
         range.add(0, value);
      }
      
      DefaultComboBoxModel m = new DefaultComboBoxModel(range.toArray());
      m.setSelectedItem(value);
      setModel(m);
      // Re-enables the combo because the ODT filter below may have disabled it.
      setEnabled(true);
   }

   /**
    * Resets state for ODT property.  If ODT is not supported the combo box
    * gets an empty list of values and is disabled.
    * ioStd technology
    * signalType not null for bidirs
    * direction port direction
    * bankType type of the I/O bank
    */
   public void resetFilter(IOStandard ioStd, IOSignalType signalType, AHTerminal.Directions direction, IOBank.BankType bankType) { 
      
      //This method currently only customizes ODT.
      if (m_type != Signal.AttributeType.ODT) {
         // The ODT-specific overload refuses any other property type because its support check and
         // default lookup are ODT-only.
         HDebugUtils.throwIllegalArgumentException("only works for ODT", true);
         return;
      }
      
      SignalTree sigTree = m_fp.getNetlist().getSignalTree();
      // The null passes no ports, so support is decided from the I/O standard, direction and bank
      // type alone.
      if (sigTree.isOdtSupported(m_fp, null, ioStd, direction, bankType)) {
         DefaultComboBoxModel m = new DefaultComboBoxModel(getValueRange(null));
         m.setSelectedItem(sigTree.getOdtTypeDefault(ioStd, direction, bankType));
         setModel(m);
         setEnabled(true);
      } else {
         // An empty model plus disabling shows that ODT cannot be set for this combination.
         DefaultComboBoxModel m = new DefaultComboBoxModel(new Object[0]);
         setModel(m);
         setEnabled(false);
      }
   }
   
   private Object[] getValueRange(Collection<Signal> ports) {
      SignalTree sigTree = m_fp.getNetlist().getSignalTree();
      // Any unsupported property yields an empty array rather than null, so callers can build a
      // model from it directly.
      if (!sigTree.isSupported(m_fp, ports, m_type)) return new Object[0];
      
      switch(m_type) {         
         case DIRECTION: return AHTerminal.Directions.validTypes();
         case DRIVE:
         // DRIVE falls through to PULLTYPE and shares its value list.
         case PULLTYPE: return PullType.values();
         case DC_BIAS: return DCBias.values();
         case OUTPUT_IMPEDANCE: return OutputImpedanceType.values();
         case ODT: return OdtType.values();
         case OFFSET_CNTRL: return OffsetCntrlType.values();
         case PRE_EMPHASIS: return PreEmphasisType.values();
         case EQUALIZATION: return EqualizationType.values();
         case DFE_EQ: return DfeEqType.values();
         case CTLE_EQ: return CtleEqType.values();
         case DIFF_TERM_ADV: return DiffTermAdvType.values();
         case LVDS_PRE_EMPHASIS: return LvdsPreEmphasisType.values();
         default: return new Object[0];
      }
   }
      
}
