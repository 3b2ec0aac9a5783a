package ui.dlg.labtools;

import java.awt.Component;

import ui.data.labtools.HardwareTarget;
import ui.utils.jide.wizard.HWizardDialog;

/**
 * Wizard for a job on a hardware target. It cancels itself when its target is closed or deleted
 * while it is open.
 */
public abstract class LabtoolsWizardDialog extends HWizardDialog {
    private final LabtoolsTargetWatcher m_targetWatcher;

    public LabtoolsWizardDialog(Component parent, HardwareTarget target, String title) {
        super(parent, title);
        // The callback cancels only a visible wizard. A hidden or finished wizard is left as it
        // is.
        m_targetWatcher = new LabtoolsTargetWatcher(target, () -> {
            if (isVisible()) {
                onCancel();
            }
        });
    }

    public HardwareTarget getTarget() {
        return m_targetWatcher.getTarget();
    }

    public void setTarget(HardwareTarget target) {
        m_targetWatcher.setTarget(target);
    }

    @Override
    public void dispose() {
        // Unregisters the watcher before disposing, so no target event reaches a disposed wizard.
        m_targetWatcher.stop();
        super.dispose();
    }
}
