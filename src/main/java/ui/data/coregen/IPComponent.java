/*
 * Wraps a native IP component behind a Java handle and forwards each getter, setter and collection
 * call to a packagerEngine entry point along with the stored pointer. The constructor keeps the
 * component-typed pointer here and passes an upcast pointer to TopFileObject. Inherited calls and
 * the calls in this class therefore reach the same native object through different views. Child
 * objects come back as non-owning wrappers, or as null when the native side returns 0. Some list
 * results are owned by the returned vector and others are not. delete runs either explicitly or
 * from finalize, frees native memory only while the ownership flag is set, and then hands off to
 * the parent's delete.
 */
package ui.data.coregen;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.collection.StringVector;

public class IPComponent extends TopFileObject implements Selectable {
  /**
   * Component-typed native address used by every forwarding call in this class; delete sets it to
   * 0.
   */
  private transient long swigCPtr;
  
  public IPComponent(long cPtr, boolean cMemoryOwn) {
    // The upcast gives the base class its own view of the same object, and cMemoryOwn is handed up
    // to the base constructor; delete later reads the inherited swigCMemOwn flag.
    super(packagerEngine.IPComponent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(IPComponent obj) {
    // Yields 0 for null, so passing a null IPComponent to any method here sends a 0 pointer to the
    // native call.
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override
  protected void finalize() {
    // Garbage-collection route into delete; after an explicit delete the pointer is already 0, so
    // this level then does nothing.
    delete();
  }
  
  @Override
  public synchronized void delete() {
    // Because delete sets the pointer to 0, a second call skips the native free.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the native free so that no later delete in the chain frees
        // the object again; when a subclass has already cleared it, this block skips
        // delete_IPComponent entirely.
        swigCMemOwn = false;
        packagerEngine.delete_IPComponent(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Runs even when this level had nothing to free, so the base class can release its own view.
    super.delete();
  }
  
  /**
   * contextObj is ignored; the selectable name is simply the component name.
   */
  public String getSelectableName(Object contextObj) {
      return getName();
  }

  @Override
  public SelectableType getObjectType() {
      return RDISelectableType.IP_COMPONENT;
  }
  
  @Override
  public String getTypeName() {
      // Built from getObjectType, so any subclass that does not override that method reports the
      // IP component type name.
      return getObjectType().getName();
  }
  
  @Override
  public String getInfo(boolean html) {
      // The html flag is ignored, and both cases return the plain name.
      return getName();
  }

  
  public IPComponent assign(IPComponent obj) {
    // Wraps whatever pointer the native assign returns without ownership, so deleting the result
    // never frees that object; a null obj is passed as 0.
    return new IPComponent(packagerEngine.IPComponent_assign(swigCPtr, IPComponent.getCPtr(obj)), false);
  }
  
  @Override
  public int getPackagerObjectType() {
    return packagerEngine.IPComponent_getPackagerObjectType(swigCPtr);
  }
  
  public IPPort addPort(String name) {
    long cPtr = packagerEngine.IPComponent_addPort(swigCPtr, name);
    // The port is borrowed and the wrapper does not own it; a 0 from the native side becomes null
    // rather than a wrapper around 0.
    return (cPtr == 0) ? null : new IPPort(cPtr, false);
  }
  
  public boolean removePort(String name) {
    return packagerEngine.IPComponent_removePort(swigCPtr, name);
  }
  
  public IPPort getPort(String name) {
    long cPtr = packagerEngine.IPComponent_getPort__SWIG_0(swigCPtr, name);
    return (cPtr == 0) ? null : new IPPort(cPtr, false);
  }
  
  public IPPortVector getAllPort() {
    // Ownership true means this vector frees its native list when the vector is deleted. The
    // memory map, address space, license key and file group lists below are wrapped with false
    // instead.
    return new IPPortVector(packagerEngine.IPComponent_getAllPort(swigCPtr), true);
  }
  
  public boolean removeAllPort() {
    return packagerEngine.IPComponent_removeAllPort(swigCPtr);
  }
  
  public boolean reorderPorts(StringVector portNames, String before, String after, boolean front, boolean back) {
    // The names cross by native handle; before, after, front and back are forwarded unchanged, and
    // the native side decides how they combine.
    return packagerEngine.IPComponent_reorderPorts(swigCPtr, StringVector.getCPtr(portNames), before, after, front, back);
  }
  
  public UserParameter addUserParameter(String name) {
    long cPtr = packagerEngine.IPComponent_addUserParameter(swigCPtr, name);
    return (cPtr == 0) ? null : new UserParameter(cPtr, false);
  }
  
  public boolean removeUserParameter(String name) {
    return packagerEngine.IPComponent_removeUserParameter(swigCPtr, name);
  }
  
  public UserParameter getUserParameter(String name) {
    long cPtr = packagerEngine.IPComponent_getUserParameter__SWIG_0(swigCPtr, name);
    return (cPtr == 0) ? null : new UserParameter(cPtr, false);
  }
  
  public UserParameterVector getAllUserParameter() {
    return new UserParameterVector(packagerEngine.IPComponent_getAllUserParameter(swigCPtr), true);
  }
  
  public boolean removeAllUserParameter() {
    return packagerEngine.IPComponent_removeAllUserParameter(swigCPtr);
  }
  
  public HdlParameter addHdlParameter(String name) {
    long cPtr = packagerEngine.IPComponent_addHdlParameter(swigCPtr, name);
    return (cPtr == 0) ? null : new HdlParameter(cPtr, false);
  }
  
  public boolean removeHdlParameter(String name) {
    return packagerEngine.IPComponent_removeHdlParameter(swigCPtr, name);
  }
  
  public HdlParameter getHdlParameter(String name) {
    long cPtr = packagerEngine.IPComponent_getHdlParameter__SWIG_0(swigCPtr, name);
    return (cPtr == 0) ? null : new HdlParameter(cPtr, false);
  }
  
  public HdlParameterVector getAllHdlParameter() {
    return new HdlParameterVector(packagerEngine.IPComponent_getAllHdlParameter(swigCPtr), true);
  }
  
  /**
   * The only removeAll method that takes a flag, which is passed through to the native call as is.
   */
  public boolean removeAllHdlParameter(boolean removeInferredUserParams) {
    return packagerEngine.IPComponent_removeAllHdlParameter(swigCPtr, removeInferredUserParams);
  }
  
  public BusInterface addBusInterface(String name) {
    long cPtr = packagerEngine.IPComponent_addBusInterface(swigCPtr, name);
    return (cPtr == 0) ? null : new BusInterface(cPtr, false);
  }
  
  public boolean removeBusInterface(String name) {
    return packagerEngine.IPComponent_removeBusInterface(swigCPtr, name);
  }
  
  public BusInterface getBusInterface(String name) {
    long cPtr = packagerEngine.IPComponent_getBusInterface__SWIG_0(swigCPtr, name);
    return (cPtr == 0) ? null : new BusInterface(cPtr, false);
  }
  
  public BusInterfaceVector getAllBusInterface() {
    return new BusInterfaceVector(packagerEngine.IPComponent_getAllBusInterface(swigCPtr), true);
  }
  
  public boolean removeAllBusInterface() {
    return packagerEngine.IPComponent_removeAllBusInterface(swigCPtr);
  }
  
  public boolean reorderBusInterfaces(StringVector busInterfaceNames, String before, String after, boolean front, boolean back) {
    return packagerEngine.IPComponent_reorderBusInterfaces(swigCPtr, StringVector.getCPtr(busInterfaceNames), before, after, front, back);
  }
  
  public MemoryMap addMemoryMap(String name) {
    long cPtr = packagerEngine.IPComponent_addMemoryMap(swigCPtr, name);
    return (cPtr == 0) ? null : new MemoryMap(cPtr, false);
  }
  
  public boolean removeMemoryMap(String name) {
    return packagerEngine.IPComponent_removeMemoryMap(swigCPtr, name);
  }
  
  public MemoryMap getMemoryMap(String name) {
    long cPtr = packagerEngine.IPComponent_getMemoryMap__SWIG_0(swigCPtr, name);
    return (cPtr == 0) ? null : new MemoryMap(cPtr, false);
  }
  
  public MemoryMapVector getAllMemoryMap() {
    // Ownership false, so deleting this vector leaves the native list in place.
    return new MemoryMapVector(packagerEngine.IPComponent_getAllMemoryMap(swigCPtr), false);
  }
  
  public boolean removeAllMemoryMap() {
    return packagerEngine.IPComponent_removeAllMemoryMap(swigCPtr);
  }
  
  public AddressSpace addAddressSpace(String name) {
    long cPtr = packagerEngine.IPComponent_addAddressSpace(swigCPtr, name);
    return (cPtr == 0) ? null : new AddressSpace(cPtr, false);
  }
  
  public boolean removeAddressSpace(String name) {
    return packagerEngine.IPComponent_removeAddressSpace(swigCPtr, name);
  }
  
  public AddressSpace getAddressSpace(String name) {
    long cPtr = packagerEngine.IPComponent_getAddressSpace__SWIG_0(swigCPtr, name);
    return (cPtr == 0) ? null : new AddressSpace(cPtr, false);
  }
  
  public AddressSpaceVector getAllAddressSpace() {
    return new AddressSpaceVector(packagerEngine.IPComponent_getAllAddressSpace(swigCPtr), false);
  }
  
  public boolean removeAllAddressSpace() {
    return packagerEngine.IPComponent_removeAllAddressSpace(swigCPtr);
  }
  
  public LicenseKey addLicenseKey(String name) {
    long cPtr = packagerEngine.IPComponent_addLicenseKey(swigCPtr, name);
    return (cPtr == 0) ? null : new LicenseKey(cPtr, false);
  }
  
  public boolean removeLicenseKey(String name) {
    return packagerEngine.IPComponent_removeLicenseKey(swigCPtr, name);
  }
  
  public LicenseKey getLicenseKey(String name) {
    long cPtr = packagerEngine.IPComponent_getLicenseKey__SWIG_0(swigCPtr, name);
    return (cPtr == 0) ? null : new LicenseKey(cPtr, false);
  }
  
  public LicenseKeyVector getAllLicenseKey() {
    return new LicenseKeyVector(packagerEngine.IPComponent_getAllLicenseKey(swigCPtr), false);
  }
  
  public boolean removeAllLicenseKey() {
    return packagerEngine.IPComponent_removeAllLicenseKey(swigCPtr);
  }
  
  /**
   * Each of the four addFileGroup overloads calls its own native entry: name with a type string,
   * name alone, FileGroupType with a name, and FileGroupType alone. All of them return a borrowed
   * wrapper or null.
   */
  public FileGroup addFileGroup(String name, String type) {
    long cPtr = packagerEngine.IPComponent_addFileGroup__SWIG_0(swigCPtr, name, type);
    return (cPtr == 0) ? null : new FileGroup(cPtr, false);
  }
  
  public FileGroup addFileGroup(String name) {
    long cPtr = packagerEngine.IPComponent_addFileGroup__SWIG_1(swigCPtr, name);
    return (cPtr == 0) ? null : new FileGroup(cPtr, false);
  }
  
  public FileGroup getFileGroup(String name) {
    long cPtr = packagerEngine.IPComponent_getFileGroup__SWIG_0(swigCPtr, name);
    return (cPtr == 0) ? null : new FileGroup(cPtr, false);
  }
  
  public boolean removeFileGroup(String name) {
    // Removal by name and removal by FileGroupType call separate native entries, and each returns
    // the native success flag.
    return packagerEngine.IPComponent_removeFileGroup__SWIG_0(swigCPtr, name);
  }
  
  public FileGroup addFileGroup(FileGroupType fileGroupType, String name) {
    long cPtr = packagerEngine.IPComponent_addFileGroup__SWIG_2(swigCPtr, FileGroupType.getCPtr(fileGroupType), name);
    return (cPtr == 0) ? null : new FileGroup(cPtr, false);
  }
  
  public FileGroup addFileGroup(FileGroupType fileGroupType) {
    long cPtr = packagerEngine.IPComponent_addFileGroup__SWIG_3(swigCPtr, FileGroupType.getCPtr(fileGroupType));
    return (cPtr == 0) ? null : new FileGroup(cPtr, false);
  }
  
  public FileGroup getFileGroup(FileGroupType fileGroupType, long fileGroupIndex) {
    // fileGroupIndex picks one of several groups of the same type; the one-argument overload calls
    // a separate entry that takes no index.
    long cPtr = packagerEngine.IPComponent_getFileGroup__SWIG_1(swigCPtr, FileGroupType.getCPtr(fileGroupType), fileGroupIndex);
    return (cPtr == 0) ? null : new FileGroup(cPtr, false);
  }
  
  public FileGroup getFileGroup(FileGroupType fileGroupType) {
    long cPtr = packagerEngine.IPComponent_getFileGroup__SWIG_2(swigCPtr, FileGroupType.getCPtr(fileGroupType));
    return (cPtr == 0) ? null : new FileGroup(cPtr, false);
  }
  
  public boolean removeFileGroup(FileGroupType fileGroupType, long fileGroupIndex) {
    return packagerEngine.IPComponent_removeFileGroup__SWIG_1(swigCPtr, FileGroupType.getCPtr(fileGroupType), fileGroupIndex);
  }
  
  public boolean removeFileGroup(FileGroupType fileGroupType) {
    return packagerEngine.IPComponent_removeFileGroup__SWIG_2(swigCPtr, FileGroupType.getCPtr(fileGroupType));
  }
  
  public FileGroupVector getAllFileGroup() {
    return new FileGroupVector(packagerEngine.IPComponent_getAllFileGroup(swigCPtr), false);
  }
  
  public boolean removeAllFileGroup() {
    return packagerEngine.IPComponent_removeAllFileGroup(swigCPtr);
  }
  
  public void getAllFileGroupForEnvIds(StringVector envIds, FileGroupVector fileGroups, boolean matchAnyEnvId, boolean ignoreLanguage) {
    // Results are written into the caller's fileGroups vector through its handle instead of being
    // returned, so the caller creates that vector and keeps ownership of it.
    packagerEngine.IPComponent_getAllFileGroupForEnvIds(swigCPtr, StringVector.getCPtr(envIds), FileGroupVector.getCPtr(fileGroups), matchAnyEnvId, ignoreLanguage);
  }
  
  public void getAllFileGroupForFile(String fileName, FileGroupVector fileGroups) {
    // Same pattern as above: matches for fileName are written into the vector supplied by the
    // caller.
    packagerEngine.IPComponent_getAllFileGroupForFile(swigCPtr, fileName, FileGroupVector.getCPtr(fileGroups));
  }
  
  public void reset() {
    packagerEngine.IPComponent_reset(swigCPtr);
  }
  
  public void setSupportsVivado(boolean value) {
    packagerEngine.IPComponent_setSupportsVivado(swigCPtr, value);
  }
  
  public boolean getSupportsVivado() {
    return packagerEngine.IPComponent_getSupportsVivado(swigCPtr);
  }
  
  @Override
  public void setName(String val) {
    // These overrides send the name, vendor, library and version setters to IPComponent-specific
    // native entries.
    packagerEngine.IPComponent_setName(swigCPtr, val);
  }
  
  @Override
  public void setVendor(String val) {
    packagerEngine.IPComponent_setVendor(swigCPtr, val);
  }
  
  @Override
  public void setLibrary(String val) {
    packagerEngine.IPComponent_setLibrary(swigCPtr, val);
  }
  
  @Override
  public void setVersion(String val) {
    packagerEngine.IPComponent_setVersion(swigCPtr, val);
  }
  
  @Override
  public String getDescription() {
    return packagerEngine.IPComponent_getDescription(swigCPtr);
  }
  
  @Override
  public void setDescription(String val) {
    packagerEngine.IPComponent_setDescription(swigCPtr, val);
  }
  
  @Override
  public String getDisplayName() {
    return packagerEngine.IPComponent_getDisplayName(swigCPtr);
  }
  
  public void setDisplayName(String val) {
    packagerEngine.IPComponent_setDisplayName(swigCPtr, val);
  }
  
  public String getRootDirectory() {
    return packagerEngine.IPComponent_getRootDirectory(swigCPtr);
  }
  
  public void setRootDirectory(String val) {
    packagerEngine.IPComponent_setRootDirectory(swigCPtr, val);
  }
  
  public long getCoreRevision() {
    return packagerEngine.IPComponent_getCoreRevision(swigCPtr);
  }
  
  public void setCoreRevision(long val) {
    packagerEngine.IPComponent_setCoreRevision(swigCPtr, val);
  }
  
  public void setDefinitionSourceEnum(int val) {
    // The integer and string forms of the definition source have separate native setters and
    // getters, and this class does no conversion between them.
    packagerEngine.IPComponent_setDefinitionSourceEnum(swigCPtr, val);
  }
  
  public int getDefinitionSourceEnum() {
    return packagerEngine.IPComponent_getDefinitionSourceEnum(swigCPtr);
  }
  
  public String getDefinitionSource() {
    return packagerEngine.IPComponent_getDefinitionSource(swigCPtr);
  }
  
  public void setDefinitionSource(String val) {
    packagerEngine.IPComponent_setDefinitionSource(swigCPtr, val);
  }
  
  public boolean getTag(String name, String value) {
    // Returns the native boolean, and value is passed in alongside name.
    return packagerEngine.IPComponent_getTag(swigCPtr, name, value);
  }
  
  public boolean setTag(String name, String val) {
    return packagerEngine.IPComponent_setTag(swigCPtr, name, val);
  }
  
  public void getTags(StringVector value) {
    // Fills the caller's vector through its native handle; setTags reads from a vector in the same
    // way.
    packagerEngine.IPComponent_getTags(swigCPtr, StringVector.getCPtr(value));
  }
  
  public void setTags(StringVector val) {
    packagerEngine.IPComponent_setTags(swigCPtr, StringVector.getCPtr(val));
  }
  
  public boolean removeTag(String name) {
    return packagerEngine.IPComponent_removeTag(swigCPtr, name);
  }
  
  public void updateXPathExpressions() {
    packagerEngine.IPComponent_updateXPathExpressions(swigCPtr);
  }
  
  public void evaluateXPathExpressions() {
    packagerEngine.IPComponent_evaluateXPathExpressions(swigCPtr);
  }
  
  public void getUnsupportedSimulators(StringVector simulators) {
    // Another out-parameter call that fills the vector supplied by the caller.
    packagerEngine.IPComponent_getUnsupportedSimulators(swigCPtr, StringVector.getCPtr(simulators));
  }
  
  public boolean getSdxKernel() {
    return packagerEngine.IPComponent_getSdxKernel(swigCPtr);
  }
  
}
