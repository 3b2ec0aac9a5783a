package ui.dlg.labtools;

import java.awt.Component;

import ui.data.labtools.HardwareTarget;
import ui.dlg.common.BaseDialog;

/**
 * Dialog for a job on a hardware target whose subclass lays out its own content and reply panel.
 * It has OK and Cancel, and cancels itself when its target is closed or deleted while it is open.
 */
public abstract class LabtoolsBaseDialog extends BaseDialog {
    private final LabtoolsTargetWatcher m_targetWatcher;

    public LabtoolsBaseDialog(Component parent, HardwareTarget target, String title) {
        super(parent, title, BaseDialog.OptionType.OK_CANCEL_OPTION);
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
        m_targetWatcher.stop();
        super.dispose();
    }
}
