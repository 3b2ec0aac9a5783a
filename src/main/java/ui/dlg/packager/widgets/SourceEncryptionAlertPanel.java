package ui.dlg.packager.widgets;

import java.awt.BorderLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.coregen.FileGroup;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.IPFile;
import ui.dlg.packager.utils.FileEncryptor;
import ui.dlg.packager.wizards.SecurityWizard;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.packager.tables.FileGroupFacetTable;

/**
 * Lists the source files of the IP of the enclosing security wizard that are not encrypted yet:
 * the synthesis and simulation files that do not start with the encrypted-file header.
 */
public class SourceEncryptionAlertPanel extends JPanel
{
    private final HLabel m_summaryLabel = new HLabel("");
    private final DefaultListModel<String> m_files = new DefaultListModel<String>();

    public SourceEncryptionAlertPanel()
    {
        super(new BorderLayout(0, 6));
        add(m_summaryLabel, BorderLayout.NORTH);
        add(new HScrollPane(new JList<String>(m_files)), BorderLayout.CENTER);
    }

    /** The files are read when the panel is shown in its wizard, which knows the IP. */
    @Override
    public void addNotify()
    {
        // This runs each time the panel joins a shown hierarchy, so the list is rebuilt every
        // time.
        super.addNotify();
        // Null outside a SecurityWizard, and then the list and label stay as they were.
        SecurityWizard wizard = (SecurityWizard) SwingUtilities.getAncestorOfClass(SecurityWizard.class, this);
        if (wizard != null)
            update(wizard.getComponentObj());
    }

    private void update(IPComponentDefinition component)
    {
        // Cleared first because the panel can be shown more than once. With a null component the
        // list is empty but the label keeps its old text.
        m_files.clear();
        if (component == null)
            return;
        // Copied into a new list, so addAll leaves the synthesis view's own list unchanged.
        List<FileGroup> groups = new ArrayList<FileGroup>(SecurityWizard.getCoreSynthesisView(component));
        groups.addAll(SecurityWizard.getCoreSimulationView(component));
        String rootDir = component.getRootDirectory();
        for (FileGroup group : groups)
        {
            for (IPFile ipFile : group.getAllFile())
            {
                File file = FileGroupFacetTable.getFileToOpen(ipFile, rootDir);
                // Missing files and directories are skipped rather than listed. A name is listed
                // once, even when it is in both the synthesis and simulation groups.
                if (file.isFile() && !FileEncryptor.isEncryptedXilinxFile(file) && !m_files.contains(ipFile.getName()))
                    m_files.addElement(ipFile.getName());
            }
        }
        m_summaryLabel.setText(m_files.isEmpty() ? "All source files of the IP are encrypted."
            : m_files.size() + " source file(s) of the IP are not encrypted:");
    }
}
