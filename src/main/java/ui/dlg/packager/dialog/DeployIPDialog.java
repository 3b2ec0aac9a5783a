/*
 * Lets the user choose how the IP component open in the packager view is packaged. The choices are
 * saving it and registering its directory as a project repository, zipping it into an archive, and
 * closing it afterward. createActionContent builds the checkboxes, and the archive name and
 * location sub-panel is enabled only while the archive box is checked. onOK validates the archive
 * target first, then runs AddToCatalogTask through a ProgressDialog. That task reads the checkbox
 * states and calls the packager commands in a fixed order: update checksums, save, register or
 * refresh the repository, archive, then unload or fire an event.
 */
package ui.dlg.packager.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.cmd.DesignCommands;
import ui.data.coregen.IPRepository;
import ui.data.coregen.IPRepositoryUtils;
import ui.data.coregen.MiscCommands;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.filechooser.helper.HFileChooserListenerHelper;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.packager.generated.PackagerTasks;
import ui.dlg.packager.utils.IPComponentUtils;
import ui.dlg.packager.utils.engine.IntegrityCheckUtils;
import ui.dlg.project.ProjectNameChooser;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.jide.checkbox.HMultilineCheckBox;
import ui.utils.jide.checkbox.HMultilineCheckBoxPanel;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.message.cmd.MsgLongTask;
import ui.views.packager.IpPackagerView;

public class DeployIPDialog extends BaseMsgDialog 
{
	/**
	 * Single source for the current component, project tab and top-level frame; every step asks it
	 * for the component again instead of keeping its own copy.
	 */
	private final IpPackagerView	m_packagerView;
	
	/**
	 * These checkbox states are read by AddToCatalogTask.runTask after OK is accepted, so they act
	 * as the task's input.
	 */
	private HMultilineCheckBox	    m_useInProject;
	private HMultilineCheckBox	    m_archiveIP;
	private ArchiveNameChooser      m_archiveChooser;
	protected RepositoryLocationPanel    m_repositoryLocationPanel;
	private HMultilineCheckBox      m_closeAfterPackage;
	
	
	public DeployIPDialog(IpPackagerView packagerView)
	{
		super(packagerView.getTopLevelFrame(), "Package IP");
		
		m_packagerView = packagerView;
		// Assigned before init() so that anything init() builds can already reach the packager
		// view.
		init();
		setPreferredSize(SwingUtils.scaleSize(600,400));
	}
	
	@Override
	protected String getInfoText()
	{
		return String.format("Choose how %s will be packaged and used.",
				m_packagerView.getCurrentComponent().getDisplayName());
	}
	
	@Override
	protected Component createActionContent()
	{
		HMultilineCheckBoxPanel checkBoxPanel = new HMultilineCheckBoxPanel();
		
		
		//1.Add checkBox for "SAVE IP and ADD ITS LOCATION TO LIST OF PROJECT REPOSITORIES" option
		
		Project project = m_packagerView.getProjectTab().getProject();
		// The label shows the configured repository that already contains the component's root
		// directory, or the root directory itself when none does. For example, root /ip/foo inside
		// repository /ip shows "(Repository: /ip)".
		String  rootDirectory = m_packagerView.getCurrentComponent().getRootDirectory();
		IPRepository	repoContainingDir = project.getRepositoryConfiguration().
				findRepoContainingDir(rootDirectory);
		String text0 = "Use IP in current project";
		String text01 = String.format("%s - (Repository: %s)", text0, 
						repoContainingDir != null ? repoContainingDir.getRepositoryPath() : rootDirectory );
		
		String tip = "Save IP and add IP location to list of project repositories to enable use of IP"
				+ " within the current project. If the IP already exists the repository will be refreshed"
				+ " to include recent changes.";		
		m_useInProject = checkBoxPanel.addButton(text01, 
				   PAResourceAtoD.DeployIPDialog_SAVE_IP_AND_ADD_IP_LOCATION_TO_LIST, true);
				   
		m_useInProject.setToolTipText(HResourceUtils.getDescription(PAResourceAtoD.DeployIPDialog_SAVE_IP_AND_ADD_IP_LOCATION_TO_LIST));		
		
		//2.Add check box for archive IP option:
		
		text0 = "Create archive of IP";
		tip = "Create a zip archive of all captured data and files to be extracted at a later time. This package can also be used to easily send the IP.";
		
		m_archiveIP = checkBoxPanel.addButton(text0, 
				      PAResourceAtoD.DeployIPDialog_CREATE_ZIP_ARCHIVE_OF_ALL_CAPTURED, false);
		m_archiveIP.setToolTipText(HResourceUtils.getDescription(PAResourceAtoD.DeployIPDialog_CREATE_ZIP_ARCHIVE_OF_ALL_CAPTURED));
		
		// The chooser sits under the archive checkbox and starts disabled to match that box being
		// unchecked. The item listener below keeps the two in step.
		m_archiveIP.add( m_archiveChooser = new ArchiveNameChooser(getTitle()), BorderLayout.SOUTH);
		m_archiveChooser.setEnabled(false);
		
		m_archiveIP.addItemListener(	 new ItemListener() 
		{
			@Override
			public void itemStateChanged(ItemEvent e) 
			{
			   m_archiveChooser.setEnabled( m_archiveIP.isSelected() );
			}
		});
		
		text0 = "Close window after packaging";
		tip = "Close window after packaging";
		
		 m_closeAfterPackage = checkBoxPanel.addButton(text0, PAResourceAtoD.DeployIPDialog_CLOSE_WINDOW_AFTER_PACKAGING, true);
		// Called once, after every button has been added to the panel.
		checkBoxPanel.finishAdding();
		
		return  checkBoxPanel; 
	}
	
