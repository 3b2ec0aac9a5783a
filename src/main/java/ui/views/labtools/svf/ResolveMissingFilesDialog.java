/*
 * Shows one labelled file chooser per missing file, each pre-filled with the missing path. onOK
 * closes the dialog only if every entered path is an existing regular file. getNewFiles reads the
 * choosers in creation order, so entry i replaces entry i of the constructor's list. That list is
 * kept as given, not copied.
 */
package ui.views.labtools.svf;

import java.awt.Component;
import java.awt.Insets;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.utils.swing.HOptionPane;

/**
 * Asks for a replacement of each programming file that an imported SVF target names but that
 * does not exist; {@link #getNewFiles()} gives the replacements in the order of the missing files.
 */
public class ResolveMissingFilesDialog extends BaseMsgDialog {
    private static final String TITLE = "Resolve Missing Files";

    private final ArrayList<String> m_missingFiles;
    /**
     * Filled by createActionContent in the same order as m_missingFiles; getNewFiles depends on
     * that order.
     */
    private final ArrayList<HFileChooserPanel> m_choosers = new ArrayList<>();

    public ResolveMissingFilesDialog(Component parent, ArrayList<String> missingFiles) {
        super(parent, TITLE);
        m_missingFiles = missingFiles;
        createPanels();
    }

    @Override
    protected String getInfoText() {
        return "The following files were not found. Please specify the file to use instead of each.";
    }

    @Override
    protected Component createActionContent() {
        GridPanel gp = new GridPanel(false, new Insets(5, 5, 5, 5));
        int gridy = 0;
        for (String file : m_missingFiles) {
            HFileChooserPanel chooser = new HFileChooserPanel(this, "Specify file", file, "Programming Files", false,
                    (HResource) null, new String[0]);
            chooser.setPath(file);
            // The label shows only the last path element, so "/a/b/top.bit" is labelled "top.bit:
            // ".
            gp.createLabel(0, gridy, new File(file).getName() + ": ", chooser, null);
            gp.addComponent(1, gridy++, chooser, true);
            m_choosers.add(chooser);
        }
        return gp;
    }

    /** The file given for each missing file, index by index. */
    public ArrayList<String> getNewFiles() {
        ArrayList<String> files = new ArrayList<>();
        for (HFileChooserPanel chooser : m_choosers) {
            // Text is trimmed; a chooser left blank yields an empty string.
            files.add(chooser.getTextField().getText().trim());
        }
        return files;
    }

    @Override
    public void onOK() {
        for (String file : getNewFiles()) {
            // isFile is false for directories and for an empty path. The first failing entry is
            // reported and the dialog stays open.
            if (!new File(file).isFile()) {
                HOptionPane.showMessageDialog(this, "File '" + file + "' does not exist.", TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        super.onOK();
    }
}
