/*
 * A table cell editor for VIO output values that reuses CompareValueEditor but supplies its own
 * probe-aware combo box. Validation failures from the superclass are shown in the owning panel's
 * balloon tip, and that tip is hidden whenever the combo popup opens.
 */
package ui.dlg.labtools.vio;

import com.jidesoft.combobox.ExComboBox;
import com.jidesoft.grid.EditingNotStoppedException;
import com.jidesoft.validation.ValidationResult;

import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;

import ui.data.labtools.vio.VioDebugProbe;
import ui.dlg.labtools.CompareValueEditor;
import ui.dlg.labtools.LabtoolsPanelI;
import ui.utils.HSystem;

public class VioOutputValueEditor  extends CompareValueEditor
{
    /**
     * The panel that owns the balloon tip and the active editor component.
     */
    private LabtoolsPanelI m_vioPanel;


    public VioOutputValueEditor(LabtoolsPanelI vioPanel, VioDebugProbe probe, int bitIdx)
    {
        super(null, probe, bitIdx);
        m_vioPanel = vioPanel;
    }


    /**
     * When the superclass throws EditingNotStoppedException, the exception is not rethrown and the
     * method returns true; any non-empty validation message is put in the balloon tip's label.
     */
    @Override
    public boolean stopCellEditing()
    {
        boolean retval = true;
        try
        {
            retval = super.stopCellEditing();
        }
        catch (EditingNotStoppedException ex)
        {
            ValidationResult vres = ex.getValidationResult();
            if (vres != null && !vres.isValid())
            {
                String msg = vres.getMessage();
                if (msg != null && !msg.isEmpty())
                {
                    ((JLabel)m_vioPanel.getBalloonTip().getContent()).setText(msg);
                    // The tip is shown later on the event thread, and the editor component is
                    // looked up at that point; if it is null, nothing is shown.
                    SwingUtilities.invokeLater(() -> {
                        JComponent editorComp = (JComponent)m_vioPanel.getEditorComponent();
                        if (editorComp != null)
                            m_vioPanel.getBalloonTip().show(editorComp);
                    });
                }
            }
        }
        return retval;
    }


    /**
     * No combo box is made here; createExComboBox2 below builds one from the probe and bit index.
     */
    @Override
    public ExComboBox createExComboBox()
    {
        return null;
    }


    @Override
    public ExComboBox createExComboBox2(VioDebugProbe probe, int bitIdx)
    {
        VioOutputValueExComboBox comboBox = new HVioOutputValueExComboBox(this, probe, bitIdx);
        // The combo box is not editable, so values can come only from its popup.
        comboBox.setEditable(false);
        return comboBox;
    }


    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent e)
    {
        // hide the balloon tip while the popup is shown
        m_vioPanel.hideBalloonTip();
    }


    /**
     * On platforms other than Windows, the combo box uses fixed insets of one pixel on the left
     * and right and none at the top and bottom.
     */
    private static class HVioOutputValueExComboBox extends VioOutputValueExComboBox
    {
        private HVioOutputValueExComboBox(VioOutputValueEditor editor, VioDebugProbe probe, int bitIdx)
        {
            super(editor, probe, bitIdx);
        }

        @Override
        public Insets getInsets()
        {
            if (HSystem.isWindows())
                return super.getInsets();
            return new Insets(0, 1, 0, 1);
        }
    }

}
