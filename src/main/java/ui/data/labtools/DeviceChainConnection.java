package ui.data.labtools;

import java.util.Objects;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;

/**
 * Wraps a section of the device chain that is enclosed within physical connectors.
 * 
 */
public class DeviceChainConnection implements Selectable {

   private String m_name;
   private String m_driver;
   private String m_load;
   private HardwareTarget m_target;

   /**
    * Constructs a connection for given target.
    */
   public DeviceChainConnection(HardwareTarget target, String name, String driver, String load) {
      // No argument is checked for null here; equals later dereferences the target and the name.
      m_target = target;
      m_name = name;
      m_driver = driver;
      m_load = load;
   }

   /**
    * @return the name of this connection
    */
   @Override
   public String getName() {
      return m_name;
   }

   /**
    * @return the driver string
    */
   public String getDriver() {
      return m_driver;
   }

   /**
    * @return the load string
    */
   public String getLoad() {
      return m_load;
   }

   /**
    * @return the target containing this connection
    */
   public HardwareTarget getTarget() {
      return m_target;
   }

   /**
    * Equality depends only on the target and the name; driver and load are ignored. hashCode is
    * derived from the same fields, so hashed collections treat equal connections as one.
    */
   @Override
   public boolean equals(Object obj) {
      if (obj instanceof DeviceChainConnection) {
         DeviceChainConnection conn = (DeviceChainConnection) obj;
         // A null target on the other connection, or a null name on this one, throws
         // NullPointerException.
         return conn.getTarget().equals(m_target) && m_name.equals(conn.m_name);
      }
      else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return Objects.hash(m_target, m_name);
   }

   //
   // Selectable interface implementation
   //

   public String getSelectableName(Object obj) {
      return getName();
   }

   @Override
   public SelectableType getObjectType() {
      return RDISelectableType.HW_DEVICE_CHAIN_CONN;
   }

   @Override
   public String getTypeName() {
      return getObjectType().getName();
   }

   @Override
   public String getInfo(boolean icon) {
      // No info text is provided; callers must accept null.
      return null;
   }

}
