/*
 * Receives mouse events from yFiles items and forwards a left press, a click, a left drag or a
 * left release to the matching handler of the owning input mode. Other events are dropped.
 */
package ui.utils.yfiles.utils;

import com.yworks.yfiles.utils.IEventListener;
import com.yworks.yfiles.view.Mouse2DEventArgs;
import com.yworks.yfiles.view.input.IEventRecognizer;

import ui.utils.yfiles.view.input.HGraphMouseInputMode;

/**
 * MouseEvents handler of yfiles objects includes node, edge, canvas objects.
 * 
 * Forwards recognized mouse events to the HGraphMouseInputMode.
 */
public class HGraphMouseHandler implements IEventListener<Mouse2DEventArgs>
{
    //=== Members
    private HGraphMouseInputMode m_parent;

    //=== Init
    public HGraphMouseHandler(HGraphMouseInputMode parent)
    {
        this.m_parent = parent;
    }

    //=== Handle
    @Override
    public void onEvent(Object source, Mouse2DEventArgs args)
    {
        // The checks form an else-if chain, so each event reaches at most one handler. Reordering
        // the tests changes which handler wins when more than one recognizer matches.
        if (IEventRecognizer.MOUSE_LEFT_PRESSED.isRecognized(source, args)) {
            m_parent.onMousePressed(source, args);
        } else if (IEventRecognizer.MOUSE_CLICKED.isRecognized(source, args)) {
            m_parent.onMouseClicked(source, args);
        } else if (IEventRecognizer.MOUSE_LEFT_DRAGGED.isRecognized(source, args)) {
            m_parent.onMouseDragged(source, args);
        } else if (IEventRecognizer.MOUSE_LEFT_RELEASED.isRecognized(source, args)) {
            m_parent.onMouseReleased(source, args);
        }
    }
}
