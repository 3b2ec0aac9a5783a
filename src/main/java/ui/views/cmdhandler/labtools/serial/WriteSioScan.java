/*
 * Writes a serial-IO scan's data to a CSV file the user picks. The scan is the one given to the
 * constructor if there is one, otherwise the first scan in the project tab's selection. Nothing is
 * written while any scan is running. run refuses a scan that has no data, then shows
 * WriteScanDialog, whose onOK accepts only a usable path. After OK, the chosen file name goes to a
 * WriteSioScanTask that cannot be cancelled. The task runs in a progress dialog and calls
 * LabtoolsCommands.writeScan.
 */
package ui.views.cmdhandler.labtools.serial;

import java.awt.Component;
import java.io.File;

import javax.swing.JOptionPane;

import ui.cmd.LabtoolsCommands;
import ui.data.Selectable;
import ui.data.labtools.serial.HardwareSioManager;
import ui.data.labtools.serial.HardwareSioScan;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceTtoZ;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.serial.HardwareSioUtils;
import ui.views.message.cmd.MsgLongTask;

public class WriteSioScan extends ProjectCommandHandler {

	public WriteSioScan(ProjectTab tab) {
		super(tab);
	}
	/**
	 * For callers that already know the scan. m_scan then takes priority over the selection in
	 * both canRun and run.
	 */
	public WriteSioScan(ProjectTab tab, HardwareSioScan scan) {
		this(tab);
		m_scan = scan;
	}
	
	@Override
	public boolean canShow() {
		return true;
	}

	@Override
	protected boolean canRun() {
		// With a given scan the selection is not consulted, so the command can be enabled even
		// when no scan is selected.
		return !HardwareSioManager.areAnyScansRunning() &&
			   ((m_scan != null) || HardwareSioUtils.selectionContainsScans(m_projTab.getSelection()));
	}

