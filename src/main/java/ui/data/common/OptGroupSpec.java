package ui.data.common;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief Accessor class for the OptionsSpec object
 *
 * */
public class OptGroupSpec extends Wrapper {

  /**
   * Non-owning by default; the native spec is freed elsewhere.
   */
  public OptGroupSpec(long cPtr) {
    super(cPtr,false);
  }

  public OptGroupSpec(long cPtr, boolean cMemoryOwn) {
    super(cPtr,cMemoryOwn);
  }

  @Override
  public void deleteCObject() {
    attrsi.delete_OptGroupSpec(m_cPtr);
  }

  /** return the optionSpec Id */
  public String getOptGrpId() {
    return attrsi.OptGroupSpec_getOptGrpId(m_cPtr);
  }

  /** return the options spec class display Name */
  public String getOptGrpPrettyDisplayName() {
    return attrsi.OptGroupSpec_getOptGrpPrettyDisplayName(m_cPtr);
  }

  /** List of visible attributes in a options spec record */
  public List<AttrSpec> getAttrSpecs() {
    List<AttrSpec> result = new ArrayList<AttrSpec>();
    long cPtr = attrsi.OptGroupSpec_createAttrSpecIter(m_cPtr);
    AttrSpecIter i = new AttrSpecIter(cPtr);
    while( i.hasNext() ) {
      AttrSpec aspec = i.next();
      if (aspec.isVisible()) {
        result.add(aspec);
      }
    }
    return result;
  }

  public int attrSpecCount() {
    return attrsi.OptGroupSpec_attrSpecCount(m_cPtr);
  }
}
