/*
 * Wraps a native system configuration and reaches each part through `platform` with this object's
 * raw address. The parts are its name, description and pretty name, its default processor-group
 * and boot-image names, prebuilt-data text, QEMU support flag, runtimes, processor groups and boot
 * images. Child objects come back as non-owning wrappers, lists are filled into vectors the caller
 * supplies, and the add methods create children inside the native config. Two overload pairs pick
 * different native entry points by parameter type.
 */
package ui.data.platform;

public class SDXSystemConfig extends JSONSerializable {
  private transient long swigCPtr;

  public SDXSystemConfig(long cPtr, boolean cMemoryOwn) {
    super(platform.SDXSystemConfig_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(SDXSystemConfig obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * An owned config has its ownership cleared and then throws, with the address left set. A
   * non-owning config zeroes its address and then calls super.delete.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public SDXSystemConfig() {
    // The wrapper owns the new config, so the first delete on it throws.
    this(platform.new_SDXSystemConfig(), true);
  }

  public String getName() {
    return platform.SDXSystemConfig_getName(swigCPtr);
  }

  public String getDesc() {
    return platform.SDXSystemConfig_getDesc(swigCPtr);
  }

  public String getPrettyName() {
    return platform.SDXSystemConfig_getPrettyName(swigCPtr);
  }

  public String getDefaultProcGrpName() {
    return platform.SDXSystemConfig_getDefaultProcGrpName(swigCPtr);
  }

  public String getPrebuiltData() {
    return platform.SDXSystemConfig_getPrebuiltData(swigCPtr);
  }

  /**
   * Fills the vector with processor-group objects; the StringVector overload below calls a
   * different native function and fills names instead.
   */
  public void getProcessorGroups(SDXProcessorGroupVec processorGrps) {
    platform.SDXSystemConfig_getProcessorGroups__SWIG_0(swigCPtr, SDXProcessorGroupVec.getCPtr(processorGrps));
  }

  public void getProcessorGroups(StringVector processorGrps) {
    platform.SDXSystemConfig_getProcessorGroups__SWIG_1(swigCPtr, StringVector.getCPtr(processorGrps));
  }

  public void getRuntimes(StringVector runtimes) {
    platform.SDXSystemConfig_getRuntimes(swigCPtr, StringVector.getCPtr(runtimes));
  }

  /**
   * Same as getRuntimes but fills pretty names; both write into the vector the caller supplies.
   */
  public void getRuntimesByPrettyName(StringVector runtimes) {
    platform.SDXSystemConfig_getRuntimesByPrettyName(swigCPtr, StringVector.getCPtr(runtimes));
  }

  public SDXProcessorGroup getProcGrpByName(String sGrpName) {
    long cPtr = platform.SDXSystemConfig_getProcGrpByName(swigCPtr, sGrpName);
    // A group that is not found comes back as address 0 and then as null; a found group is not
    // owned by the wrapper.
    return (cPtr == 0) ? null : new SDXProcessorGroup(cPtr, false);
  }

  public String getDefaultBootImgName() {
    return platform.SDXSystemConfig_getDefaultBootImgName(swigCPtr);
  }

  public void getBootImgs(SDXBootImgVec bootImgs) {
    platform.SDXSystemConfig_getBootImgs(swigCPtr, SDXBootImgVec.getCPtr(bootImgs));
  }

  public SDXBootImg getBootImgByName(String sBootImgName) {
    long cPtr = platform.SDXSystemConfig_getBootImgByName(swigCPtr, sBootImgName);
    // Null on a 0 address; otherwise a non-owning boot-image wrapper.
    return (cPtr == 0) ? null : new SDXBootImg(cPtr, false);
  }

  public boolean isQemuSupported() {
    return platform.SDXSystemConfig_isQemuSupported(swigCPtr);
  }

  public void setName(String sName) {
    platform.SDXSystemConfig_setName(swigCPtr, sName);
  }

  public void setDesc(String sDesc) {
    platform.SDXSystemConfig_setDesc(swigCPtr, sDesc);
  }

  public void setPrettyName(String sPrettyName) {
    platform.SDXSystemConfig_setPrettyName(swigCPtr, sPrettyName);
  }

  public void setDefaultProcGrpName(String sDefaultProcGrpName) {
    platform.SDXSystemConfig_setDefaultProcGrpName(swigCPtr, sDefaultProcGrpName);
  }

  public void setDefaultBootImgName(String sDefaultBootImgName) {
    platform.SDXSystemConfig_setDefaultBootImgName(swigCPtr, sDefaultBootImgName);
  }

  public void setPrebuiltData(String sVal) {
    platform.SDXSystemConfig_setPrebuiltData(swigCPtr, sVal);
  }

  /**
   * Returns a non-owning handle to the boot image created inside this config, so changes made
   * through it apply to that stored image.
   */
  public SDXBootImg addBootImg() {
    long cPtr = platform.SDXSystemConfig_addBootImg(swigCPtr);
    return (cPtr == 0) ? null : new SDXBootImg(cPtr, false);
  }

  /**
   * Adds a group by name and returns nothing; the no-argument overload below instead returns a
   * wrapper for the new group.
   */
  public void addProcessorGroup(String sGroupName) {
    platform.SDXSystemConfig_addProcessorGroup__SWIG_0(swigCPtr, sGroupName);
  }

  public SDXProcessorGroup addProcessorGroup() {
    long cPtr = platform.SDXSystemConfig_addProcessorGroup__SWIG_1(swigCPtr);
    return (cPtr == 0) ? null : new SDXProcessorGroup(cPtr, false);
  }

  /**
   * The setter that pairs with isQemuSupported.
   */
  public void setSupportsQemu(boolean bSupportsQemu) {
    platform.SDXSystemConfig_setSupportsQemu(swigCPtr, bSupportsQemu);
  }

  /**
   * Takes a single runtime name; what getRuntimes later returns is read back from native.
   */
  public void addRuntime(String sRuntime) {
    platform.SDXSystemConfig_addRuntime(swigCPtr, sRuntime);
  }

  public void toJSON(JSONObjectWriter writer) {
    platform.SDXSystemConfig_toJSON(swigCPtr, JSONObjectWriter.getCPtr(writer));
  }

}