	@Override
	protected void run() {
		if(HardwareSioManager.areAnyScansRunning()) {
			HardwareSioUtils.displayScanInProgressWarning(m_projTab);
		} else {
			//find first scan in selection
			HardwareSioScan firstScan = m_scan;
			if(firstScan == null) {
				// The loop does not break, but firstScan is assigned only while it is null, so the
				// first scan in selection order is kept.
				for(Selectable sel : m_projTab.getSelection().getAllSelectedObjects()) {
					if(sel instanceof HardwareSioScan) {
						HardwareSioScan scan = (HardwareSioScan)sel;
						if(firstScan == null) {
							firstScan = scan;
						}
					}
				}
			}
			
			//write the first scan
			if(firstScan != null) {
				//scan must have data
				if(!firstScan.hasScanData()) {
					// A scan without data is rejected before the dialog opens, with a warning
					// titled by the scan's description.
					String title = "No Scan Data for " + firstScan.getDescription();
					HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), "The scan does not have any data to write.", title, JOptionPane.WARNING_MESSAGE);
					return;
				}
				
				WriteScanDialog scanDlg = new WriteScanDialog(m_projTab, firstScan);
				scanDlg.showDialog();
				// The task is built only when the dialog reports OK, which onOK grants only for a
				// writable or not-yet-existing file.
				if(scanDlg.isOK()) {
					LongTask task = new WriteSioScanTask(firstScan, scanDlg.getFileName());
					ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
					dlg.startLongTask();
				}
			}
		}
	}

	public String getHandlerName() {
		return "WriteSioScan";
	}

	/**
	 * Null unless the two-argument constructor set it. Null means the scan is taken from the
	 * selection.
	 */
	private HardwareSioScan m_scan = null;

	/**
	 * Dialog for writing a Sio Scan data to file.
	 */
	private static class WriteScanDialog extends BaseMsgDialog {
		
		public WriteScanDialog(ProjectTab projTab, HardwareSioScan scan) {
			super(projTab.getMainWindow(), PACommandNames.WRITE_SIO_SCAN.getCaption(true));
			m_projTab = projTab;
			m_scan = scan;
			createPanels();
			this.setPreferredWidth(SwingUtils.scaleSize(550.0f));
		}
		
		protected String getInfoText() {
			return "Write scan data to a file.";
		}
		
		/**
		 * Builds two rows: a text field showing the scan name, then a labelled file chooser for
		 * CSV files, pre-filled with defaultFileName. The label's mnemonic F is tied to the
		 * chooser.
		 */
		protected Component createActionContent() {
			GridPanel gp = new GridPanel();
			int gridy = 0;
			gp.createTextField(0, gridy++, "Scan: ", m_scan.getName(), PAResourceTtoZ.WriteSioScan_SCAN, false, true);
			
			HLabel label = new HLabel("Scan data file:");
			String tip = "Choose a scan data file";
			m_locationChooser = new HFileChooserPanel(m_projTab.getMainWindow(), 
												      "Select a scan data file", 
												      defaultFileName(), 
												      "CSV Files", 
												      true, 
												      HFileView.getCsvExtensions(),
												      PAResourceTtoZ.WriteSioScan_CHOOSE_SCAN_DATA_FILE);
			m_locationChooser.setPath(defaultFileName());
			label.setLabelFor(m_locationChooser);
			label.setDisplayedMnemonic('F');
			gp.addComponent(0, gridy, label, false);
			gp.addComponent(1, gridy, m_locationChooser, true);
			
			return gp;
		}
		
		public String getFileName() {
			return m_fileName;
		}
		
		/**
		 * A null name, or an existing file that HFileUtils reports as unwritable, keeps the dialog
		 * open and shows an error. A path that does not exist yet is accepted without checking its
		 * folder.
		 */
		public void onOK() {
			m_fileName = m_locationChooser.getFileName();
			//make sure we can write the file
			File file = m_fileName != null ? new File(m_fileName) : null;
			if(file != null &&
					 (!file.exists() ||
					  HFileUtils.isWritable(file))) {
				super.onOK();
			} else {
				// Example: an unwritable out.csv gives "Unable to write the scan data file
				// 'out.csv'." With no name the quoted part is left out and only the period is
				// added.
				String fileNotWritableMsg = "Unable to write the scan data file";
				if(m_fileName != null) {
					fileNotWritableMsg = fileNotWritableMsg + " '" + m_fileName + "'";
				}
				fileNotWritableMsg = fileNotWritableMsg + ".";
				HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), fileNotWritableMsg, "Unable to Write Scan Data", JOptionPane.ERROR_MESSAGE);
			}
		}
		
		/**
		 * Each space becomes an underscore, so the scan name "Scan 1 Rx" gives "Scan_1_Rx.csv".
		 */
		private String defaultFileName() {
			return m_scan.getName().replaceAll(" ", "_") + ".csv";
		}
		
		private ProjectTab m_projTab;
		private HardwareSioScan m_scan;
		private HFileChooserPanel m_locationChooser;
		private String m_fileName;
	}
	
	/**
	 * Long task for writing a Sio scan.
	 */
	private static class WriteSioScanTask extends MsgLongTask {
		
		public WriteSioScanTask(HardwareSioScan scan, String fileName) {
			m_fileName = fileName;
			m_scan = scan;
		}
		public String getTaskTitle() {
			return PACommandNames.WRITE_SIO_SCAN.getCaption(true);
		}
		public String getTaskInitialMessage() {
			return "Writing scan data...";
		}
		public boolean canCancelTask() {
			return false;
		}
		
		/**
		 * Hands the stored scan and file name straight to writeScan. A CommandFailedException from
		 * that call is passed on to whoever calls runTask.
		 */
		public void runTask() throws CommandFailedException {
			LabtoolsCommands.writeScan(m_scan, m_fileName);
		}
		
		private HardwareSioScan m_scan;
		private String m_fileName;
	}
}