	@Override
	public void onOK()
	{
		// The archive name and location are checked while the dialog is still open, so the user
		// can correct them.
		if ( m_archiveIP.isSelected() && ! m_archiveChooser.checkArchiveNameAndLocation() )
			return;
		
		// Reached only when archiving is off or every archive check passed. The packaging itself
		// then runs as a long task with progress feedback.
		super.onOK();
		
		ProgressDialog dialog = new ProgressDialog(m_packagerView.getTopLevelFrame(),new AddToCatalogTask(),true,true);
		dialog.startLongTask();
	}

	/**
	 * Long-running task that performs the packaging. It reads the dialog's checkboxes and archive
	 * chooser directly through the enclosing instance.
	 */
	private class AddToCatalogTask extends MsgLongTask
	{
		@Override
		public String getTaskTitle()
		{
			return DeployIPDialog.this.getTitle();
		}

		@Override
		public String getTaskInitialMessage()
		{
			return "Packaging IP...";
		}

		@Override
		public boolean canCancelTask()
		{
			return true;
		}

		@Override
		public void runTask() throws CommandFailedException
		{
			// update checksums of the component
			MiscCommands.updateChecksums(m_packagerView.getCurrentComponent());
			
			// Checksums are refreshed just before this, so the saved component carries the updated
			// values.
			PackagerTasks.saveComponent(m_packagerView.getCurrentComponent());
			
			Project project = m_packagerView.getProjectTab().getProject();	
			if ( m_useInProject.isSelected() )
			{
				String  rootDirectory = m_packagerView.getCurrentComponent().getRootDirectory();
				// A true result means a new repository path was added, so the whole IP catalog is
				// reloaded. Otherwise the directory was already covered, and only the repository
				// containing it is reloaded. That branch relies on findRepoContainingDir finding
				// such a repository.
				boolean addedNewRepo =  IPRepositoryUtils.addProjectIPRepositoryPath(project, rootDirectory);
				if ( addedNewRepo )
				{
					DesignCommands.reloadIPCatalog(project, false); 
				}
				else 
				{
					DesignCommands.reloadIPRepository(project, 
							project.getRepositoryConfiguration().findRepoContainingDir(rootDirectory).getRepositoryPath());
				}			
					
			}
				
			
			//2. archive the component
			if ( m_archiveIP.isSelected() )
			{
				// The name and location were already checked in onOK before the dialog closed.
			
				IntegrityCheckUtils.checkIntegrityTCLCommand(m_packagerView.getCurrentComponent(), false);
				
				// Recomputes the same path that checkArchiveNameAndLocation validated in onOK,
				// since the chooser's fields are unchanged after the dialog closed.
				File archiveFile = new File( m_archiveChooser.getArchiveNameAndLocation() );
				
				PackagerTasks.archiveComponent(m_packagerView.getCurrentComponent(), archiveFile.getPath());
				
			}
			
			//3.Close the component
			if ( m_closeAfterPackage.isSelected() )
			{ 	
				// The component is unloaded through its Tcl identifier rather than the component
				// object.
				String tclIdName = m_packagerView.getCurrentComponent().getTclIdName();
				PackagerTasks.unloadComponent(tclIdName);
			}
			else
			{
				// When the component stays open, listeners on the project are sent event 285 with
				// this dialog as source and the component as payload.
				project.fireEvent(new HEvent(285, DeployIPDialog.this, 
						  m_packagerView.getCurrentComponent()));
			}
			
		}

