// Stand-in for the outside graph library: runs several input modes together (by priority).
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.graph.ILookup;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Stand-in MultiplexingInputMode. */
public class MultiplexingInputMode extends AbstractInputMode {
    private final List<IInputMode> m_modes = new ArrayList<>();

    public void add(IInputMode mode) {
        if (mode == null || m_modes.contains(mode))
            return;
        m_modes.add(mode);
        m_modes.sort(Comparator.comparingInt(IInputMode::getPriority));
        if (getInputModeContext() != null)
            mode.install(childContext(), getController());
    }

    public void remove(IInputMode mode) {
        if (mode != null && m_modes.remove(mode) && getInputModeContext() != null)
            mode.uninstall(getInputModeContext());
    }

    public List<IInputMode> getModes() {
        return new ArrayList<>(m_modes);
    }

    private IInputModeContext childContext() {
        final IInputModeContext parent = getInputModeContext();
        return IInputModeContext.create(this, new ILookup() {
            public <T> T lookup(Class<T> type) {
                return parent.lookup(type);
            }
        });
    }

    @Override
    public void install(IInputModeContext context, ConcurrencyController controller) {
        super.install(context, controller);
        IInputModeContext child = childContext();
        // Every child gets the parent's controller as it is, whereas the library gives each child
        // its own controller so that one exclusive child can hold off the others.
        for (IInputMode m : getModes())
            m.install(child, controller);
    }

    @Override
    public void uninstall(IInputModeContext context) {
        for (IInputMode m : getModes())
            m.uninstall(context);
        super.uninstall(context);
    }
}
