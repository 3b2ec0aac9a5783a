/*
 * Lets the user pick one project type and exposes that choice to the other wizard pages through
 * query methods. The six radio buttons share one ButtonGroup, so only one type is selected at a
 * time. The three indented check boxes are options whose enabled state updateOptions recomputes on
 * every click. Every query returns false until createWizardContent has built the buttons, because
 * each one goes through the null-safe isSelected helper. Next dispatches through goToNextPage, and
 * the part, board and connection getters forward to the part chooser page.
 */
package ui.dlg.project.newproject.page;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;

import ui.data.Board;
import ui.data.BoardConnectionPairVector;
import ui.data.design.FileSet;
import ui.data.device.model.DeviceInfo;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.project.newproject.NewProjectWizard;
import ui.resource.PAResourceItoN;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.radiobutton.HRadioButton;

/**
 * The page where the user picks the kind of project: RTL, post-synthesis (netlist), I/O planning,
 * imported, placement results or example. The other pages ask it what was chosen, and its Next
 * action goes to the first page that kind of project needs.
 */
public class ProjectTypePage extends NPWBasePage {
    public static final String TITLE = "Project Type";
    public static final String DESCRIPTION = "Specify the type of project to create.";

    private HRadioButton m_rtlRB;
    private HRadioButton m_postSynthRB;
    private HRadioButton m_ioPlanningRB;
    private HRadioButton m_importedRB;
    private HRadioButton m_iseResultsRB;
    private HRadioButton m_templateRB;
    private HCheckBox m_skipSourcesCB;
    private HCheckBox m_importSettingsCB;
    private HCheckBox m_extensiblePlatformCB;

    public ProjectTypePage(NewProjectWizard wizard) {
        super(wizard, TITLE, DESCRIPTION);
    }

