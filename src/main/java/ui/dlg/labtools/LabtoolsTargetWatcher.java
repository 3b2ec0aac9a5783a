package ui.dlg.labtools;

import ui.data.labtools.HardwareTarget;
import ui.data.labtools.HardwareTargetVector;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;

/**
 * Watches the hardware target a labtools dialog works on: when that target is closed or deleted
 * the dialog's close action runs, so no dialog is left acting on a target that is gone. Shared by
 * LabtoolsMsgDialog, LabtoolsBaseDialog and LabtoolsWizardDialog.
 */
class LabtoolsTargetWatcher implements HTclEventListener {
    private HardwareTarget m_target;
    private final Runnable m_onTargetGone;
    /**
     * Ensures the two broker listeners are registered at most once, however often setTarget is
     * called.
     */
    private boolean m_isListening = false;

    LabtoolsTargetWatcher(HardwareTarget target, Runnable onTargetGone) {
        m_onTargetGone = onTargetGone;
        setTarget(target);
    }

    HardwareTarget getTarget() {
        return m_target;
    }

    /**
     * Watches the given target from now on; null watches none.
     */
    void setTarget(HardwareTarget target) {
        m_target = target;
        // A null target does not unregister: the listener stays, and handleTclEvent ignores events
        // until a target is set. Only stop() unregisters.
        if (target != null && !m_isListening) {
            HTclEventBroker broker = HTclEventBroker.sharedInstance();
            broker.addListener(RDITclEventType.HW_TARGET_CLOSE, null, this);
            broker.addListener(RDITclEventType.HW_TARGET_DELETE, null, this);
            m_isListening = true;
        }
    }

    void stop() {
        if (m_isListening) {
            // Removes every broker registration of this watcher. A later setTarget with a non-null
            // target registers again.
            HTclEventBroker.sharedInstance().removeAllListeners(this);
            m_isListening = false;
        }
    }

    @Override
    public void handleTclEvent(HTclEvent event) {
        // Only the event sent after the close or delete is handled, so the callback runs once per
        // removal and not also for the "before" event.
        if (m_target == null || !event.isAfter()) {
            return;
        }
        boolean gone = false;
        RDITclEventType eventType = (RDITclEventType) event.getType();
        switch (eventType) {
        case HW_TARGET_CLOSE:
            // Compares by equality on a HardwareTarget built from the event's pointer, not by
            // identity.
            gone = m_target.equals(new HardwareTarget(event.getDataCPtr()));
            break;
        case HW_TARGET_DELETE:
            // The payload is the list of deleted targets.
            for (HardwareTarget target : new HardwareTargetVector(event.getDataCPtr()).createIter()) {
                if (target.equals(m_target)) {
                    gone = true;
                    break;
                }
            }
            break;
        default:
            break;
        }
        if (gone) {
            // Stops listening before the callback runs, so later events cannot fire the callback a
            // second time.
            stop();
            m_onTargetGone.run();
        }
    }
}
