/*
 * Collects the settings for a hardware platform export in one shared ExportHwPlatformModel, spread
 * over a chain of wizard pages, then saves that model and runs the export command in a progress
 * dialog. Widgets write into the model through document and item listeners, and several also
 * listen to model property changes so that linked controls stay in step. Each page's
 * setupWizardButtons picks its next page from model state (export flow, datacenter flag,
 * enableDatacenterOptions), and pages built on ValidatingWizardPage only move on after
 * validateNext passes. Finish on the output-file page or the completion page calls saveAndExport,
 * which saves the model, asks to save the project, then exports and shows any collected messages.
 */
package ui.dlg.project.platformexport;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.dialog.PageList;
import com.jidesoft.swing.MultilineLabel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.cmd.CommandsProcessor;
import ui.cmd.DesignCommands;
import ui.data.experiment.ExpRun;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.project.platformexport.ExportHwPlatformModel.ConstraintFile;
import ui.dlg.project.platformexport.ExportHwPlatformModel.ExportFlow;
import ui.dlg.project.platformexport.ExportHwPlatformModel.PlatformState;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.message.MsgMgr;
import ui.frmwork.resource.HResource;
import ui.project.Project;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.jide.checkbox.HMultilineCheckBox;
import ui.utils.jide.hyperlink.HHyperLinkPopup;
import ui.utils.jide.popup.HPopup;
import ui.utils.jide.radiobutton.HMultilineRadioButton;
import ui.utils.jide.radiobutton.HMultilineRadioButtonPanel;
import ui.utils.jide.table.HTable;
import ui.utils.jide.wizard.HCompletionWizardPage;
import ui.utils.jide.wizard.HWelcomeWizardPage;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.jide.wizard.HWizardPage;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.HTablePanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.text.HTextField;
import ui.views.message.cmd.CmdMsgDialog;
import ui.views.message.cmd.CmdMsgListener;
import ui.views.propeditor.CellHelpers;
import ui.views.task.PlanAheadTab;
import ui.views.task.SaveProjectUtils;

/**
 * Wizard dialog that owns every page and the model they share; pages are inner classes so they can
 * read model and name one another as their next page.
 */
public class ExportHwPlatformWizard extends HWizardDialog {

    // Members
    protected static final String TITLE = "Export Hardware Platform";

    // Wizard pages
    private WelcomePage welcomePage;
    /**
     * Page references are held in fields so that each page's setupWizardButtons can name another
     * page with setNextPage; they are only assigned in addPages.
     */
    private CompletionPage completionPage;
    private ExportFlowPage exportFlowPage;
    private CombineFilesPage combineFilesPage;
    private XsaFilePage xsaFilePage;
    private ExpandablePlatformStatePage platformStatePage;
    private ExpandableFlashPage flashPage;
    private ExpandablePropertiesPage propertiesPage;
    private ExpandableIntentPage expandableIntentPage;

    /**
     * The one model all pages read and write; it is handed in by the caller and is written out by
     * ExportHwPlatform.saveModel when the wizard finishes.
     */
    private ExportHwPlatformModel model;
    
    /**
     * Read once when the wizard is built; it decides whether the design-intent page and the flash
     * page can appear in the page chain at all.
     */
    private boolean enableDatacenterOptions = ExportHwPlatform.isEnableAdvancedPlatformSettings();

    /**
     * The model is stored before initPages so that anything built while the pages are set up can
     * already read it; the preferred size goes through SwingUtils.scaleSize so the 800 by 675
     * layout grows with display scaling.
     */
    public ExportHwPlatformWizard(Component parent, ExportHwPlatformModel model) {
        super(parent, TITLE);
        this.model = model;
        initPages();
        setAutoProcessEnterEvent(false);
        setPreferredSize(SwingUtils.scaleSize(new Dimension(800, 675)));
    }

    public void showDialog() {
        HWizardDialog.showDialog(this);
    }

    /**
     * Append order fixes where pages sit in the list, but the order the user sees comes from the
     * setNextPage calls in each page's setupWizardButtons, which skip pages depending on model
     * state. No page in this file names combineFilesPage as its next page.
     */
    protected void addPages(PageList pageList) {
        welcomePage = new WelcomePage();
        exportFlowPage = new ExportFlowPage();
        combineFilesPage = new CombineFilesPage();       // (* not showing)
        xsaFilePage = new XsaFilePage();

        completionPage = new CompletionPage();
        
        expandableIntentPage = new ExpandableIntentPage();
        platformStatePage = new ExpandablePlatformStatePage();
        propertiesPage = new ExpandablePropertiesPage();
        flashPage = new ExpandableFlashPage();

        pageList.append(welcomePage);
        pageList.append(exportFlowPage);
        
        pageList.append(expandableIntentPage);
        pageList.append(platformStatePage);
        pageList.append(propertiesPage);
        pageList.append(flashPage);
        pageList.append(combineFilesPage);
        pageList.append(xsaFilePage);

        pageList.append(completionPage);
    }

    /**
     * Warn user if the stale block designs or bitstream design is being
     * captured in the platform.
     * 
     * @return true if there are no stale artifacts of if the user wants to
     *         proceed despite the warning
     */
    private boolean checkForStaleArtifacts() {
	// Only one of the two checks runs: with the bitstream included the bitstream staleness prompt
	// is used and block designs are not checked, otherwise only the block-design check runs. An
	// empty message from DesignCommands means nothing is stale and no prompt appears.
	if (model.getIncludeBitstream()) {
	    // Only build the stale bitstream message if the bitstream is flagged as stale
	    if (model.getStaleBitstream()) {
                // The stale message is built for the project's current implementation run, so the
                // text names that run's bitstream.
                Project project = PAUtils.getProject();
                ExpRun run = project.getCurrImplRun();
                String msg = DesignCommands.getStaleBitstreamMsg(run);
                if (!msg.isEmpty()) {
                    msg += " Do you want to proceed?";
                    // Any answer other than Yes, including closing the prompt, returns false and
                    // keeps the user on the page.
                    int val = HOptionPane.showConfirmDialog(this, msg, "Bitstream out-of-date", JOptionPane.YES_NO_OPTION);
                    if (val != JOptionPane.YES_OPTION) {
                        return false;
                    }
                }
            }
	} else {
	    // Reached when no bitstream is included; the block-design message is appended with a
	    // question and shown the same way as the bitstream one.
	    String msg = DesignCommands.getStaleBlockDesignsMsg();
            if (!msg.isEmpty()) {
                msg += " Do you want to proceed?";
                int val = HOptionPane.showConfirmDialog(this, msg, "Export Hardware may be stale",
                        JOptionPane.YES_NO_OPTION);
                if (val != JOptionPane.YES_OPTION) {
                    return false;
                }
            }
	}
	return true;
    }

    /**
     * First page: shows a fixed description and always leads to exportFlowPage.
     */
    private class WelcomePage extends HWelcomeWizardPage {

        // Members
        protected static final String DESCRIPTION = "This wizard will guide you through the export of a hardware platform for use in the Vitis or PetaLinux software tools.\n\nTo export a hardware platform, you will need to provide a name and location for the exported file and specify the platform properties.";

        public WelcomePage() {
            super("Export Hardware Platform", DESCRIPTION);
            // The page listener calls reset() only for event id 3199; every other page event is
            // ignored here.
            addPageListener(e -> {
                if (e.getID() == 3199) {
                    reset();
                }
            });
        }

        protected void initContentPane() {
            super.initContentPane();
        }

        protected void updateNextPage() {
            setNextPage(exportFlowPage);
        }

