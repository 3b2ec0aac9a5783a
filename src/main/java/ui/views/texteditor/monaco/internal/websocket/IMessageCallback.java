/*
 * Receiver of protocol messages that also reports its file URI and editor id.
 */
package ui.views.texteditor.monaco.internal.websocket;

import ui.views.texteditor.monaco.internal.websocket.protocol.Message;

public interface IMessageCallback {
	void handle(Message message);
	String getFileURI();
	String getEditorId();
}
