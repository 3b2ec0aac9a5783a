package ui.dlg.signal;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;

import javax.swing.ButtonGroup;

import ui.cmd.floorplan.PconstSwigCommands;
import ui.cmd.floorplan.PortSwigCommands;
import ui.data.common.TaskStatus;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.pinplan.InferPorts;
import ui.views.message.cmd.MsgLongTask;

/**
 * Dialog for importing port constraints into a floorplan.
 * Currently only imports ports.
 * 
 */
public class ImportPortsDialog extends BaseMsgDialog {
	private static final String TITLE = "Import I/O Ports";
	
	private HFileChooserPanel m_csvChooser;
	private HRadioButton m_xdcRB;
	private HRadioButton m_csvRB;
	private HFileChooserPanel m_xdcChooser;
	
	private FloorplanTab m_fpTab;
	private String m_fileName;
	
	/**
	 * Constructor
	 */
	public ImportPortsDialog(FloorplanTab tab) {
		super(tab.getTopLevelFrame(), TITLE);
		
		m_fpTab = tab;
		init();
	}

	/**
	 * Return info text for dialog.
	 */
	protected String getInfoText() {
		return "Import I/O port constraints from these file types: CSV, XDC.";
	}
	
	/**
	 * Return initial size of dialog, widened to fit the
	 * file choosers.
	 */
	public Dimension getPreferredSize() {
		Dimension sz = super.getPreferredSize();
		sz.width = SwingUtils.scaleSize(400.0F);
		return sz;
	}
	
    /**
     * Create the panel that shows the action message. 
     * This is a message about what will happen if the user
     * clicks OK.
     */
	@Override
    protected Component createActionContent() {
        
		GridPanel gp = super.getBorderedPanel("Import From");
       
		// Create radio buttons to choose type of file
		ButtonGroup grp = new ButtonGroup();
		// The static caption tip is set just before each button is built, so each radio button
		// picks up its own tip.
		HResourceUtils.ms_tipUseCaption = "Import I/O ports from an XDC file";
		m_xdcRB = new HRadioButton("XDC File: ", true, PAResourceItoN.ImportPortsDialog_XDC_FILE);
		HResourceUtils.ms_tipUseCaption = "Import I/O ports from a CSV (comma-separated value) file";
		m_csvRB = new HRadioButton("CSV File: ", false, PAResourceItoN.ImportPortsDialog_CSV_FILE);
		grp.add(m_xdcRB);
		grp.add(m_csvRB);
		
		// XDC file
		String[] exts = HFileView.getXdcExtensions();
		// Defaults to the first file in the project directory matching the first XDC extension;
		// null when none is found.
		File defaultXDC = generateDefaultPath(exts[0]);
		
		m_xdcChooser = new HFileChooserPanel(this, "Choose XDC file",
				defaultXDC != null ? defaultXDC.getPath() : null, "XDC Files", false,
				exts, PAResourceItoN.ImportPortsDialog_CHOOSE_XDC_FILE);
		
		// CSV file
		exts= new String[] {	
			"csv", 
		};
		File defaultCSV = generateDefaultPath(exts[0]);
		m_csvChooser = new HFileChooserPanel(this, "Specify CSV file",
				defaultCSV != null ? defaultCSV.getPath() : null, "CSV Files", false,
				exts, PAResourceItoN.ImportPortsDialog_SPECIFY_CSV_FILE);
		
		// Use CSV chooser if we have no XDC file to default to
		if (defaultXDC == null && defaultCSV != null) {
			m_csvRB.setSelected(true);
		}
		
		// Listen
        ActionListener l = new ActionListener()   {
            public void actionPerformed(ActionEvent e)   {
                m_xdcChooser.setEnabled(m_xdcRB.isSelected());
                m_csvChooser.setEnabled(m_csvRB.isSelected());
            }
        };
        m_xdcRB.addActionListener(l);
        m_csvRB.addActionListener(l);
        
		// Add to panel
        m_xdcChooser.setEnabled(m_xdcRB.isSelected());
        m_csvChooser.setEnabled(m_csvRB.isSelected());
        
        int gridy = 0;
        // xdc
        gp.addComponent(0, gridy, m_xdcRB, false);
        gp.addComponent(1, gridy, m_xdcChooser, true);
        gridy++;
        // csv
        gp.addComponent(0, gridy, m_csvRB, false);
        gp.addComponent(1, gridy, m_csvChooser, true);
        
		return gp;
    }
    
	/**
	 * Generate a file path to use as a default file name
	 * - find first file with the given extension in project dir.
	 */
	private File generateDefaultPath(String fileExt)  {
		File[] files = null;
		
		try {
			String projPath = m_fpTab.getProject().getDirectoryName();
			File dir = new File(projPath);
			// Matching ignores case, so "PORTS.CSV" matches "csv"; the order of listFiles is not
			// defined, so the chosen file may vary.
			files = dir.listFiles(new FilenameFilter() {
				public boolean accept(File dir, String name) {
					return name.toLowerCase().endsWith(fileExt.toLowerCase());
				}
			} );
		}
		catch (Exception e)  {
			// Leave null
		}
		return files != null && files.length > 0 ? files[0] : null;
	}
	
	/**
	 * Store the file name for later use.
	 */
	private void checkFileName(HFileChooserPanel fcp) {		
		m_fileName = fcp.getFileName(); 
	}
	
	/**
	 * Callback when user clicks OK
	 */
	public void onOK() {
		// Get the file name - if there is none, return.
		if (m_csvRB.isSelected()) {
			checkFileName(m_csvChooser);
		}
		else {
			checkFileName(m_xdcChooser);
		}
		// A missing file name keeps the dialog open without importing.
		if (m_fileName == null) {
			return;
		}
		
		// Import the constraints
		LongTask task = new MsgLongTask(m_fpTab.getPlanAheadTab()) {
			public String getTaskTitle() {
				return "Import I/O Ports";
			}

			public String getTaskInitialMessage() {
				return "Importing ports from " + m_fileName + "...";
			}

			public void runTask() throws CommandFailedException {
				// The base runTask is called first before the import runs.
				super.runTask();
				if (m_csvRB.isSelected())  {
					// CSV file
					PortSwigCommands cmds = new PortSwigCommands();
					cmds.importCSV(m_fpTab.getFloorplan(), m_fileName);
				}
				else  {
					// XDC file
					PconstSwigCommands cmds = new PconstSwigCommands();
					cmds.importXdc(m_fpTab.getFloorplan(), m_fileName);
				}
			}
			
			public void endTask(int state) {
				// Ports are inferred from the imported file only after a successful import, and
				// only when the command reports it can run.
				if (state == TaskStatus.DONE) {
					File file = m_fileName != null ? new File(m_fileName) : null;
					InferPorts cmd = new InferPorts(m_fpTab, file);
					if (cmd.canRunCommand()) {
						cmd.runCommand();
					}
				}
				// The base endTask runs after the inference, whatever the state.
				super.endTask(state);
			}
		};
		
		ProgressDialog dlg = new ProgressDialog(m_fpTab.getTopLevelFrame(), task);
		dlg.startLongTask();
		
		// The dialog closes after the task starts; the import runs from the progress dialog.
		super.onOK();
	}
}
