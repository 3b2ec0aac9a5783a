/*
 * Owns a native vector of option groups, created on construction. Groups are appended by pointer,
 * and pushBackNull appends a zero pointer. getAllOptGroups drains a fresh OptGroupIter into an
 * ArrayList in iteration order.
 */
package ui.data.common;

import java.util.ArrayList;

/** Accessor class for the OptionsVec */
public class OptGroupVector extends Wrapper {
  public OptGroupVector() {
    super(attrsi.new_OptGroupVec(),true);
  }

  @Override
  public void deleteCObject() {
    attrsi.delete_OptGroupVec(m_cPtr);
  }

  public int size() {
    return attrsi.OptGroupVec_size(m_cPtr);
  }

  public OptGroupIter createIter() {
    long cPtr = attrsi.OptGroupVec_createIter(m_cPtr);
    // Returns null when the native side gives no iterator.
    return (cPtr != 0 ? new OptGroupIter(cPtr): null) ;
  }
  public void pushBack(OptGroup optGroup) {
    attrsi.OptGroupVec_push_back(m_cPtr,optGroup.getCPtr());
  }

  public void pushBackNull() {
    attrsi.OptGroupVec_push_back(m_cPtr,0L);
  }

  public void clear() {
    attrsi.OptGroupVec_clear(m_cPtr);
  }

  public ArrayList<OptGroup> getAllOptGroups(){
    ArrayList<OptGroup> arr = new ArrayList<OptGroup>();
    OptGroupIter iter = createIter();

    while (iter.hasNext()) {
      arr.add(iter.next());
    }

    return arr;
  }

}
