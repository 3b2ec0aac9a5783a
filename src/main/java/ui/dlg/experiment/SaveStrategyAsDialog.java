package ui.dlg.experiment;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JOptionPane;

import ui.data.experiment.ExpFlow;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpStrategy;
import ui.data.experiment.ExpStrategyIter;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.design.options.ProgramOptionsPanelImpl;
import ui.dlg.save.AbstractSaveAsDialog;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

//////////////////////////////////////////////////////////////////////

/**
 * SaveStrategyAsDialog - Dialog to save a run as a user defined run
 * strategy. If a user defined strategy with that name already exists,
 * its options are replaced.
 */

public class SaveStrategyAsDialog extends AbstractSaveAsDialog {
	
    private ExpMgr m_mgr;
    private ExpFlow m_flow;
    private ExpRun m_run;

    private HTextField m_descriptionTF;

    private static final String TITLE = "Save Run Strategy As";
    private Project m_project;
    private ExpStrategy  m_strategy;
    private ExpStrategy  m_copyStrategy;
    private ProgramOptionsPanelImpl m_programOptionsPanel;

    public SaveStrategyAsDialog(ProjectTab tab, ExpRun run) {
        super(tab.getTopLevelFrame(), "User defined run strategy", TITLE);
        m_mgr = ExpMgr.sharedInstance();
        m_flow = run.getScheduledFlow();
        m_run = run;
        m_project = tab.getProject();
        init();
        setSize();
    }

    /**
     * This constructor leaves m_run and m_project null, so onOK must take the copy path, which
     * never reads them.
     */
    public SaveStrategyAsDialog(ProjectTab tab, ExpStrategy  copyStrategy, ProgramOptionsPanelImpl programOptionsPanel) {
        super(tab.getTopLevelFrame(), "User defined run strategy", TITLE);
        m_mgr = ExpMgr.sharedInstance();
        m_copyStrategy = copyStrategy;
        m_flow = programOptionsPanel.getSelectedFlow();
        m_programOptionsPanel = programOptionsPanel;
        init();
        setSize();
    }


    // scale the dialog's width
    private void setSize () {
        setPreferredWidth(SwingUtils.scaleSize(600.0f));
    }

    // override info
    protected String getInfoText() {
        return "Save the selected run as run strategy.";
    }

    /**
     * Callback after clicking the OK button.
     */

    @Override
    public void onOK() {

        // check for bogus chars
        String name = m_nameTF.getText();

        if (!Strings.isStringEnglishLanguage(name)) {
            // can't create user defined strategy names with non-english characters
            SwingUtils.issueUseASCIIMessage(this, TITLE, "in strategy name");
            return;
        }

        // is the name valid?
        if (!Strings.isLegalObjectName(name, null, true)) {

            // print error message
            String msg = "Illegal strategy name: '" +
                name + "'. Please choose another (alphanumeric) name.";
            HOptionPane.showMessageDialog(this, msg, TITLE,
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        if (!Strings.isStringEnglishLanguage(name)) {
            // can't create user defined strategy names with non-english characters
            SwingUtils.issueUseASCIIMessage(this, TITLE, "for the strategy name");
            return;
        }

        // check if there is a strategy with that name (even hidden)
        // as long as user defined copy, then must be unique with name
        // already in use!
        ExpStrategy existing = m_mgr.getStrategy(m_flow, name, (m_copyStrategy != null));
        if (existing != null) {

            // print error message
            String msg = "A predefined strategy named '" +
                name + "' already exists for this flow. Please choose another name.";
            HOptionPane.showMessageDialog(this, msg, TITLE,
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        // create the strategy - don't need to init options since we will
        // copy over from currently run
        if (m_copyStrategy != null) {
            // In the copy path only an empty strategy is created; no options are initialized here,
            // so the caller must fill them.
            m_strategy = m_mgr.createStrategy(m_flow, name, m_descriptionTF.getText());
            super.onOK();
            return;
        }
        // An existing user-defined strategy with this name is reused, and its options are replaced
        // from the run.
        m_strategy = m_mgr.getStrategy(m_flow, name, true);
        if (m_strategy == null) {
            m_strategy = m_mgr.createStrategy(m_flow, name, m_descriptionTF.getText());
        }
        if (m_strategy != null) {
            // Options are taken from the project and run, which only the run-based constructor
            // sets.
            m_strategy.initOptions(m_project, m_run);
        }

        // base class
        super.onOK();
    }

    protected void addToGridPanel(GridPanel panel, int gridy) {
        // The description comes from the options panel when copying and from the run otherwise.
        if (m_programOptionsPanel != null) {
            m_descriptionTF = panel.createTextField(0, gridy++, "Description: ", m_programOptionsPanel.getDescription(), PAResourceQtoS.SaveStrategyAsDialog_DESCRIPTION, true, true);
        } else {
            m_descriptionTF = panel.createTextField(0, gridy++, "Description: ", m_run.getDescription(), PAResourceQtoS.SaveStrategyAsDialog_DESCRIPTION, true, true);
        }
        m_descriptionTF.setMinimumSize(new Dimension(250, m_descriptionTF.getMinimumSize().height));

        // truncate text from the right if it's too long
        String text = m_descriptionTF.getText();
        if (text != null) {
            // Descriptions over 80 characters narrow the field to 50 columns and put the caret at
            // the start, so the text shows from the beginning.
            if (text.length() > 80) {
                m_descriptionTF.setColumns(50);
                m_descriptionTF.setCaretPosition(0);
            }
        }
        // If no description was found, the copy strategy's description is used as a fallback.
        if (m_descriptionTF.getText().isEmpty()) {
            if (m_copyStrategy != null) {
                if (m_copyStrategy.getDescription() != null) {
                    m_descriptionTF.setText(m_copyStrategy.getDescription());
                }
            }
        }

        panel.createTextField(0, gridy, "Flow: ", m_flow.toString(), Character.valueOf('F'), PAResourceQtoS.SaveStrategyAsDialog_FLOW, false, true);
    }

    // get all of the (user defined) strategy names for the flow
    protected Collection<String> getAvailableNames() {

        // set up list
        ArrayList<String> names = new ArrayList<String>();

        // iterate over the strategies for the selected flow
        ExpStrategyIter it = m_mgr.createStrategyIter(m_flow);
        while (it.hasNext()) {

            // add the ones that are user defined
            ExpStrategy strat = it.next();
            if (strat.isUserDefined()) {
                names.add(strat.getName());
            }
        }

        // return the names
        return names;
    }

    // get the new strategy
    public ExpStrategy getStrategy() {
        return m_strategy;
    }

    protected String getPrefix() {
        return "";
    }
}
