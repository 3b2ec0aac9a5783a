// Stand-in for the outside graph library: lets one input mode at a time take over.
package com.yworks.yfiles.view.input;

/** Stand-in ConcurrencyController. */
public class ConcurrencyController {
    private IInputMode m_active;

    /** Whether mode may take over now (no other mode holds control). */
    public boolean canRequestMutex(IInputMode mode) {
        return m_active == null || m_active == mode;
    }

    public void requestMutex(IInputMode mode) {
        m_active = mode;
    }

    public void releaseMutex(IInputMode mode) {
        if (m_active == mode)
            m_active = null;
    }
}
