package ui.generic.util;

import ui.data.common.Wrapper;

/**
 * Interface to the native generic GUI engine, through which generic dialogs exchange their
 * protobuf packets. A singleton: use {@link #getSharedInstance()}.
 */
public final class HGenericGuiProtoUtils extends Wrapper {
  private static HGenericGuiProtoUtils ms_sharedInstance = null;

  private HGenericGuiProtoUtils() {
    // Every instance creates its own native interface, so the constructor stays private.
    super(hgenericguii.new_GenericGuiInterface());
  }

  /**
   * The lazy creation is synchronized so that racing first callers create one native interface,
   * not two.
   */
  public static synchronized HGenericGuiProtoUtils getSharedInstance() {
    if (ms_sharedInstance == null) {
      ms_sharedInstance = new HGenericGuiProtoUtils();
    }
    return ms_sharedInstance;
  }

  @Override
  public final void deleteCObject() {
    // This frees the native interface of the shared instance, which later callers keep getting.
    hgenericguii.delete_GenericGuiInterface(m_cPtr);
  }

  /**
   * Sends the serialized outgoing packet and returns the size in bytes of the reply (0 or less when
   * there is none).
   */
  public int getProtobufMessageSize(byte[] inBytes, int size) {
    // The reply copied afterwards is that of the latest size call on this shared object. Callers
    // on several threads must therefore keep the two calls together.
    return hgenericguii.GenericGuiInterface_getProtobufMessageSize(m_cPtr, inBytes, size);
  }

  /** Copies the reply of the last size request into retBuf; call getProtobufMessageSize first. */
  public void getProtobufMessageByteArray(byte[] retBuf, int size) {
    hgenericguii.GenericGuiInterface_getProtobufMessageByteArray(m_cPtr, retBuf, size);
  }
}
