/*
 * Handles the Export Hardware command. It hides itself for diskless or DSA-extensible projects.
 * run() works through a chain of checks, and each failed check shows a dialog and returns before
 * any export wizard opens. The checks run in this order: the project is open, IPI blocks are
 * present, there is a current implementation run, that run has a valid top module, and at most one
 * block design carries a pfm_name property, found by querying Tcl.
 * checkForGenerateTargetAndShowDialog then offers to generate pending output products, and every
 * path that reaches the wizard first needs DesignCommands.hwhFileExists() to return an empty
 * string.
 */
package ui.views.cmdhandler.export;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

import ui.cmd.CommandsProcessor;
import ui.cmd.DesignCommands;
import ui.data.common.collection.StringVector;
import ui.data.design.BlockContainer;
import ui.data.design.BlockContainerIter;
import ui.data.design.BlockContainerVector;
import ui.data.design.CompositeExt;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileType;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpRunStep;
import ui.data.experiment.ExpUtils;
import ui.dlg.design.source.SimpleOutputProductDialog;
import ui.dlg.project.platformexport.ExportFixedPlatform;
import ui.dlg.project.platformexport.ExportHwPlatform;
import ui.dlg.project.platformexport.ExportHwPlatformModel;
import ui.project.Project;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

/**
 * Command handler for Export Hardware, allowing user to export hardware platform as xsa file
 */
public class NewExportHardware extends ProjectCommandHandler 
{
  /**
   * Platform state handed only to the ExportHwPlatform wizard in showXsaExportDialog; it is null
   * when the handler is built with the one-argument constructor.
   */
  protected final ExportHwPlatformModel.PlatformState state;
  
	public NewExportHardware(ProjectTab baseTab) 
	{
	  this(baseTab, null);
	}

  public NewExportHardware(ProjectTab baseTab, ExportHwPlatformModel.PlatformState state) 
  {
    super(baseTab);
    this.state = state;
  }

  @Override
	public boolean canShow() 
	{
	  // Tested first, so a DSA-extensible project hides the command even though a project exists;
	  // otherwise the command shows for any project that is not diskless.
	  if (m_baseTab.getProject() != null && m_baseTab.getProject().isDSAExtensible())
	    return false;	  
	  
		return getProject() != null && (!getProject().isDiskless());
	}
	
	@Override
	public boolean canRun() 
	{
		return canShow(); 
	}
	
