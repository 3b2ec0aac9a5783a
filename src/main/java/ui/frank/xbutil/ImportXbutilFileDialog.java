/*
 * Dialog that takes an xbutil or xsdb JSON output file and either attaches it to a run summary
 * that is already open or writes a new run_summary file referring to it and then opens that file.
 * createActionContent builds a chooser row for the JSON file and, only when no open summary was
 * given, two more rows for the AI Engine compile summary and the run summary name. onOK runs the
 * three verify methods in order, and && stops at the first one that fails. Each verify method
 * stores a File field that the later steps read, and the JSON check must come first because a bare
 * run summary name is placed in the JSON file's directory.
 */
package ui.frank.xbutil;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.util.Collections;
import java.util.List;

import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.model.aiengine.AieRuntimeStatusJsonHelper;
import ui.frank.target.RunSummarySelectable;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.resource.utils.HResourceUtils;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;

public class ImportXbutilFileDialog extends BaseMsgDialog
{
	/**
	 * Used both as the dialog title and as the title passed to the overwrite check in
	 * verifyRunSummary.
	 */
	private static String TITLE = "Import Xbutil/Xsdb JSON Output";
	
	private HFileChooserPanel m_chooserPanel;
	/**
	 * This panel and the next are created only when no open run summary was given, so they stay
	 * null in update mode; the verify methods that read them return early in that mode.
	 */
	private HFileChooserPanel m_summaryChooserPanel;
	private HFileChooserPanel m_runSummaryChooserPanel;
	
	private Component m_parent;
	/**
	 * These three are filled in by the verify methods during onOK and are then read by the write
	 * or update step; they hold nothing before the first OK.
	 */
	private File m_jsonInputputFile;
	private File m_aieCompileSummaryFile;
	private File m_xrtSummaryFile;
	
	// set when summary is already open (to update existing summary)
	private RunSummarySelectable m_openRunSummary;
	
	public ImportXbutilFileDialog(Component parent)
	{
		this(parent, null);
	}
	
	public ImportXbutilFileDialog(Component parent, RunSummarySelectable openRunSummary)
	{
		super(parent, TITLE);
		
		m_openRunSummary = openRunSummary;
		m_parent = parent;
		createPanels();
		
		// The width is set from 600 passed through SwingUtils.scaleSize, and the height is kept
		// from the superclass's preferred size.
		getContentPane().setPreferredSize(new Dimension(SwingUtils.scaleSize(600.0F), super.getPreferredSize().height));
	}
	
	@Override
	protected String getInfoText()
	{
		if (m_openRunSummary == null)
			return "Create a new run_summary file that refers to xbutil or xsdb output JSON file."
				+ "<br> AI Engine status and events from this JSON file are shown in Array/Graph views.";
		else
			return "Update summary with xbutil or xsdb output JSON file."
				+ "<br> AI Engine status and events from this JSON file are shown in Array/Graph views.";
	}
	
	@Override
	protected Component createActionContent()
	{
		GridPanel gp = getGridPanel();
		String[] ext = { "json" };
		// Row counter for the grid: the JSON chooser is row 0, the compile summary row 1 and the
		// run summary row 2; the last addComponent does not advance it because nothing follows.
		int gridy = 0;
		
		HResourceUtils.ms_tipUseCaption = "Xbutil Output JSON File:";
		m_chooserPanel = new HFileChooserPanel(this, "Choose Xbutil/Xsdb JSON output file",
				"Xbutil/Xsdb JSON Output File", false, (HResource)null, ext);
	    gp.createLabel(0, gridy, "Xbutil/Xsdb JSON Output File: ", m_chooserPanel, null);
	    gp.addComponent(1, gridy++, m_chooserPanel, true);
	    
	    
	    if (m_openRunSummary == null)
	    {
	    	// If summary is already open, do not ask for AIE Compile summary and RunSummary file name
		    String[] summExt = { "aiecompile_summary" };
		    m_summaryChooserPanel = new HFileChooserPanel(this, "Choose file",
		    		"AI Engine Compile Summary", false, (HResource)null, summExt);
		    gp.createLabel(0, gridy, "AI Engine Compile Summary: ",
		    		m_summaryChooserPanel, null);
		    gp.addComponent(1, gridy++, m_summaryChooserPanel, true);
			
		    String[] rs_ext = { "run_summary" };
		    m_runSummaryChooserPanel = new HFileChooserPanel(this, "Choose file",
		    		"Run Summary", true, (HResource)null, rs_ext);
		    gp.createLabel(0, gridy, "Run Summary: ",
		    		m_runSummaryChooserPanel, null);
		    gp.addComponent(1, gridy, m_runSummaryChooserPanel, true);
		    
		    // This default name has no slash, so verifyRunSummary places it next to the chosen
		    // JSON file.
		    m_runSummaryChooserPanel.getTextField().setText("aiestatus.run_summary");
	    }
	    
		return gp;
	}
	
