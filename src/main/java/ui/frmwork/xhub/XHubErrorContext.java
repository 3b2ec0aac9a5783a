/*
 * Enum-like wrapper for native error contexts that, like the error-code class, defines no
 * constants and has an empty lookup table. swigToEnum therefore raises IllegalArgumentException
 * for any integer, including those read back by XHubException.getError_context. Only the private
 * constructors can create instances.
 */
package ui.frmwork.xhub;

public final class XHubErrorContext {
  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static XHubErrorContext swigToEnum(int swigValue) {
    // No value passes this check, since swigValues.length is 0.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + XHubErrorContext.class + " with value " + swigValue);
  }

  private XHubErrorContext(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private XHubErrorContext(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private XHubErrorContext(String swigName, XHubErrorContext swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static XHubErrorContext[] swigValues = {  };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
