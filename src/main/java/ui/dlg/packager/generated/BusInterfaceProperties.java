package ui.dlg.packager.generated;

import ui.data.coregen.BusInterface;
import ui.data.coregen.packagerProperties;

/**
 * Static setters for bus-interface properties, each one forwarding to a native command with obj's
 * pointer.
 */
public class BusInterfaceProperties {
  /** 
   *  Set the 'name' of <code>obj</code> object to value <code>name</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'name' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj bus_interface Instance
   * @param name The name.
   */
  public static void setName(BusInterface obj, String name) {
    packagerProperties.HACGPBusInterfaceCommands_setName(PointerUtils.getPointer(obj), name);
  }

  /** 
   *  Set the 'display_name' of <code>obj</code> object to value <code>display_name</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'display_name' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj bus_interface Instance
   * @param display_name The display_name.
   */
  public static void setDisplayName(BusInterface obj, String display_name) {
    packagerProperties.HACGPBusInterfaceCommands_setDisplayName(PointerUtils.getPointer(obj), display_name);
  }

  /** 
   *  Set the 'description' of <code>obj</code> object to value <code>description</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'description' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj bus_interface Instance
   * @param description The description.
   */
  public static void setDescription(BusInterface obj, String description) {
    packagerProperties.HACGPBusInterfaceCommands_setDescription(PointerUtils.getPointer(obj), description);
  }

  /** 
   *  Set the 'bus_type_vlnv' of <code>obj</code> object to value <code>bus_type_vlnv</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'bus_type_vlnv' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj bus_interface Instance
   * @param bus_type_vlnv The bus_type_vlnv.
   */
  public static void setBusTypeVlnv(BusInterface obj, String bus_type_vlnv) {
    // The bus and abstraction types are set separately, so their consistency is left to the native
    // side.
    packagerProperties.HACGPBusInterfaceCommands_setBusTypeVlnv(PointerUtils.getPointer(obj), bus_type_vlnv);
  }

  /** 
   *  Set the 'abstraction_type_vlnv' of <code>obj</code> object to value <code>abstraction_type_vlnv</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'abstraction_type_vlnv' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj bus_interface Instance
   * @param abstraction_type_vlnv The abstraction_type_vlnv.
   */
  public static void setAbstractionTypeVlnv(BusInterface obj, String abstraction_type_vlnv) {
    packagerProperties.HACGPBusInterfaceCommands_setAbstractionTypeVlnv(PointerUtils.getPointer(obj), abstraction_type_vlnv);
  }

  /** 
   *  Set the 'interface_mode' of <code>obj</code> object to value <code>interface_mode</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'interface_mode' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj bus_interface Instance
   * @param interface_mode The interface_mode.
   */
  public static void setInterfaceMode(BusInterface obj, String interface_mode) {
    // The mode is a free string, with no checking in Java.
    packagerProperties.HACGPBusInterfaceCommands_setInterfaceMode(PointerUtils.getPointer(obj), interface_mode);
  }

  /** 
   *  Set the 'master_address_space_ref' of <code>obj</code> object to value <code>master_address_space_ref</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'master_address_space_ref' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj bus_interface Instance
   * @param master_address_space_ref The master_address_space_ref.
   */
  public static void setMasterAddressSpaceRef(BusInterface obj, String master_address_space_ref) {
    // Address-space and memory-map references are plain names, which are not resolved here.
    packagerProperties.HACGPBusInterfaceCommands_setMasterAddressSpaceRef(PointerUtils.getPointer(obj), master_address_space_ref);
  }

  /** 
   *  Set the 'slave_memory_map_ref' of <code>obj</code> object to value <code>slave_memory_map_ref</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'slave_memory_map_ref' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj bus_interface Instance
   * @param slave_memory_map_ref The slave_memory_map_ref.
   */
  public static void setSlaveMemoryMapRef(BusInterface obj, String slave_memory_map_ref) {
    packagerProperties.HACGPBusInterfaceCommands_setSlaveMemoryMapRef(PointerUtils.getPointer(obj), slave_memory_map_ref);
  }

  /** 
   *  Set the 'connection_required' of <code>obj</code> object to value <code>connection_required</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'connection_required' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj bus_interface Instance
   * @param connection_required The connection_required.
   */
  public static void setConnectionRequired(BusInterface obj, boolean connection_required) {
    packagerProperties.HACGPBusInterfaceCommands_setConnectionRequired(PointerUtils.getPointer(obj), connection_required);
  }

  /** 
   *  Set the 'enablement_dependency' of <code>obj</code> object to value <code>enablement_dependency</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'enablement_dependency' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj bus_interface Instance
   * @param enablement_dependency The enablement_dependency.
   */
  public static void setEnablementDependency(BusInterface obj, String enablement_dependency) {
    // The dependency is passed as a string expression, exactly as given.
    packagerProperties.HACGPBusInterfaceCommands_setEnablementDependency(PointerUtils.getPointer(obj), enablement_dependency);
  }

}
