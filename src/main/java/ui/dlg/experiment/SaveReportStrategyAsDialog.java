package ui.dlg.experiment;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JOptionPane;

import ui.cmd.ExpRunCommands;
import ui.data.experiment.ExpFlow;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpReportStrategy;
import ui.data.experiment.ExpReportStrategyIter;
import ui.data.experiment.ExpReportUtils;
import ui.data.experiment.ExpRun;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.save.AbstractSaveAsDialog;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

/** Dialog must support user defined strategy */
public class SaveReportStrategyAsDialog extends AbstractSaveAsDialog {

    private final static String TITLE = "Save Report Strategy As";

    private ExpMgr m_mgr = ExpMgr.sharedInstance();

    private ExpFlow m_flow;

    private HTextField m_descriptionTF;

    private ExpReportStrategy  m_strategy; //set on OK to the created or existing report strategy

    private ExpReportStrategy  m_copyStrategy; //user may choose to copy from an existing strategy

    private ExpRun m_run; //to get rs copied

    private Project m_project;

    public SaveReportStrategyAsDialog(ProjectTab tab, ExpRun run, ExpReportStrategy strategy) {
        super(tab.getTopLevelFrame(), "User defined report strategy", TITLE);
        m_flow = run.getScheduledFlow();
        m_copyStrategy = strategy;
        m_run = run;
        m_project = tab.getProject();
        init();
        setSize();
    }

    // scale the dialog's width
    private void setSize () {
        setPreferredWidth(SwingUtils.scaleSize(600.0f));
    }

    protected void addToGridPanel(GridPanel panel, int gridy) {

        // The description is read from m_copyStrategy here when a strategy is given.
        m_descriptionTF = panel.createTextField(0, gridy++, "Description: ", (m_copyStrategy != null) ? m_copyStrategy.getDescription() : null, PAResourceQtoS.SaveReportStrategyAsDialog_DESCRIPTION, true, true);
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
        // If the field is still empty, the copy strategy's description is used as a fallback.
        if (m_descriptionTF.getText().isEmpty()) {
            if (m_copyStrategy != null) {
                if (m_copyStrategy.getDescription() != null) {
                    m_descriptionTF.setText(m_copyStrategy.getDescription());
                }
            }
        }

        panel.createTextField(0, gridy, "Flow: ", m_flow.toString(), Character.valueOf('F'), PAResourceQtoS.SaveReportStrategyAsDialog_FLOW, false, true);
    }

    protected Collection<String> getAvailableNames() {

        // set up list
        ArrayList<String> names = new ArrayList<String>();

        // iterate over the strategies for the selected flow
        ExpReportStrategyIter it = m_mgr.createReportStrategyIter(m_flow);
        while (it != null && it.hasNext()) {

            // add the ones that are user defined
            ExpReportStrategy strat = it.next();
            if (strat.isUserDefined()) {
                names.add(strat.getName());
            }
        }

        // return the names
        return names;
    }

    protected String getInfoText() {
        return "Save the selected run as report strategy.";
    }

    private void setToNewStrategy() {
        // check all cases
        if (m_project == null) {
            return;
        }

        if (m_run == null) {
            return;
        }

        if (m_strategy == null) {
            return;
        }

        // Makes the new report strategy the run's strategy; every other setting is passed as null
        // or false.
        ExpRunCommands.set(m_project, m_run, null, null, null, m_strategy, null, null, null, null, false, false);
    }

    @Override
    public void onOK() {

        // get the strategy name

        String name = m_nameTF.getText();

        // The non-ASCII check runs both before and after the legal-name check, so the user is told
        // about the first rule the name breaks.
        if (!Strings.isStringEnglishLanguage(name)) {
            // can't create user defined strategy names with non-english characters
            SwingUtils.issueUseASCIIMessage(this, TITLE, "in report strategy name");
            return;
        }

        // is the name valid?
        if (!Strings.isLegalObjectName(name, null, true)) {

            // print error message
            String msg = "Illegal report strategy name: '" +
                name + "'. Please choose another (alphanumeric) name.";
            String tip = "Illegal report strategy name. Please choose another (alphanumeric) name.";
            HOptionPane.showMessageDialog(this, msg, TITLE,
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        if (!Strings.isStringEnglishLanguage(name)) {
            // can't create user defined strategy names with non-english characters
            SwingUtils.issueUseASCIIMessage(this, TITLE, "for the report strategy name");
            return;
        }

        // check if there is a strategy with that name (even hidden)
        // as long as user defined copy, then must be unique with name
        // already in use!
        ExpReportStrategy existing = m_mgr.getReportStrategy(m_flow, name, (m_copyStrategy != null));
        if (existing != null) {

            // print error message
            String msg = "A predefined report strategy named '" +
                name + "' already exists for this flow. Please choose another name.";
            String tip = "A predefined report strategy with the specified name already exists for this flow. Please choose another name.";
            HOptionPane.showMessageDialog(this, msg, TITLE,
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        // create the strategy - now we will copy over from currently run
        if (m_copyStrategy != null) {

            // no checking for rsd
            // no initOptions
            m_strategy = m_mgr.createReportStrategy(m_flow, name, m_descriptionTF.getText(), false);

            // Copying from the run needs both a created strategy and a run, and the add event
            // fires only if a strategy was created.
            if ((m_strategy != null) && (m_run != null)) {
                ExpReportUtils.copyStrategy(m_run, m_strategy);

                m_mgr.fireAddReportStrategyEvent(m_strategy);
            }

            super.onOK();
            return;
        }

        //here we are handling user select "save as"
        //we will check whether the name already exists for user defined rs
        //if no, generate a new one
        m_strategy = m_mgr.getReportStrategy(m_flow, name, true);

        boolean bFire = false;
        if (m_strategy == null) {
            m_strategy = m_mgr.createReportStrategy(m_flow, name, m_descriptionTF.getText(), false);
            bFire = true;
        }

        if (m_strategy != null) {
            // The run's report settings are copied into the reused or new strategy.
            ExpReportUtils.copyStrategy(m_run, m_strategy);
            if (bFire) {
                m_mgr.fireAddReportStrategyEvent(m_strategy);
            }
        }

        super.onOK();
    }

    protected String getPrefix() {
        return "";
    }

    public ExpReportStrategy getReportStrategy() {
        return m_strategy;
    }
}
