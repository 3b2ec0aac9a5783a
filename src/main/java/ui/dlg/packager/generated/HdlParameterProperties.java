package ui.dlg.packager.generated;

import ui.data.coregen.HdlParameter;
import ui.data.coregen.packagerProperties;

/**
 * Static setters for HDL parameter properties. All values are passed as strings.
 */
public class HdlParameterProperties {
  /** 
   *  Set the 'value' of <code>obj</code> object to value <code>value</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'value' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj hdl_parameter Instance
   * @param value The value.
   */
  public static void setValue(HdlParameter obj, String value) {
    packagerProperties.HACGPHdlParameterCommands_setValue(PointerUtils.getPointer(obj), value);
  }

  /** 
   *  Set the 'value_bit_string_length' of <code>obj</code> object to value <code>value_bit_string_length</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'value_bit_string_length' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj hdl_parameter Instance
   * @param value_bit_string_length The value_bit_string_length.
   */
  public static void setValueBitStringLength(HdlParameter obj, String value_bit_string_length) {
    // The bit-string length is given as a string, not a number.
    packagerProperties.HACGPHdlParameterCommands_setValueBitStringLength(PointerUtils.getPointer(obj), value_bit_string_length);
  }

  /** 
   *  Set the 'value_format' of <code>obj</code> object to value <code>value_format</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'value_format' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj hdl_parameter Instance
   * @param value_format The value_format.
   */
  public static void setValueFormat(HdlParameter obj, String value_format) {
    packagerProperties.HACGPHdlParameterCommands_setValueFormat(PointerUtils.getPointer(obj), value_format);
  }

}
