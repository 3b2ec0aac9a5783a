/*
 * Asks for a placement results file and imports it into the design behind a floorplan tab. onOK
 * reads the chosen name, builds a task listener and runs an ImportPlacementTask under a
 * ProgressDialog. When the task ends in any state other than FAILED, the listener asks the main
 * window to show placed instances. The nested task gets the design from the floorplan and hands
 * its end state back through endTask.
 */
package ui.dlg.pconstr;

import java.awt.Component;
import java.awt.Dimension;

import ui.MainWindow;
import ui.cmd.DesignCommands;
import ui.data.Floorplan;
import ui.data.PAFloorplan;
import ui.data.common.TaskStatus;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceItoN;
import ui.utils.file.HFileView;
import ui.utils.swing.SwingUtils;
import ui.views.FloorplanTab;
import ui.views.message.cmd.MsgLongTask;

public class ImportPlacementDialog extends BaseMsgDialog {
	
	/**
	 * Taken from the tab at construction and passed unchanged to the task.
	 */
	private transient Floorplan m_floorplan;

	private HFileChooserPanel m_fileNameCP;

	private MainWindow m_mainWindow;
		    
	/**
	 * Create a new dialog for importing placement results into the
	 * floorplan of the given tab.
	 * 
	 * @param fpTab is the floorplan tab the placement is imported into
	 */
	public ImportPlacementDialog(FloorplanTab fpTab) { 
		super(fpTab.getTopLevelFrame(),"Import Placement");
	
		m_floorplan = fpTab.getFloorplan();
		m_mainWindow = fpTab.getMainWindow();
		
         createPanels();
         
    }
    
    protected String getInfoText() { 
    	
    	return "Import the results of ISE place and route (.ncd file) into this design.";
    }
    
    protected Component createActionContent() { 

        GridPanel mp = new GridPanel();

        int gridy = 0;

        mp.createLabel(0,gridy,"File name: ");
        
        String[] extensions = HFileView.getPlacementExtensions();

        String tip = "Select a placement results (.ngc) file";
        m_fileNameCP = new HFileChooserPanel(this,
                "Select placement file", "Placement Files", false,
                extensions,
                PAResourceItoN.ImportPlacementDialog_SELECT_PLACEMENT_RESULTS);

        mp.addComponent(1, gridy, m_fileNameCP, true);
        
        // Fix the size of the text field 
        int h = m_fileNameCP.getTextField().getPreferredSize().height;
        // Keeps the field's preferred height and sets its width to 300 scaled by SwingUtils.
        m_fileNameCP.getTextField().setPreferredSize(new Dimension(SwingUtils.scaleSize(300.0F),h));
                          
        return mp;

    }

    public void onOK() {
    	
    	String fileName = m_fileNameCP.getFileName();
    	
    	// With no file name, returns before super.onOK and starts no task.
    	if (fileName == null)
    		return;
    	
		// Runs when the task ends; a FAILED state skips showing placed instances.
		LongTask.TaskListener listener = new LongTask.TaskListener() {
			public void taskEnded(int state) { 
				if ( state != TaskStatus.FAILED )
					m_mainWindow.showObject(UserPreferences.Type.PLACED_INSTANCE);
			}
		};
    	
		super.onOK();

		// Start importing
    	ImportPlacementTask task = new ImportPlacementTask(m_floorplan, fileName, listener);
    	ProgressDialog progressDialog = new ProgressDialog(this, task);

    	progressDialog.startLongTask();
    	
    }

    public static class ImportPlacementTask extends MsgLongTask {

		private String m_fileName;
		private LongTask.TaskListener m_listener;
		private Floorplan m_floorplan;

		public ImportPlacementTask(Floorplan f, String fileName, LongTask.TaskListener listener) {
			
			m_floorplan = f;
			m_fileName = fileName;
			m_listener = listener;
		}


		public String getTaskTitle() {
			return "Import Placement";
		}

		public String getTaskInitialMessage() {
			return "Importing " + m_fileName + "...";
		}

		public boolean canCancelTask() {
			return false;
		}

		public void runTask() throws CommandFailedException {
			
			// The floorplan must be a PAFloorplan; any other type fails the cast.
			DesignCommands.importPlacement(((PAFloorplan)m_floorplan).getDesign(), m_fileName);
		}

		/**
		 * Forwards the end state to the dialog's listener, if one was given.
		 */
		public void endTask(int state) {
			if(m_listener!=null)
				m_listener.taskEnded(state);
		}

		@Override
		public boolean isIndeterminate() {
			return false;
		}
		
	    public boolean showProgressBarImmediately(){
			return true;
	    }
	}


}
