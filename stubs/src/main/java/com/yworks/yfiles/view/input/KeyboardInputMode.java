// Stand-in for the outside graph library: runs commands on key strokes.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.view.CanvasComponent;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/** Stand-in KeyboardInputMode: bindings go into the canvas' input and action maps. */
public class KeyboardInputMode extends AbstractInputMode {
    private final List<Object[]> m_bindings = new ArrayList<>();

    public void addKeyBinding(KeyStroke key, ICommand command, Object parameter) {
        m_bindings.add(new Object[] { key, command, parameter });
        if (getInputModeContext() != null)
            bind(getInputModeContext().getCanvasComponent(), m_bindings.get(m_bindings.size() - 1));
    }

    /**
     * Only install is overridden, so bindings stay in the canvas' input and action maps after this
     * mode is removed and only the isEnabled check guards them; the library drops its key handling
     * on uninstall.
     */
    @Override
    public void install(IInputModeContext context, ConcurrencyController controller) {
        super.install(context, controller);
        for (Object[] b : m_bindings)
            bind(context.getCanvasComponent(), b);
    }

    private void bind(CanvasComponent canvas, Object[] b) {
        if (canvas == null)
            return;
        Object name = "kim-" + b[0];
        canvas.getInputMap(JComponent.WHEN_FOCUSED).put((KeyStroke) b[0], name);
        canvas.getActionMap().put(name, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (isEnabled())
                    ((ICommand) b[1]).execute(b[2], canvas);
            }
        });
    }
}