	@Override
	public void onOK()
	{
		if (verifyJsonFile() && verifyAieCompileSummary() && verifyRunSummary())
		{
			super.onOK();
			
			// With an open summary, only the JSON file is handed to it; otherwise the new file is
			// opened only when writing reports success.
			if (m_openRunSummary != null)
				updateRunSummary();
			else if (writeXrtRunSummaryFile())
				openSummaryFile();
		}
		else
		{
			return;
		}
	}
	
	private boolean verifyJsonFile()
	{
		StringBuilder errorMsg = new StringBuilder();
		StringBuilder title = new StringBuilder();
		
		String jsonFileName = m_chooserPanel.getFileName(true);
		// A null name ends the check here without showing a message from this method.
		if (jsonFileName == null)
			return false;
		
		if (AieRuntimeStatusJsonHelper.verifyAieStatusJsonFile(jsonFileName, errorMsg, title))
		{
			m_jsonInputputFile = new File(jsonFileName);
			return true;
		}
		
		// The helper fills errorMsg and title on failure; if it fails with an empty message,
		// nothing is shown and the method still returns false.
		if (errorMsg.length() > 0)
			HOptionPane.showMessageDialog(this, errorMsg.toString(), title.toString(), 2);
		
		return false;
	}
	
	private boolean verifyAieCompileSummary()
	{
		// In update mode the compile summary chooser was never created, so this check is skipped.
		if (m_openRunSummary != null)
			return true;
		
		String aieCompileSummary = m_summaryChooserPanel.getFileName(true);
		if (aieCompileSummary == null)
			return false;
		
		m_aieCompileSummaryFile = new File(aieCompileSummary);
		
		return true;
	}
	
	private boolean verifyRunSummary()
	{
		// In update mode there is no run summary chooser and no new file is written, so this check
		// is skipped.
		if (m_openRunSummary != null)
			return true;
		
		String runSummaryFileName = m_runSummaryChooserPanel.getTextField().getText();
		// Text that is empty or contains a slash is replaced by the chooser's getFileName(false);
		// a bare name such as the default is kept exactly as typed.
		if (runSummaryFileName.contains("/") || runSummaryFileName.isEmpty())
		{
			runSummaryFileName = m_runSummaryChooserPanel.getFileName(false);
		}
		if (runSummaryFileName == null)
			return false;
		
		// For example, "aiestatus" becomes "aiestatus.run_summary", while a name that already ends
		// in ".run_summary" is left unchanged.
		if (!runSummaryFileName.endsWith(".run_summary"))
			runSummaryFileName += ".run_summary";
		
		// A name with no slash is placed in the JSON file's directory: a JSON file at
		// /work/out.json and the name aiestatus.run_summary give /work/aiestatus.run_summary. This
		// relies on verifyJsonFile having already set m_jsonInputputFile.
		if (!runSummaryFileName.contains("/"))
			runSummaryFileName = m_jsonInputputFile.getParentFile().getAbsolutePath() + "/" + runSummaryFileName;
		
		m_xrtSummaryFile = new File(runSummaryFileName);
		
		// HFileUtils.validateOKToCreateFile decides whether the target path may be created; a
		// false result stops onOK before super.onOK and before anything is written.
		if (!HFileUtils.validateOKToCreateFile(this, TITLE, m_xrtSummaryFile.getAbsolutePath()))
			return false;
		
		return true;
	}
	
	private boolean writeXrtRunSummaryFile()
	{
		StringBuilder errorMsg = new StringBuilder();
		StringBuilder title = new StringBuilder();
		
		if (AieRuntimeStatusJsonHelper.writeXrtRunSummaryFile(m_xrtSummaryFile, m_jsonInputputFile,
			m_aieCompileSummaryFile, errorMsg, title))
		{
			// open run summary
			return true;
		}
		
		// When the helper returns a message, it is shown and the new summary is not opened.
		if (errorMsg.length() > 0) {
			HOptionPane.showMessageDialog(this, errorMsg.toString(), title.toString(), 2);
			return false;
		}
		
		return true;
	}
	
	private void openSummaryFile()
	{
		// FrankUtils.openFiles takes a list, so the single absolute path is wrapped in one.
		List<String> file = Collections.singletonList(m_xrtSummaryFile.getAbsolutePath());
		FrankUtils.openFiles(file, false);
	}
	
	private void updateRunSummary()
	{
		// Only the JSON file is passed on in this mode; no compile summary or run summary name is
		// collected.
		m_openRunSummary.updateAieRuntimeStatus(m_jsonInputputFile);
	}
}
