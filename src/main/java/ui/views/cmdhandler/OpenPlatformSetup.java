/*
 * Opens the Platform Setup view of a system tab for extensible platforms, and also opens it by
 * itself when the project turns extensible. The constructor records the current extensible state
 * and registers a PROJECT_CHANGE listener with the shared Tcl event broker; cleanup removes that
 * listener. canRun needs an extensible project, and canShow also needs the application to be
 * outside system view mode.
 */
package ui.views.cmdhandler;

import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.utils.HSystem;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.systembuilder.SystemTab;

// Command to open Platform Setup view for extensible platforms
public class OpenPlatformSetup extends ProjectCommandHandler {

    private SystemTab m_systemTab;
    private boolean m_lastKnownExtensible;
    private HTclEventListener m_tclPropertyListener;

    public OpenPlatformSetup(SystemTab systemTab) {

        super(systemTab);
        m_systemTab = systemTab;
        registerPropertyListener();
    }

    private void registerPropertyListener() {
        m_lastKnownExtensible = m_systemTab.getProject().isDSAExtensible();
        m_tclPropertyListener = event -> {
            // Acts only on the after phase of an event and only on a false-to-true change; with
            // the project already extensible, later events do nothing. The recorded state is
            // refreshed on every event, before or after.
            if (event.isAfter() && m_systemTab.getProject().isDSAExtensible() && !m_lastKnownExtensible) {
                m_systemTab.getWorkspace().showPlatformSetup(false);
            }
            m_lastKnownExtensible = m_systemTab.getProject().isDSAExtensible();
        };

        HTclEventBroker.sharedInstance().addListener(RDITclEventType.PROJECT_CHANGE, m_systemTab.getProject(),
                m_tclPropertyListener);
    }

    @Override
    public void cleanup() {
        super.cleanup();
        HTclEventBroker.sharedInstance().removeAllListeners(m_tclPropertyListener);
    }

    @Override
    protected boolean canRun() {

        return m_baseTab.getProject().isDSAExtensible();
    }

    @Override
    public boolean canShow() {
        if (m_baseTab.getProject().isDSAExtensible()) {
            return !HSystem.isSystemViewMode();
        } else {
            return false;
        }
    }

    @Override
    public String getHandlerName() {
        return "OpenPlatformSetup";
    }

    @Override
    protected void run() {
        // Manual runs pass true, whereas the automatic opening in the listener passes false.
        m_systemTab.getWorkspace().showPlatformSetup(true);
    }
}
