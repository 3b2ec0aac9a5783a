package ui.data.genericreports;

import ui.data.common.Wrapper;
import ui.data.reports.utilresultsi;

/*
 * Helper class used to keep a C struct for UtilResult
 */
public class Result extends Wrapper {

  // Name of the result. It is stored here, but getName reads the name from the struct
  private String m_name = "";

  /**
   * The wrapper is built with false as its second argument. The native struct is released in
   * deleteCObject.
   */
  public Result(long cPtr) {

    super(cPtr, false);
  }

  /**
   * Frees the native UtilResult. Do not use m_cPtr after this call.
   */
  @Override
  public void deleteCObject() {

    //Remove the C struct
    utilresultsi.delete_UtilResult(m_cPtr);
  }

  /**
   * Always reports non-empty, so callers never treat a Result as missing data.
   */
  public boolean isEmpty() {

    //We don't return Result empty
    return false;
  }

  public String getErrorString() {

    //Default error string
    return "Report error";
  }

  public void setName(String name) {

    m_name = name;
  }

  /**
   * The name is read from the native struct, not from m_name. If the struct holds an empty name,
   * the fallback is "utilization_1".
   */
  public String getName() {

    String name = utilresultsi.UtilResult_getName(m_cPtr);
    if (name.isEmpty()) {
      //If the name is not set in the struct
      //return a default name
      return "utilization_1";
    } else {
      return name;
    }
  }

}
