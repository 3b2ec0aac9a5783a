/*
 * Wraps one native preset and forwards its getters to HACGCJModelJNI. The second constructor
 * creates the native preset from a generated file, names, an info message, an IP name, a type
 * number and a sub-preset flag, and owns it.
 */
package ui.customizerjni;

import ui.data.coregen.GeneratedFile;

/**
 * Java proxy for a native preset of an IP: a named file of parameter values that can be applied
 * at once, and whether it is a sub-preset of a larger one.
 */
public class HACGCPreset {
  private transient long swigCPtr;
  /**
   * Unlike the parameter proxy this class has no base, so it keeps its own ownership flag, which
   * delete clears before the native free.
   */
  protected transient boolean swigCMemOwn;

  public HACGCPreset(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HACGCPreset obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HACGCJModelJNI.delete_HACGCPreset(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public HACGCPreset(GeneratedFile file, String name, String displayName, String infoMsg, String ipName, int presetType, boolean isSubPreset) {
    this(HACGCJModelJNI.new_HACGCPreset(GeneratedFile.getCPtr(file), file, name, displayName, infoMsg, ipName, presetType, isSubPreset), true);
  }

  public String getName() {
    return HACGCJModelJNI.HACGCPreset_getName(swigCPtr, this);
  }

  public String getDisplayName() {
    return HACGCJModelJNI.HACGCPreset_getDisplayName(swigCPtr, this);
  }

  public GeneratedFile getFile() {
    // A zero address becomes null; any other file is wrapped with ownership false.
    long cPtr = HACGCJModelJNI.HACGCPreset_getFile(swigCPtr, this);
    return (cPtr == 0) ? null : new GeneratedFile(cPtr, false);
  }

  public int getPresetType() {
    return HACGCJModelJNI.HACGCPreset_getPresetType(swigCPtr, this);
  }

  public boolean isValid() {
    return HACGCJModelJNI.HACGCPreset_isValid(swigCPtr, this);
  }

  public boolean isSubPreset() {
    return HACGCJModelJNI.HACGCPreset_isSubPreset(swigCPtr, this);
  }

  public String getInfoMsg() {
    return HACGCJModelJNI.HACGCPreset_getInfoMsg(swigCPtr, this);
  }

}
