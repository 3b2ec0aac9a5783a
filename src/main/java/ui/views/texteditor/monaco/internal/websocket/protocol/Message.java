/*
 * Mutable envelope with public fields: editor id, subject string and payload text.
 */
package ui.views.texteditor.monaco.internal.websocket.protocol;

public class Message {

  public String editorId;
  public String subject;
  public String message;

  public Message(String editorId, String subject, String message) {
    this.editorId = editorId;
    this.subject = subject;
    this.message = message;
  }

}
