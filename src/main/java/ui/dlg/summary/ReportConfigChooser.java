/*
 * Shows the user's chosen report configurations as one string in a read-only-style text field,
 * with a button that opens ReportConfigDialog. The string holds brace-wrapped, space-separated
 * paths, and each path joins a run name and a report name with REPORT_CONFIG_DELIMETER. The dialog
 * reads the current path and the two flags from this panel when it opens. On OK it writes them
 * back through the setters, so the choices carry over between openings.
 */
package ui.dlg.summary;

import java.awt.BorderLayout;
import java.awt.Dimension;

import ui.dlg.common.ChooserPanel;
import ui.frmwork.resource.HResource;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HMoreButton;
import ui.utils.swing.text.HTextField;

@SuppressWarnings("serial")
public class ReportConfigChooser extends ChooserPanel
{

    private Project m_project;
    ProjectDashboardGadgetConfigureDialog m_owner;
    private String m_selectedPath;
    /**
     * Holds the last state of the dialog's "Include active run reports" box, read back into the
     * dialog the next time it opens.
     */
    private boolean m_activeRunUpdation;
    /**
     * Holds the last state of the dialog's "Include reports from new runs" box, kept the same way
     * as the active-run flag.
     */
    private boolean m_includeNewReports;

    public ReportConfigChooser(Project project, ProjectDashboardGadgetConfigureDialog parent) {
        super(parent, PAResourceQtoS.ReportConfigChooser_CHOOSE_REPORT_CONFIGURATIONS, false);
        String tip = "Choose report configurations";
        m_project = project;
        m_owner = parent;
        loadObject();
    }

    @Override
    protected void createPanel(HResource resource, boolean editable) {
        setLayout(new BorderLayout(0, 0));
        m_nameField = new HTextField(resource);
        String name = getObjectName();
        m_nameField.setText(name);
        // Turns the stored selection into a tooltip with one path per line, e.g. "{r1 r2}" becomes
        // "r1\nr2"; a value that fails Strings.isValid is used as the tooltip unchanged.
        if (Strings.isValid(name)) {
            name = name.replace("{", "");
            name = name.replace("}", "");
            name = name.replace(" ", "\n");
        } 
        m_nameField.setToolTipText(name);
        // Caps only the width; the height keeps the field's own maximum so the BorderLayout row is
        // not stretched.
        m_nameField.setMaximumSize(new Dimension(200,m_nameField.getMaximumSize().height));
        m_nameField.setUpdateNonEditablLandF(false);
        add(m_nameField, BorderLayout.CENTER);
        m_openButton = new HMoreButton(resource);
        int dimension = m_nameField.getPreferredSize().height;
        m_openButton.setPreferredSize(new Dimension(dimension, dimension));
        // The square size set above applies only to the HMoreButton; when this branch replaces it
        // with a hyperlink button, that button keeps its own size.
        if(HSystem.upgradeLookAndFeel()) {
            m_openButton = new HHyperLinkButton("Browse",resource);
        }
        m_openButton.setActionCommand("open");
        m_openButton.addActionListener(this);
        
        add(m_openButton, BorderLayout.EAST);
        setEditable(editable);

    }

    @Override
    protected boolean selectObject() {
        // Opens the dialog filtered by the owner's current run type, gadget type and stage, and
        // reports whether the user confirmed it; the dialog itself updates this panel on OK.
        ReportConfigDialog configDialog = new ReportConfigDialog(this, getParent(), m_project, m_owner.getRunType(), m_owner.getSelectedGadgetType(), m_owner.getSelectedStage());       
        configDialog.showDialog();
        return configDialog.isOK();
    }

    @Override
    protected String getObjectName() {
        return m_selectedPath;
    }

    /**
     * Called by the dialog on OK with either a brace-wrapped path list or "" when nothing is
     * checked; it refreshes the field and tooltip the same way createPanel does.
     */
    public void setSelectedPath(String selectedpath) {
        m_selectedPath = selectedpath;
        m_nameField.setText(selectedpath);
        String name = selectedpath;
        if (Strings.isValid(name)) {
            name = name.replace("{", "");
            name = name.replace("}", "");
            name = name.replace(" ", "\n");
        } 
        m_nameField.setToolTipText(name);
    }

    public boolean isActiveRunUpdation() {
        return m_activeRunUpdation;
    }

    public void setActiveRunUpdation(boolean activeRunUpdation) {
        m_activeRunUpdation = activeRunUpdation;
    }

    public boolean includeNewReports() {
        return m_includeNewReports;
    }
    
    public void setIncludeNewReports(boolean includeNewReports) {
        m_includeNewReports = includeNewReports; 
    }
}
