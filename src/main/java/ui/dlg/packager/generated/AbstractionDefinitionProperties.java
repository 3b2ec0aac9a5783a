package ui.dlg.packager.generated;

import ui.data.coregen.AbstractionDefinition;
import ui.data.coregen.packagerProperties;

/**
 * Static setters for abstraction-definition properties, each one forwarding to the native command
 * with obj's pointer.
 */
public class AbstractionDefinitionProperties {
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
   * @param obj abstraction_definition Instance
   * @param bus_type_vlnv The bus_type_vlnv.
   */
  public static void setBusTypeVlnv(AbstractionDefinition obj, String bus_type_vlnv) {
    // The VLNV is passed as a plain string and is not parsed here.
    packagerProperties.HACGPAbstractionDefinitionCommands_setBusTypeVlnv(PointerUtils.getPointer(obj), bus_type_vlnv);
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
   * @param obj abstraction_definition Instance
   * @param xml_file_name The xml_file_name.
   */
  public static void setXmlFileName(AbstractionDefinition obj, String xml_file_name) {
    packagerProperties.HACGPAbstractionDefinitionCommands_setXmlFileName(PointerUtils.getPointer(obj), xml_file_name);
  }

}
