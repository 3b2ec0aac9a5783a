/*
 * Adds ownership to ThinWrapper. Owning wrappers are registered with
 * WrapperUtils.markDelayedDelete, and for an owned non-zero pointer finalize calls the subclass's
 * deleteCObject and then zeroes the pointer.
 */
package ui.data.common;

public abstract class Wrapper extends ThinWrapper {
  protected boolean  m_cMemOwn;
  
  public Wrapper() {
    super();
    m_cMemOwn = false;
  }
  
  public Wrapper(long cPointer) {
    this(cPointer, true);
  }
  
  /**
   * Registers for delayed delete only when both flags are true.
   */
  public Wrapper(long cPointer, boolean cMemoryOwn, boolean delayedDelete) {
    super(cPointer);
    m_cMemOwn = cMemoryOwn;
    if (m_cMemOwn && delayedDelete) {
      WrapperUtils.markDelayedDelete(this); 
    }
  }
  
  public Wrapper(long cPointer, boolean cMemoryOwn) {
    super(cPointer);
    m_cMemOwn = cMemoryOwn;
    if (m_cMemOwn) {
      WrapperUtils.markDelayedDelete(this); 
    }
  }
  
  @Override
  protected void finalize() {
    if (m_cPtr != 0 && m_cMemOwn) {
      deleteCObject();
      m_cPtr = 0;
    }
  }
  
  public abstract void deleteCObject();
  
}
