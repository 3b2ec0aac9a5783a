package ui.dlg.packager.generated;

import ui.data.common.collection.StringVector;
import ui.data.coregen.UserParameter;
import ui.data.coregen.packagerProperties;
import ui.frmwork.Annotations;

/**
 * Property treatment of <code>UserParameter</code> objects.
 */
public class UserParameterProperties
{
  /**
   * Sets the 'Enablement Value' property value.
   */
  public static void setEnablementValue(UserParameter obj, boolean enablement_value)
  {
    // The primitive boolean cannot be null, so the value is always true or false.
    packagerProperties.HACGPUserParameterCommands_setEnablementValue(PointerUtils.getPointer(obj), enablement_value);
  }

  /**
   * Sets the 'Order' property value.
   */
  @Annotations.IgnoreMethod
  public static void setOrder(UserParameter obj, double order)
  {
    // Marked with IgnoreMethod, and the only setter here that takes a double, so fractional order
    // values pass unchanged.
    packagerProperties.HACGPUserParameterCommands_setOrder(PointerUtils.getPointer(obj), order);
  }

  /**
   * Sets the 'Value' property value.
   */
  public static void setValue(UserParameter obj, String value)
  {
    // The value is sent as a string whatever its format; the format is set by a separate setter.
    packagerProperties.HACGPUserParameterCommands_setValue(PointerUtils.getPointer(obj), value);
  }

  /**
   * Sets the 'Value Bit String Length' property value.
   */
  public static void setValueBitStringLength(UserParameter obj, String value_bit_string_length)
  {
    // The bit-string length is passed as a string, not a number, so no range check is done here.
    packagerProperties.HACGPUserParameterCommands_setValueBitStringLength(PointerUtils.getPointer(obj), value_bit_string_length);
  }

  /**
   * Sets the 'Value Format' property value.
   */
  public static void setValueFormat(UserParameter obj, String value_format)
  {
    // The format is stored apart from the value, so changing it does not rewrite an existing value
    // in this code.
    packagerProperties.HACGPUserParameterCommands_setValueFormat(PointerUtils.getPointer(obj), value_format);
  }

  /**
   * Sets the 'Value Resolve Type' property value.
   */
  public static void setValueResolveType(UserParameter obj, String value_resolve_type)
  {
    // The resolve type is passed unchanged as a string.
    packagerProperties.HACGPUserParameterCommands_setValueResolveType(PointerUtils.getPointer(obj), value_resolve_type);
  }

  /**
   * Sets the 'Value Validation List' property value.
   */
  public static void setValueValidationList(UserParameter obj, StringVector value_validation_list)
  {
    // A null list reaches the native setter as pointer 0, because the StringVector overload checks
    // for null.
    packagerProperties.HACGPUserParameterCommands_setValueValidationList(PointerUtils.getPointer(obj), PointerUtils.getPointer(value_validation_list));
  }

  /**
   * Sets the 'Value Validation Pairs' property value.
   */
  public static void setValueValidationPairs(UserParameter obj, StringVector value_validation_pairs)
  {
    // The pairs go as one flat StringVector; a null one becomes pointer 0.
    packagerProperties.HACGPUserParameterCommands_setValueValidationPairs(PointerUtils.getPointer(obj), PointerUtils.getPointer(value_validation_pairs));
  }

  /**
   * Sets the 'Value Validation Range Maximum' property value.
   */
  public static void setValueValidationRangeMaximum(UserParameter obj, String value_validation_range_maximum)
  {
    // The maximum is a string, so it is not checked against the minimum here.
    packagerProperties.HACGPUserParameterCommands_setValueValidationRangeMaximum(PointerUtils.getPointer(obj), value_validation_range_maximum);
  }

  /**
   * Sets the 'Value Validation Range Minimum' property value.
   */
  public static void setValueValidationRangeMinimum(UserParameter obj, String value_validation_range_minimum)
  {
    // The minimum is a string, so it is not checked against the maximum here.
    packagerProperties.HACGPUserParameterCommands_setValueValidationRangeMinimum(PointerUtils.getPointer(obj), value_validation_range_minimum);
  }

  /**
   * Sets the 'Value Validation Type' property value.
   */
  public static void setValueValidationType(UserParameter obj, String value_validation_type)
  {
    // The validation type is passed apart from the list, pairs and range it may select between.
    packagerProperties.HACGPUserParameterCommands_setValueValidationType(PointerUtils.getPointer(obj), value_validation_type);
  }

  /**
   * Sets the 'Enablement TCL' property value.
   */
  public static void setEnablementTclExpr(UserParameter obj, String enablement_tcl_expr)
  {
    // The TCL expression is passed as text and is not evaluated here.
    packagerProperties.HACGPUserParameterCommands_setEnablementTclExpr(PointerUtils.getPointer(obj), enablement_tcl_expr);
  }

  /**
   * Sets the 'Value TCL' property value.
   */
  public static void setValueTclExpr(UserParameter obj, String value_tcl_expr)
  {
    // The value expression is stored apart from the plain value set by setValue.
    packagerProperties.HACGPUserParameterCommands_setValueTclExpr(PointerUtils.getPointer(obj), value_tcl_expr);
  }
}
