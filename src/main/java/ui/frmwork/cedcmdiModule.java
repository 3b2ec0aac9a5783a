/*
 * Wraps static calls into cedcmdi. Each method turns its wrapper argument into a native address
 * with getCPtr and passes it on. getDesignObject does the reverse and turns a returned address
 * back into an HCEDObject wrapper.
 */
package ui.frmwork;

public class cedcmdiModule {
  public static void getDesignObjects(SWIGTYPE_p_std__vectorT_HCEDObject_p_t designObjectsInfo) {
    cedcmdi.getDesignObjects(SWIGTYPE_p_std__vectorT_HCEDObject_p_t.getCPtr(designObjectsInfo));
  }

  public static void getRTLDesignObjects(SWIGTYPE_p_std__vectorT_HCEDObject_p_t designObjectsInfo) {
    cedcmdi.getRTLDesignObjects(SWIGTYPE_p_std__vectorT_HCEDObject_p_t.getCPtr(designObjectsInfo));
  }

  public static void getIPIDesignObjects(SWIGTYPE_p_std__vectorT_HCEDObject_p_t designObjectsInfo) {
    cedcmdi.getIPIDesignObjects(SWIGTYPE_p_std__vectorT_HCEDObject_p_t.getCPtr(designObjectsInfo));
  }

  public static void generateExampleDesigns(String destinationDir) {
    cedcmdi.generateExampleDesigns(destinationDir);
  }

  public static HCEDObject getDesignObject(String name) {
    long cPtr = cedcmdi.getDesignObject(name);
    // A zero address gives null rather than a wrapper. A nonzero one is wrapped with false as the
    // second constructor argument, the slot ciLessFunctor uses for its memory-ownership flag.
    return (cPtr == 0) ? null : new HCEDObject(cPtr, false);
  }

  public static Object HCEDGuiCommon_downcast(HCEDGuiCommon ptr) {
    return cedcmdi.HCEDGuiCommon_downcast(HCEDGuiCommon.getCPtr(ptr));
  }

  public static Object HCEDGuiCommonParent_downcast(HCEDGuiCommonParent ptr) {
    return cedcmdi.HCEDGuiCommonParent_downcast(HCEDGuiCommonParent.getCPtr(ptr));
  }

}
