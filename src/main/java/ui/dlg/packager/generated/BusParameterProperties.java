package ui.dlg.packager.generated;

import ui.data.coregen.BusParameter;
import ui.data.coregen.packagerProperties;

/**
 * Static setters for bus-parameter name and description, forwarding obj's native pointer.
 */
public class BusParameterProperties {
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
   * @param obj bus_parameter Instance
   * @param description The description.
   */
  public static void setDescription(BusParameter obj, String description) {
    packagerProperties.HACGPBusParameterCommands_setDescription(PointerUtils.getPointer(obj), description);
  }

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
   * @param obj bus_parameter Instance
   * @param name The name.
   */
  public static void setName(BusParameter obj, String name) {
    packagerProperties.HACGPBusParameterCommands_setName(PointerUtils.getPointer(obj), name);
  }

}