	@Override
	public void run()
	{
		// Stops at once if no project is open; each later check reports through a dialog and
		// returns without exporting.
		getProjectTab().assertProjectIsOpen("Export Hardware");
		
		StringVector reasons = new StringVector();
		
		// containsIPIBlocks fills reasons as a side effect, and their text becomes the dialog body
		// when it returns false.
		if (!m_project.containsIPIBlocks(reasons)) 
		{
		  HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), reasons.toString(), "Cannot Export Hardware", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		ExpRun run = getProject().getCurrImplRun();
		if (run == null)
		{
			//todo is this a DRC?
		  String msg = "No implementation run was found. Try adding one in the Design Runs View.";
			HOptionPane.showMessageDialog(m_mainWindow, msg, "Cannot Export Hardware", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		String topName = run.getTopModule(getProject());
		if (!Strings.isValid(topName))
		{
			//todo is this a DRC?
			HOptionPane.showMessageDialog(m_mainWindow, "No top module was found for Design Run '" + run.getName() + "'.", "Cannot Export Hardware", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
    // Counts block designs with platform settings: two or more stop the export and list their
    // hierarchical names one per indented line, so with a.bd and b.bd both carrying pfm_name the
    // dialog lists both; zero or one lets the flow continue.
    List<String> files = getBlockDesignFiles(m_project);
    if (files.size() > 1)
    {
      HOptionPane.showMessageDialog(m_mainWindow, "A platform project can contain only one BD with platform settings.\n\n  " + String.join("\n  ", files), "Cannot Export Hardware", JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    
    checkForGenerateTargetAndShowDialog();
	}
  
  /**
   * Makes two passes over the project's BD files. The first collects the full path of every
   * variant source file of each composite BD's first block container. The second skips copied BDs
   * and any file in that set, then keeps a BD's hierarchical name when it or one of its variants
   * reports a pfm_name.
   */
  private static List<String> getBlockDesignFiles(Project p)
  {
    List<String> files = new ArrayList<>();
    
    // cache BDC variants for quick check below.
    HashMap<String, SrcFile> allBDCVariants = new HashMap<>();
    List<SrcFile> bdfiles = p.getFileMgr().getBDFiles();
    for (SrcFile file : bdfiles)
    {
      if (file.isCompositeFile())
      {
        CompositeExt compositeExt = file.getCompositeFile();
        
        BlockContainerVector bcVector = new BlockContainerVector();
        compositeExt.getBlockContainers(bcVector);
        if (bcVector.size() > 0)
        {
          BlockContainerIter iter = bcVector.createIter();
          if (iter.hasNext())
          {
            BlockContainer container = iter.next();
            List<SrcFile> allVariantsSrcFiles = container.getAllVariantsSrcFiles();
            for (SrcFile variantSrcFile : allVariantsSrcFiles) 
            {
              allBDCVariants.put(variantSrcFile.getFullPath(), variantSrcFile);
            }
          }
        }
      }
    }
    
    // exclude copied BD files and BDC variants
    for (SrcFile file : bdfiles)
    {
      if (file.isCompositeFile())
      {
        CompositeExt compositeExt = file.getCompositeFile();
        // Excluding variant files here means only the BDs outside the variant set can add to
        // run()'s limit of one.
        if (compositeExt.isCopiedBDFile() || allBDCVariants.containsKey(file.getFullPath()))
        {
          continue;
        }
        
        boolean hasPfmName = hasPfmName(file);
        
        // Variants are queried only when the BD itself lacks pfm_name, and the loop stops at the
        // first variant that has one.
        if (!hasPfmName)
        {
          BlockContainerVector bcVector = new BlockContainerVector();
          compositeExt.getBlockContainers(bcVector);
          
          BlockContainerIter iter = bcVector.createIter();
          if (iter.hasNext())
          {
            BlockContainer container = iter.next();
            List<SrcFile> allVariantsSrcFiles = container.getAllVariantsSrcFiles();
            Iterator<SrcFile> iterator = allVariantsSrcFiles.iterator();
            while (iterator.hasNext())
            {
              // If you get a pfm name for one of the variants, then that is good enough!
              hasPfmName = hasPfmName(iterator.next());
              if (hasPfmName)
              {
                break;
              }
            }
          }
        }
        
        if (hasPfmName)
        {
          // At this point, the current BD does have the pfm_name!
          files.add(file.getHierName());
        }
      }
    }

    return files;
  }
  
  private static boolean hasPfmName(SrcFile srcFile)
  {
    // Builds a Tcl call such as get_property pfm_name [get_files -all {/p/x.bd}] from the file's
    // full path; any result that Strings.isValid accepts counts as having a platform name.
    String pfmName = getProperty("pfm_name", String.format("[get_files -all {%s}]", srcFile.getFullPath()));
    if (Strings.isValid(pfmName))
    {
      return true;
    }
    return false;
  }
  
  private static String getProperty(String property, String object)
  {
    String cmd = String.format("get_property %s %s", property, object);
    // The result is read from the shared processor straight after execution, so this call and
    // getResult must stay back to back.
    CommandsProcessor.sharedInstance().execDontEchoTclCommand(cmd);
    return CommandsProcessor.sharedInstance().getResult();
  }

	@Override
	public String getHandlerName() 
	{
		return "NewExportHardware";
	}

	/**
	 * Does checks to make sure DRC is passed, before even the launch the export dialog
	 */
	private boolean checkForDRCAndShowDialog()
	{
		ExpRun run = getProject().getCurrImplRun();
		boolean canExportBits = run.hasSysDefFile();
		
		//final state of the run, check stale bitstream
		ExpRunStep runStep = ExpUtils.getBitgenRunStep(run);
		boolean staleBits = runStep == null || !runStep.isDone() || DesignCommands.isBitstreamStale(run);
		
	    if (canExportBits && !staleBits) return true;

	    String errorMsg = DesignCommands.checkExportHardwareDRC();
	    if (!errorMsg.isEmpty())
		{
	    	HOptionPane.showMessageDialog(m_mainWindow, errorMsg, "Cannot Export Hardware", JOptionPane.WARNING_MESSAGE);
			return false;
		}
		
		return true;
	}
	
	private void checkForGenerateTargetAndShowDialog()
	{
		List<SrcFile> toGenerate = DesignCommands.findBDFilesNeedGenerateTargetForExport();
		
		// Check to see that we have files that need generate > 0
		if (toGenerate.size() > 0)
		{
			// The message names the single file, or gives only the count for two or more; for
			// example, three files yield "There are 3 files that need generation...".
			String msg = "'" + toGenerate.get(0).getFile().getName() + "' needs generation of output products for export hardware flow.";
			if (toGenerate.size() > 1)
				msg = "There are " + toGenerate.size() + " files that need generation of output products to find processor instances.";
			msg += " What would you like to do?";
			int reply = HOptionPane.showConfirmDialog(m_mainWindow, msg, "Generate Output Products", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
								 new String[]{"Generate Output Products", "Skip Generate", "Cancel"}, "Cancel");
			
			// reply is compared against the option positions: 0 is Generate Output Products, 1 is
			// Skip Generate, which still requires an hwh file, and any other value, such as
			// Cancel, ends the command.
			if (reply == 1) // the user decides to skip generation
			{
				String hwhFileError = DesignCommands.hwhFileExists();
				if (!hwhFileError.isEmpty())
				{
					HOptionPane.showMessageDialog(m_mainWindow, hwhFileError, "Cannot Export Hardware", JOptionPane.WARNING_MESSAGE);
					return;
				}
				showXsaExportDialog();
			}
			else if (reply == 0)
			{
				// Runs after generation and asks the file manager again for every file still
				// needing targets, not only BDs. Any leftovers trigger a warning with the count,
				// or with the name when there is only one, and the command stops; otherwise the
				// hwh check and the wizard follow.
				Runnable runAfter = new Runnable()
				{
					@Override
					public void run()
					{
						// after generate output product, double check if any file needs generate target
						List<SrcFile> toGenerate = m_project.getFileMgr().findFilesNeedsGenerateTarget();
						if (toGenerate.size() > 0)
						{
							String msg = "Failed to generate output products for " + toGenerate.size() + " files.";
							
							if (toGenerate.size() == 1)
								msg = "Failed to generate output products for '" + toGenerate.get(0).getName() + "'.";
							
							HOptionPane.showMessageDialog(m_mainWindow, msg, "Generate Output Products", JOptionPane.WARNING_MESSAGE);
						}
						else
						{
							String hwhFileError = DesignCommands.hwhFileExists();
							if (!hwhFileError.isEmpty())
							{
								HOptionPane.showMessageDialog(m_mainWindow, hwhFileError, "Cannot Export Hardware", JOptionPane.WARNING_MESSAGE);
								return;
							}
							showXsaExportDialog();
						}
					}
				};
				 
				// Generate output products only when the files are either BDs or IPs, not both
				if (SrcFileType.containsType(toGenerate, SrcFileType.getBD()) ^ 
					SrcFileType.containsType(toGenerate, SrcFileType.getIP()) && !m_project.isDiskless()) 
				{
					// Reached when the pending files include BDs or IPs but not both, and the
					// project is not diskless, because ^ binds tighter than &&. The dialog is
					// driven through onOK without being shown; when the condition is false,
					// nothing further happens.
					SimpleOutputProductDialog dialog = new SimpleOutputProductDialog(m_projTab, toGenerate, true, false);
					// The callback is registered before onOK so it is already in place when
					// generation completes.
					dialog.setRunAfter(runAfter);
					dialog.onOK();
				}
			}
		}
		else // No bds require generation of output products to export hardware
		{
			String hwhFileError = DesignCommands.hwhFileExists();
			if (!hwhFileError.isEmpty())
			{
				HOptionPane.showMessageDialog(m_mainWindow, hwhFileError, "Cannot Export Hardware", JOptionPane.WARNING_MESSAGE);
				return;
			}
			showXsaExportDialog();
		}
	}
	
  protected void showXsaExportDialog()
  {
    // Chooses the wizard by the same DSA-extensible flag that canShow tests; only the extensible
    // wizard receives state.
    if (m_baseTab.getProject().isDSAExtensible())
    {
      new ExportHwPlatform(m_projTab, state).showWizard();
    }
    else
    {
      new ExportFixedPlatform(m_projTab).showWizard();
    }
  }
}
