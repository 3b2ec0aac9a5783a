/*
 * Base for Java objects that stand for a native object by pointer, with equality and hashing based
 * only on that pointer. The pointer constructor rejects zero through HSystem.throwException, while
 * the default constructor leaves the pointer at zero, so isValid is false. Both constructors call
 * HMemoryUtils.checkMemory.
 */
package ui.data.common;

import java.util.List;

import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.system.memory.HMemoryUtils;

public abstract class ThinWrapper {
  
  // Low pointer bits dropped before hashing on sparc
  private static final int SHIFT_BY = "sparc".equals(System.getProperty("os.arch")) ? 34 : 0;
  
  protected long m_cPtr;
  
  public ThinWrapper() {
    m_cPtr = 0;
    HMemoryUtils.checkMemory(false);

  }
  
  public ThinWrapper(long cPointer) {
    m_cPtr = cPointer;
    if (m_cPtr == 0) {
      HSystem.throwException("Error: Wrapper with null DB pointer",true);
    }
    HMemoryUtils.checkMemory(false);

  }
  
  public final long getAbstrCPtr() {
    return m_cPtr;
  }
  
  public long getCPtr() {
    return m_cPtr;
  }
  
  @Override
  public boolean equals(Object other) {
    boolean eq = false;
    if (other instanceof ThinWrapper) {
      ThinWrapper otherWrapper = (ThinWrapper) other;
      eq = otherWrapper.getCPtr() == this.getCPtr();
    }
    return eq;
  }
  
  @Override
  public int hashCode() {
    // Example with SHIFT_BY 0: pointer 0x123456789ABC casts to 0x56789ABC and masks to 0x02789ABC.
    // Equal pointers always give equal codes.
    int code = (int) (getCPtr() >> SHIFT_BY);
    code &= 0x03FFFFFF;
    return code;
  }
  
  /**
   * Returns true only when the pointer is non-zero.
   */
  public boolean isValid() {
    return m_cPtr != 0;
  }
  
  public String getDebugName(boolean isIncludeCPtr){
    Class c = this.getClass();
    // Keeps the last dotted segment of the class name, so ui.data.common.Regex gives Regex, with a
    // hex pointer such as 0x1f appended on request.
    List<String> list = Strings.tokenizeString(c.getName(), ".");
    String className = list.get(list.size() - 1);
    return isIncludeCPtr ? className + " " + getCPtrName()
                         : className;
  }

  public String getCPtrName() {
    return "0x" + Long.toHexString(getCPtr());
  }
  
  public static long getCPtr(ThinWrapper obj) {
    if (obj == null) {
      return 0;
    } else {
      return obj.getCPtr();
    }
  }
  

}
