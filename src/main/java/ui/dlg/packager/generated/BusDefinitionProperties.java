package ui.dlg.packager.generated;

import ui.data.coregen.BusDefinition;
import ui.data.coregen.packagerProperties;

/**
 * Static setters for bus-definition properties, each one forwarding obj's native pointer.
 */
public class BusDefinitionProperties {
  /** 
   *  Set the 'extends_vlnv' of <code>obj</code> object to value <code>extends_vlnv</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'extends_vlnv' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj bus_definition Instance
   * @param extends_vlnv The extends_vlnv.
   */
  public static void setExtendsVlnv(BusDefinition obj, String extends_vlnv) {
    // The extended definition is named by its VLNV string, which is not checked at this level.
    packagerProperties.HACGPBusDefinitionCommands_setExtendsVlnv(PointerUtils.getPointer(obj), extends_vlnv);
  }

  /** 
   *  Set the 'xml_file_name' of <code>obj</code> object to value <code>xml_file_name</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'xml_file_name' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj bus_definition Instance
   * @param xml_file_name The xml_file_name.
   */
  public static void setXmlFileName(BusDefinition obj, String xml_file_name) {
    packagerProperties.HACGPBusDefinitionCommands_setXmlFileName(PointerUtils.getPointer(obj), xml_file_name);
  }

}