    @Override
    public JComponent createWizardContent() {
        GridPanel gp = new GridPanel(false, HWizardDialog.CONTENT_INSETS);
        // One group for all six radio buttons; RTL is built with selected=true, so a fresh page
        // always has a type chosen.
        ButtonGroup group = new ButtonGroup();

        m_rtlRB = new HRadioButton("RTL Project", group, true, PAResourceItoN.NewProjectWizard_RTL_PROJECT_YOU_WILL_BE_ABLE_TO_ADD);
        m_skipSourcesCB = new HCheckBox("Do not specify sources at this time", false,
            PAResourceItoN.NewProjectWizard_DO_NOT_SPECIFY_SOURCES_AT_THIS_TIME);
        m_importSettingsCB = new HCheckBox("Import settings and sources from a synthesis project", false,
            PAResourceItoN.NewProjectWizard_IMPORT_SOURCES_AND_SETTINGS_FROM_AN);
        m_extensiblePlatformCB = new HCheckBox("Project is an extensible platform", false,
            PAResourceItoN.NewProjectWizard_PROJECT_EXTENSIBLE_VITIS_PLATFORM);
        m_postSynthRB = new HRadioButton("Post-synthesis Project", group, false,
            PAResourceItoN.NewProjectWizard_POST_SYNTHESIS_PROJECT_YOU_WILL_BE);
        m_ioPlanningRB = new HRadioButton("I/O Planning Project", group, false,
            PAResourceItoN.NewProjectWizard_IO_PLANNING_PROJECT_DO_NOT_SPECIFY);
        m_importedRB = new HRadioButton("Imported Project", group, false,
            PAResourceItoN.NewProjectWizard_IMPORTED_PROJECT_CREATE_PROJECT);
        m_iseResultsRB = new HRadioButton("Placement and Timing Results", group, false,
            PAResourceItoN.NewProjectWizard_IMPORT_TIMING_RESULTS);
        m_templateRB = new HRadioButton("Example Project", group, false,
            PAResourceItoN.NewProjectWizard_CONFIGURE_EXAMPLE_DESIGN_CREATE);

        int gridy = 0;
        gp.addComponent(0, gridy++, m_rtlRB, true);
        gp.addComponent(0, gridy++, indent(m_skipSourcesCB), true);
        gp.addComponent(0, gridy++, indent(m_importSettingsCB), true);
        gp.addComponent(0, gridy++, indent(m_extensiblePlatformCB), true);
        gp.addComponent(0, gridy++, m_postSynthRB, true);
        gp.addComponent(0, gridy++, m_ioPlanningRB, true);
        gp.addComponent(0, gridy++, m_importedRB, true);
        gp.addComponent(0, gridy++, m_iseResultsRB, true);
        gp.addComponent(0, gridy, m_templateRB, true);

        // A single listener serves every radio button and the skip and import check boxes. Any
        // change of type or option recomputes which options can be used.
        ActionListener l = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateOptions();
            }
        };
        // The extensible platform box gets no listener because no other control's enabled state
        // depends on it.
        for (HRadioButton rb : new HRadioButton[] {m_rtlRB, m_postSynthRB, m_ioPlanningRB, m_importedRB, m_iseResultsRB, m_templateRB}) {
            rb.addActionListener(l);
        }
        m_skipSourcesCB.addActionListener(l);
        m_importSettingsCB.addActionListener(l);
        // Sets the first enabled states: with RTL selected and nothing checked, all three options
        // are enabled.
        updateOptions();
        return gp;
    }

    private static JComponent indent(JComponent c) {
        // Twenty pixels of empty left border push the option under its radio button; it replaces
        // any border the component already had.
        c.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 20, 0, 0));
        return c;
    }

    /** The check boxes apply to the project types they are listed under. */
    private void updateOptions() {
        boolean rtl = m_rtlRB.isSelected();
        // Skip and import exclude each other. For RTL, checking import disables skip. For
        // post-synthesis, skip stays enabled whatever the import box holds, because import does
        // not apply there.
        m_skipSourcesCB.setEnabled((rtl && !m_importSettingsCB.isSelected()) || m_postSynthRB.isSelected());
        // Import only applies to RTL and is disabled once skip is checked.
        m_importSettingsCB.setEnabled(rtl && !m_skipSourcesCB.isSelected());
        m_extensiblePlatformCB.setEnabled(rtl);
    }

    @Override
    public void setupWizardButtons() {
        super.setupWizardButtons();
        setNextAction(new AbstractAction("Next") {
            @Override
            public void actionPerformed(ActionEvent e) {
                goToNextPage();
            }
        });
    }

    private void goToNextPage() {
        // Example projects are tested first, and their page is shown only from the callback, after
        // the templates have loaded.
        if (isTemplateProject()) {
            // the templates are loaded before their page is shown
            getTemplateProjectPage().update(() -> setCurrentPage(getTemplateProjectPage()));
        } else if (isRTL()) {
            // With import settings checked, the import page comes before any sources page.
            if (isImportSettings()) {
                setCurrentPage(getImportSettingsPage());
            } else {
                // Skipping sources jumps straight to the part page; otherwise the RTL sources page
                // comes next.
                setCurrentPage(isSkippingSources() ? getPartChooserPage() : getRtlSourcesPage());
            }
        } else if (isPostSynth()) {
            // Post-synthesis works the same way, with the netlist page in place of the RTL sources
            // page.
            setCurrentPage(isSkippingSources() ? getPartChooserPage() : getNetlistPage());
        } else if (isIOPlanning()) {
            setCurrentPage(getImportPortsPage());
        } else {
            // imported projects and placement results choose their files after the part
            setCurrentPage(getPartChooserPage());
        }
    }

    /**
     * The buttons are null until createWizardContent runs, so every type query answers false
     * before the page is built.
     */
    private static boolean isSelected(HRadioButton rb) {
        return rb != null && rb.isSelected();
    }

    public boolean isRTL() {
        return isSelected(m_rtlRB);
    }

    /** A post-synthesis project works on netlists (EDIF or other). */
    public boolean isPostSynth() {
        return isSelected(m_postSynthRB);
    }

    /**
     * Same answer as isPostSynth, so both names can be used.
     */
    public boolean isEdif() {
        return isPostSynth();
    }

    public boolean isIOPlanning() {
        return isSelected(m_ioPlanningRB);
    }

    public boolean isImportedProject() {
        return isSelected(m_importedRB);
    }

    public boolean isISEResults() {
        return isSelected(m_iseResultsRB);
    }

    public boolean isTemplateProject() {
        return isSelected(m_templateRB);
    }

    /** RTL or post-synthesis project whose sources are added later. */
    public boolean isSkippingSources() {
        // A checked box that is disabled counts as unchecked. isRTL and isPostSynth come first, so
        // the check box is never read while the buttons are null.
        return (isRTL() || isPostSynth()) && m_skipSourcesCB.isEnabled() && m_skipSourcesCB.isSelected();
    }

    /** RTL project that takes its settings from a synthesis project. */
    public boolean isImportSettings() {
        // Like isSkippingSources, this requires the box to be enabled as well as checked.
        return isRTL() && m_importSettingsCB.isEnabled() && m_importSettingsCB.isSelected();
    }

    /** RTL project whose settings and sources come from a chosen synthesis project file. */
    public boolean isRTLImport() {
        // Also needs the import settings page to exist and not report isNone, not merely the box
        // to be checked.
        return isImportSettings() && getImportSettingsPage() != null && !getImportSettingsPage().isNone();
    }

    public boolean isExtensiblePlatformProject() {
        // Enabled state is not read here, since the box is enabled exactly when RTL is selected.
        return isRTL() && m_extensiblePlatformCB.isSelected();
    }

    public FileSet.Mode getDesignMode() {
        // Post-synthesis and placement results map to GATE, and I/O planning maps to PIN_PLANNING.
        // RTL, imported and example projects all fall through to RTL.
        if (isPostSynth() || isISEResults()) {
            return FileSet.Mode.GATE;
        }
        if (isIOPlanning()) {
            return FileSet.Mode.PIN_PLANNING;
        }
        return FileSet.Mode.RTL;
    }

    /**
     * These three getters forward to the part chooser page and return whatever it currently holds.
     */
    public DeviceInfo getSelectedPart() {
        return getPartChooserPage().getSelectedPart();
    }

    public Board getSelectedBoard() {
        return getPartChooserPage().getSelectedBoard();
    }

    public BoardConnectionPairVector getConnectionPairs() {
        return getPartChooserPage().getConnectionPairs();
    }
}
