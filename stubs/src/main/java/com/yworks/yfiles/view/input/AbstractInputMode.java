// Stand-in for the outside graph library: base of the input modes.
package com.yworks.yfiles.view.input;

/** Stand-in AbstractInputMode: keeps context, controller, priority and enabled state. */
public abstract class AbstractInputMode implements IInputMode {
    private IInputModeContext m_context;
    private ConcurrencyController m_controller;
    private int m_priority;
    private boolean m_enabled = true;

    public void install(IInputModeContext context, ConcurrencyController controller) {
        m_context = context;
        m_controller = controller;
    }

    public void uninstall(IInputModeContext context) {
        m_context = null;
        m_controller = null;
    }

    public IInputModeContext getInputModeContext() {
        return m_context;
    }

    protected ConcurrencyController getController() {
        return m_controller;
    }

    public int getPriority() {
        return m_priority;
    }

    public void setPriority(int priority) {
        m_priority = priority;
    }

    public boolean isEnabled() {
        return m_enabled;
    }

    public void setEnabled(boolean enabled) {
        m_enabled = enabled;
    }

    /** Whether this mode is installed and enabled. */
    protected boolean isActive() {
        return m_context != null && m_enabled;
    }
}
