/*
 * Shows a message dialog with two unchecked option boxes and, once the user confirms, runs the ML
 * strategy generation command for the stored run as a background task behind a progress dialog.
 * createActionContent builds the checkboxes that the task later reads, so they must exist before
 * onOK is reached.
 */
package ui.dlg.experiment;

import java.awt.Component;
import java.awt.Insets;

import ui.cmd.ExpRunCommands;
import ui.data.experiment.ExpRun;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.checkbox.HCheckBox;
import ui.views.message.cmd.MsgLongTask;

/**
 * Dialog for running Generate ML Strategies command.
 */
public class GenerateMLStrategiesDialog extends BaseMsgDialog {

	/** Default title. */
	private static String TITLE = "Generate ML strategies";
	
	/** Dialog's panel holding the option checkboxes. */
	private GridPanel m_SelectionListPanel;
	
	/** Whether to use overwrite strategies checkbox. */
	private HCheckBox m_overwriteSuggestionsCB;
	
	/** All generated suggestion checkbox. */
	private HCheckBox m_allGeneratedSuggestionsCB;

	/** Parent component. */
	private Component m_parent;

	/** Run for which command was launched. */
	private ExpRun m_run;

	
	/** 
	 * Constructor.
	 * @param parent parent component.
	 * @param run run for which command was launched.
	 */
	public GenerateMLStrategiesDialog(Component parent, ExpRun run) {
		super(parent, TITLE);
		m_parent = parent;
		m_run = run;
		init();
	}
	
	@Override
	protected String getInfoText() {
		return "Include additional QoR suggestions in RQS file.";
	}
	
	@Override
	protected Component createActionContent() {
		// Both boxes start unchecked, so by default the command receives false for both flags.
		m_allGeneratedSuggestionsCB = new HCheckBox("All GENERATED suggestions ", false,
				PAResourceEtoH.GenerateMLStrategiesDialog_ALL_GENERATED_SUGGESTIONS);
		
		m_overwriteSuggestionsCB =  new HCheckBox("Overwrite strategies ", false,
				PAResourceEtoH.GenerateMLStrategiesDialog_OVERWRITE_STRATEGIES);
		
		// gridy is advanced after the first row, placing the overwrite box one row below.
		int gridy = 0;
		m_SelectionListPanel = new GridPanel();
	
		m_SelectionListPanel.addComponent(0,gridy++, m_allGeneratedSuggestionsCB, true);
		m_SelectionListPanel.addComponent(0,gridy, m_overwriteSuggestionsCB, true);
		
		// The outer panel only wraps the selection panel, adding 3 pixels of space above it.
		GridPanel gp = new GridPanel(false, new Insets(3, 0,0,0));
		gp.addComponent(0,0,m_SelectionListPanel, true);
		return gp;
	}
	
	@Override
	public void onOK() { 
		// The base OK handling runs before the task is built and started.
		super.onOK();		

		LongTask generatMLTask = new MsgLongTask() {

			@Override
			public String getTaskTitle() {
				return "Generate ML strategies";
			}

			@Override
			public String getTaskInitialMessage() {
				return "Generating ML strategies...";
			}
			
			@Override
    		public void runTask() throws CommandFailedException {
    			super.runTask();
    			
    			// The flags are read when the task runs, not when OK is pressed; a box counts only
    			// if it is both enabled and checked.
    			ExpRunCommands.generateMLStrategies(m_run, 
						m_allGeneratedSuggestionsCB.isEnabledAndSelected(), 
						m_overwriteSuggestionsCB.isEnabledAndSelected());				
    		}
		};
		
		ProgressDialog prog = new ProgressDialog(m_parent, generatMLTask);
		// Errors raised by the task are shown by the progress dialog.
		prog.setDisplayError(true);
		prog.startLongTask();
			
		
	}


}