		@Override
		public void endTask(int state)
		{
			// Fires the same event as runTask's non-closing branch, whatever the final task state
			// is.
			m_packagerView.getProjectTab().getProject().fireEvent( new HEvent(285, DeployIPDialog.this, 
					   m_packagerView.getCurrentComponent()) ); 	
		}

		@Override
		public boolean isIndeterminate()
		{
			return true;
		}


    	@Override
    	public boolean showProgressBarImmediately() 
    	{
    		return false;
    	}
	}

	
	/**
	 * Panel with one labelled text field prefilled with the component's repository location,
	 * chosen by the same rule as the first checkbox's label.
	 */
	private class RepositoryLocationPanel extends JPanel
	{
		HLabel m_repositoryLocationLabel;
		HTextField m_repositoryLocationText;

		private RepositoryLocationPanel()
		{
			super(new BorderLayout());
			init();
		}
		
		
		private void init()
		{
			GridPanel content = new GridPanel(false, new Insets(2,2,2,2));
            
            String tip = "Repository location";
			
            m_repositoryLocationLabel = content.createLabel(0, 0, "Repository location: ", false);
            m_repositoryLocationText = content.createTextField(1, 0,  null, "", 
            		PAResourceAtoD.DeployIPDialog_REPOSITORY_LOCATION, false, true);
            m_repositoryLocationLabel.setLabelFor(m_repositoryLocationText);
            
            Project project = m_packagerView.getProjectTab().getProject();
    		String  rootDirectory = m_packagerView.getCurrentComponent().getRootDirectory();
    		IPRepository	repoContainingDir = project.getRepositoryConfiguration().
    				findRepoContainingDir(rootDirectory);
    		m_repositoryLocationText.setText(repoContainingDir != null ? repoContainingDir.getRepositoryPath() : rootDirectory);
            
			add(content, BorderLayout.CENTER);
		}
		

		@Override
		public void setEnabled(boolean enabled)
		{
			// Enabling is forwarded to the label and field so both grey out together.
			m_repositoryLocationLabel.setEnabled(enabled);
			m_repositoryLocationText.setEnabled(enabled);
		}
		
	}
	
	 /**
	  * Sub-form for the archive's file name and directory. It resolves them into one canonical
	  * .zip path, shows it as a preview, and validates it with user prompts before packaging.
	  */
	 private class ArchiveNameChooser extends JPanel
	  {

	    private HTextField        m_archNameTF;
	    private HFileChooserPanel m_locationChooser;
	    
	    private final  String      m_title;

	    private HLabel  m_locationLB,  m_previewLB, m_nameLB;

	    private ArchiveNameChooser(String title)
	    {
	      super(new BorderLayout());
	      m_title = title;
	      initComponents();
	      // The chooser's default path becomes the component's root directory, while the location
	      // shown is still the one set in initComponents.
	      m_locationChooser.setDefaultPath(m_packagerView.getCurrentComponent().getRootDirectory());
	      // Replaces the project name that initComponents put in the field with the component's
	      // VLNV joined by "_".
	      m_archNameTF.setText(IPComponentUtils.getVLNV(m_packagerView.getCurrentComponent(), "_"));
	      // Text set from code fires no key listener, so the preview is refreshed explicitly.
	      updatePreview();
	    }



