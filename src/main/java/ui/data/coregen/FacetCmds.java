/*
 * Static bridge for reading and writing facet values on any BaseObject: every call turns the
 * object and the Facet into native addresses and lets packagerEngine do the work. Values come in
 * typed get and set pairs for bool, int, double, long, String and StringVector, plus a WithEcho
 * form of each setter. getFacet and getFacetRef look up a Facet by name for use with these calls.
 * getSetCmd builds a command string for one facet. Instances only hold an address and cannot be
 * deleted when owning.
 */
package ui.data.coregen;

import ui.data.common.collection.StringVector;

public class FacetCmds {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public FacetCmds(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(FacetCmds obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  /**
   * Both arguments become native addresses, with null mapped to 0. Because only its address is
   * passed, the FacetVector must stay alive for the whole call.
   */
  public static boolean getObjectFacets(BaseObject p_obj, FacetVector facets) {
    return packagerEngine.FacetCmds_getObjectFacets(BaseObject.getCPtr(p_obj), FacetVector.getCPtr(facets));
  }

  /**
   * Every typed getter and setter takes the object and the facet as addresses. A null for either
   * is passed on as 0, and the outcome then rests with the native side.
   */
  public static boolean getBoolValue(BaseObject p_obj, Facet facet) {
    return packagerEngine.FacetCmds_getBoolValue(BaseObject.getCPtr(p_obj), Facet.getCPtr(facet));
  }

  public static void setBoolValue(BaseObject p_obj, Facet facet, boolean value) {
    packagerEngine.FacetCmds_setBoolValue(BaseObject.getCPtr(p_obj), Facet.getCPtr(facet), value);
  }

  /**
   * The WithEcho setters take the same arguments as the plain ones but call a separate native
   * entry point.
   */
  public static void setBoolValueWithEcho(BaseObject p_obj, Facet facet, boolean value) {
    packagerEngine.FacetCmds_setBoolValueWithEcho(BaseObject.getCPtr(p_obj), Facet.getCPtr(facet), value);
  }

  public static int getIntValue(BaseObject p_obj, Facet facet) {
    return packagerEngine.FacetCmds_getIntValue(BaseObject.getCPtr(p_obj), Facet.getCPtr(facet));
  }

  public static void setIntValue(BaseObject p_obj, Facet facet, int value) {
    packagerEngine.FacetCmds_setIntValue(BaseObject.getCPtr(p_obj), Facet.getCPtr(facet), value);
  }

  public static void setIntValueWithEcho(BaseObject p_obj, Facet facet, int value) {
    packagerEngine.FacetCmds_setIntValueWithEcho(BaseObject.getCPtr(p_obj), Facet.getCPtr(facet), value);
  }

  public static double getDoubleValue(BaseObject p_obj, Facet facet) {
    return packagerEngine.FacetCmds_getDoubleValue(BaseObject.getCPtr(p_obj), Facet.getCPtr(facet));
  }

  public static void setDoubleValue(BaseObject p_obj, Facet facet, double value) {
    packagerEngine.FacetCmds_setDoubleValue(BaseObject.getCPtr(p_obj), Facet.getCPtr(facet), value);
  }

  public static void setDoubleValueWithEcho(BaseObject p_obj, Facet facet, double value) {
    packagerEngine.FacetCmds_setDoubleValueWithEcho(BaseObject.getCPtr(p_obj), Facet.getCPtr(facet), value);
  }

  /**
   * Uses a 64-bit Java long, unlike getIntValue's 32-bit int.
   */
  public static long getLongValue(BaseObject p_obj, Facet facet) {
    return packagerEngine.FacetCmds_getLongValue(BaseObject.getCPtr(p_obj), Facet.getCPtr(facet));
  }

  public static void setLongValue(BaseObject p_obj, Facet facet, long value) {
    packagerEngine.FacetCmds_setLongValue(BaseObject.getCPtr(p_obj), Facet.getCPtr(facet), value);
  }

  public static void setLongValueWithEcho(BaseObject p_obj, Facet facet, long value) {
    packagerEngine.FacetCmds_setLongValueWithEcho(BaseObject.getCPtr(p_obj), Facet.getCPtr(facet), value);
  }

  public static String getStringValue(BaseObject p_obj, Facet facet) {
    return packagerEngine.FacetCmds_getStringValue(BaseObject.getCPtr(p_obj), Facet.getCPtr(facet));
  }

  public static void setStringValue(BaseObject p_obj, Facet facet, String value) {
    packagerEngine.FacetCmds_setStringValue(BaseObject.getCPtr(p_obj), Facet.getCPtr(facet), value);
  }

  public static void setStringValueWithEcho(BaseObject p_obj, Facet facet, String value) {
    packagerEngine.FacetCmds_setStringValueWithEcho(BaseObject.getCPtr(p_obj), Facet.getCPtr(facet), value);
  }

  /**
   * Returns nothing, so any result can reach the caller only through the StringVector argument,
   * which the caller creates and keeps.
   */
  public static void getValue(BaseObject p_obj, Facet facet, StringVector value) {
    packagerEngine.FacetCmds_getValue(BaseObject.getCPtr(p_obj), Facet.getCPtr(facet), StringVector.getCPtr(value));
  }

  public static void setValue(BaseObject p_obj, Facet facet, StringVector value) {
    packagerEngine.FacetCmds_setValue(BaseObject.getCPtr(p_obj), Facet.getCPtr(facet), StringVector.getCPtr(value));
  }

  public static void setValueWithEcho(BaseObject p_obj, Facet facet, StringVector value) {
    packagerEngine.FacetCmds_setValueWithEcho(BaseObject.getCPtr(p_obj), Facet.getCPtr(facet), StringVector.getCPtr(value));
  }

  /**
   * Despite the name, the value travels as a single String, not as a StringVector.
   */
  public static String getStringVectorValue(BaseObject p_obj, Facet facet) {
    return packagerEngine.FacetCmds_getStringVectorValue(BaseObject.getCPtr(p_obj), Facet.getCPtr(facet));
  }

  public static void setStringVectorValue(BaseObject p_obj, Facet facet, String value) {
    packagerEngine.FacetCmds_setStringVectorValue(BaseObject.getCPtr(p_obj), Facet.getCPtr(facet), value);
  }

  /**
   * Returns null when the native lookup yields address 0.
   */
  public static Facet getFacet(BaseObject p_obj, String name) {
	long cPtr = packagerEngine.FacetCmds_getFacet(BaseObject.getCPtr(p_obj), name);
    return (cPtr == 0) ? null : new Facet(cPtr, false);
  }

  /**
   * Unlike getFacet, this wraps the address without a zero check, so a zero address yields a Facet
   * holding 0 rather than null.
   */
  public static Facet getFacetRef(BaseObject p_obj, String name) {
    return new Facet(packagerEngine.FacetCmds_getFacetRef(BaseObject.getCPtr(p_obj), name), false);
  }

  public static String getGenericStringValue(BaseObject p_obj, Facet facet) {
    return packagerEngine.FacetCmds_getGenericStringValue(BaseObject.getCPtr(p_obj), Facet.getCPtr(facet));
  }

  /**
   * objTclId and the two flags pass unchanged to the native call, whose String result is returned
   * as the command text.
   */
  public static String getSetCmd(BaseObject p_obj, Facet facet, String objTclId, boolean ignoreBlankValues, boolean skipDefaultValues) {
    return packagerEngine.FacetCmds_getSetCmd(BaseObject.getCPtr(p_obj), Facet.getCPtr(facet), objTclId, ignoreBlankValues, skipDefaultValues);
  }
}
