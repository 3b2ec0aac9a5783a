/*
 * Dialog that collects a DRC results name, optional text and interactive report files, waiver
 * handling and a set of rule decks plus individual rules, then starts a RunDRCTask under a
 * ProgressDialog. The rule-deck panel and the rule tree panel feed each other: ticking a deck
 * reloads the rule tree from the selected decks, and changing the tree selection recomputes the
 * deck states from the enabled rules. The content must be built before addListeners runs, and
 * initData resynchronises both panels each time the dialog is reshown. On OK, the rules already
 * covered by the selected decks are dropped, so decks and extra rules go to the task separately.
 */
package ui.dlg.drc;

import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import ui.data.Floorplan;
import ui.data.drc.DRCMgr;
import ui.data.drc.VioSpec;
import ui.dlg.common.BaseDialogUtils;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.timing.CommandOutputOptionsPanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class ReportDRCDialog extends BaseMsgDialog {

    // Members
    private HTextField m_nameField;

    private HFileChooserPanel m_fileChooserPanel;
    private HFileChooserPanel m_rpxChooserPanel;
    private SelectVioSpecPanel m_vioSpecPanel;
    private RuleDecksPanel m_ruleDecksPanel;

    /**
     * Kept from the constructor for building the panels, for default file locations and for the
     * task run on OK.
     */
    private transient ProjectTab m_projTab;
    private transient Floorplan m_floorplan;
    private transient Project m_project;

    /**
     * Shared listener that updateVioSpecPanel detaches and reattaches around each tree reload.
     */
    private TreeSelectionListener m_vioSpecTreeListener;
    private HCheckBox m_newTabCheck;
    private GridPanel m_waiverPanel;

    private HRadioButton m_applyWaivers;
    private HRadioButton m_ignoreWaivers;
    private HCheckBox m_showWaived;

    /**
     * Deck names offered by the deck panel; showDialog(Vector) replaces them before each reshow.
     */
    private Vector<String> m_ruleDeckNames;

    DRCMgr m_drcMgr = DRCMgr.sharedInstance();

    private HCheckBox m_exportCheck;
    private HCheckBox m_rpxCheck;

    private HRadioButton m_overwriteRB;
    private HRadioButton m_appendRB;

    /**
     * Constructor
     * @param tab project tab
     */
    public ReportDRCDialog(ProjectTab tab, Vector<String> ruleDeckNames) {
        // Fields are assigned before init() because building the content reads the project,
        // floorplan, tab and deck names.
        super(tab.getTopLevelFrame(), PACommandNames.REPORT_DRC.getCaption(true));
        m_floorplan = tab.getFloorplan();
        m_project = tab.getProject();
        m_projTab = tab;
        m_ruleDeckNames = ruleDeckNames;
        init();
    }

    @Override
    protected void init() {
        super.init();
        // addListeners dereferences m_vioSpecPanel, which only createRulesPanel creates inside
        // initContentPane, so super.init() must already have built the content.
        addListeners();
        setRegressionModeAutoOK(true);
    }

    @Override
    protected String getInfoText() {
        return "Check design against selected rule decks and/or individual design rules.";
    }

    @Override
    protected Component createActionContent() {
        return initContentPane();
    }

    private JPanel initContentPane() {
        JPanel panel = getJPanel();

        GridPanel outputPanel = new GridPanel(false);
        int gridy = 0;

        // The generated name seeds both the name field and the default report file names below.
        String name = m_drcMgr.generateDRCResultsName(m_project, m_floorplan);
        m_nameField = outputPanel.createTextField(0, gridy++, "Results name: ", name, PAResourceQtoS.ReportDRCDialog_RESULTS_NAME, true, true);

        CommandOutputOptionsPanel outputOptionsPanel = new CommandOutputOptionsPanel(m_projTab, true);
        outputOptionsPanel.setBorder(SwingUtils.createEmptyBorder());

        m_exportCheck = outputOptionsPanel.getFileOutButton();
        m_exportCheck.setMnemonic('E');

        m_fileChooserPanel = outputOptionsPanel.getFileChooserPanel();
        m_fileChooserPanel.setTitle("Choose output file for DRC report");
        // Default text report path is the project directory, a forward slash, then "DRC_" plus the
        // results name and the first text extension; for a name "drc_1" this gives
        // <projectDir>/DRC_drc_1.<ext>.
        m_fileChooserPanel.setChooserLocation(m_project.getDirectoryName() + HFileUtils.LINUX_FILE_SEPARATOR_STR + "DRC_" +
                name + "." + HFileView.getTextExtensions()[0]);

        m_rpxCheck = outputOptionsPanel.getRpxOutButton();
        m_rpxChooserPanel = outputOptionsPanel.getRpxChooserPanel();
        m_rpxChooserPanel.setTitle("Choose interactive report file for DRC report");
        // The interactive report default uses the bare results name with no "DRC_" prefix and the
        // first rpx extension.
        m_rpxChooserPanel.setChooserLocation(m_project.getDirectoryName() + HFileUtils.LINUX_FILE_SEPARATOR_STR + name +
                "." + HFileView.getRpxExtensions()[0]);

        m_overwriteRB = outputOptionsPanel.getOverwriteRadioButton();
        m_appendRB = outputOptionsPanel.getAppendRadioButton();

        // Add components
        outputPanel.addComponent(0, gridy, m_rpxCheck, false);
        outputPanel.addComponent(1, gridy++, m_rpxChooserPanel, true);

        outputPanel.addComponent(0, gridy, m_exportCheck, false);
        outputPanel.addComponent(1, gridy++, m_fileChooserPanel, true);

        outputPanel.addComponent(1, gridy, m_overwriteRB, false);
        outputPanel.addComponent(2, gridy++, m_appendRB, true);


        m_waiverPanel = new GridPanel(false);
        ButtonGroup waiverGroup = new ButtonGroup();
        // Keeps "Display only waived violations" usable only while waivers are applied. onOK reads
        // it through isEnabledAndSelected, so choosing "Ignore all waivers" forces that flag to
        // false even if the box stays ticked.
        ActionListener waiverListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (m_applyWaivers.isSelected()) {
                    m_showWaived.setEnabled(true);
                } else if (m_ignoreWaivers.isSelected()) {
                    m_showWaived.setEnabled(false);
                }
            }
        };

        String tip = "Apply waivers";
        m_applyWaivers = new HRadioButton(tip, waiverGroup, true, PAResourceQtoS.ReportDRCDialog_APPLY_WAIVERS);
        m_applyWaivers.addActionListener(waiverListener);

        tip = "Ignore all waivers";
        m_ignoreWaivers = new HRadioButton(tip, waiverGroup, false, PAResourceQtoS.ReportDRCDialog_IGNORE_ALL_WAIVERS);
        m_ignoreWaivers.addActionListener(waiverListener);

        tip = "Show waived violations";
        m_showWaived = new HCheckBox("Display only waived violations", false,
                PAResourceQtoS.ReportDRCDialog_SHOW_WAIVED_VIOLATIONS);
        m_showWaived.setBorder(SwingUtils.createEmptyBorder(0, 20, 0, 0));

        m_waiverPanel.setBorder(new HTitledBorder("Waivers"));
        m_waiverPanel.addComponent(0, 1, m_applyWaivers, true);
        m_waiverPanel.addComponent(0, 2, m_showWaived, true);
        m_waiverPanel.addComponent(0, 3, m_ignoreWaivers, true);

        outputPanel.addComponent(0, gridy++, m_waiverPanel, true);

        panel.add(outputPanel, BorderLayout.NORTH);

        // Deck panel first: createRulesPanel reads m_ruleDecksPanel's selected decks to fill the
        // initial rule tree.
        createRuleDecksPanel();
        createRulesPanel();

        JideSplitPane splitPane = new HSplitPane(JideSplitPane.HORIZONTAL_SPLIT);
        splitPane.addPane(m_ruleDecksPanel);
        splitPane.addPane(m_vioSpecPanel);
        splitPane.setShowGripper(true);

        panel.add(splitPane, BorderLayout.CENTER);

        // bottom part
        GridPanel bp = new GridPanel(false);
        // The new-tab preference is stored per dialog title (see getNewTabPrefKey) and defaults to
        // true.
        boolean openNewTab = UserPreferences.sharedInstance().getPreference(getNewTabPrefKey(), true);
        // gridy is 5 here, but this is a separate GridPanel, so the checkbox simply sits in the
        // south area.
        m_newTabCheck = bp.createCheckBox(0, gridy, "Open in a new tab", openNewTab, PAResourceQtoS.ReportDRCDialog_OPEN_IN_NEW_TAB,
                true, true);
        m_newTabCheck.setMnemonic('B');

        panel.add(bp, BorderLayout.SOUTH);

        return panel;
    }

    /**
     * Reloads the rule tree from the decks currently ticked. The listener is detached during
     * setRuleDeck so that selection changes made by the reload do not call updateRuleDecksPanel
     * and feed back into the deck panel. Does nothing until the rule panel exists.
     */
    private void updateVioSpecPanel(boolean keepSelectedRules, boolean resetRuleTree) {
        if (m_vioSpecPanel != null) {
            m_vioSpecPanel.removeTreeSelectionListener(m_vioSpecTreeListener);
            Vector<String> selectedRuleDecks = m_ruleDecksPanel.getSelectedRuleDecks();
            m_vioSpecPanel.setRuleDeck(selectedRuleDecks, keepSelectedRules, resetRuleTree);
            m_vioSpecPanel.addTreeSelectionListener(m_vioSpecTreeListener);
        }
    }

    /**
     * Refreshes the deck list from m_ruleDeckNames. With checkRules true, deck states are
     * recomputed from the rules currently enabled in the tree; otherwise they are refreshed
     * without that input. Needs both panels to exist.
     */
    private void updateRuleDecksPanel(boolean checkRules) {
        if (m_ruleDecksPanel != null && m_vioSpecPanel != null) {
            m_ruleDecksPanel.setRuleDeckName(m_ruleDeckNames);
            if (checkRules) {
                m_ruleDecksPanel.updateRuleDecks(m_vioSpecPanel.getEnabledVios());
            } else {
                m_ruleDecksPanel.updateRuleDecks();
            }
        }
    }

    /**
     * Returns true when no name field exists. An empty name or one rejected by
     * TclTaskHelpers.isLegalFileName shows an error dialog and returns false; the rejection reason
     * gathered in errMsg is appended to the message.
     */
    private boolean checkName() {
        if (m_nameField == null) {
            return true;
        }

        String resultsName = m_nameField.getText();
        String msg = null;
        if (!Strings.isValid(resultsName)) {
            msg = "Please specify a name for the results set";
        } else {
            StringBuffer errMsg = new StringBuffer();
            if (!TclTaskHelpers.isLegalFileName(resultsName, errMsg)) {
                msg = "Illegal character(s) in results name: \"" + resultsName + "\" " + errMsg;
            }
        }

        if (Strings.isValid(msg)) {
            HOptionPane.showMessageDialog(this, msg, getTitle(), HOptionPane.ERROR_MESSAGE);
            return false;
        }

        return true;

    }


    private void addListeners() {
        m_vioSpecTreeListener = new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent e) {
                updateRuleDecksPanel(true);
            }

        };
        // Any selection change in the rule tree pushes the enabled rules back into the deck panel.
        m_vioSpecPanel.addTreeSelectionListener(m_vioSpecTreeListener);

    }


    private void createRuleDecksPanel() {
        m_ruleDecksPanel = new RuleDecksPanel(m_projTab, m_ruleDeckNames, new RuleDecksPanel.RuleDeckCB() {
            @Override
            public void updateTree(DefaultMutableTreeNode node, boolean selected) {
                // Ticking or unticking a deck rebuilds the rule tree without keeping the user's
                // current rule picks and without resetting the tree.
                updateVioSpecPanel(false, false);
            }
        });
    }


    // constructs the RulePanel of the form VioSpecPanel
    private void createRulesPanel() {
        m_vioSpecPanel = new SelectVioSpecPanel(m_projTab, m_ruleDecksPanel.getSelectedRuleDecks(), false);
    }

    private boolean checkRules() {
        // Counts enabled rules in the tree only, so selected decks alone do not pass this check.
        if (m_vioSpecPanel.getEnabledVioCount() > 0)
            return true;

        String msg = "Please specify at least one rule";
        HOptionPane.showMessageDialog(this, msg, getTitle(), HOptionPane.ERROR_MESSAGE);
        return false;
    }

    @Override
    public void onOK() {
        boolean append = false;
        // Name is checked before rules; on failure the dialog stays open with one error shown.
        if (!checkName() || !checkRules()) {
            return;
        }

        // Only a checked box with non-empty text is resolved through getFileName(true); a null or
        // empty result there aborts OK. The append choice is taken only when a text file is
        // resolved.
        String fileName = m_exportCheck.isSelected() ? m_fileChooserPanel.getFileNameText() : null;
        if (Strings.isValid(fileName)) {
            fileName = m_fileChooserPanel.getFileName(true);
            if (!Strings.isValid(fileName)) {
                return;
            }
            append = m_appendRB.isSelected();
        }

        String rpxFileName = m_rpxCheck.isSelected() ? m_rpxChooserPanel.getFileNameText() : null;
        if (Strings.isValid(rpxFileName)) {
            rpxFileName = m_rpxChooserPanel.getFileName(true);
            if (!Strings.isValid(rpxFileName)) {
                return;
            }
        }

        if (m_newTabCheck != null) {
            // Saved before the task is built, because closePrevious below reads the preference
            // back and thus equals the inverse of the checkbox.
            UserPreferences.sharedInstance().setPreference(getNewTabPrefKey(), m_newTabCheck.isSelected());
        }
        super.onOK();

        Vector<String> selectedRuleDecks = m_ruleDecksPanel.getSelectedRuleDecks();
        // Only rules not already covered by the selected decks are passed as individual rules.
        List<VioSpec> rules = getRulesNotContained(selectedRuleDecks);
        boolean closePrevious = !UserPreferences.sharedInstance().getPreference(getNewTabPrefKey(), true);

        // Instantiate RunDRCTask and ProgressDialog classes and
        // start long task
        RunDRCTask task = new RunDRCTask(m_projTab, m_nameField.getText(), fileName, rpxFileName, selectedRuleDecks, rules,
                closePrevious, m_showWaived.isEnabledAndSelected(), m_ignoreWaivers.isSelected(), append);
        ProgressDialog progressDialog = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
        progressDialog.startLongTask();
    }

    /**
     * Sets the initial values of dialog members
     */
    public void initData() {
        if (m_nameField != null) {
            String name = DRCMgr.sharedInstance().generateDRCResultsName(m_project, m_floorplan);
            m_nameField.setText(name);
        }
        m_waiverPanel.setVisible(true);

        // Decks are refreshed first, then the tree is rebuilt from them, keeping the selected
        // rules and resetting the tree.
        updateRuleDecksPanel(false);
        updateVioSpecPanel(true, true);
    }

    // find all VioSpecs that are selected but not in a rule deck.
    private List<VioSpec> getRulesNotContained(Vector<String> ruleDecks) {
        // get all rules contained in the relevant rule decks..
        HashSet<VioSpec> relevantRules = m_drcMgr.getRelevantVioSpecs(m_projTab.getFloorplan(), m_projTab.getDesign()
                .getSrcSet(), ruleDecks);

        List<VioSpec> rulesNotContained = new ArrayList<VioSpec>();
        Collection<VioSpec> allRules = m_vioSpecPanel.getEnabledVios();
        for (VioSpec rule : allRules) {
            if (!relevantRules.contains(rule)) {
                rulesNotContained.add(rule);
            }
        }
        return rulesNotContained;
    }

    public void showDialog(Vector<String> ruleDeckNames) {
        // Assigned before initData so the refreshed deck panel uses the new names.
        m_ruleDeckNames = ruleDeckNames;
        initData();
        showDialog();
    }

    protected String getNewTabPrefKey() {
        return BaseDialogUtils.openNewTabPref(getTitle());
    }

}
