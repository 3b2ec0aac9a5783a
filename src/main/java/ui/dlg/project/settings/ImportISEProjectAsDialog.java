/*
 * Asks for a name and location for a new project, then imports an ISE project file into it. The
 * info area lists what the import changes, and the action area holds the project name chooser. On
 * OK, once both chooser checks pass, a LongTask creates the project with
 * ProjectCommands.newProject. If that succeeds, the task imports the ISE file into the new
 * project; otherwise it shows an error. The closePrj argument decides whether the task goes
 * through the project tab's close-and-open path or runs directly in a ProgressDialog.
 */
package ui.dlg.project.settings;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.PABaseTab;
import ui.cmd.ProjectCommands;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.project.ImportISEProject;
import ui.dlg.project.OpenPlanAheadProjectFromVivado;
import ui.dlg.project.ProjectNameChooser;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;

public class ImportISEProjectAsDialog extends BaseMsgDialog {
  
	/**
	 * One title is used for the dialog, the name chooser, the task title and both error dialogs.
	 */
	private static String TITLE = "Import ISE Project As";
  
  // inst vars
  private ProjectNameChooser  m_projectNameChooser;
  private PABaseTab m_projTab;
  private String m_iseFileName;
  /**
   * Keeps the label container built in createInfoContent so that setVisible can revalidate its
   * labels.
   */
  private Container m_info;
  /**
   * A value of 0 hands the task to closeCurrentProject_OpenProject; any other value runs it
   * directly in a ProgressDialog.
   */
  private int m_closeProject;

  public ImportISEProjectAsDialog (Component parent, PABaseTab projTab, String iseFileName, int closePrj) {
    super(parent, TITLE);
    m_projTab = projTab;
    // The chooser starts in the folder that holds the ISE file, written in OS-independent form.
    m_projectNameChooser = new ProjectNameChooser(parent, TITLE, true, HFileUtils.getOSIndependentPath(new File(iseFileName).getParent()));
    m_iseFileName = iseFileName;
    m_closeProject = closePrj;
    // The fields are assigned first, because createActionContent reads m_projectNameChooser and
    // createInfoContent fills m_info.
    createPanels();
  }

  @Override
	protected String getInfoText() {
    return null;
  }

  /**
   * @see BaseMsgDialog#createInfoContent()
   */
  @Override
  protected Component createInfoContent() {
	String tip = "Save this ISE project to a new name and location.";
	String s1 = "Your ISE project will be imported to " + HSystem.getAppName() + ". " +
      		   "The following will take place as part of the import: ";
	String s2 = "Projects using Pre 7 series parts will target the Vivado default part.";
	String s3 = "Implementation will be reset.";
	String s4 = "Vivado Default Strategies will be used.";
	String s5 = "For 2012.2 and beyond, UCF is no longer supported. All UCFs will be moved to an 'Unsupported Constraints Folder'.";
	String s6 = "{Note\\: Conversion of designs with Partitions is not supported, and your source files will not be imported to the project by default.:i}";
	
	// The labels stack top to bottom: the intro line, the four consequences, a small gap, then the
	// partition note.
	Container c = new Container();
	c.setLayout(new BoxLayout(c, BoxLayout.PAGE_AXIS));
	c.add(OpenPlanAheadProjectFromVivado.getLabel(s1, false));
	c.add(OpenPlanAheadProjectFromVivado.getLabel(s2, true));
	c.add(OpenPlanAheadProjectFromVivado.getLabel(s3, true));
	c.add(OpenPlanAheadProjectFromVivado.getLabel(s4, true));
	c.add(OpenPlanAheadProjectFromVivado.getLabel(s5, true));
	c.add(Box.createVerticalStrut(4));
	c.add(OpenPlanAheadProjectFromVivado.getLabel(s6, false));
    m_info = c;
    return c;
  }

  /**
   * @see BaseMsgDialog#createActionContent()
   */
  @Override
	protected Component createActionContent () {
    GridPanel gp = getBorderedPanel("Name and Location");
    m_projectNameChooser.addToGridPanel(gp, 0, 0);
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(gp, BorderLayout.CENTER);

    return panel;
  }

  /**
   * Return preferred dialog size.
   * @see java.awt.Window#getPreferredSize()
   */
  @Override
	public Dimension getPreferredSize () {
    Dimension sz = super.getPreferredSize();
    // Only the width is fixed, at 700 scaled for the display; the height stays whatever the
    // superclass computes.
    sz.width = SwingUtils.scaleSize(700.0F);
    return sz;
  }

  @Override
	public void onOK () {
    // The existing-project-file check runs first, then the directory check; if either returns
    // false the dialog stays open and nothing is created.
    if (!m_projectNameChooser.checkExistingProjectFile(false))
      return;

    if (!m_projectNameChooser.checkProjectDirectory())
      return;
    
    // The import starts before super.onOK closes the dialog; the task reads the name and directory
    // from the chooser.
    importProject();	
    super.onOK();
  }
  
  @Override
  public void setVisible(boolean b) {
    if (b) {
    	 // The revalidation is queued on the event thread, so it runs on a later turn than the
    	 // show request below.
    	 SwingUtilities.invokeLater(()->{
    		 for (Component comp : m_info.getComponents()) {
    			 comp.revalidate();
    		 }
    	 });
    }
    super.setVisible(b);
  }
  
  private void importProject () {
  	
	LongTask importProjectTask = new LongTask() {
		Project project;
		public CommandFailedException m_exception;

		@Override
		public String getTaskTitle() {
			return TITLE;
		}

		@Override
		public String getTaskInitialMessage() {
			return "Preparing for ISE project import...";
		}
      
		@Override
		public boolean canCancelTask() {
			return false;
		}
      
		@Override
		public void runTask() throws CommandFailedException {
			try {
				String projName = m_projectNameChooser.getProjectName();
				String projDirName = m_projectNameChooser.getProjectDirectory(true);
				project = ProjectCommands.newProject(projName, projDirName, null, null, false);
			} catch (CommandFailedException e) {
				// The failure is stored rather than rethrown, so endTask reports it; project stays
				// null in this case.
				m_exception = e;
			}
		}
      
		@Override
		public void endTask(int state) {
			if(m_exception != null) {
		         // A missing or invalid message gets the generic text; otherwise the message is
		         // shown with its newlines replaced by spaces.
		         if (!Strings.isValid(m_exception.getMessage()))
		         HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(),
		                                       "Failed to create project.",
		                                       TITLE,
		                                       JOptionPane.ERROR_MESSAGE);
		         else
		         HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(),
		                                       "Unable to create project: " + Strings.stripNewLines(m_exception.getMessage()," "),
		                                       TITLE,
		                                       JOptionPane.ERROR_MESSAGE);
			} else if (project != null){
				// The import runs only when creation raised no exception and returned a non-null
				// project.
				ImportISEProject.importISEProject(project, m_iseFileName);
			}
		}
      
		@Override
		public boolean isIndeterminate() {
			return true;
		}
      
		@Override
		public boolean showProgressBarImmediately() {
			return true;
		}
	};
  
	if (m_closeProject == 0) {
		m_projTab.closeCurrentProject_OpenProject(importProjectTask); 
	} else {
		ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), importProjectTask);
		dlg.startLongTask();
	}
  
	assert(importProjectTask.showProgressBarImmediately());
	}
}
