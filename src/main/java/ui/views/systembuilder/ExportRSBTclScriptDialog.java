/*
 * Lets the user choose a Tcl file and exports the current block design to it as a script. The file
 * path defaults to the project directory plus the design name with a tcl extension. onOK
 * normalises the extension and checks the file may be created. It then runs the export in a
 * non-cancellable, indeterminate LongTask under a ProgressDialog. If the name is null or the check
 * fails, the dialog stays open and nothing is exported.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.io.File;
import java.util.Locale;

import ui.cmd.RSBCommands;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceEtoH;
import ui.resource.utils.HResourceUtils;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.SwingUtils;

public class ExportRSBTclScriptDialog extends BaseMsgDialog {


	public ExportRSBTclScriptDialog(Component parent, SystemTab sysTab) {
		super(parent, "Export Block Design");
		m_sysTab = sysTab;
		createPanels();
		SwingUtils.setPreferredWidth(getContentPane(), SwingUtils.scaleSize(500f));
	}

	@Override
    protected String getInfoText() {
		return "Generate and export Tcl script that can be used to recreate this block design.";
	}

	@Override
    protected Component createActionContent() {
		GridPanel gp = getGridPanel();
		int gridy = 0;

		HResourceUtils.ms_tipUseCaption = "Select file name";

		m_chooserPanel = new HFileChooserPanel(this, "Specify file", "Tcl Files", true, PAResourceEtoH.ExportRSBTclScriptDialog_SPECIFY_FILE, 
	              HFileView.getTclExtensions() );
		gp.createLabel(0, gridy, "Tcl file: ", m_chooserPanel, null);
		gp.addComponent(1, gridy++, m_chooserPanel, true);
		String dir = m_sysTab.getProject().getDirectoryName();
        // Joins the directory and design name with the Linux separator, so directory "/p" and
        // design "bd" give a tcl-suffixed "/p/bd" path.
        String defName = HFileUtils.appendExtension(dir+HFileUtils.LINUX_FILE_SEPARATOR_STR+ m_sysTab.getDesign().getName(), "tcl");
        m_chooserPanel.setPath(defName);
		
		return gp;
	}

	@Override
    public void onOK() {
	    // A null name leaves the dialog open and skips the export.
	    String fileName = m_chooserPanel.getFileName(false);
	    if (fileName != null) {
	      // Lower-casing with a fixed locale keeps the check independent of the user's locale;
	      // "out.TCL" is kept as is, while "out" becomes "out.tcl".
	      if (!fileName.toLowerCase(Locale.ENGLISH).endsWith(".tcl")) {
	        fileName += ".tcl";
	      }
	      File f = new File(fileName);
	      if (HFileUtils.validateOKToCreateFile(this, "Export Block Design", f.getAbsolutePath())) 
	      {
	        // The base OK handling runs before the export task is started.
	        super.onOK();
          exportBDTcl(HFileUtils.getAbsolutePath(f));
	      }
	    }
	}
	
	private void exportBDTcl(final String filename)
	   {
		   LongTask task = new LongTask() {

		  @Override
	      public String getTaskTitle() {
		     return "Export Block Design";
		  }
		  
		  @Override
	      public String getTaskInitialMessage() {
		     return "Exporting block design" ;
		  }
		  
		  @Override
	      public boolean canCancelTask() {
		     return false;
		  }

		  @Override
	      public void runTask() throws CommandFailedException {
			  // The file name is captured as a final parameter; the project and system are read
			  // from the tab when the task runs.
			  RSBCommands.exportBDTcl(m_sysTab.getProject(), m_sysTab.getDesign().getSystem(), filename);
		  }
		  
		  @Override
	      public void endTask(int endState) {
		     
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
		   ProgressDialog dlg = new ProgressDialog(m_sysTab.getMainWindow(), task);
		   dlg.startLongTask();
	 }

	   private HFileChooserPanel m_chooserPanel;
	   private SystemTab            m_sysTab;

}
