// Stand-in for the outside schematic viewer: receives the viewer's notifications.
package de.concept.nlview;

/** Stand-in NlviewListener. */
public interface NlviewListener extends java.util.EventListener {
    void pageNotify(NlviewPageNotifyEvent e);

    void selectionNotify(NlviewSelectionNotifyEvent e);

    void viewportNotify(NlviewViewportNotifyEvent e);

    void hierarchyUp(NlviewEvent e);

    void hierarchyDown(NlviewHierDownEvent e);

    void messageOutput(NlviewMsgEvent e);

    void bindCallback(NlviewBindCallbackEvent e);

    void progressNotify(NlviewProgressNotifyEvent e);
}
