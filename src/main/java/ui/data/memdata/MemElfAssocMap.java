/*
 * Owned wrapper over a native association map. init fills the map from a file set, filtered by
 * design flow, and getElfAssociations then iterates the result.
 */
package ui.data.memdata;

import ui.data.common.TaskStatus;
import ui.data.common.Wrapper;
import ui.data.design.FileSet;
import ui.data.design.dai;

public class MemElfAssocMap extends Wrapper {

  /**
   * Created with ownership true, so deleteCObject is run on this map.
   */
  public MemElfAssocMap() {
    super(memtrani.new_HMTMemElfAssocMap(), true);
  }

  @Override
  public void deleteCObject() {
    memtrani.delete_HMTMemElfAssocMap(m_cPtr);
  }

  public void init(FileSet fileSet, int designFlow, TaskStatus guiStatus) {
    // Turns the integer design flow into its string form, which the native init uses as the
    // filter; guiStatus is passed through as a native pointer.
    String filter =   dai.HDDATypes_getDesignFlowAsStr(designFlow);
    memtrani.HMTMemElfAssocMap_init_assoc(m_cPtr, fileSet.getCPtr(), filter,  guiStatus.getCPtr());
  }

  public ElfAssociationsIter getElfAssociations() {
    long elfAssoc = memtrani.HMTMemElfAssocMap_getElfAssociations(m_cPtr);
    // The returned iterator does not own its native object.
    return new ElfAssociationsIter(elfAssoc, false);
  }

  public void setElfProperties() {
    memtrani.HMTMemElfAssocMap_setElfProperties(m_cPtr, true);
  }
}
