package ui.dlg.packager.generated;

import ui.data.common.collection.StringVector;
import ui.data.coregen.FileGroup;
import ui.data.coregen.packagerProperties;

/**
 * Static setters for file-group properties, forwarding to native commands by pointer.
 */
public class FileGroupProperties {
  /** 
   *  Set the 'model_name' of <code>obj</code> object to value <code>model_name</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'model_name' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj file_group Instance
   * @param model_name The model_name.
   */
  public static void setModelName(FileGroup obj, String model_name) {
    packagerProperties.HACGPFileGroupCommands_setModelName(PointerUtils.getPointer(obj), model_name);
  }

  /** 
   *  Set the 'component_subcores' of <code>obj</code> object to value <code>component_subcores</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'component_subcores' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj file_group Instance
   * @param component_subcores The component_subcores.
   */
  public static void setComponentSubcores(FileGroup obj, StringVector component_subcores) {
    // The vector is passed by its native pointer as well, so it must stay alive for the duration
    // of the call.
    packagerProperties.HACGPFileGroupCommands_setComponentSubcores(PointerUtils.getPointer(obj), PointerUtils.getPointer(component_subcores));
  }

}
