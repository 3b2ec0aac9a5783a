/*
 * Adds a public requestId to Message; the constructor takes it between subject and payload.
 */
package ui.views.texteditor.monaco.internal.websocket.protocol;

public class RequestResponseMessage extends Message {

  public String requestId;

  public RequestResponseMessage(String editorId, String subject, String requestId, String message) {
    super(editorId, subject, message);
    this.requestId = requestId;
  }

}
