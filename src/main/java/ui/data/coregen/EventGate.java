/*
 * Exposes three static native calls, prevent, allow and okToSend, whose shared state lives only on
 * the native side. Instances merely hold an address, and delete on an owning instance throws
 * rather than freeing it.
 */
package ui.data.coregen;

public class EventGate {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public EventGate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(EventGate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public static void prevent() {
    packagerEngine.EventGate_prevent();
  }

  public static void allow() {
    packagerEngine.EventGate_allow();
  }

  public static boolean okToSend() {
    return packagerEngine.EventGate_okToSend();
  }

}