		/**
		 * A location starting with "$" is returned unchanged, with no name or extension added.
		 * Otherwise the directory, a separator, the name and the "zip" extension are joined and
		 * made canonical. For example, location /tmp/out and name foo give /tmp/out/foo.zip.
		 */
		public String getArchiveNameAndLocation()
		{
			String archDir = getArchiveLocation();

			if (archDir.startsWith("$"))
				return archDir;

			archDir = HFileUtils.appendExtension(HFileUtils.appendFileSeparator(archDir)
					+ getArchiveName(), "zip");
			File f = new File(archDir);
			return HFileUtils.getCanonicalPath(f);
		}
		
		
		public String getArchiveName()
		{
			return m_archNameTF.getText();
		}
		
		
		private String getArchiveLocation()
		{
			// A lone "~" maps to the home directory, and a longer "~" prefix is expanded by
			// processTilda. Any other text is returned as typed.
			String dir = m_locationChooser.getDirectoryName(false);
			
			if (dir.equals("~"))
				dir = HSystem.getHomeDir();
			else if (dir.startsWith("~"))
				dir = HFileChooserListenerHelper.processTilda(dir);

			return dir;
		}
	    

	    /**
	     * Builds the name row, the location row and the preview row on one grid. The name defaults
	     * to the project name.
	     */
	    public void initComponents()
	    {
	    	GridPanel panel = new GridPanel(false,new Insets(2,25,2,2)); 
	        
	        int gridx = 0;
	        int gridy = 0;
	        
	        String archName =  m_packagerView.getProjectTab().getProject().getName();
	       
	        // determine what root directory will be
			String archRoot = new File(m_packagerView.getProjectTab().getProject().getDirectoryName()).getParent();
			// The archive root is the parent of the project directory, e.g. /work for project
			// directory /work/proj. When that parent is missing, absent or not writable, the
			// projects root is used instead.
			if (archRoot == null || !(new File(archRoot)).exists() || !HFileUtils.isWritable(new File(archRoot)))
			    archRoot = ProjectNameChooser.getProjectsRoot();

	        // Add name textfield
	    	m_nameLB = panel.createLabel(gridx, gridy, "Archive name:", false);
	    	
	    	String tip = "Archive name";
	    	m_archNameTF = panel.createTextField(gridx+1, gridy, null, archName, 
	    			PAResourceAtoD.DeployIPDialog_ARCHIVE_NAME, true, true);
	    	m_nameLB.setLabelFor(m_archNameTF);
	    	m_nameLB.setDisplayedMnemonic('P');
	        
	        gridy++;
	        
			m_locationLB = new HLabel("Archive location: ");

			
	        HResourceUtils.ms_tipUseCaption = "Choose a directory for archive (.zip) file";
	            m_locationChooser = new HFileChooserPanel( DeployIPDialog.this, 
	                                                       "Choose archive Location",
					                                       archRoot, 
					                                       true,
					                                       true,
					                                       PAResourceAtoD.DeployIPDialog_CHOOSE_ARCHIVE_LOCATION);
	        
	        // preset desired path
	            m_locationChooser.setPath(archRoot);
	        
	        // assign labeled by
	            m_locationLB.setLabelFor(m_locationChooser);
	        	m_locationLB.setDisplayedMnemonic('L');
	        panel.addComponent(gridx, gridy, m_locationLB,  false);     
	    	panel.addComponent(gridx+1, gridy, m_locationChooser,  true);
 
	    	gridy++;

	    	m_previewLB = new HLabel();
	    	panel.addComponent(gridx, gridy, m_previewLB, true);
	    	
	    	// The panel is usually not displayed yet at this point, so updatePreview may return
	    	// without setting any text. Later listener calls fill it in.
	    	updatePreview();
	    	
	    	// Listeners are attached last, once both text fields and the location chooser exist.
	    	addListeners();

	    
	    	// done with components panel
	        add(panel, BorderLayout.CENTER);
	    }


