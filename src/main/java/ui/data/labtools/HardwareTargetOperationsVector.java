/*
 * Presents a native target-operation vector as a collection. createIter gives a guarded iterator
 * owned by this vector, and toList drains that iterator into an ArrayList sized from the native
 * count.
 */
package ui.data.labtools;

import java.util.ArrayList;

import ui.data.common.collection.CollectionWrapper;

public class HardwareTargetOperationsVector extends CollectionWrapper<HardwareTargetOperations> {

  public HardwareTargetOperationsVector(long cPointer) {
    // Wrapping an existing handle defaults cMemoryOwn to false, while the no-argument constructor
    // passes true.
    this(cPointer, false);
  }
  
  public HardwareTargetOperationsVector() {
    super(lthwdatai.new_HWTargetOperationVector(), true);
  }
  
  public HardwareTargetOperationsVector(long cPointer, boolean cMemoryOwn) {
    super(cPointer, cMemoryOwn);
  }
  
  @Override
  public HardwareTargetOperationsIter createIter() {
    long cPtr = lthwdatai.HWTargetOperationVector_createIter(m_cPtr);
    // A zero iterator handle yields null instead of a wrapper.
    if ( cPtr != 0 ) {
      return new HardwareTargetOperationsIter(cPtr, this);
    }
    return null;
  }
  
  @Override
  public void deleteCObject() {
    // The native vector is not deleted here.
  }
  
  public int size() {
    return lthwdatai.HWTargetOperationVector_size(m_cPtr);
  }
  
  public ArrayList<HardwareTargetOperations> toList() {
    // size() only presizes the list; its contents come from the iterator.
    ArrayList<HardwareTargetOperations> list = new ArrayList<>(size());
    HardwareTargetOperationsIter iter = createIter();
    while (iter.hasNext()) {
      list.add(iter.next());
    }
    return list;
  }
  
}
