// Stand-in for the outside graph library: recognizes a kind of input event.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.view.Mouse2DEventArgs;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import javax.swing.SwingUtilities;

/** Stand-in IEventRecognizer. */
@FunctionalInterface
public interface IEventRecognizer {
    boolean isRecognized(Object source, Object args);

    default IEventRecognizer and(IEventRecognizer other) {
        return (s, a) -> isRecognized(s, a) && other.isRecognized(s, a);
    }

    default IEventRecognizer or(IEventRecognizer other) {
        return (s, a) -> isRecognized(s, a) || other.isRecognized(s, a);
    }

    static IEventRecognizer mouse(Mouse2DEventArgs.Type type, boolean leftOnly) {
        return (s, a) -> a instanceof Mouse2DEventArgs && ((Mouse2DEventArgs) a).getEventType() == type
                && (!leftOnly || ((Mouse2DEventArgs) a).getOriginalEvent() == null || SwingUtilities.isLeftMouseButton(((Mouse2DEventArgs) a).getOriginalEvent()));
    }

    IEventRecognizer MOUSE_CLICKED = mouse(Mouse2DEventArgs.Type.CLICKED, false);
    IEventRecognizer MOUSE_LEFT_PRESSED = mouse(Mouse2DEventArgs.Type.PRESSED, true);
    IEventRecognizer MOUSE_LEFT_DRAGGED = mouse(Mouse2DEventArgs.Type.DRAGGED, true);
    IEventRecognizer MOUSE_LEFT_RELEASED = mouse(Mouse2DEventArgs.Type.RELEASED, true);

    /** The platform's shortcut key (Ctrl, or Command on Mac) is held. */
    IEventRecognizer SHORTCUT_PRESSED = (s, a) -> {
        MouseEvent e = a instanceof Mouse2DEventArgs ? ((Mouse2DEventArgs) a).getOriginalEvent() : null;
        // Either Ctrl or Meta counts here on every platform, whereas the library recognizes only
        // the platform's menu shortcut key.
        return e != null && (e.getModifiersEx() & (InputEvent.CTRL_DOWN_MASK | InputEvent.META_DOWN_MASK)) != 0;
    };
}
