package ui.dlg.packager.generated;

import ui.data.coregen.AbstractionDefinitionPortsPort;
import ui.data.coregen.packagerProperties;

/**
 * Static setters that send each abstraction-definition port property to the native model through
 * the object's pointer.
 */
public class AbstractionDefinitionPortsPortProperties {
  /** 
   *  Set the 'master_presence' of <code>obj</code> object to value <code>master_presence</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'master_presence' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj abstraction_definition_ports_port Instance
   * @param master_presence The master_presence.
   */
  public static void setMasterPresence(AbstractionDefinitionPortsPort obj, String master_presence) {
    // The object is passed by its native pointer, so obj must be attached to a live model object.
    packagerProperties.HACGPAbstractionDefinitionPortsPortCommands_setMasterPresence(PointerUtils.getPointer(obj), master_presence);
  }

  /** 
   *  Set the 'master_width' of <code>obj</code> object to value <code>master_width</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'master_width' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj abstraction_definition_ports_port Instance
   * @param master_width The master_width.
   */
  public static void setMasterWidth(AbstractionDefinitionPortsPort obj, int master_width) {
    // The width is passed as a Java int, with no range check at this level.
    packagerProperties.HACGPAbstractionDefinitionPortsPortCommands_setMasterWidth(PointerUtils.getPointer(obj), master_width);
  }

  /** 
   *  Set the 'master_direction' of <code>obj</code> object to value <code>master_direction</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'master_direction' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj abstraction_definition_ports_port Instance
   * @param master_direction The master_direction.
   */
  public static void setMasterDirection(AbstractionDefinitionPortsPort obj, String master_direction) {
    packagerProperties.HACGPAbstractionDefinitionPortsPortCommands_setMasterDirection(PointerUtils.getPointer(obj), master_direction);
  }

  /** 
   *  Set the 'slave_presence' of <code>obj</code> object to value <code>slave_presence</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'slave_presence' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj abstraction_definition_ports_port Instance
   * @param slave_presence The slave_presence.
   */
  public static void setSlavePresence(AbstractionDefinitionPortsPort obj, String slave_presence) {
    packagerProperties.HACGPAbstractionDefinitionPortsPortCommands_setSlavePresence(PointerUtils.getPointer(obj), slave_presence);
  }

  /** 
   *  Set the 'slave_width' of <code>obj</code> object to value <code>slave_width</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'slave_width' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj abstraction_definition_ports_port Instance
   * @param slave_width The slave_width.
   */
  public static void setSlaveWidth(AbstractionDefinitionPortsPort obj, int slave_width) {
    packagerProperties.HACGPAbstractionDefinitionPortsPortCommands_setSlaveWidth(PointerUtils.getPointer(obj), slave_width);
  }

  /** 
   *  Set the 'slave_direction' of <code>obj</code> object to value <code>slave_direction</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'slave_direction' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj abstraction_definition_ports_port Instance
   * @param slave_direction The slave_direction.
   */
  public static void setSlaveDirection(AbstractionDefinitionPortsPort obj, String slave_direction) {
    packagerProperties.HACGPAbstractionDefinitionPortsPortCommands_setSlaveDirection(PointerUtils.getPointer(obj), slave_direction);
  }

  /** 
   *  Set the 'is_address' of <code>obj</code> object to value <code>is_address</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'is_address' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj abstraction_definition_ports_port Instance
   * @param is_address The is_address.
   */
  public static void setIsAddress(AbstractionDefinitionPortsPort obj, boolean is_address) {
    // The is_address, is_data, is_clock and is_reset flags are set one at a time; this class makes
    // no check between them.
    packagerProperties.HACGPAbstractionDefinitionPortsPortCommands_setIsAddress(PointerUtils.getPointer(obj), is_address);
  }

  /** 
   *  Set the 'is_data' of <code>obj</code> object to value <code>is_data</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'is_data' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj abstraction_definition_ports_port Instance
   * @param is_data The is_data.
   */
  public static void setIsData(AbstractionDefinitionPortsPort obj, boolean is_data) {
    packagerProperties.HACGPAbstractionDefinitionPortsPortCommands_setIsData(PointerUtils.getPointer(obj), is_data);
  }

  /** 
   *  Set the 'is_clock' of <code>obj</code> object to value <code>is_clock</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'is_clock' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj abstraction_definition_ports_port Instance
   * @param is_clock The is_clock.
   */
  public static void setIsClock(AbstractionDefinitionPortsPort obj, boolean is_clock) {
    packagerProperties.HACGPAbstractionDefinitionPortsPortCommands_setIsClock(PointerUtils.getPointer(obj), is_clock);
  }

  /** 
   *  Set the 'is_reset' of <code>obj</code> object to value <code>is_reset</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'is_reset' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj abstraction_definition_ports_port Instance
   * @param is_reset The is_reset.
   */
  public static void setIsReset(AbstractionDefinitionPortsPort obj, boolean is_reset) {
    packagerProperties.HACGPAbstractionDefinitionPortsPortCommands_setIsReset(PointerUtils.getPointer(obj), is_reset);
  }

  /** 
   *  Set the 'default_value' of <code>obj</code> object to value <code>default_value</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'default_value' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj abstraction_definition_ports_port Instance
   * @param default_value The default_value.
   */
  public static void setDefaultValue(AbstractionDefinitionPortsPort obj, String default_value) {
    // The default value is passed as a string, exactly as given.
    packagerProperties.HACGPAbstractionDefinitionPortsPortCommands_setDefaultValue(PointerUtils.getPointer(obj), default_value);
  }

}
