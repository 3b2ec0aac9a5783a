/*
 * Enum-like wrapper for native error codes that declares no constants, so its lookup table is
 * empty. Any integer given to swigToEnum fails both the index check and the scan and raises
 * IllegalArgumentException; XHubException.getError_code converts through it. Instances can only
 * come from the private constructors.
 */
package ui.frmwork.xhub;

public final class XHubErrorCode {
  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static XHubErrorCode swigToEnum(int swigValue) {
    // With an empty table the length check fails for every input and the loop body never runs.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + XHubErrorCode.class + " with value " + swigValue);
  }

  private XHubErrorCode(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private XHubErrorCode(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private XHubErrorCode(String swigName, XHubErrorCode swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static XHubErrorCode[] swigValues = {  };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
