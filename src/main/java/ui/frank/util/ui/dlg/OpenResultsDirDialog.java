/*
 * Shows a message dialog, titled with the open-directory command's caption, that holds a grid with
 * a multi-file chooser and a directory chooser. Confirming it runs a long task in a progress
 * dialog over the tab's top-level frame. The constructor stores the tab before calling init,
 * because onOK later needs that tab's frame.
 */
package ui.frank.util.ui.dlg;

import java.awt.Component;

import javax.swing.JPanel;

import ui.dlg.common.BaseDialogUtils;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.MultiFileChooser;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.cmd.helper.FrankCommand;
import ui.frank.frmwork.resource.FrankResource;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.views.BaseTab;

/**
 * The open results directory dialog.
 * 
 */
public class OpenResultsDirDialog extends BaseMsgDialog {

	private final BaseTab projTab;

	/**
	 * Constructor.
	 * @param tab Tab context.
	 */
	public OpenResultsDirDialog(BaseTab tab) {
		super(tab.getTopLevelFrame(), FrankCommand.OPEN_DIRECTORY.getCaption(true));
		// Set before init, so projTab is in place by the time onOK parents the progress dialog to
		// the tab's frame.
		this.projTab = tab;
		init();
	}

	/* (non-Javadoc)
	 * @see ui.dlg.common.BaseDialog#init()
	 */
	@Override
	protected void init() {
		super.init();
		setRegressionModeAutoOK(true);
	}

	/* (non-Javadoc)
	 * @see ui.dlg.common.BaseMsgDialog#getInfoText()
	 */
	@Override
	protected String getInfoText() {
		return "Select a directory, then choose build and run summary files to open.";
	}

	/* (non-Javadoc)
	 * @see ui.dlg.common.BaseDialog#createActionContent()
	 */
	@Override
	protected java.awt.Component createActionContent() {
		return createContentPane();
	}

	/**
	 * Creates the content pane
	 * @return The panel.
	 */
	private JPanel createContentPane() {
		JPanel panel = getJPanel();

		GridPanel outputPanel = new GridPanel(false);

		MultiFileChooser fc = new MultiFileChooser(outputPanel, "Choose Directory", FrankResource.OpenResultsDirDialog_CHOOSE_DIRECTORY, new String[0], false);
		outputPanel.addComponent(1, 1, fc, false);
		
		// A file chooser with no HResource.
		HFileChooserPanel fileChooser = new HFileChooserPanel(outputPanel, "Choose Directory", ".", false, true, (HResource)null);
		// The label at 0,0 is created for fileChooser, which goes in at 1,0; the multi-file
		// chooser already took 1,1.
		outputPanel.createLabel(0, 0, "Label", fileChooser, Character.valueOf('c'));
		outputPanel.addComponent(1, 0, fileChooser, false);

		panel.add(outputPanel);

		return panel;
	}

	/* (non-Javadoc)
	 * @see ui.dlg.common.BaseMsgDialog#onOK()
	 */
	@Override
	public void onOK() {
		// The base confirm handling runs first; only after it is the long task built and started.
		super.onOK();
		// The task reports indeterminate progress and cannot be cancelled, and its runTask and
		// endTask bodies are empty.
		LongTask task = new LongTask() {

			@Override
			public String getTaskTitle() {
				return "This is the title of the task";
			}

			@Override
			public String getTaskInitialMessage() {
				return "This is the initial message of the task.";
			}

			@Override
			public boolean canCancelTask() {
				return false;
			}

			@Override
			public void runTask() throws CommandFailedException {

			}

			@Override
			public void endTask(int state) {
			}

			@Override
			public boolean isIndeterminate() {
				return true;
			}

			@Override
			public boolean showProgressBarImmediately() {
				return false;
			}
		};
		// The progress dialog takes the same top-level frame the dialog itself was created on.
		ProgressDialog progressDialog = new ProgressDialog(projTab.getTopLevelFrame(), task, false, false);
		progressDialog.startLongTask();
	}

	/**
	 * @return The preference key for opening in a new tab.
	 */
	protected String getNewTabPrefKey() {
		// The key comes from the dialog title, so it follows the OPEN_DIRECTORY caption set in the
		// constructor.
		return BaseDialogUtils.openNewTabPref(getTitle());
	}
}
