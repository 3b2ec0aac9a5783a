/*
 * Asks for the output file of an SVF or STAPL export of a target's operations. onOK checks that a
 * path was entered, appends .stp or .svf when that extension is missing, stores the result for
 * getFile and then closes. getFile stays null unless OK succeeded.
 */
package ui.views.labtools.svf;

import java.awt.Component;
import java.awt.Insets;
import java.util.Locale;

import javax.swing.JOptionPane;

import ui.data.labtools.HardwareTarget;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;

/**
 * Asks for the file the operations of an SVF (or STAPL) target are exported to; the file gets
 * the mode's extension (.svf or .stp) when it has none.
 */
public class ExportSvfDialog extends BaseMsgDialog {
    private final HardwareTarget m_target;
    private final String m_targetMode;
    private HFileChooserPanel m_chooser;
    /**
     * Set only in onOK, after validation and extension handling.
     */
    private String m_file;

    public ExportSvfDialog(Component parent, HardwareTarget target, String targetMode) {
        super(parent, "Export " + targetMode);
        m_target = target;
        m_targetMode = targetMode;
        createPanels();
    }

    private String getExtension() {
        // Any mode other than STAPL yields "svf".
        return SvfProgramStepsPanel.STAPL.equals(m_targetMode) ? "stp" : "svf";
    }

    @Override
    protected String getInfoText() {
        return "Specify the " + m_targetMode + " file to execute the operations of target '"
                + (m_target != null ? m_target.getName() : "") + "' into.";
    }

    @Override
    protected Component createActionContent() {
        GridPanel gp = new GridPanel(false, new Insets(5, 5, 5, 5));
        // For example, a target named board in SVF mode proposes "board.svf"; with no target it
        // proposes "target.svf".
        String defaultName = (m_target != null ? m_target.getName() : "target") + "." + getExtension();
        m_chooser = new HFileChooserPanel(this, "Specify " + m_targetMode + " file", defaultName, m_targetMode + " Files", true,
                (HResource) null, new String[] { getExtension() });
        gp.createLabel(0, 0, m_targetMode + " file: ", m_chooser, null);
        gp.addComponent(1, 0, m_chooser, true);
        return gp;
    }

    /** The chosen file, with its extension; null before OK. */
    public String getFile() {
        return m_file;
    }

    @Override
    public void onOK() {
        String file = m_chooser.getTextField().getText().trim();
        if (!Strings.isValid(file)) {
            HOptionPane.showMessageDialog(this, "Please specify a file.", getTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The comparison ignores case under a fixed English locale. "OUT.SVF" is kept as is, "out"
        // becomes "out.svf", and "out.txt" becomes "out.txt.svf".
        if (!file.toLowerCase(Locale.ENGLISH).endsWith("." + getExtension())) {
            file += "." + getExtension();
        }
        // Stored before super.onOK, so the file is already set when the dialog closes.
        m_file = file;
        super.onOK();
    }
}