	    /**
	     * Works out the preview label text from the current name and location. The resolved path
	     * is truncated from the front to fit the available pixel width.
	     */
	    private void updatePreview()
		{
			String prefix, suffix = "";
			String dirName = getArchiveLocation();
			String fileName = getArchiveName();

			String tip = "Archive file is currently unspecified";

			tip = "Archive file will be created at";
			if (dirName.trim().isEmpty() || fileName.trim().isEmpty())
			{
				prefix = "Archive file is currently unspecified";

			} else
			{
				int width;
				prefix = "Archive file will be created at: ";

				Component parent = this;
				// Falls back to the dialog for graphics when this panel has none yet.
				if (parent.getGraphics() == null)
					parent = DeployIPDialog.this;

				// Without any graphics there are no FontMetrics to measure with, so the label is
				// left as it was.
				if (m_previewLB.getGraphics() == null && parent.getGraphics() == null)
					return; // called before layout

				FontMetrics fm = m_previewLB.getGraphics() != null ? m_previewLB.getGraphics().getFontMetrics()
						: parent.getGraphics().getFontMetrics();

				// If the label cannot be measured, the width is estimated as 55 'Z' characters,
				// e.g. 440 px for an 8 px 'Z'. Otherwise it is the parent's width (315 when that
				// width is 0) minus the prefix width.
				if (m_previewLB.getGraphics() == null)
					width = 55 * fm.charWidth('Z'); // Use Approximation if pane
													// is not visible
				else
				{
					width = (int) parent.getSize().getWidth();
					if (width == 0)
						width = 315; // Use Approximation if pane is not visible

					width -= Strings.getStringWidth(prefix, fm);
				}

				// Clamps the width to 150–1000 px. For example, a 300 px parent with a 200 px
				// prefix gives 100, which is raised to 150.
				width = Math.min(1000, Math.max(150, width));
				suffix = HFileUtils.getOSIndependentPath(Strings.truncateFromFront(
						getArchiveNameAndLocation(), fm, width, true));
			}

			m_previewLB.setText(prefix + suffix);

		}
		
	    
	    private void addListeners()
		{

			HTextField directoryTF = m_locationChooser.getTextField();

			// The refresh is queued with invokeLater so it runs after the current key event has
			// been fully handled.
			directoryTF.addKeyListener(new KeyAdapter()
			{

				@Override
				public void keyReleased(KeyEvent e)
				{

					SwingUtilities.invokeLater(() -> {
						updatePreview();
					});
				}
			});

			m_archNameTF.addKeyListener(new KeyAdapter()
			{
				@Override
				public void keyReleased(KeyEvent e)
				{
					SwingUtilities.invokeLater(() -> {
						updatePreview();
					});
				}
			});

			m_locationChooser.addSelectionListener(new ChooserPanel.SelectionListener()
			{
				@Override
				public void itemSelectionRequested(ChooserPanel panel)
				{
				}

				@Override
				public void itemSelected(ChooserPanel panel)
				{
					SwingUtilities.invokeLater(() -> {
						updatePreview();
					});
				}
			});

			// A resize changes the width available to the preview, so it is recomputed right away
			// inside the resize callback.
			DeployIPDialog.this.addComponentListener(new ComponentAdapter()
			{
				@Override
				public void componentResized(ComponentEvent e)
				{
					updatePreview();
				}

			});

		}


	    /**
	     * Called and used by a parent managing this dialog
	     * @return true if archive name and location is valid
	     */
	    public boolean checkArchiveNameAndLocation()
	    {
	    	// The checks short-circuit in this order: location (which may offer to create the
	    	// directory), name, overwrite confirmation, then a writability probe. Each failing
	    	// check shows its own message and stops the rest.
	    	return  checkArchiveLocation()  
	                && checkArchiveName()
	                && checkExistingArchiveFile() 
	                && checkForWritableFile();  
	    }

