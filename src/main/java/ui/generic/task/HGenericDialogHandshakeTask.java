/*
 * A long-running, non-cancellable task that sends a dialog packet to a shared protobuf helper,
 * reads back a GenericDialog message and hands it to the dialog. runTask serializes the packet and
 * asks the helper for the reply size. It then fetches that many bytes into a buffer and parses
 * them into m_dialogData. endTask passes m_dialogData and the GUI-update flag to
 * processIncomingProtobuf, so it relies on runTask having filled m_dialogData first. If the size
 * is zero or negative, or parsing fails, endTask passes whatever m_dialogData holds, which is null
 * by default.
 */
package ui.generic.task;

import ui.frmwork.cmd.CommandFailedException;
import ui.generic.dlg.HGenericDialog;
import ui.generic.protobuf.HGenericGui;
import ui.generic.util.HGenericGuiProtoUtils;
import ui.utils.HSystem;
import ui.views.message.cmd.MsgLongTask;

/**
 * Generic Dialog Handshake - processing a handshake may take a while.
 * We don't want to block the GUI in case it takes that long, so make this a long running task
 */
public class HGenericDialogHandshakeTask extends MsgLongTask {
  //----------------------------------------------------------------------------------------------------
  // Members [Protected]
  //----------------------------------------------------------------------------------------------------
  protected HGenericDialog                  m_dialog;
  /**
   * The parsed reply: runTask writes it and endTask reads it.
   */
  protected HGenericGui.GenericDialog       m_dialogData = null;
  protected HGenericGui.GenericDialogPacket m_packetData = null;
  
  //----------------------------------------------------------------------------------------------------
  // Members [Private]
  //----------------------------------------------------------------------------------------------------
  private String                      m_uid;
  private boolean                     m_isThreadEndTask;
  private boolean                     m_isRequiresGuiUpdate;

  //----------------------------------------------------------------------------------------------------
  // Constructor
  //----------------------------------------------------------------------------------------------------
  public HGenericDialogHandshakeTask(final HGenericGui.GenericDialogPacket packetData, String uid, boolean isThreadEndTask, HGenericDialog dialog) {
    // Set members
    m_packetData = packetData;
    m_dialog = dialog;
    m_uid = uid;
    m_isThreadEndTask = isThreadEndTask;
  }
  
  /**
   * Same as the other constructor, but also sets the GUI-update flag, which the other constructor
   * leaves false.
   */
  public HGenericDialogHandshakeTask(final HGenericGui.GenericDialogPacket packetData, String uid, boolean isRequiresGuiUpdate, boolean isThreadEndTask, HGenericDialog dialog) {
    // Set members
    m_packetData = packetData;
    m_dialog = dialog;
    m_uid = uid;
    m_isThreadEndTask = isThreadEndTask;
    m_isRequiresGuiUpdate = isRequiresGuiUpdate;
  }
  
  
  //--------------------------------------------------------------------------------------------------
  // Overriden Methods [Protected]
  //--------------------------------------------------------------------------------------------------
  @Override public String getTaskTitle () {
    // Falls back to 'Updating' when no dialog was given; the initial message uses the same rule.
    return m_dialog != null ? m_dialog.getTitle() : "Updating";
  }
  
  @Override public String getTaskInitialMessage () {
    return m_dialog != null ? m_dialog.getTitle() : "Updating";
  }
  
  @Override public boolean canCancelTask () {
    return false;
  }
  
  /**
   * The progress is indeterminate because runTask reports no progress while the helper works.
   */
  @Override public boolean isIndeterminate () {
    return true;
  }
  
  @Override public boolean showProgressBarImmediately () {
    return false;
  }
      
  @Override public void runTask () throws CommandFailedException {
    _processHandshake();
  }

  @Override public void endTask (final int state) {
    // Hands the parsed reply to the dialog along with the GUI-update flag chosen at construction.
    m_dialog.processIncomingProtobuf(m_dialogData, m_isRequiresGuiUpdate);
  }



  //--------------------------------------------------------------------------------------------------
  // Private Methods
  //--------------------------------------------------------------------------------------------------
  private void _processHandshake () {
    // Get the protobuf
    final int size = getProtobufMessageSize();
    // With no reply, nothing is fetched or parsed, and m_dialogData keeps its current value.
    if (size <= 0) {
      return;
    }
    // The buffer is one byte longer than the reported size, but only the first size bytes are
    // parsed.
    final byte[] retBuf = new byte[size + 1];
    getProtobufMessageByteArray(retBuf, size);
    
    // Build the protobuf message    
    buildProtobufMessageFromByteArray(retBuf, size);
  }
  
  protected void buildProtobufMessageFromByteArray (final byte[] retBuf, final int size) {
    try {
      final HGenericGui.GenericDialog.Builder builder = HGenericGui.GenericDialog.newBuilder();
      
      // Log unusually large handshakes
      if (size > 100000) {
        // Replies larger than 100000 bytes are logged, e.g. 150000 is logged and 100000 is not.
        // The first line is the method name, read from the top frame of a fresh stack trace.
        HSystem.log(new Throwable().getStackTrace()[0].getMethodName(), false, HSystem.isGuiArchitectOrRegressionMode());
        HSystem.log("GenericGui Handshake Length(bytes): " + size, false, HSystem.isGuiArchitectOrRegressionMode());
      }
      // mergeFrom reads exactly size bytes from offset 0. A malformed buffer throws; the catch
      // logs it and m_dialogData is left unchanged.
      m_dialogData = ((HGenericGui.GenericDialog.Builder)builder.mergeFrom(retBuf, 0, size)).build();
    }
    catch (final Exception e) {
      HSystem.debug(e);
    }
  }

  /**
   * Fills retBuf from the shared helper. _processHandshake calls it only after
   * getProtobufMessageSize has returned a positive size.
   */
  protected void getProtobufMessageByteArray (final byte[] retBuf, final int size) {
    HGenericGuiProtoUtils.getSharedInstance().getProtobufMessageByteArray(retBuf, size); 
  }
  
  protected int getProtobufMessageSize () {
    // The whole packet is serialized and handed to the helper. The size the helper returns decides
    // the buffer length and how many bytes are fetched.
    final byte[] inBytes = m_packetData.toByteArray();
    return HGenericGuiProtoUtils.getSharedInstance().getProtobufMessageSize(inBytes, inBytes.length);
  }
  
  public boolean isThreadEndTask () {
    return m_isThreadEndTask;
  }
  
  public boolean isRequiresGuiUpdate () {
    return m_isRequiresGuiUpdate;
  }
}