        /**
         * Re-runs the base button setup, fires three button events with fixed ids, installs the
         * default next action and then points Next at exportFlowPage through updateNextPage.
         */
        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();
            fireButtonEvent(3299, "NEXT");
            fireButtonEvent(3302, "FINISH");
            fireButtonEvent(3307, "NEXT");
            setDefaultNextAction();
            updateNextPage();
        }
    }

    /**
     * Base for pages whose Next must pass validateNext before the wizard moves on; subclasses
     * override validateNext and call setDefaultNextAction from setupWizardButtons.
     */
    protected abstract class ValidatingWizardPage extends HWizardPage {

        protected ValidatingWizardPage(String title, String description) {
            super(title, description);
        }

        /**
         * Replaces the Next action with one that first calls validateNext. On success it runs the
         * given runnables in order, so model changes land before the next page is built, then
         * restores the dialog's standard next action and fires it with the same event so
         * navigation goes ahead. On failure nothing runs and the page stays.
         */
        protected void setDefaultNextAction(Runnable... runnables) {
            setNextAction(new AbstractAction("Next") {

                @Override
                public void actionPerformed(ActionEvent e) {
                    boolean ok = validateNext();
                    if (ok) {
                        // The runnables run only after validation passed; ExportFlowPage uses this
                        // to force PRE_SYNTH for emulation just as the user leaves the page.
                        Arrays.asList(runnables).forEach(r -> r.run());
                        // Restoring the outer default action before firing it means the wrapper
                        // does not call itself, and the wizard performs its normal step to the
                        // next page.
                        ExportHwPlatformWizard.this.setDefaultNextAction();
                        getNextAction().actionPerformed(e);
                    }
                }
            });
        }

        /**
         * Default accepts everything; pages override this to show a message and return false when
         * an entry is not acceptable.
         */
        protected boolean validateNext() {
            return true;
        }
    }

    /**
     * The Export Flow wizard page
     */
    protected class ExportFlowPage extends ValidatingWizardPage {

        // Members
        private static final String TITLE = "Platform Type ";
        private static final String DESCRIPTION = "Choose whether this project will be exported as a hardware or hardware emulation platform.";

        public ExportFlowPage() {
            super(TITLE, DESCRIPTION);
        }

        public JComponent createWizardContent() {
            GridPanel panel = new GridPanel(false, CONTENT_INSETS);
            HMultilineRadioButtonPanel bp = new HMultilineRadioButtonPanel();
            bp.setBackground(getBackground());

            // Export Flow options
            String tip;
            // Each radio label is the option name, a newline and this tip, which the multiline
            // button shows as a second line.
            tip = "The project sources will be used for hardware, and not for hardware emulation.";
            HMultilineRadioButton hwRB = bp.addButton("Hardware\n" + tip,
                    PAResourceEtoH.ExportHwPlatformWizard_HARDWARE, model.isExportFlow(ExportFlow.HARDWARE));
            // Item listeners fire on both selection and deselection, so the isSelected check lets
            // only the newly chosen button write the flow; setupWizardButtons is then re-run so
            // Next follows the new choice at once.
            hwRB.addItemListener(e -> {
                if (hwRB.isSelected()) {
                    model.setExportFlow(ExportFlow.HARDWARE);
                    setupWizardButtons();
                }
            });
            hwRB.setBackground(getBackground());
            hwRB.setMnemonic('H');
            tip = "The project sources will be used for hardware emulation, and not for hardware.";
            HMultilineRadioButton emuRB = bp.addButton("Hardware emulation\n" + tip,
                    PAResourceEtoH.ExportHwPlatformWizard_HARDWARE_EMULATION, model.isExportFlow(ExportFlow.EMULATION));
            emuRB.addItemListener(e -> {
                if (emuRB.isSelected()) {
                    model.setExportFlow(ExportFlow.EMULATION);
                    setupWizardButtons();
                }
            });
            emuRB.setBackground(getBackground());
            emuRB.setMnemonic('e');
            tip = "The project sources will be used for both hardware and hardware emulation.";
            HMultilineRadioButton hwAndEmuRB = bp.addButton("Hardware and hardware emulation\n" + tip,
                    PAResourceEtoH.ExportHwPlatformWizard_HARDWARE_AND_HARDWARE_EMULATION,
                    model.isExportFlow(ExportFlow.HARDWARE_AND_EMULATION));
            hwAndEmuRB.addItemListener(e -> {
                if (hwAndEmuRB.isSelected()) {
                    model.setExportFlow(ExportFlow.HARDWARE_AND_EMULATION);
                    setupWizardButtons();
                }
            });
            hwAndEmuRB.setBackground(getBackground());
            hwAndEmuRB.setMnemonic('a');

            // All three buttons live in one HMultilineRadioButtonPanel, which is added as the
            // page's single full-width component.
            panel.addComponent(0, 0, bp, true);
            return panel;
        }

        @Override
        protected boolean validateNext() {
            return super.validateNext();
        }

        /**
         * Routing from this page: EMULATION goes straight to propertiesPage, otherwise the
         * design-intent page when enableDatacenterOptions is set, else the platform state page.
         * For example HARDWARE with the option off leads to platformStatePage.
         */
        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();
            // Emulation skips the platform state page, so the state is set to PRE_SYNTH here when
            // Next succeeds rather than left at whatever an earlier pass chose.
            setDefaultNextAction(() -> {
                if (model.isExportFlow(ExportFlow.EMULATION)) {
                    model.setPlatformState(PlatformState.PRE_SYNTH);
                }
            });
            AbstractDialogPage nextPage = platformStatePage; // Non-emulation
            if (enableDatacenterOptions) {
            nextPage = expandableIntentPage; // Advanced platform settings
            }
            // This test comes last so emulation overrides the datacenter choice made just above
            // it.
            if (model.isExportFlow(ExportFlow.EMULATION)) {
                nextPage = propertiesPage; // Emulation
            }
            setNextPage(nextPage);
        }
    }

    /**
     * Asks for an existing hardware XSA and an existing emulation XSA; both paths live in the
     * model and are checked by validateNext before moving to the output-file page.
     */
    protected class CombineFilesPage extends ValidatingWizardPage {

        // Members
        private static final String TITLE = "Combine Hardware and Emulation XSA Files";
        private static final String DESCRIPTION = "Enter the hardware and hardware emulation XSA files to combine.";

        public CombineFilesPage() {
            super(TITLE, DESCRIPTION);
        }

        public JComponent createWizardContent() {
            GridPanel panel = new GridPanel(false, CONTENT_INSETS);
            int gridy = 0;
            String[] extensions = { "xsa" };
            String dir;
            dir = model.getHardwareXsaPath();
            // Both choosers filter on the xsa extension and start from the path already stored in
            // the model.
            HFileChooserPanel exportHwXsaChooser = new HFileChooserPanel(this, "Select XSA File", "XSA Files", false,
                    extensions, PAResourceEtoH.ExportHwPlatformWizard_SELECT_XSA_FILE);
            
            // Initially set to the current XSA path
            exportHwXsaChooser.setPath(model.getHardwareXsaPath());
            
            HLabel hwXsaLabel = new HLabel("Hardware XSA: ");
            panel.addComponent(0, gridy, hwXsaLabel, false);
            panel.addComponent(1, gridy++, exportHwXsaChooser, true);
            // Every edit of the chooser's text field is pushed into the model, so validateNext
            // checks the model value rather than reading the field.
            exportHwXsaChooser.getTextField().getDocument().addDocumentListener(new ExportPlatformDocumentListener(d->model.setHardwareXsaPath(d)));

            dir = model.getEmulationXsaPath();
            HFileChooserPanel exportEmuXsaChooser = new HFileChooserPanel(this, "Select XSA File", "XSA Files", false,
                    extensions, PAResourceEtoH.ExportHwPlatformWizard_SELECT_XSA_FILE);
            
            // Initially set to the current XSA path
            exportEmuXsaChooser.setPath(model.getEmulationXsaPath());
            
            HLabel emuXsaLabel = new HLabel("Hardware Emulation XSA: ");
            panel.addComponent(0, gridy, emuXsaLabel, false);
            panel.addComponent(1, gridy++, exportEmuXsaChooser, true);
            exportEmuXsaChooser.getTextField().getDocument().addDocumentListener(new ExportPlatformDocumentListener(d->model.setEmulationXsaPath(d)));

            return panel;
        }

        /**
         * Each path is checked in turn and the first bad one stops with its own message, so the
         * user fixes one field at a time.
         */
        @Override
        protected boolean validateNext() {
            // The XSA path fields must contain valid XSAs
            if (!isValidXsaPath(model.getHardwareXsaPath())) {
                String tip = "Please enter a valid hardware XSA file name.";
                HOptionPane.showMessageDialog(this, tip, "Invalid Entry", JOptionPane.INFORMATION_MESSAGE);
                return false;
            }
            if (!isValidXsaPath(model.getEmulationXsaPath())) {
                String tip = "Please enter a valid hardware emulation XSA file name.";
                HOptionPane.showMessageDialog(this, tip, "Invalid Entry", JOptionPane.INFORMATION_MESSAGE);
                return false;
            }
            return true;
        }

        /**
         * A path passes only if the file exists and is readable and its extension equals xsa
         * ignoring case, so a file ending in .XSA passes as well.
         */
        private boolean isValidXsaPath(String path) {
            return HFileUtils.existsAndReadable(path)
                    && HFileUtils.getExtension(path).equalsIgnoreCase("xsa");
        }

        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();
            setDefaultNextAction();
            setNextPage(xsaFilePage);
        }
    }

    /**
     * Asks for the output XSA file name and the export directory, shows the full target path as
     * the user types, and checks the name and any existing file before moving on or finishing.
     */
    protected class XsaFilePage extends ValidatingWizardPage {

        // Members
        private static final String TITLE = "Output File";
        private static final String DESCRIPTION = "Enter the name of your hardware platform file, and the directory where the XSA file will be stored.";

        public XsaFilePage() {
            super(TITLE, DESCRIPTION);
        }

        public JComponent createWizardContent() {
            GridPanel panel = new GridPanel(false, CONTENT_INSETS);
            // XSA output filename
            String defaultDsaFileName = model.getXsaFilename();
            int gridy = 0;
            // The field starts with the model's current XSA file name and has mnemonic X.
            HTextField dsaFileName = panel.createTextField(0, gridy++, "XSA file name:", defaultDsaFileName,
                    'X', PAResourceEtoH.ExportHwPlatformWizard_XSA_FILE_NAME, true, true);
            // The name is trimmed before it reaches the model, so leading or trailing spaces never
            // reach the legal-name check or the output path.
            dsaFileName.getDocument().addDocumentListener(new ExportPlatformDocumentListener(t->model.setXsaFilename(t.trim())));

            // "Export to" directory
            String tip = "Export to: ";
            String dir = model.getExportPath();
            // The directory chooser starts at the model's export path; edits are copied back into
            // the model so getExportFilePath reflects them.
            HFileChooserPanel exportDirChooser = new HFileChooserPanel(this, "Export Directory", dir, false, true, PAResourceEtoH.ExportHwPlatformWizard_EXPORT_DIRECTORY);
            HLabel label = new HLabel(tip);
            panel.addComponent(0, gridy, label, false);
            panel.addComponent(1, gridy++, exportDirChooser, true);
            exportDirChooser.getTextField().getDocument().addDocumentListener(new ExportPlatformDocumentListener(d->model.setExportPath(d)));
            label.setLabelFor(exportDirChooser);
            label.setDisplayedMnemonic('E');

            // "The XSA will be written to: ___"
            HLabel pathLabel = panel.createLabel(1, gridy++, getPath());
            
            // Update the path label
            model.addChangeListener(e->{
                // getExportFilePath depends on both the file name and the export directory, so a
                // change to either property redraws the "will be written to" label.
                if ("xsaFilename".equals(e.getPropertyName()) || "exportPath".equals(e.getPropertyName())) {
                    pathLabel.setText(getPath());
                }
            });

            return panel;
        }

        private String getPath() {
            return "The XSA will be written to: " + model.getExportFilePath();
        }

        /**
         * Two checks in order: the file name must pass Strings.isLegalObjectName, then, if a file
         * already exists at the computed path, the user must agree to overwrite it. A null export
         * path skips the overwrite prompt.
         */
        @Override
        protected boolean validateNext() {
            // The XSA name must be a legal name
            if (!Strings.isLegalObjectName(model.getXsaFilename())) {
                String tip = "Please enter a valid XSA file name.";
                HOptionPane.showMessageDialog(this, tip, "Invalid Entry", JOptionPane.INFORMATION_MESSAGE);
                return false;
            }

            // Confirm before overwriting an existing file
            File exportedFile = model.getExportFilePath();
            // A No or a closed prompt returns false, so the wizard stays on this page and nothing
            // is overwritten.
            if (exportedFile != null && exportedFile.exists()) {
                String msg = "An exported file for this module was found at this location. Do you want to overwrite it?";
                String title = "Module Already Exported";
                int rc = HOptionPane.showOptionDialog(this, msg, title, JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE, null, null, null);
                if (rc != JOptionPane.YES_OPTION) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Next leads to the completion page, while Finish here runs the same validateNext and then
         * exports directly, so finishing early still gets the name check and the overwrite prompt.
         */
        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();
            setDefaultNextAction();
            setNextPage(completionPage);
            setFinishAction(new AbstractAction("Finish") {

                @Override
                public void actionPerformed(ActionEvent e) {
                    boolean valid = validateNext();
                    if (valid) {
                        saveAndExport();
                    }
                }
            });
        }
    }

    /**
     * Sets the design-intent flags (embedded, datacenter, external host, server managed) in the
     * model. It is a plain HWizardPage, so its Next is not gated by validateNext.
     */
    protected class ExpandableIntentPage extends HWizardPage {

        // Members
        private static final String TITLE = "Design Intent";
        private static final String DESCRIPTION = "Set the platform properties to inform downstream tools of the intended use of the target platform's hardware design.";

        public ExpandableIntentPage() {
            super(TITLE, DESCRIPTION);
        }

        public JComponent createWizardContent() {
            GridPanel panel = new GridPanel(false, CONTENT_INSETS);
            HMultilineRadioButtonPanel bp = new HMultilineRadioButtonPanel();
            bp.setBackground(getBackground());

            // Embedded platform
	    String tip;
            tip = "The platform requires SYSROOT or supports a dedicated system boot.";
            // Embedded and PCIe share this ButtonGroup, so exactly one of the two is selected at a
            // time; the two checkboxes below are not in it.
            ButtonGroup group = new ButtonGroup();
            HRadioButton embeddedRB = new HRadioButton("Embedded Platform", group, model.isEmbedded(),
                    PAResourceEtoH.ExportHwPlatformWizard_EMBEDDED_PLATFORM);
            bp.add(embeddedRB);
            
            embeddedRB.setToolTipText(tip);
            // Choosing embedded clears the other three flags; choosing PCIe (below) sets
            // datacenter, external host and server managed all to true.
            embeddedRB.addItemListener(e -> {
                if (embeddedRB.isSelected()) {
                    model.setEmbedded(true);
                    model.setDatacenter(false);
		    model.setExternalHost(false);
		    model.setServerManaged(false);
                }
            });
            embeddedRB.setBackground(getBackground());
            embeddedRB.setMnemonic('E');
	    
            // Datacenter platform (i.e. PCIe)
            bp.add(Box.createVerticalStrut(HMultilineRadioButtonPanel.GAP));
            tip = "The host application connects to the accelerator board over PCIe.";
            HRadioButton datacenterRB = new HRadioButton("PCIe", group, model.isDatacenter(),
                    PAResourceEtoH.ExportHwPlatformWizard_PCIE);
            bp.add(datacenterRB);
            
            datacenterRB.setToolTipText(tip);
            // After PCIe is picked, the model change listeners below tick both checkboxes, so the
            // user sees the flags set by this choice and can untick them one by one.
            datacenterRB.addItemListener(e -> {
                if (datacenterRB.isSelected()) {
                    model.setEmbedded(false);
                    model.setDatacenter(true);
		    model.setExternalHost(true);
		    model.setServerManaged(true);
                }
            });
            datacenterRB.setBackground(getBackground());
            datacenterRB.setMnemonic('D');

            // External host platform
	    bp.add(Box.createVerticalStrut(HMultilineRadioButtonPanel.GAP));
            tip = "An external host processor will run part or all of host.exe.";
            // The checkbox writes its own state into the model and also follows model changes to
            // externalHost, so changes made by the radio buttons show up here.
            HMultilineCheckBox externalHost = new HMultilineCheckBox("External host\n" + tip,
                    PAResourceEtoH.ExportHwPlatformWizard_EXTERNAL_HOST, model.isExternalHost());
            externalHost.addItemListener(e -> model.setExternalHost(externalHost.isSelected()));
            bp.add(externalHost);
            // This listener keeps the checkbox in step when the externalHost flag is changed
            // elsewhere, such as by the embedded or PCIe radio buttons.
            model.addChangeListener(e -> {
		if ("externalHost".equals(e.getPropertyName())) {
                    externalHost.setSelected(model.isExternalHost());
		}
	    });
	    
	    // Server managed platform
            bp.add(Box.createVerticalStrut(HMultilineRadioButtonPanel.GAP));
            tip = "An external server will enumerate and then manage the card.";
            // Built the same way as the external-host checkbox: it writes serverManaged on change
            // and follows the model when the radio buttons set that flag.
            HMultilineCheckBox serverManaged = new HMultilineCheckBox("Server managed\n" + tip,
                    PAResourceEtoH.ExportHwPlatformWizard_SERVER_MANAGED, model.isServerManaged());
            serverManaged.addItemListener(e -> model.setServerManaged(serverManaged.isSelected()));
            bp.add(serverManaged);
            model.addChangeListener(e -> {
		if ("serverManaged".equals(e.getPropertyName())) {
                    serverManaged.setSelected(model.isServerManaged());
		}
	    });
	    	    
	    panel.addComponent(0, 0, bp, true);
            return panel;
        }

        /**
         * Emulation goes to the properties page and every other flow to the platform state page.
         */
        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();
            setDefaultNextAction();
            setNextPage(model.isExportFlow(ExportFlow.EMULATION) ? propertiesPage : platformStatePage);
        }
    }
    
    /**
     * Chooses pre-synthesis or post-implementation state, the dynamic region path used with DFX,
     * and whether to include the bitstream or device image; validateNext checks these against the
     * open design before moving on.
     */
    protected class ExpandablePlatformStatePage extends ValidatingWizardPage {

        // Members
        private static final String TITLE = "Platform State";
        private static final String DESCRIPTION = "Choose the implementation state to be captured in the target platform. The platform state indicates the starting point for the Vivado flow under v++.";

        public ExpandablePlatformStatePage() {
            super(TITLE, DESCRIPTION);
        }

        public JComponent createWizardContent() {
            GridPanel panel = new GridPanel(false, CONTENT_INSETS);

            GridPanel statePanel = new GridPanel(false, CONTENT_INSETS);
            int y = 0;

            ButtonGroup group = new ButtonGroup();

            // Pre-synth
            final String PRE_SYNTH_DESC_SHORT = "V++ will build both platform and user logic.";
            final String PRE_SYNTH_DESC_LONG = "A pre-synthesis platform state will require the full synthesis and implementation flow to be performed under v++ for both platform logic as well as user logic.";
            final String PRE_SYNTH_TIP = String.format("Pre-synthesis\n%s", PRE_SYNTH_DESC_SHORT);
            // Radio text is the title plus the short description on a second line; the long
            // description is reached through the "More" link placed beside it.
            HMultilineRadioButton presynthRb = new HMultilineRadioButton(
                    PRE_SYNTH_TIP,
                    PAResourceEtoH.ExportHwPlatformWizard_PRE_SYNTHESIS, group,
                    model.isPreSynth());
            
            // The button spans two grid columns with weight 2.0 so it takes the width, leaving
            // column 2 for the popup link.
            statePanel.addComponent(0, y, 2, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 2.0, presynthRb);
            // Pre-synthesis turns DFX off and post-implementation turns it on, so the platform
            // state and the dfx flag change together from these buttons.
            presynthRb.addItemListener(e -> {
                if (presynthRb.isSelected()) {
                    model.setPlatformState(PlatformState.PRE_SYNTH);
                    model.setDfx(false);
                }
            });
            presynthRb.setMnemonic('s');

            statePanel.addComponent(2, y++, createPopupLink("Pre-synthesis",
                    PRE_SYNTH_DESC_LONG,
                    PAResourceEtoH.ExportHwPlatformWizard_PRE_SYNTHESIS), false);

            // Post-impl
            final String POST_IMPL_DESC_SHORT = "The current implementation is used for platform logic. V++ will build user logic.";
            final String POST_IMPL_DESC_LONG = "A post-implementation platform state will allow the platform logic to be captured in a post implementation, routing level locked, state and this portion is not re-implemented under v++.<br><br>Acceleration kernels will use Dynamic Function eXchange (DFX).<br><br>For post-implementation platforms, only the user logic in the dynamic region is implemented and stitched with the existing, post-route logic for the platform.";
            
            final String POST_IMPL_TIP = String.format("Post-implementation\n%s", POST_IMPL_DESC_SHORT);
            HMultilineRadioButton postImplRb = new HMultilineRadioButton(
                 POST_IMPL_TIP, PAResourceEtoH.ExportHwPlatformWizard_POST_IMPLEMENTATION, group, model.isPostImpl());
            statePanel.addComponent(0, y, 2, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 2.0, postImplRb);
            postImplRb.addItemListener(e -> {
                if (postImplRb.isSelected()) {
                    model.setPlatformState(PlatformState.POST_IMPL);
                    model.setDfx(true);
                }
            });
            postImplRb.setMnemonic('i');

            statePanel.addComponent(2, y++, createPopupLink("Post-implementation",
                    POST_IMPL_DESC_LONG,
                    PAResourceEtoH.ExportHwPlatformWizard_POST_IMPLEMENTATION), false);


            // The dynamic region path only matters for a post-implementation platform with DFX;
            // its text goes into the model on each edit.
            HTextField path = statePanel.createTextField(0, y++, "Dynamic region path:", model.getDynamicRegionPath(),
                    PAResourceEtoH.ExportHwPlatformWizard_DYNAMIC_REGION_PATH, true, true);
            HLabel label = statePanel.getLastLabel();
            // The 25-pixel left border indents the label under the radio buttons to show it
            // belongs to the post-implementation choice.
            label.setBorder(new EmptyBorder(0, 25, 0, 0));
            // Starting state is set here, and the listener below repeats the same test whenever
            // dfx or platformState changes. For example, choosing pre-synthesis sets dfx false and
            // greys out both the label and the field.
            boolean enableDfx = model.isPostImpl() && model.isDfx();
            label.setEnabled(enableDfx);
            path.setEnabled(enableDfx);
            path.getDocument().addDocumentListener(new ExportPlatformDocumentListener(p->model.setDynamicRegionPath(p)));
            
            model.addChangeListener(e -> {
                if ("dfx".equals(e.getPropertyName()) || "platformState".equals(e.getPropertyName())) {
                    boolean enable = model.isPostImpl() && model.isDfx();
                    path.setEnabled(enable);
                    label.setEnabled(enable);
                }
            });
            label.setDisplayedMnemonic('D');

            int gridy = 0;
            // The radio buttons sit inside a titled "Platform state" panel, under a note that this
            // state differs from the design's present state.
            HPanel dsp = SwingUtils.createTitledPanel("Platform state");

            String text = "Please note that this is different from the current state of the Vivado design from which this platform is being generated. ";
            MultilineLabel extratext = new MultilineLabel(text);
            panel.addComponent(0, gridy++, extratext, true);


            dsp.add(statePanel);
            panel.addComponent(0, gridy++, dsp, true);

            // Wording follows the model: platforms that use a device image say "device image",
            // others say "bitstream".
            String caption = model.getPlatformUsesDeviceImage() ? "Include device image" : "Include bitstream";
            // The checkbox is enabled if the project has a bitstream or the current design is
            // implemented; this is decided once when the page content is built.
            boolean enabled = model.getProjectHasBitstream() || model.isCurrentDesignImplemented();
            String tip;
            tip = "Include device image";
            tip = "Include bitstream";

            // The checkbox writes includeBitstream on every change, and the listener below ticks
            // or unticks it when the model changes the flag elsewhere.
            HCheckBox includeBitstreamCB = panel.createCheckBox(0, gridy++, caption, model.getIncludeBitstream(),
                    PAResourceEtoH.ExportHwPlatformWizard_INCLUDE_BITSTREAM, enabled, true);
            includeBitstreamCB.addItemListener(e -> model.setIncludeBitstream(includeBitstreamCB.isSelected()));
            // On a platformState change only the tooltip is recomputed; on an includeBitstream
            // change the checkbox is brought in line with the model.
            model.addChangeListener(e -> {
                if ("platformState".equals(e.getPropertyName())) {
                    boolean preImpl = model.isPostImpl();
                    updateBitstreamTooltip(includeBitstreamCB);
                }
                if ("includeBitstream".equals(e.getPropertyName())) {
                    includeBitstreamCB.setSelected(model.getIncludeBitstream());
                }
            });
            updateBitstreamTooltip(includeBitstreamCB);
            includeBitstreamCB.setMnemonic('c');

            return panel;
        }

        /**
         * Three cases, first match wins: no bitstream in the project gives a "not found" tip, a
         * stale one gives an "is stale" tip, and otherwise the tooltip is cleared with null. The
         * noun again follows the device-image setting.
         */
        private void updateBitstreamTooltip(HCheckBox includeBitstreamCB) {
            if (!model.getProjectHasBitstream()) {
                String kind = model.getPlatformUsesDeviceImage() ? "device image" : "bitstream";
                String tip = String.format("<top>.sysdef file not found. Please ensure the %s has been generated and is up to date.", kind);
                includeBitstreamCB.setToolTipText(tip);
            } else if (model.getStaleBitstream()) {
                String kind = model.getPlatformUsesDeviceImage() ? "Device image" : "Bitstream";
                String tip = String.format("%s is stale. Please ensure that it is up to date.", kind);
                includeBitstreamCB.setToolTipText(tip);
            } else {
                includeBitstreamCB.setToolTipText(null);
            }
        }

        /**
         * Checks run in order and stop at the first failure, so at most one message is shown:
         * staleness prompt, DFX path, post-synthesis needs a synthesized design,
         * post-implementation needs an implemented design.
         */
        @Override
        protected boolean validateNext() {
            boolean ok = checkForStaleArtifacts();
            if (ok) {
                ok = checkDfxRequiresDynamicRegionPath();
            }
            if (ok) {
                ok = checkPostSynthRequiresSynthesizedDesign();
            }
            if (ok) {
                ok = checkPostImplRequiresImplementedDesign();
            }
            return ok;
        }

        /**
         * Dynamic Function eXchange (DFX) requires the dynamic region path
         */
        private boolean checkDfxRequiresDynamicRegionPath() {
            // Fails only when post-implementation and DFX are both on and the path is empty; with
            // pre-synthesis or DFX off an empty path is accepted.
            boolean ok = true;
            // Check for valid dynamicRegionPath
            if (model.isPostImpl() && model.isDfx() && Strings.isEmpty(model.getDynamicRegionPath())) {
                String msg = "The dynamic region path must be specified when using Dynamic Function eXchange (DFX).";
                HOptionPane.showMessageDialog(this, msg, "Export Hardware Platform - Dynamic Region Path",
                        JOptionPane.INFORMATION_MESSAGE);
                ok = false;
            }
            return ok;
        }

        /**
         * Post-synth requires synth to have been run.
         */
        private boolean checkPostSynthRequiresSynthesizedDesign() {
            // A post-synthesis state is accepted only while the current design is synthesized;
            // other states pass this check.
            boolean ok = true;
            // Check for synthesized design
            if (model.isPostSynth() && !model.isCurrentDesignSynthesized()) {
                String msg = "A synthesized design must be open to export with post-synthesis platform state.";
                HOptionPane.showMessageDialog(this, msg, "Export Hardware Platform - Platform State",
                        JOptionPane.INFORMATION_MESSAGE);
                ok = false;
            }
            return ok;
        }

        /**
         * Post-implementation requires an implemented design
         */
        private boolean checkPostImplRequiresImplementedDesign() {
            // A post-implementation state is accepted only while the current design is
            // implemented; other states pass this check.
            boolean ok = true;
            // Check for implemented design
            if (model.isPostImpl() && !model.isCurrentDesignImplemented()) {
                String msg = "An implemented design must be open to export with post-implementation platform state.";
                HOptionPane.showMessageDialog(this, msg, "Export Hardware Platform - Platform State",
                        JOptionPane.INFORMATION_MESSAGE);
                ok = false;
            }
            return ok;
        }

        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();
            setDefaultNextAction();
            setNextPage(propertiesPage);
        }
    }

    /**
     * Builds a "More" hyperlink that opens a popup with the given title and text; the text
     * component is built inside getComponent, so it is made when the popup asks for it rather than
     * here.
     */
    private Component createPopupLink(String title, String contents, HResource iconResource) {

        // Contents
        HPopup.HPopupContent popupContent = new HPopup.HPopupContent() {

            public Component getComponent() {
                return HPopup.getTextComponentNoScroll(contents);
            }

            public String getTitle() {
                return title;
            }
        };

        return new HHyperLinkPopup("More", iconResource, popupContent);
    }

    /**
     * Collects the platform's name, vendor, board, version and description, and opens the dialogs
     * for Tcl hooks and extra constraint files; validateNext checks the identity fields before
     * moving on.
     */
    protected class ExpandablePropertiesPage extends ValidatingWizardPage {

        // Members
        private static final String TITLE = "Platform Properties";
        private static final String DESCRIPTION = "Enter the properties for the platform";
        /**
         * The four identity fields are kept as fields so validateNext can move focus to the one
         * that failed.
         */
        private HTextField name;
        private HTextField board;
        private HTextField vendor;
        private HTextField version;

        public ExpandablePropertiesPage() {
            super(TITLE, DESCRIPTION);
        }

        public JComponent createWizardContent() {
            GridPanel panel = new GridPanel(false, CONTENT_INSETS);
            // details holds the text fields and buttons holds the dialog buttons with their
            // summaries; both are stacked in panel below with a gap between.
            GridPanel details = new GridPanel(false);
            int dgridy = 0;

            // Name
            name = details.createTextField(0, dgridy++, "Name:", model.getName(), 'a',
                    PAResourceEtoH.ExportHwPlatformWizard_NAME, true, false);
            // Every identity field is set to 16 columns, so the four line up at the same width.
            name.setColumns(16);
            name.getDocument().addDocumentListener(new ExportPlatformDocumentListener(t->model.setName(t)));

            // Vendor
            vendor = details.createTextField(0, dgridy++, "Vendor:", model.getVendor(), 'V',
                    PAResourceEtoH.ExportHwPlatformWizard_VENDOR, true, false);
            vendor.setColumns(16);
            vendor.getDocument().addDocumentListener(new ExportPlatformDocumentListener(t->model.setVendor(t)));

            // Board
            board = details.createTextField(0, dgridy++, "Board:", model.getBoard(), 'B',
                    PAResourceEtoH.ExportHwPlatformWizard_BOARD, true, false);
            board.setColumns(16);
            board.getDocument().addDocumentListener(new ExportPlatformDocumentListener(t->model.setBoard(t)));

            // Version
            version = details.createTextField(0, dgridy++, "Version:", model.getVersion(), 'e',
                    PAResourceEtoH.ExportHwPlatformWizard_VERSION, true, false);
            version.setColumns(16);
            version.getDocument().addDocumentListener(new ExportPlatformDocumentListener(t->model.setVersion(t)));

            // Description
            HTextField description = details.createTextField(0, dgridy++, "Description:", model.getDescription(), 'd',
                    PAResourceEtoH.ExportHwPlatformWizard_DESCRIPTION, true, true);
            description.getDocument().addDocumentListener(new ExportPlatformDocumentListener(t->model.setDescription(t)));
            
            // Buttons
	    GridPanel buttons = new GridPanel(false);
	    dgridy = 0;
	    
	    // TCL hooks
            HButton button = buttons.createButton(0, dgridy, "Set up Vitis Tcl hooks...",
                    PAResourceEtoH.ExportHwPlatformWizard_TCL_HOOKS,
                    "setupTclHooks",
                    e->showTclHooksDialog());
            button.setMnemonic('T');
	    // With mnemonic T alone the first matching letter in the caption would be underlined;
	    // index 13 is the T of "Tcl", so that letter is underlined instead.
	    button.setDisplayedMnemonicIndex(13);
	    // The summaries start in short form (verbose false); countListener below redraws them when
	    // hook or constraint properties change.
	    HLabel hooksSummary = buttons.createLabel(1, dgridy++, getTclHookSummary(false), null, true);

	    // Constraint files
	    button = buttons.createButton(0, dgridy, "Set up Vitis constraint files...",
                    PAResourceEtoH.ExportHwPlatformWizard_SET_UP_VITIS_CONSTRAINT_FILES,
                    "setupConstraints",
                    e->showConstraintFilesDialog());
	    button.setMnemonic('C');
	    HLabel constraintSummary = buttons.createLabel(1, dgridy++, getConstraintFileSummary(false), null, true);
		    
	    // Layout main panel
	    int gridy = 0;
	    // Layout: identity fields, a gap, then the two buttons with their summary labels.
	    panel.addComponent(0, gridy++, details, true);
	    panel.addGap(0, gridy++);
	    panel.addComponent(0, gridy++, buttons, true);
	    
            // Chooses which summary to redraw from the property name: names containing "tcl"
            // (case-sensitive) refresh the hook count, names containing "constraint" in any case
            // refresh the constraint count, and a null event refreshes both.
            PropertyChangeListener countListener = e->{
                if (e == null || e.getPropertyName().contains("tcl")) {
                    String summary = getTclHookSummary(false);
                    // The "<html>" prefix makes the label render its text as HTML.
                    hooksSummary.setText("<html>" + summary);
                }
                if (e == null || e.getPropertyName().toLowerCase().contains("constraint")) {
                    String summary = getConstraintFileSummary(false);
                    constraintSummary.setText("<html>" + summary);
                }
            };
            model.addChangeListener(countListener);
            
            return panel;
        }

        /**
         * Ensure the validity of the model properties.
         */
        @Override
        protected boolean validateNext() {
            // Name
            if (!checkField("Name", model.getName(), name)) {
                // Name, board and vendor all go through checkField, in that order, and the first
                // failure stops the check.
                return false;
            }
            // Board
            if (!checkField("Board", model.getBoard(), board)) {
                    return false;
            }
            // Vendor
            if (!checkField("Vendor", model.getVendor(), vendor)) {
                return false;
            }
            // Version
            if (!model.getVersion().matches("[0-9]+\\.[0-9]+")) {
                // Version must match digits, a dot, digits over the whole string: "1.4" and
                // "10.02" pass, while "1", "1.4.2" and "v1.4" fail.
                String message = String.format("Enter a decimal number in the 'Version' field. (e.g. '1.4')");
                HOptionPane.showMessageDialog(this, message, "Export Hardware Platform - Version",
                        JOptionPane.INFORMATION_MESSAGE);
                version.requestFocus();
                return false;
            }
            return super.validateNext();
        }

        /**
         * Three rules, first failure wins: the value must be non-empty, must hold no space, and
         * must hold none of { } : ; * ?. For example "my:board" fails the third rule. On failure
         * focus moves to the field.
         */
        private boolean checkField(String name, String value, JComponent comp) {
            String title = "Export Hardware Platform - " + name;
            if (Strings.isEmpty(value)) {
                String message = String.format("Enter a value in the '%s' field.", name);
                HOptionPane.showMessageDialog(this, message, title, JOptionPane.INFORMATION_MESSAGE);
                comp.requestFocus();
                return false;
            }
            if (value.contains(" ")) {
                String message = String.format("The '%s' field cannot contain spaces", name);
                HOptionPane.showMessageDialog(this, message, title, JOptionPane.INFORMATION_MESSAGE);
                comp.requestFocus();
                return false;
            }
            if (value.matches(".*[\\{\\}:;\\*\\?].*")) {
                String message = String.format("The '%s' field cannot contain any of: {}:;*?", name);
                HOptionPane.showMessageDialog(this, message, title, JOptionPane.INFORMATION_MESSAGE);
                comp.requestFocus();
                return false;
            }
            return true;
        }

        /**
         * Modal dialog with a pre-hook and a post-hook script path for each run step. Paths are
         * written to the model on OK and checked to exist; Cancel restores the values read when
         * the dialog was built.
         */
        private class TclHooksDialog extends BaseMsgDialog {

            /**
             * One writer per chooser, run on OK to copy its text into the model property it was
             * built for.
             */
            private List<Runnable> okActions = new ArrayList<>();
            /**
             * Maps each hook property name to the label used in the missing-file message, for
             * example "Route design pre-hook".
             */
            private Map<String, String> propertyNames = new HashMap<>();
            /**
             * Model values captured as the panels are built; onCancel writes them back.
             */
            private Map<String, String> originalValues = new HashMap<>();
            
            public TclHooksDialog(Component parent) {
                super(parent, "Tcl Hooks", true);
                init();
            }

            @Override
            protected String getInfoText() {
                return "Set up Tcl hooks for " + HSystem.getAppName() + " run steps." +
		    "<br>" + "These Tcl hooks will be used by Vitis when compiling designs with this platform.";
            }

            @Override
            protected Component createActionContent() {
                // The scroll pane tracks the viewport width, so the panels stretch across the
                // dialog and only scroll vertically.
                ScrollableGridPanel sgp = new ScrollableGridPanel(false, new Insets(0, 0, 0, 0));
                sgp.getScrollPane().setBorder(SwingUtils.createEmptyBorder());
		GridPanel panel = sgp.getGridPanel();
                panel.setScrollableTracksViewportWidth(true);

                // One titled panel per run step, each tied to a pre and post property pair; the
                // nine pairs are the same eighteen properties counted by getTclHookSummary.
                HPanel initPanel = createPanel("Initialize design", "tclInitPreHook", "tclInitPostHook");
                HPanel optPanel = createPanel("Optimization", "tclOptPreHook", "tclOptPostHook");
		HPanel powerOptPanel = createPanel("Power optimization", "tclPowerOptPreHook", "tclPowerOptPostHook");
                HPanel placePanel = createPanel("Place design", "tclPlacePreHook", "tclPlacePostHook");
		HPanel postPlacePowerOptPanel = createPanel("Post-place power optimization", "tclPostPlacePowerOptPreHook", "tclPostPlacePowerOptPostHook");
		HPanel physOptPanel = createPanel("Physical optimization", "tclPhysOptPreHook", "tclPhysOptPostHook");
                HPanel routePanel = createPanel("Route design", "tclRoutePreHook", "tclRoutePostHook");
		HPanel postRoutePhysOptPanel = createPanel("Post-route physical optimization", "tclPostRoutePhysOptPreHook", "tclPostRoutePhysOptPostHook");
                HPanel sysLinkPanel = createPanel("System Link Overlay", "tclSysLinkPreHook", "tclSysLinkPostHook");
		
		int gridy = 0;
                panel.addComponent(0, gridy++, initPanel, true);
                panel.addComponent(0, gridy++, optPanel, true);
                panel.addComponent(0, gridy++, powerOptPanel, true);
                panel.addComponent(0, gridy++, placePanel, true);
		panel.addComponent(0, gridy++, postPlacePowerOptPanel, true);
                panel.addComponent(0, gridy++, physOptPanel, true);
                panel.addComponent(0, gridy++, routePanel, true);
		panel.addComponent(0, gridy++, postRoutePhysOptPanel, true);
                panel.addComponent(0, gridy++, sysLinkPanel, true);
		
                return sgp;
            }

            /**
             * Builds a titled two-row panel for one step and registers both hooks in okActions,
             * propertyNames and originalValues, so OK and Cancel cover every hook without knowing
             * the steps.
             */
            private HPanel createPanel(String title, String preHook, String postHook) {
                HPanel titledPanel = SwingUtils.createTitledPanel(title);
                GridPanel panel = new GridPanel(false);
                titledPanel.add(panel);

                int gridy = 0;
		String tip;
		tip = "Select Tcl script";
                // Both choosers for this step filter on the Tcl extensions supplied by HFileView.
                String[] extensions = HFileView.getTclExtensions();

                // Pre
                panel.createLabel(0, gridy, "Pre-hook:");
                HFileChooserPanel preHookChooser = new HFileChooserPanel(this,
                        "Select Tcl Script", "Tcl Files",
                        false, extensions, PAResourceEtoH.ExportHwPlatformWizard_SELECT_TCL_SCRIPT);
                preHookChooser.getTextField().setColumns(50);
                panel.addComponent(1, gridy, preHookChooser, true);
                
                // Property access goes by name through ExportHwPlatformPropertyUtil, which lets
                // one method serve every step.
                String path = ExportHwPlatformPropertyUtil.getProperty(model, preHook);
                // A null property shows as an empty field through getNonNullString, while
                // originalValues keeps the raw value so Cancel can put it back unchanged.
                preHookChooser.setText(new String[] { Strings.getNonNullString(path) });
                originalValues.put(preHook, path);
                // The writer reads the text field at OK time, so typing and file chooser picks
                // made while the dialog is open are both captured.
                okActions.add(()->ExportHwPlatformPropertyUtil.setProperty(model, preHook, preHookChooser.getTextField().getText()));
                propertyNames.put(preHook, title + " pre-hook");

                // Post
                gridy++;
                panel.createLabel(0, gridy, "Post-hook:");
                HFileChooserPanel postHookChooser = new HFileChooserPanel(this, "Select Tcl Script", "Tcl Files", false, extensions,
                        PAResourceEtoH.ExportHwPlatformWizard_SELECT_TCL_SCRIPT);
                postHookChooser.getTextField().setColumns(50);
                
                // The post-hook is wired exactly like the pre-hook above, with its own writer,
                // original value and display label.
                path = ExportHwPlatformPropertyUtil.getProperty(model, postHook);
                postHookChooser.setText(new String[] { Strings.getNonNullString(path) });
                okActions.add(()->ExportHwPlatformPropertyUtil.setProperty(model, postHook, postHookChooser.getTextField().getText()));
                originalValues.put(postHook, path);
                propertyNames.put(postHook, title + " post-hook");
                panel.addComponent(1, gridy, postHookChooser, true);
                
                return titledPanel;
            }

            /**
             * An empty path is acceptable; only a path Strings.isValid accepts must name an
             * existing file.
             */
            private boolean validateProperty(String propertyName) {
                String path = ExportHwPlatformPropertyUtil.getProperty(model, propertyName);
                if (Strings.isValid(path)) {
                    return new File(path).exists();
                }
                return true;
            }

            /**
             * All fields are written to the model first and then checked. If a named file is
             * missing, the message is shown and the dialog stays open with the model already
             * holding the new values; a later Cancel puts back the originals.
             */
            @Override
            public void onOK() {
                okActions.forEach(Runnable::run);
                
                // Validate files exist
                for (Map.Entry<String, String> entry : propertyNames.entrySet()) {
                    // propertyNames is a HashMap, so when several hooks are missing, which one is
                    // reported first does not follow the on-screen order.
                    String name = entry.getKey();
                    String displayName = entry.getValue();
                    if (!validateProperty(name)) {
                        String path = ExportHwPlatformPropertyUtil.getProperty(model, name);
                        if (Strings.isValid(path)) {
                            if (!new File(path).exists()) {
                                String message = displayName + " does not exist: " + path;
                                HOptionPane.showMessageDialog(this, message, "Missing File",
                                        JOptionPane.INFORMATION_MESSAGE);
                                return;
                            }
                        }
                    }

                }

                super.onOK();
            }


                
            /**
             * Writes every original value back into the model, undoing values an earlier failed OK
             * may have stored.
             */
            @Override
            public void onCancel() {
                originalValues.entrySet().forEach(entry->{
                    String name = entry.getKey();
                    String value = entry.getValue();
                    ExportHwPlatformPropertyUtil.setProperty(model, name, value);
                });
                super.onCancel();
            }



        }

        private void showTclHooksDialog() {
            new TclHooksDialog(this).showDialog();
        }

        /**
         * Modal dialog with two editable tables of extra constraint files, one for synthesis and
         * one for implementation. Edits go to copies of the model lists, which replace the model
         * lists only on OK; Cancel leaves the model untouched.
         */
        private class ConstraintFilesDialog extends BaseMsgDialog {
            /**
             * Each writer replaces one model list with the edited copy, run only from onOK.
             */
            private List<Runnable> okActions = new ArrayList<>();
            
            public ConstraintFilesDialog(Component parent) {
                super(parent, "Vitis Constraint Files", true);
                init();
            }

            @Override
            protected String getInfoText() {
                return "Configure additional constraint files for designs compiled by Vitis with this platform." +
		    "<br>" + "These are in addition to the project constraint files.";
            }

            @Override
            protected Component createActionContent() {
                // The table edits this copy, not the model's list, so rows added or removed while
                // the dialog is open do not reach the model until OK.
                List<ConstraintFile> synthFiles = new ArrayList<>();
		synthFiles.addAll(model.getSynthConstraintFiles());
		// Synthesis rows are built with all three flags true; the implementation table below
		// differs only in passing false as the third flag.
		HTablePanel synthTable = new ConstraintFileTablePanel("Synthesis Constraint Files", synthFiles, PAResourceEtoH.ExportHwPlatformWizard_SYNTHESIS_CONSTRAINT_FILES) {
		    @Override
		    protected ConstraintFile createFile(String path) {
			return new ConstraintFile(path, true, true, true);
		    }
		};
		
		// Both tables show eight rows, and each takes half the height in the grid below (weight
		// 1.0, fill BOTH).
		synthTable.getTable().setVisibleRowCount(8);
                okActions.add(()->model.setSynthConstraintFiles(synthFiles));

                // Impl constraints
                List<ConstraintFile> implFiles = new ArrayList<>();
		implFiles.addAll(model.getImplConstraintFiles());
		HTablePanel implTable = new ConstraintFileTablePanel("Implementation Constraint Files", implFiles, PAResourceEtoH.ExportHwPlatformWizard_IMPLEMENTATION_CONSTRAINT_FILES) {
		    @Override
		    protected ConstraintFile createFile(String path) { return new ConstraintFile(path, true, false, true); }
		};

                implTable.getTable().setVisibleRowCount(8);
                okActions.add(()->model.setImplConstraintFiles(implFiles));

		GridPanel gp = new GridPanel(false, new Insets(0,0,0,0));
		int gridy = 0;
		gp.addComponent(0, gridy++, 1, GridBagConstraints.NORTH, GridBagConstraints.BOTH, 1.0, synthTable);
		gp.addComponent(0, gridy++, 1, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, 1.0, implTable);
                return gp;
            }

            /**
             * Runs both list writers, then closes; there is no validation step in this dialog.
             */
            @Override
            public void onOK() {
                for (Runnable r : okActions) {
                    r.run();
                }
                super.onOK();
            }
	    
	    
            /**
             * Table panel over a list it shares with its table model, so adding and removing rows
             * change the caller's list directly and the table is told to redraw.
             */
            private class ConstraintFileTablePanel extends HTablePanel {
		private final List<ConstraintFile> files;
		private ConstraintFileTableModel tableModel;
		private HResource hresource;

		public ConstraintFileTablePanel(String title, List<ConstraintFile> files, HResource hresource) {
		    super(title, hresource, true);
		    this.files = files;
		    // The table model wraps the same list object as files, which is why changing files and
		    // firing fireTableDataChanged is enough to update the table.
		    tableModel = new ConstraintFileTableModel(files);
		    this.hresource = hresource;
                    init();
		}

                /**
                 * Columns are resized together to fill the table width instead of keeping fixed
                 * widths.
                 */
                @Override
                protected void init() {
                    super.init();
                    // Columns auto-expanded to fill available space
                    getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
                }
		
		@Override
		protected boolean showAddButton() {
		    return true;
		}
				
		@Override
		protected HTable createTable() {
		    // Renderers and editors are chosen per column from ConstraintFileTableModel.COLUMNS:
		    // Boolean columns show checkboxes and the ORDER column shows a combo box.
		    HTable table = new HTable(tableModel, hresource) {
		    
                        @Override
                        public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
                            if (ConstraintFileTableModel.COLUMNS.get(columnIndex).getType() == Boolean.class) {
                                return new CellHelpers.BooleanRenderer();
                            }
                            if (ConstraintFileTableModel.COLUMNS.get(columnIndex) == ConstraintFileTableModel.COLUMNS.ORDER) {
                                return new CellHelpers.ComboRenderer();
                            }
                            return super.createTableColumnCellRenderer(columnIndex);
                        }

                        @Override
                        public TableCellEditor createTableColumnCellEditor(int columnIndex) {

                            // The ORDER editor replaces the combo's model with the two choices
                            // "Early" and "Late" each time editing starts, then selects the cell's
                            // current value.
                            if (ConstraintFileTableModel.COLUMNS.get(columnIndex) == ConstraintFileTableModel.COLUMNS.ORDER) {
				return new CellHelpers.ComboEditor() {
				    @Override
				    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
					Component comboBox = super.getTableCellEditorComponent(table, value, isSelected, row, column);
					// The instanceof check means a component other than a JComboBox is returned as
					// it is, without the choices.
					if (comboBox instanceof JComboBox) {
					    ((JComboBox)comboBox).setModel(new DefaultComboBoxModel<>(new String[] { "Early", "Late" }));
					    ((JComboBox)comboBox).setSelectedItem(value);
					}
					return comboBox;
				    }
				};
			    }
                            
                            return super.createTableColumnCellEditor(columnIndex);
                        }
		    
		    };
		    return table;
		}

		@Override
		protected void onAddButton() {
		    // An empty or cancelled selection adds nothing; a chosen path becomes a new row built
		    // by createFile, which the two tables override.
		    String path = HFileChooser.selectFile(this, "Select Constraint File", HFileView.getConstraintsExtensions(), "Constraint file", false);
                    if (Strings.isNotEmpty(path)) {
                        files.add(createFile(path));
                        tableModel.fireTableDataChanged();
                    }
		}

		protected ConstraintFile createFile(String path) {
		    return new ConstraintFile(path, true, true, true);
                }
		
		/**
		 * Selected view rows are mapped to model rows, since sorting can reorder the view, then
		 * removed from the highest index down so earlier removals do not shift later ones. For
		 * example model rows 1 and 3 are removed as 3, then 1.
		 */
		@Override
                protected void removeElements() {
                    int[] rows = getTable().getSelectedRows();
                    List<Integer> actualRows = new ArrayList<>();
                    for (int row : rows) {
                        int actualRow = getTable().getActualRowAt(row);
                        actualRows.add(actualRow);
                    }
                    Collections.sort(actualRows);
                    Collections.reverse(actualRows);
                    for (int row : actualRows) {
                        files.remove(row);
                    }
                    tableModel.fireTableDataChanged();
		}
	    
		/**
		 * Move buttons are hidden, and the up and down handlers are empty overrides, so row order
		 * cannot be changed here.
		 */
		@Override
		protected boolean showMoveButtons() {
		    return false;
		}

		@Override
		protected void upElements() {}
                @Override
		protected void downElements() {}
	    }

	}

        private void showConstraintFilesDialog() {
            new ConstraintFilesDialog(this).showDialog();
        }
	    
        /**
         * Datacenter platforms go on to the flash page only when enableDatacenterOptions is set;
         * all others go to the output-file page.
         */
        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();
            setDefaultNextAction();
            setNextPage(model.isDatacenter() && enableDatacenterOptions ? flashPage : xsaFilePage);
        }
    }


    /**
     * Counts how many of the eighteen pre- and post-hook properties hold a path Strings.isValid
     * accepts. With 1 hook the verbose form is "There is 1 <base>." and with 0 the short form is
     * "No <base>s.", where base is the hook label passed to getCount.
     */
    String getTclHookSummary(boolean verbose) {
	int numHooks = 0;
	if (Strings.isValid(model.getTclInitPreHook())) numHooks++;
        if (Strings.isValid(model.getTclInitPostHook())) numHooks++;
        if (Strings.isValid(model.getTclOptPreHook())) numHooks++;
        if (Strings.isValid(model.getTclOptPostHook())) numHooks++;
        if (Strings.isValid(model.getTclPowerOptPreHook())) numHooks++;
        if (Strings.isValid(model.getTclPowerOptPostHook())) numHooks++;
        if (Strings.isValid(model.getTclPlacePreHook())) numHooks++;
        if (Strings.isValid(model.getTclPlacePostHook())) numHooks++;
        if (Strings.isValid(model.getTclPostPlacePowerOptPreHook())) numHooks++;
        if (Strings.isValid(model.getTclPostPlacePowerOptPostHook())) numHooks++;
        if (Strings.isValid(model.getTclPhysOptPreHook())) numHooks++;
        if (Strings.isValid(model.getTclPhysOptPostHook())) numHooks++;
        if (Strings.isValid(model.getTclRoutePreHook())) numHooks++;
        if (Strings.isValid(model.getTclRoutePostHook())) numHooks++;
        if (Strings.isValid(model.getTclPostRoutePhysOptPreHook())) numHooks++;
        if (Strings.isValid(model.getTclPostRoutePhysOptPostHook())) numHooks++;
        if (Strings.isValid(model.getTclSysLinkPreHook())) numHooks++;
        if (Strings.isValid(model.getTclSysLinkPostHook())) numHooks++;
	// verbose adds "There is"/"There are" in front, and passing !verbose to getCount makes the
	// short form start with a capital "No" when the count is zero.
	return (verbose ? "There " + (numHooks == 1 ? "is " : "are ") : "") + getCount("Vitis Tcl hook", numHooks, !verbose) + ".";
    }

    /**
     * With both lists empty there is a fixed sentence. Otherwise the non-zero counts are joined:
     * synthesis 2 and implementation 1 in verbose form read "There are 2 …synthesis constraint
     * files and 1 …implementation constraint file.", and in short form the two parts are separated
     * by ". ".
     */
    String getConstraintFileSummary(boolean verbose) {
	int numSynth = model.getSynthConstraintFiles().size();
	int numImpl = model.getImplConstraintFiles().size();
	if (numSynth == 0 && numImpl == 0) {
	    return (verbose ? "There are no" : "No") + " Vitis synthesis or implementation constraint files.";
	} else {
	    StringBuilder sb = new StringBuilder();
	    // "is" is used only when the two lists hold one file in total; any other total takes
	    // "are".
	    if (verbose) {
		sb.append("There " + ((numImpl + numSynth == 1) ? "is " : "are "));
	    }
	    if (numSynth > 0) {
		sb.append(getCount("Vitis synthesis constraint file", numSynth, !verbose));
	    }
	    if (numSynth > 0 && numImpl > 0) {
		sb.append(verbose ? " and " : ". ");
	    }
	    if (numImpl > 0) {
		sb.append(getCount("Vitis implementation constraint file", numImpl, !verbose));
	    }
	    sb.append(".");
	    return sb.toString();
	}
    }

    /**
     * Makes a count phrase by appending "s" for zero or many: 0 gives "no <base>s" (or "No" when
     * caps is set), 1 gives "1 <base>", and 3 gives "3 <base>s". caps only matters for zero.
     */
    private String getCount(String base, int count, boolean caps) {
	if (count == 0) {
	    return String.format(caps ? "No %ss" : "no %ss", base);
	} else if (count == 1) {
	    return String.format("1 %s", base);
	} else {
	    return String.format("%s %ss", count, base);
	}
    }
    
    /**
     * Sets the flash interface type, offset address and size used for MCS file creation, and opens
     * the Feature ROM dialog. It is a plain HWizardPage, so these values are not validated on
     * Next.
     */
    protected class ExpandableFlashPage extends HWizardPage {

        // Members
        private static final String TITLE = "Flash Memory";
        private static final String DESCRIPTION = "Set the flash memory properties affecting MCS file creation.";

        public ExpandableFlashPage() {
            super(TITLE, DESCRIPTION);
        }

        public JComponent createWizardContent() {
            GridPanel panel = new GridPanel(false, CONTENT_INSETS);

            // p holds the three flash fields; the button row goes below it after a gap, the same
            // layout as the properties page.
            GridPanel p = new GridPanel(false);
            int pgridy = 0;
            
            // Interface type
            HComboBox flashInterface = p.createComboBox(0, pgridy++, "Interface type:",
                    PAResourceEtoH.ExportHwPlatformWizard_INTERFACE_TYPE, 
                    ExportHwPlatformModel.FlashType.tclValues().iterator(), true, false);
            // Choices come from FlashType.tclValues, and the model's current value is selected
            // before the listener is added, so building the page does not write back to the model.
            flashInterface.setSelectedItem(model.getFlashInterfaceType());
            flashInterface.addActionListener(e->model.setFlashInterfaceType((String)flashInterface.getSelectedItem()));

            // Offset address
            HTextField offsetAddress = p.createTextField(0, pgridy++, "Offset address:", model.getFlashOffsetAddress(),
                    PAResourceEtoH.ExportHwPlatformWizard_OFFSET_ADDRESS, true, false);
            offsetAddress.setColumns(16);
            // The offset and size fields write their raw text into the model on each edit; no
            // format is checked here.
            offsetAddress.getDocument().addDocumentListener(new ExportPlatformDocumentListener(t->model.setFlashOffsetAddress(t)));
            
            // Flash size
            HTextField flashSize = p.createTextField(0, pgridy, "Flash size (M):", model.getFlashSize(),
                    PAResourceEtoH.ExportHwPlatformWizard_FLASH_SIZE, true, false);
            flashSize.setColumns(16);
            flashSize.getDocument().addDocumentListener(new ExportPlatformDocumentListener(t -> model.setFlashSize(t)));
            // A horizontal gap in column 2 takes the spare width so the label and field columns
            // keep their natural size.
            p.addHorizontalGap(2, pgridy, true);

	    // Buttons
	    GridPanel buttons = new GridPanel(false);
	    int dgridy = 0;
	    
            buttons.createButton(0, dgridy, "Feature ROM...", PAResourceEtoH.ExportHwPlatformWizard_FEATURE_ROM, "featureROM", e->showFeatureRomDialog());
	    // The empty label fills column 1 of the button row, matching the layout of the properties
	    // page, which puts summaries there.
	    buttons.createLabel(1, dgridy++, "", null, true);
			    
	    // Layout main panel
	    int gridy = 0;
	    panel.addComponent(0, gridy++, p, true);
	    panel.addGap(0, gridy++);
	    panel.addComponent(0, gridy++, buttons, true);
    
            return panel;
        }

        /**
         * Modal dialog for feature ROM capabilities. Its controls start from the model, and their
         * values are written back only when OK passes the CDMA address checks.
         */
        private class FeatureRomDialog extends BaseMsgDialog {

            /**
             * Writers are queued while the controls are built and run together only after onOK has
             * validated the addresses.
             */
            private List<Runnable> okActions = new ArrayList<>();
            /**
             * The four CDMA fields are kept as fields so onOK can check them together; the other
             * controls are only reached through their writers.
             */
            private HTextField cdma0;
            private HTextField cdma1;
            private HTextField cdma2;
            private HTextField cdma3;
            
            public FeatureRomDialog(Component parent) {
                super(parent, "Feature ROM", true);
                init();
            }

            @Override
            protected String getInfoText() {
                return "Identify capabilities of the Feature ROM, to allow 'platforminfo' to report them."; 
            }

            @Override
            protected Component createActionContent() {
                GridPanel panel = new GridPanel(false);

                HCheckBox auroraLinkCB;
                HCheckBox boardMgmtCB;
                HCheckBox romSchedulerCB;
                HCheckBox peerToPeerCB;
                HCheckBox clockThrottlingCB;
                HCheckBox passthruTransCB;
                
                HTextField promTypeField;
                HTextField debugTypeField;
                HTextField maxPowerField;
                HTextField maxTempField;

                int gridy = 0;
                // Aurora link enabled checkbox
                auroraLinkCB = panel.createCheckBox(0, gridy++, "Aurora link enabled", model.isRomAuroraLink(),
                        PAResourceEtoH.ExportHwPlatformWizard_AURORA_LINK_ENABLED,
                        true, true);
                // Every control gets a writer right after it is built; each reads its widget when
                // OK runs, not now.
                okActions.add(()->model.setRomAuroraLink(auroraLinkCB.isSelected()));

                // Board management: MB based power monitoring checkbox
                boardMgmtCB = panel.createCheckBox(0, gridy++, "Has MB based power monitoring", model.isRomBoardMgmt(),
                        PAResourceEtoH.ExportHwPlatformWizard_HAS_MB_BASED_POWER_MONITORING,
                        true, true);
                okActions.add(()->model.setRomBoardMgmt(boardMgmtCB.isSelected()));

                // ROM scheduler: MB based scheduler checkbox
                romSchedulerCB = panel.createCheckBox(0, gridy++, "Has MB based scheduler", model.isRomScheduler(),
                        PAResourceEtoH.ExportHwPlatformWizard_HAS_MB_BASED_SCHEDULER,
                        true, true);
                okActions.add(()->model.setRomScheduler(romSchedulerCB.isSelected()));

                // ROM type [0-7] text field
		promTypeField = panel.createTextField(0, gridy++, "ROM type [0-7]:", model.getRomPromType(), PAResourceEtoH.ExportHwPlatformWizard_ROM_TYPE_0_7, true, false);
                okActions.add(()->model.setRomPromType(promTypeField.getText()));
       
                // Debug type [0-15] text field
		debugTypeField = panel.createTextField(0, gridy++, "Debug type [0-15]:", model.getRomDebugType(), PAResourceEtoH.ExportHwPlatformWizard_DEBUG_TYPE_0_15, true, false);
                okActions.add(()->model.setRomDebugType(debugTypeField.getText()));
 
                // CDMA addresses (4)
		cdma0 = panel.createTextField(0, gridy++, "CDMA base address 0:", model.getRomCdmaBaseAddress0(), PAResourceEtoH.ExportHwPlatformWizard_CDMA_BASE_ADDRESS_0, true, false);
                cdma0.setColumns(12);
                okActions.add(()->model.setRomCdmaBaseAddress0(cdma0.getText()));
		cdma1 = panel.createTextField(0, gridy++, "CDMA base address 1:", model.getRomCdmaBaseAddress1(), PAResourceEtoH.ExportHwPlatformWizard_CDMA_BASE_ADDRESS_1, true, false);
                cdma1.setColumns(12);
                okActions.add(()->model.setRomCdmaBaseAddress1(cdma1.getText()));
		cdma2 = panel.createTextField(0, gridy++, "CDMA base address 2:", model.getRomCdmaBaseAddress2(), PAResourceEtoH.ExportHwPlatformWizard_CDMA_BASE_ADDRESS_2, true, false);
                cdma2.setColumns(12);
                okActions.add(()->model.setRomCdmaBaseAddress2(cdma2.getText()));
		cdma3 = panel.createTextField(0, gridy++, "CDMA base address 3:", model.getRomCdmaBaseAddress3(), PAResourceEtoH.ExportHwPlatformWizard_CDMA_BASE_ADDRESS_3, true, false);
                cdma3.setColumns(12);
                okActions.add(()->model.setRomCdmaBaseAddress3(cdma3.getText()));
		
                // Bar 2 is a peer to peer bar checkbox
		peerToPeerCB = panel.createCheckBox(0, gridy++, "Bar 2 is a peer to peer bar", model.isRomPeerToPeer(), PAResourceEtoH.ExportHwPlatformWizard_BAR_2_PEER_TO_PEER_BAR, true, true);
                okActions.add(()->model.setRomPeerToPeer(peerToPeerCB.isSelected()));
                // Clock throttling checkbox
		clockThrottlingCB = panel.createCheckBox(0, gridy++, "Has clock throttling", model.isRomClockThrottling(), PAResourceEtoH.ExportHwPlatformWizard_HAS_CLOCK_THROTTLING, true, true);
                okActions.add(()->model.setRomClockThrottling(clockThrottlingCB.isSelected()));
		
                // Pass-thru trans checkbox
		passthruTransCB = panel.createCheckBox(0, gridy++, "Has passthru trans", model.isRomPassthruTrans(), PAResourceEtoH.ExportHwPlatformWizard_HAS_PASSTHRU_TRANS, true, true);
                okActions.add(()->model.setRomPassthruTrans(passthruTransCB.isSelected()));
		
                // Max power limit (watts) text field
		maxPowerField = panel.createTextField(0, gridy++, "Max power limit (W):", model.getRomMaxPowerLimit(), PAResourceEtoH.ExportHwPlatformWizard_MAX_POWER_LIMIT, true, false);
                okActions.add(()->model.setRomMaxPowerLimit(maxPowerField.getText()));

                // Max temp limit (degrees C) text field
		maxTempField = panel.createTextField(0, gridy++, "Max temp limit (C):", model.getRomMaxTempLimit(), PAResourceEtoH.ExportHwPlatformWizard_MAX_TEMP_LIMIT, true, false);
                okActions.add(()->model.setRomMaxTempLimit(maxTempField.getText()));

                return panel;
            }

            /**
             * Each CDMA address, when non-empty, must start with 0x and then hold only hex digits;
             * and either all four are set or none is. For example "0x1000" passes, "1000" fails
             * the prefix check and "0xG1" fails the hex check. Any failure shows a message and
             * returns before any writer runs, so the model is unchanged.
             */
            @Override
            public void onOK() {
                // anySet and allSet build up over the four fields; set only in cdma0 gives anySet
                // true and allSet false, which fails the all-or-none rule after the loop.
                boolean anySet = false;
                boolean allSet = true;
                for (HTextField field : Arrays.asList(cdma0, cdma1, cdma2, cdma3)) {
                    String addr = field.getText();
                    anySet |= !addr.isEmpty();
                    allSet &= !addr.isEmpty();
                    // min(2, length) keeps substring in range for one-character input such as "0",
                    // which then fails the prefix check instead of throwing.
                    if (!addr.isEmpty() && (!addr.substring(0, Math.min(2, addr.length())).equalsIgnoreCase("0x"))) {
                        String message = String.format("Address %s must start with '0x'.", addr);
                        HOptionPane.showMessageDialog(this, message, "Invalid Address", JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                    // The lower-cased address must be 0x followed by at least one hex digit, so
                    // "0x" alone fails here.
                    if (!addr.isEmpty() && !addr.toLowerCase().matches("^0x[a-f0-9]+$")) {
                        String message = String.format("%s must be a hexadecimal address.", addr);
                        HOptionPane.showMessageDialog(this, message, "Invalid Address", JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                }
                if (anySet && !allSet) {
                    String message = String.format("All CDMA addresses must be set.");
                    HOptionPane.showMessageDialog(this, message, "CDMA Addresses", JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
                // Reached only when every address check passed; all dialog values are written to
                // the model before the dialog closes.
                for (Runnable r : okActions) {
                    r.run();
                }
                super.onOK();
            }
        }

        private void showFeatureRomDialog() {
            new FeatureRomDialog(this).showDialog();
        }


        /**
         * The flash page always leads to the output-file page.
         */
        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();
            setDefaultNextAction();
            setNextPage(xsaFilePage);
        }
    }

    /**
     * Last page: summarizes the settings drawn from the model and exports on Finish.
     */
    protected class CompletionPage extends HCompletionWizardPage {

        // Members
        protected static final String TITLE = "Exporting Hardware Platform";

        public CompletionPage() {
            super(TITLE);
        }

        /**
         * Fires three button events with fixed ids, then sets Finish to export straight away;
         * validation was already done by the output-file page's Next on the way here.
         */
        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();
            fireButtonEvent(3299, "FINISH");
            fireButtonEvent(3302, "NEXT");
            fireButtonEvent(3307, "FINISH");
            setFinishAction(new AbstractAction("Finish") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    saveAndExport();
                }
            });

        }

        /**
         * The page is cleared and rebuilt from the current model each time it is set up, so the
         * summary reflects any change made on earlier pages.
         */
        @Override
        protected void initCompletionPage() {
            clearCompletionPage();
            addTitle(TITLE);
            addGap();
            addGap();
            String msg;
            String name = model.getXsaFilename();
            File path = model.getExportFilePath();
            msg = "A new expandable hardware platform named '" + name + "' will be written as '" + path + "'.";
            addInfo(msg);
            addGap();
            
            // Summarize settings
            msg = String.format("The platform id is \"%s:%s:%s:%s\".", model.getVendor(), model.getBoard(), model.getName(), model.getVersion());
            // The platform id joins vendor, board, name and version with colons, for example
            // "v:b:n:1.0".
            addInfo(msg);
            addGap();

            // Pre- and post-synthesis states get their own sentence; any other state is described
            // as post-implementation.
            if (model.isPreSynth()) {
                msg = "The platform will include a pre-synthesis model, describing the hardware for downstream software tools.";
                addInfo(msg);
            } else if (model.isPostSynth()) {
                msg = "The platform will include a post-synthesis model, describing the hardware for downstream software tools.";
                addInfo(msg);
            } else {
                String bitstreamMsg = "";
                // The bitstream or device image is mentioned when it is included or when the model
                // reports a fixed platform.
                if (model.getIncludeBitstream() || model.isFixedPlatform()) {
                    bitstreamMsg = model.getPlatformUsesDeviceImage() ? "including a device image, " : "including a bitstream description, ";
                }
                msg = "The platform will include a post-implementation model, " + bitstreamMsg + "describing the hardware for downstream software tools.";
                addInfo(msg);
            }
            
            // Summary of Tcl hooks and constraint files
            addGap();
            
            // Verbose summaries are used here, so the sentences start with "There is"/"There are".
            addInfo(getTclHookSummary(true));
	    addGap();
            addInfo(getConstraintFileSummary(true));

            addGap();
            addGap();
            addSpace();
            addText("To export the platform, click Finish.", null);
        }
    }

    /**
     * The model is saved before the export starts, and the wizard finishes as soon as
     * exportPlatform returns; the export itself runs in the long task that exportPlatform sets up.
     */
    private void saveAndExport() {
        ExportHwPlatform.saveModel(model);
        exportPlatform();
        onFinish();
    }

    /**
     * Sets up the export as a non-cancellable long task run under a progress dialog, started only
     * after the user has been asked to save the project. Messages raised while it runs are
     * collected by a listener and shown in a dialog at the end.
     */
    private void exportPlatform() {
        // The listener is registered before the task and removed in endTask, so it collects the
        // messages raised during the export.
        CmdMsgListener msgListener = new CmdMsgListener(true);
        MsgMgr.sharedInstance().addMsgListener(msgListener);
        
        LongTask task = new LongTask() {
            @Override
            public String getTaskTitle() {
                return "Export Hardware Platform";
            }

            @Override
            public String getTaskInitialMessage() {
                return "Exporting hardware platform...";
            }

            @Override
            public boolean canCancelTask() {
                return false;
            }

            // Runs the export between startSourceCommand and the matching finishSourceCommand in
            // endTask. The export directory is created first; an error string from mkdirs is shown
            // and the export is skipped.
            @Override
            public void runTask() throws CommandFailedException {
                // Begin source command
                CommandsProcessor.sharedInstance().startSourceCommand();

                // Recursively create the export path directory
                String errorStr = HFileUtils.mkdirs(model.getExportPath());
                // HFileUtils.mkdirs reports failure as a string rather than an exception, so a
                // valid string means the directory could not be made.
                if (Strings.isValid(errorStr)) {
                    HOptionPane.showMessageDialog(PAUtils.getActiveMainWindow(), errorStr, "Export Hardware Platform", JOptionPane.ERROR_MESSAGE, true);
                    return;
                }

                // Emulation exports through the emulation command with the full file path; the
                // other flows pass the directory and the file name separately.
                String xsaPath = HFileUtils.getPath(model.getExportFilePath());
                if (model.isExportFlow(ExportFlow.EMULATION)) {
                    DesignCommands.exportHardwareEmuPlatform(PAUtils.getProject(), xsaPath);
                } else {
                    // HARDWARE gives hw true and hwEmu false; HARDWARE_AND_EMULATION sets both
                    // true.
                    boolean hw = model.isExportFlow(ExportFlow.HARDWARE)
                            || model.isExportFlow(ExportFlow.HARDWARE_AND_EMULATION);
                    boolean hwEmu = model.isExportFlow(ExportFlow.HARDWARE_AND_EMULATION);
                    DesignCommands.exportPlatform(PAUtils.getProject(), model.getExportPath(), model.getXsaFilename(),
                            hw, hwEmu, model.getIncludeBitstream());
                }
            }

            @Override
            public void endTask(int state) {
                // End source command
                CommandsProcessor.sharedInstance().finishSourceCommand();

                // Removing the listener before reading it stops it from collecting messages once
                // the task has ended.
                MsgMgr.sharedInstance().removeMsgListener(msgListener);

                if (msgListener.hasMessages()) {
                    PlanAheadTab tab = PAUtils.getActivePlanAheadTab();
                    CmdMsgDialog dlg = new ExportPlatformMsgDialog(tab, msgListener);
                    // The message dialog is queued with invokeLater, so it opens after the current
                    // event has been handled rather than inside endTask.
                    SwingUtilities.invokeLater(()->dlg.showDialog());
                }
            }

            // No progress amount is known, so the bar is indeterminate and is not shown at once.
            public boolean isIndeterminate() { return true; }
            public boolean showProgressBarImmediately() { return false; }

        };

        // checkSaveProject is given afterSave as a callback, so the progress dialog and the export
        // start only from that callback.
        SaveProjectUtils sdlg = new SaveProjectUtils(PAUtils.getActivePlanAheadTab());
        Runnable afterSave = new Runnable() {
            @Override
            public void run() {
                ProgressDialog dlg = new ProgressDialog(PAUtils.getWorkspace().getTopLevelFrame(), task);
                dlg.startLongTask();
            }
        };
        sdlg.checkSaveProject("exporting", afterSave);

    }
}