	    private boolean checkArchiveLocation()
	    {
	    	// An invalid string stops validation here with an error dialog.
	    	String dirName = getArchiveLocation();
	    	
			if (!Strings.isValid(dirName))
			{
				HOptionPane.showMessageDialog( DeployIPDialog.this, 
					 "Please specify a valid location for " + "the archive file.", m_title, HOptionPane.ERROR_MESSAGE);
				return false;
			}

			// Check the validity of every directory name in the path
			File f = new File(dirName);
			// Walks the path from leaf to root. For /a/b/c the names checked are "c", "b", "a" and
			// the root's empty name, which checkLegalLocationName accepts.
			do
			{
				if (!checkLegalLocationName(f.getName(), dirName))
					return false;
				f = f.getParentFile();
			} while (f != null);
			
			// See if this directory exists, and if not, give us an OK() to
			// create it
			return HFileChooser.checkAndCreateDirectory(dirName, false, false, DeployIPDialog.this);
	        
	    }
	    
	    
	    /**Checks if the name of this archive is valid.
	     * @return  true if all OK and false otherwise
	     */
	    private boolean checkArchiveName()
	    {
			String txt = m_archNameTF.getText();
			// Only the raw name field is checked here; the ".zip" extension is added later by
			// getArchiveNameAndLocation.
			if( !TclTaskHelpers.isLegalFileName(txt, null)) 
			{
				HOptionPane.showMessageDialog( DeployIPDialog.this, "Please specify a valid archive name.",
				                                             	   	   m_title, HOptionPane.ERROR_MESSAGE);
				return false;
			}
			return true;
	    } 
	    
	    
	    /**
	     * @param path        Name of the file or directory within a path.
	     *                    For example, "bar" in "/foo/bar"
	     * @return true if this node within the path is all OK and false otherwise
	     */
	    private boolean checkLegalLocationName(String path, String fullName) 
	    {
			// An empty node, such as the root of an absolute path, is always accepted.
			if (path.isEmpty())
				return true;

			if (!HFileUtils.isValidPath(path)) {

			    HOptionPane.showMessageDialog( DeployIPDialog.this, 
			    		"Invalid directory name: "	+ fullName, m_title, HOptionPane.ERROR_MESSAGE);
			    return false;
			}
			return true;
	    }
	    
	    
	    
	    /**
	     * Check for pre-existing archive file in the given archive location and get user's go ahead
	     * 
	     * @return true: no such file in location or it exists but user wants to
	     * overwrite it false: user doesn't want to overwrite exiting file
	     */
	    public boolean checkExistingArchiveFile()
	    {
		// Check for pre-existing archive with the same name
	    	String archFileName = getArchiveNameAndLocation();
	    	File f = new File(archFileName);
	    	// An OK reply allows overwriting. Any other reply, including closing the prompt,
	    	// returns false and keeps the dialog open.
	    	if (f.exists())
	    	{
	    		String msg = "The file '"+ archFileName + "' already exists.\nOK to overwrite?";
	    		int reply = HOptionPane.showConfirmDialog( DeployIPDialog.this, msg, "Confirm Overwrite", 
	    				   HOptionPane.OK_CANCEL_OPTION);
	    		if (reply != HOptionPane.OK_OPTION)
	    			return false;
	    	}

	    	return true;
	    }
	    
	    
	    /**
	     * Force it so the file can be written
	     * 
	     * @return true if the file could be created, false otherwise
	     */
	    public boolean checkForWritableFile()
	    {
	    	String archFileName = getArchiveNameAndLocation();
	    	File f = new File(archFileName);

	    	String tip = "File not writable. Please check your file and folder access permission settings.";
	    	String msg = archFileName+" is not writable.\nPlease check your file and folder access permission settings.";
	    	
	    	try
	    	{
	    		// Deletes any existing file, creates an empty one to prove the location is
	    		// writable, then deletes it again, so on success no file is left behind. Inside
	    		// checkArchiveNameAndLocation this runs only after any overwrite has been
	    		// confirmed.
	    		f.delete();
	    		// A false result means the file could not be created, for example because the old
	    		// file could not be deleted.
	    		if (!f.createNewFile())
	    		{
	    			HOptionPane.showMessageDialog( DeployIPDialog.this, msg, "File Not Writable", HOptionPane.ERROR_MESSAGE);
	    			return false;
	    		}
	    		else
	    		{
	    			f.delete();
	    			return true;
	    		}
	    	}
	    	catch (Exception e)
	    	{
	    		// Exceptions from deleting or creating the file are reported with the same message
	    		// as a failed create.
	    		HOptionPane.showMessageDialog( DeployIPDialog.this, msg, "File Not Writable", HOptionPane.ERROR_MESSAGE);
	    		return false;
	    	}
	    }

	    @Override
	    public void setEnabled(boolean b)
	    {
	      // Each child is toggled individually so the whole sub-form greys out along with the
	      // archive checkbox.
	      m_archNameTF.setEnabled(b);
	      m_locationChooser.setEnabled(b);
	      m_nameLB.setEnabled(b);
	      m_locationLB.setEnabled(b);
	      m_previewLB.setEnabled(b);
	    }

	  }
}
