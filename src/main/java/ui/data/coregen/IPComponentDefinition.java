/*
 * Extends the component wrapper with a native pointer of the definition type and hands an upcast
 * pointer to IPComponent, so inherited methods reach the same object through the component view.
 * It can create a fresh or copied native definition and write or archive it. It also exposes many
 * read-only flags and vector getters, each forwarded to packagerEngine. Release runs definition
 * first and then component, and the shared ownership flag keeps the native free to a single call.
 */
package ui.data.coregen;

import ui.data.common.collection.StringVector;

public class IPComponentDefinition extends IPComponent {
  /**
   * Shadows the parent's private pointer: methods declared here use this definition-typed address,
   * while inherited ones use the parent's upcast address.
   */
  private transient long swigCPtr;
  
  public IPComponentDefinition(long cPtr, boolean cMemoryOwn) {
    // cMemoryOwn moves up the chain, so one inherited flag decides whether either level frees the
    // object.
    super(packagerEngine.IPComponentDefinition_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(IPComponentDefinition obj) {
    // Gives 0 for null, so the copy constructor and assign pass 0 when handed null.
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override
  protected void finalize() {
    delete();
  }
  
  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Clearing the flag here means IPComponent.delete then finds it false and skips
        // delete_IPComponent, so an owned definition is freed only once, through
        // delete_IPComponentDefinition.
        swigCMemOwn = false;
        packagerEngine.delete_IPComponentDefinition(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  public IPComponentDefinition() {
    // Creates a new native definition owned by this wrapper, which delete or finalize will free.
    this(packagerEngine.new_IPComponentDefinition__SWIG_0(), true);
  }
  
  public IPComponentDefinition(IPComponentDefinition obj) {
    // Makes a new owned native copy of obj's object; a null obj is passed as 0.
    this(packagerEngine.new_IPComponentDefinition__SWIG_1(IPComponentDefinition.getCPtr(obj)), true);
  }
  
  public IPComponentDefinition assign(IPComponentDefinition obj) {
    // Non-owning result, as in the parent's assign.
    return new IPComponentDefinition(packagerEngine.IPComponentDefinition_assign(swigCPtr, IPComponentDefinition.getCPtr(obj)), false);
  }
  
  @Override
  public int getPackagerObjectType() {
    return packagerEngine.IPComponentDefinition_getPackagerObjectType(swigCPtr);
  }
  
  public boolean removeIntermediateXguiFile() {
    return packagerEngine.IPComponentDefinition_removeIntermediateXguiFile(swigCPtr);
  }
  
  public boolean removeIntermediateFiles() {
    return packagerEngine.IPComponentDefinition_removeIntermediateFiles(swigCPtr);
  }
  
  public boolean isXguiFileGenerated() {
    return packagerEngine.IPComponentDefinition_isXguiFileGenerated(swigCPtr);
  }
  
  public boolean isXguiFileStale() {
    return packagerEngine.IPComponentDefinition_isXguiFileStale(swigCPtr);
  }
  
  public boolean hasGuiData() {
    return packagerEngine.IPComponentDefinition_hasGuiData(swigCPtr);
  }
  
  @Override
  public void checkContent(ContentData p_contentData) {
    // Sends the checks into the caller's ContentData through its native handle.
    packagerEngine.IPComponentDefinition_checkContent(swigCPtr, ContentData.getCPtr(p_contentData));
  }
  
  public boolean write(String fileName, boolean showErrorMsg, boolean autoCorrect, boolean autoUpdate) {
    // Takes an explicit fileName, whereas the three overloads below override inherited ones; each
    // of the four calls its own native entry and returns that entry's success flag.
    return packagerEngine.IPComponentDefinition_write__SWIG_0(swigCPtr, fileName, showErrorMsg, autoCorrect, autoUpdate);
  }
  
  @Override
  public boolean write(boolean showErrorMsg, boolean autoCorrect, boolean autoUpdate) {
    return packagerEngine.IPComponentDefinition_write__SWIG_1(swigCPtr, showErrorMsg, autoCorrect, autoUpdate);
  }
  
  @Override
  public boolean write(boolean showErrorMsg) {
    return packagerEngine.IPComponentDefinition_write__SWIG_2(swigCPtr, showErrorMsg);
  }
  
  @Override
  public boolean write() {
    return packagerEngine.IPComponentDefinition_write__SWIG_3(swigCPtr);
  }
  
  public int archive(String archiveName, boolean encrypt, String keyfile) {
    // Returns the native result as an int; encrypt and keyfile are forwarded unchanged.
    return packagerEngine.IPComponentDefinition_archive(swigCPtr, archiveName, encrypt, keyfile);
  }
  
  public String getArchiveFileName() {
    return packagerEngine.IPComponentDefinition_getArchiveFileName(swigCPtr);
  }
  
  public boolean hasBoardAwareInterface() {
    return packagerEngine.IPComponentDefinition_hasBoardAwareInterface(swigCPtr);
  }
  
  public boolean hasBoardFileOnDisk() {
    return packagerEngine.IPComponentDefinition_hasBoardFileOnDisk(swigCPtr);
  }
  
  public boolean getAdvertisementIp() {
    return packagerEngine.IPComponentDefinition_getAdvertisementIp(swigCPtr);
  }
  
  public boolean getAddDontTouch() {
    return packagerEngine.IPComponentDefinition_getAddDontTouch(swigCPtr);
  }
  
  public boolean getBlockIp() {
    return packagerEngine.IPComponentDefinition_getBlockIp(swigCPtr);
  }
  
  public boolean getRetainComponentIntegerPortType() {
    return packagerEngine.IPComponentDefinition_getRetainComponentIntegerPortType(swigCPtr);
  }
  
  public boolean getHideInGui() {
    return packagerEngine.IPComponentDefinition_getHideInGui(swigCPtr);
  }
  
  public void getSupportedFamilies(StringVector val) {
    // Fills the caller's vector, and the other vector getters in this class work the same way;
    // setTaxonomy reads from a caller vector instead.
    packagerEngine.IPComponentDefinition_getSupportedFamilies(swigCPtr, StringVector.getCPtr(val));
  }
  
  public void getTaxonomy(StringVector val) {
    packagerEngine.IPComponentDefinition_getTaxonomy(swigCPtr, StringVector.getCPtr(val));
  }
  
  public void setTaxonomy(StringVector val) {
    packagerEngine.IPComponentDefinition_setTaxonomy(swigCPtr, StringVector.getCPtr(val));
  }
  
  public void getXilinxVersionCompatibility(StringVector val) {
    packagerEngine.IPComponentDefinition_getXilinxVersionCompatibility(swigCPtr, StringVector.getCPtr(val));
  }
  
  public boolean getSecurityChecked() {
    return packagerEngine.IPComponentDefinition_getSecurityChecked(swigCPtr);
  }
  
  public boolean getDefaultUserParameterAdded() {
    return packagerEngine.IPComponentDefinition_getDefaultUserParameterAdded(swigCPtr);
  }
  
  public boolean isTempComponent() {
    return packagerEngine.IPComponentDefinition_isTempComponent(swigCPtr);
  }
  
  public String getArchivedSourceProject() {
    return packagerEngine.IPComponentDefinition_getArchivedSourceProject(swigCPtr);
  }
  
  public String getOriginalLocation() {
    return packagerEngine.IPComponentDefinition_getOriginalLocation(swigCPtr);
  }
  
  public String getAutoFamilySupportLevel() {
    return packagerEngine.IPComponentDefinition_getAutoFamilySupportLevel(swigCPtr);
  }
  
  public void setAutoFamilySupportLevel(String val) {
    packagerEngine.IPComponentDefinition_setAutoFamilySupportLevel(swigCPtr, val);
  }
  
  public void getVitisDRCs(StringVector keyval) {
    packagerEngine.IPComponentDefinition_getVitisDRCs(swigCPtr, StringVector.getCPtr(keyval));
  }
  
  public StringVector listVitisCtrlProtocolOptions() {
    // Unlike the fill-in getters, this returns a new vector that owns its native list.
    return new StringVector(packagerEngine.IPComponentDefinition_listVitisCtrlProtocolOptions(swigCPtr), true);
  }
  
  public String getVitisCtrlProtocolOrDefault() {
    return packagerEngine.IPComponentDefinition_getVitisCtrlProtocolOrDefault(swigCPtr);
  }
  
  public void getIpiDRCs(StringVector keyval) {
    packagerEngine.IPComponentDefinition_getIpiDRCs(swigCPtr, StringVector.getCPtr(keyval));
  }
  
  public boolean getIpiIgnoreFreqHz() {
    // A read-only flag like the other boolean getters here, with no matching setter in this class.
    return packagerEngine.IPComponentDefinition_getIpiIgnoreFreqHz(swigCPtr);
  }
  
}
