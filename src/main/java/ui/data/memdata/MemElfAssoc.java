/*
 * Non-owning wrapper over one native memory-to-ELF association that gives an iterator over its
 * records and its source file type.
 */
package ui.data.memdata;

import ui.data.common.Wrapper;
import ui.data.design.SrcFileType;
import ui.data.design.dai;
import ui.icon.HIcon;

public class MemElfAssoc extends Wrapper {

  public MemElfAssoc(long memElfAssocPtr) { super( memElfAssocPtr, false); }

  @Override
  public void deleteCObject() {
    memtrani.delete_HMTMemElfAssoc(m_cPtr);
  }

  /**
   * The returned iterator does not own its native object.
   */
  public ElfAssocIter getAssociations() {
     long elfAssoc = memtrani.HMTMemElfAssoc_getAssociations(m_cPtr);
     return new ElfAssocIter(elfAssoc, false);
  }

  public String getSrcFileType() {
    String name = dai.HDDASrcFileType_getPrettyName(memtrani.HMTMemElfAssoc_getSrcFileType(m_cPtr));
    return name;
  }

  /**
   * Looks up the type by the pretty name from getSrcFileType and returns null when the lookup
   * gives null.
   */
  public HIcon getIconForSrcFileType() {
    SrcFileType srcFileType = SrcFileType.valueOf(getSrcFileType());
    return srcFileType == null ? null : srcFileType.getHIcon();
  }

}
