package ui.data.systembuilder;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.Selectable;
import ui.data.common.GuardedIterWrapper;
import ui.data.common.collection.CollectionWrapper;
import ui.data.rsbi;

/**
 * RSBBase vector wrapper. Holds Blocks, Nets, etc
 */
public class RSBBaseVector extends CollectionWrapper<RSBBase> {

  public RSBBaseVector(long cPtr, boolean upcast) {
    super(cPtr, upcast);
  }

  public RSBBaseVector() {
    super(rsbi.new_RSBBaseVector(), true);
  }

  /**
   * Only elements that are RSBBase instances are pushed; any other Selectable in the collection is
   * skipped without error.
   */
  public void addAll(Collection<Selectable> col) {
    for (Selectable sel : col) {
      if (sel instanceof RSBBase) {
        pushBack((RSBBase)sel);
      }
    }
  }

  public void deleteCObject() {
    rsbi.delete_RSBBaseVector(m_cPtr);
  }
  public int size() {
    return rsbi.RSBBaseVector_size(m_cPtr);
  }
  public GuardedIterWrapper<RSBBase> createIter() {
    long cPtr = rsbi.RSBBaseVector_createIter(m_cPtr);
    // A zero native iterator pointer yields null, so callers such as getArray must check for
    // null on an empty or failed vector.
    if (cPtr == 0) return null;
    return new RSBBaseIter(cPtr, this);
  }
  public void pushBack(RSBBase item) {
    rsbi.RSBBaseVector_push_back(m_cPtr, item.getBasePtr());
  }

  public ArrayList<RSBBase> getArray() {
    GuardedIterWrapper<RSBBase> iter = createIter();
    if (iter == null) return new ArrayList<RSBBase>();
    return iter.getArray();
  }
}
