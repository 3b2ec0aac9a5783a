package ui.generic.util;

/**
 * Native entry points of the engine side of the generic GUI: the dialog handshake. A request is
 * passed serialized with the size call, which returns the size of the reply; the byte-array call
 * then copies the reply.
 */
public class hgenericguii {
  /**
   * This returns the native pointer that the other calls take as jarg1.
   */
  public final static native long new_GenericGuiInterface();
  /**
   * This frees the object; its pointer must not be passed again afterwards.
   */
  public final static native void delete_GenericGuiInterface(long jarg1);
  public final static native int GenericGuiInterface_getProtobufMessageSize(long jarg1, byte[] jarg2, int jarg3);
  public final static native void GenericGuiInterface_getProtobufMessageByteArray(long jarg1, byte[] jarg2, int jarg3);
}
