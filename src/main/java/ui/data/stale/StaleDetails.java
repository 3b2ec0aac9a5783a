/*
 * Wraps a stale-details handle and, through dai calls, exposes one file-name list per kind of
 * change, the changed options and two change flags. Each list getter builds a fresh StringIter, so
 * every call reads its list from the beginning. equals walks these lists and the options side by
 * side, in order, using the private hasDiff and hasDiffOptions helpers.
 */
package ui.data.stale;

import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringIter;
import ui.data.design.dai;

/**
 * This provides detailed information on a modification that has caused a run
 * to become stale.
 */
public class StaleDetails extends ThinWrapper {

  /**
   * The handle is passed unchanged to ThinWrapper and is read back as m_cPtr by every getter
   * below.
   */
  public StaleDetails(long cPtr) {
    super(cPtr);
  }

  /**
   * Each call makes a separate dai call and wraps the result in a new StringIter, so two calls
   * give independent iterators; equals relies on this to walk two objects at once.
   */
  public StringIter createNewFileNameIter() {
    return new StringIter(dai.HADAStaleDetails_createNewFileNamesIter(m_cPtr));
  }

  public StringIter createDeletedFileNameIter() {
    return new StringIter(dai.HADAStaleDetails_createDeletedFileNamesIter(m_cPtr));
  }

  public StringIter createModifiedFileNameIter() {
    return new StringIter(
        dai.HADAStaleDetails_createModifiedFileNamesIter(m_cPtr));
  }

  public StringIter createLibChangedFileNameIter() {
    return new StringIter(
        dai.HADAStaleDetails_createLibChangedFileNamesIter(m_cPtr));
  }

  public StringIter createTypeChangedFileNameIter() {
    return new StringIter(
        dai.HADAStaleDetails_createTypeChangedFileNamesIter(m_cPtr));
  }

  public StringIter createIsUsedinSynthChangedFileNameIter() {
    return new StringIter(
        dai.HADAStaleDetails_createIsUsedInSynthChangedFileNamesIter(m_cPtr));
  }

  public StringIter createIsUsedinImplChangedFileNameIter() {
    return new StringIter(
        dai.HADAStaleDetails_createIsUsedInImplChangedFileNamesIter(m_cPtr));
  }

  public StringIter createDisabledFileNameIter() {
    return new StringIter(dai.HADAStaleDetails_createDisabledFileNamesIter(m_cPtr));
  }

  public StringIter createEnabledFileNameIter() {
    return new StringIter(
        dai.HADAStaleDetails_createEnabledFileNamesIter(m_cPtr));
  }

  public StringIter createScopingChangedFileNameIter() {
    return new StringIter(
        dai.HADAStaleDetails_createScopingChangedFileNamesIter(m_cPtr));
  }

  public StringIter createStaleFileNameIter() {
    return new StringIter(
        dai.HADAStaleDetails_createStaleFileNamesIter(m_cPtr));
  }

  /**
   * Valid indexes for getStaleOption run from 0 to this count minus one, which is how
   * hasDiffOptions uses them.
   */
  public int getNumStaleOptions() {
    return dai.HADAStaleDetails_getNumStaleOptions(m_cPtr);
  }

  /**
   * A new StaleOption wrapper is built on every call, so asking twice for the same index gives two
   * separate objects.
   */
  public StaleOption getStaleOption(int index) {
    return new StaleOption(dai.HADAStaleDetails_getStaleOption(m_cPtr, index));
  }

  public boolean isFileOrderChanged() {
    return dai.HADAStaleDetails_fileOrderChanged(m_cPtr);
  }

  public boolean isPropChanged() {
    return dai.HADAStaleDetails_propChanged(m_cPtr);
  }

  /**
   * Compares the two flags first, then the file-name lists, then the options, and returns false at
   * the first difference. Lists compare position by position, so the same names in a different
   * order make the objects unequal.
   */
  @Override
  public boolean equals(Object other) {
    if (other instanceof StaleDetails) {
      StaleDetails o = (StaleDetails) other;
      if (isFileOrderChanged() != o.isFileOrderChanged()) {
        return false;
      }
      if (isPropChanged() != o.isPropChanged()) {
        return false;
      }
      if (hasDiff(createNewFileNameIter(), o.createNewFileNameIter())) {
        return false;
      }
      if (hasDiff(createDeletedFileNameIter(), o.createDeletedFileNameIter())) {
        return false;
      }
      if (hasDiff(createModifiedFileNameIter(), o.createModifiedFileNameIter())) {
        return false;
      }
      if (hasDiff(createLibChangedFileNameIter(),
                  o.createLibChangedFileNameIter())) {
        return false;
      }
      if (hasDiff(createTypeChangedFileNameIter(),
                  o.createTypeChangedFileNameIter())) {
        return false;
      }
      if (hasDiff(createDisabledFileNameIter(), o.createDisabledFileNameIter())) {
        return false;
      }
      if (hasDiff(createEnabledFileNameIter(), o.createEnabledFileNameIter())) {
        return false;
      }
      if (hasDiff(createScopingChangedFileNameIter(),
                  o.createScopingChangedFileNameIter())) {
        return false;
      }
      if (hasDiff(createStaleFileNameIter(), o.createStaleFileNameIter())) {
        return false;
      }
      if (hasDiffOptions(this, o)) {
        return false;
      }
      return true;
    }
    return false;
  }

  /**
   * Compares options by index after checking that the counts match: program name, option name, new
   * value, then old value. Example: two options on each side that differ only in the old value at
   * index 1 return true on the fourth check.
   */
  private boolean hasDiffOptions(StaleDetails thisDetails, StaleDetails otherDetails) {
    if (thisDetails.getNumStaleOptions() != otherDetails.getNumStaleOptions()) {
      return true;
    }
    for (int ii = 0; ii < thisDetails.getNumStaleOptions(); ++ii) {
      StaleOption thisSo = thisDetails.getStaleOption(ii);
      StaleOption otherSo = otherDetails.getStaleOption(ii);
      if (!thisSo.getProgName().equals(otherSo.getProgName())) {
        return true;
      }
      if (!thisSo.getOptionName().equals(otherSo.getOptionName())) {
        return true;
      }
      if (!thisSo.getNewVal().equals(otherSo.getNewVal())) {
        return true;
      }
      if (!thisSo.getOldVal().equals(otherSo.getOldVal())) {
        return true;
      }
    }
    return false;
  }


  /**
   * Returns true if the two sequences differ in length or in any string at the same position.
   * Example: [a, b] against [a] matches a with a, then reads b with nothing left on the other
   * side, so the inner check returns true. Each iterator is consumed only up to the first
   * difference.
   */
  private boolean hasDiff(StringIter thisIter, StringIter otherIter) {
    if (thisIter.hasNext() != otherIter.hasNext()) {
      return true;
    }
    while (thisIter.hasNext()) {
      String thisString = thisIter.next();
      if (!otherIter.hasNext()) {
        return true;
      }
      String otherString = otherIter.next();
      if (!thisString.equals(otherString)) {
        return true;
      }
    }
    // Catches the case where the other list is longer, such as [a] against [a, b].
    if (otherIter.hasNext()) {
      return true;
    }
    return false;
  }
}
