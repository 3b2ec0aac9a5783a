package ui.data.common;

/**
 * Native entry points of the protocol-buffer reader that loads a serialized message from a file for the Java side.
 */
public class protobufi {
  /**
   * Size the array with ProtobufReader_getProtobufMessageSize first. The reader from
   * new_ProtobufReader is freed by delete_ProtobufReader.
   */
  public final static native void ProtobufReader_getProtobufMessageByteArray(long jarg1, byte[] jarg2, int jarg3);
  public final static native int ProtobufReader_getProtobufMessageSize(long jarg1);
  public final static native void delete_ProtobufReader(long jarg1);
  public final static native long new_ProtobufReader(String jarg1);
}
