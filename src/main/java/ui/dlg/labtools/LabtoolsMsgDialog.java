package ui.dlg.labtools;

import java.awt.Component;

import ui.data.labtools.HardwareTarget;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;

/**
 * Message dialog (info text over action content over the reply buttons) for a job on a hardware
 * target. The dialog cancels itself when its target is closed or deleted while it is open. With
 * no option type it has OK and Cancel.
 */
public abstract class LabtoolsMsgDialog extends BaseMsgDialog {
    private final LabtoolsTargetWatcher m_targetWatcher;

    public LabtoolsMsgDialog(Component parent, HardwareTarget target, String title) {
        this(parent, target, title, BaseDialog.OptionType.OK_CANCEL_OPTION);
    }

    public LabtoolsMsgDialog(Component parent, HardwareTarget target, String title, BaseDialog.OptionType optionType) {
        super(parent, title, optionType);
        m_targetWatcher = new LabtoolsTargetWatcher(target, () -> {
            if (isVisible()) {
                onCancel();
            }
        });
    }

    public HardwareTarget getTarget() {
        return m_targetWatcher.getTarget();
    }

    /**
     * The target whose closing cancels the dialog, for dialogs that learn it after construction.
     */
    public void setTarget(HardwareTarget target) {
        m_targetWatcher.setTarget(target);
    }

    @Override
    public void dispose() {
        m_targetWatcher.stop();
        super.dispose();
    }
}
