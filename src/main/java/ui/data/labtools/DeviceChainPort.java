package ui.data.labtools;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;

/**
 * Representation of one of the ports on the device chain where connectors can be attached.
 * 
 */
public class DeviceChainPort implements Selectable {

   private boolean m_isTDI;
   private HardwareTarget m_target;

   /**
    * Creates a port object
    * @param isTDI whether it is TDI (false means TDO)
    * @param target target
    */
   public DeviceChainPort(boolean isTDI, HardwareTarget target) {
      m_isTDI = isTDI;
      m_target = target;
   }

   /**
    * @return the name of this port ("TDI" or "TDO")
    */
   @Override
   public String getName() {
      return m_isTDI ? "TDI" : "TDO";
   }

   /**
    * @return the target
    */
   public HardwareTarget getTarget() {
      return m_target;
   }

   /**
    * Two ports are equal when they share a target and the same TDI or TDO side. hashCode is
    * consistent with this.
    */
   @Override
   public boolean equals(Object obj) {
      if (obj instanceof DeviceChainPort) {
         DeviceChainPort port = (DeviceChainPort) obj;
         // A null target on this port throws NullPointerException.
         return m_target.equals(port.m_target) && (m_isTDI == port.m_isTDI);
      }
      else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return (m_target == null ? 0 : m_target.hashCode()) * 31 + (m_isTDI ? 1 : 0);
   }

   //
   // Selectable interface implementation
   //

   public String getSelectableName(Object obj) {
      return getName();
   }

   @Override
   public SelectableType getObjectType() {
      // The selectable type follows the port side, so TDI and TDO ports are told apart by type as
      // well as by name.
      return m_isTDI ? RDISelectableType.HW_DEVICE_CHAIN_TDI : RDISelectableType.HW_DEVICE_CHAIN_TDO;
   }

   @Override
   public String getTypeName() {
      return getObjectType().getName();
   }

   @Override
   public String getInfo(boolean icon) {
      return null;
   }
}
