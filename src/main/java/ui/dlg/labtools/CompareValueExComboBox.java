package ui.dlg.labtools;

import com.jidesoft.combobox.ExComboBox;
import com.jidesoft.combobox.PopupPanel;

import javax.swing.Action;

import ui.data.chipscope.DebugProbe;
import ui.data.chipscope.DebugProbeCompareValue;
import ui.data.labtools.vio.VioDebugProbe;
import ui.views.labtools.datamodels.CompareValue;

/**
 * Combo box of a probe compare value: its popup is a {@link CompareValuePanel} with OK and Cancel.
 * It is made either for the probe selected in the owning panel (ILA trigger cells) or for one probe
 * bit (VIO cells).
 */
public class CompareValueExComboBox extends ExComboBox
{
    protected CompareValueEditor m_compareValueEditor;
    protected VioDebugProbe m_probe;
    protected int m_bitIdx;
    /** Only the value is edited; the operator stays EQUAL. */
    protected boolean m_probeValueOnly;

    public CompareValueExComboBox(CompareValueEditor editor, boolean probeValueOnly)
    {
        super(DROPDOWN);
        m_compareValueEditor = editor;
        m_probeValueOnly = probeValueOnly;
        setType(CompareValue.class);
    }

    public CompareValueExComboBox(CompareValueEditor editor, VioDebugProbe probe, int bitIdx)
    {
        super(DROPDOWN);
        m_compareValueEditor = editor;
        m_probe = probe;
        m_bitIdx = bitIdx;
        setType(CompareValue.class);
    }

    @Override
    public PopupPanel createPopupComponent()
    {
        return createCompareValuePanel();
    }

    /** @return the panel that edits the compare value of the probe */
    protected PopupPanel createCompareValuePanel()
    {
        DebugProbe probe = m_probe;
        int bitIdx = m_bitIdx;
        if (probe == null && m_compareValueEditor != null)
        {
            DebugProbeCompareValue selected = m_compareValueEditor.getSelectedProbe();
            if (selected != null)
            {
                probe = selected.getProbe();
                bitIdx = selected.getIndex();
            }
        }
        CompareValuePanel panel = new CompareValuePanel(m_compareValueEditor, probe, bitIdx, getDefaultOKAction(), getDefaultCancelAction());
        if (m_probeValueOnly)
            panel.m_operatorComboBox.setEnabled(false);
        return panel;
    }

    /** @return the action that takes the value of the popup panel and closes it */
    public Action getDefaultOKAction()
    {
        return getDialogOKAction();
    }

    /** @return the action that closes the popup panel without a change */
    public Action getDefaultCancelAction()
    {
        return getDialogCancelAction();
    }
}
