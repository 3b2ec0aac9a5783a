/*
 * Saves the current window layout under a name the user enters, checking the name and asking
 * before it overwrites files. On OK the name must be a legal file name and not a built-in layout.
 * The docking layout is written to "<layout dir>/<name>.layout" except in Frank mode, and the
 * workspace layout is saved through the document pane's persistence when the main window supports
 * it. The result is then registered with FrankLayoutMgr under the report-holder type in Frank
 * mode, or with the window layouts manager otherwise. The tab then switches to the new name and
 * its layout combo box is refreshed.
 */
package ui.dlg.save;

import com.jidesoft.document.DocumentPane;
import com.jidesoft.swing.AbstractLayoutPersistence;
import com.jidesoft.swing.LayoutPersistence;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;

import javax.swing.JOptionPane;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

import ui.frank.mgr.FrankLayoutMgr;
import ui.frank.view.workspace.FrankReportHolderWorkspace;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.toplevel.MainWindowUtils;
import ui.utils.HSystem;
import ui.utils.file.HFileUtils;
import ui.utils.jide.HJideUtils;
import ui.utils.swing.HOptionPane;
import ui.views.BaseTab;
import ui.views.HDockableFrame;
import ui.views.WindowLayoutsMgr;

/**
 * SaveLayoutAsDialog
 *
 * Allows the user to save the current layout state under a new name.
 *
 * @see AbstractSaveAsDialog
 */
public class SaveLayoutAsDialog extends AbstractSaveAsDialog
{
	private transient HDockableFrame.HDockingManager m_dockingManager;
	private transient BaseTab m_baseTab;
	private static final String LAYOUT_POSTFIX=".layout";

	/**
	 * @param baseTab
	 */
	public SaveLayoutAsDialog(BaseTab baseTab)
	{
		// getAvailableNames() reads m_baseTab, so both fields are assigned before init() is
		// called.
		super(baseTab.getTopLevelFrame(), "Layout");
		m_baseTab = baseTab;
		m_dockingManager = baseTab.getDockingManager();
		init();
	}

	@Override
	protected String getInfoText()
	{
		return "Save the current window layout as custom layout.";
	}

	@Override
	public void onOK()
	{
		String layoutName = m_nameTF.getText();
		// Any failed check returns before super.onOK(), so nothing is saved or registered for that
		// attempt.
		if(!TclTaskHelpers.isLegalFileName(layoutName, null))
		{
			HOptionPane.showMessageDialog(m_baseTab.getTopLevelFrame(),
				"Invalid name '" + layoutName
				+ "'. Layout name should be a valid file name.",
				"Save Layout As", JOptionPane.WARNING_MESSAGE);
			return;
		}
		WindowLayoutsMgr mgr = MainWindowUtils.getWindowLayoutsMgr();
		if(mgr.isBuiltInLayout(layoutName))
		{
			HOptionPane.showMessageDialog(m_baseTab.getTopLevelFrame(),
				"Layout  '" + layoutName + "' is a part of application default"
				+ " layout and cannot be changed.",
				"Save Layout As", JOptionPane.WARNING_MESSAGE);
			return;
		}

		if(!HSystem.isFrankMode())
			HJideUtils.initLayoutDirectory(m_dockingManager, "");

		// Check if file exists and warn user if so.
		String layoutPath = m_dockingManager.getLayoutDirectory()
		+ HFileUtils.LINUX_FILE_SEPARATOR_STR + layoutName + LAYOUT_POSTFIX;
		// Returns false when the user declines to overwrite an existing file, which ends the save
		// with nothing written.
		if(!HFileUtils.validateOKToSaveFile(m_baseTab.getTopLevelFrame(), "Theme", 
			layoutPath, null))
			return;

		if(!HSystem.isFrankMode())
		{	
			m_dockingManager.saveLayoutDataAs(layoutName);
		}

		// A tab without a workspace (the start page's) has no document pane to save.
		DocumentPane pane = m_baseTab.getWorkspace() != null ? m_baseTab.getWorkspace().getDocumentPane() : null;
		String workspaceSubdir = "workspace";
		
		FrankReportHolderWorkspace holder = null;
		// In Frank mode the active view is cast to FrankReportHolderWorkspace. Its document pane
		// replaces the tab's pane, and the subdirectory comes from the report-holder type.
		if(HSystem.isFrankMode())
		{
			holder = (FrankReportHolderWorkspace)m_baseTab.getWorkspace().getActiveView();
			pane = holder.getDocumentPane();
			workspaceSubdir = FrankLayoutMgr.sharedInstance().
				getDirectoryForSummaryType(holder.getReportHolder().getReportHolderType());
		}
		
		// With no document pane, TempLayoutPersistence still supplies a layout directory, so a
		// workspace path can be computed.
		LayoutPersistence saveToDisk = pane != null ? pane.getLayoutPersistence() : new TempLayoutPersistence();
		saveToDisk.setXmlFormat(false);
		// Computed here so it has a value even when the workspace layout is not saved; in that
		// case it uses the persistence's current directory.
		String workspaceFilePath = saveToDisk.getLayoutDirectory() + 
			HFileUtils.LINUX_FILE_SEPARATOR_STR + layoutName + LAYOUT_POSTFIX;
		
		// Only save the workspace layout if the main window supports it.
		if(mgr.isWorkspaceLayoutSupported())
		{
			// The directory is reset to the workspace subdirectory, so the path has to be built
			// again after this call.
			HJideUtils.initLayoutDirectory(saveToDisk, workspaceSubdir);
			workspaceFilePath = saveToDisk.getLayoutDirectory()
			+ HFileUtils.LINUX_FILE_SEPARATOR_STR + layoutName + LAYOUT_POSTFIX;
	
			if(!HFileUtils.validateOKToSaveFile(m_baseTab.getTopLevelFrame(), "Theme", workspaceFilePath, null))
				return;
	
			saveToDisk.saveLayoutDataAs(layoutName);
		}

		// holder is non-null only in Frank mode, so this branch picks the registry that matches
		// the save.
		if(holder != null)
			FrankLayoutMgr.sharedInstance().addLayout(
				holder.getReportHolder().getReportHolderType(), workspaceFilePath);
		else
			MainWindowUtils.getWindowLayoutsMgr().addLayout(layoutName, layoutPath, workspaceFilePath);

		// Clear the saved layout before switching the layout state to the new name.
		m_baseTab.clearSavedLayout();
		m_baseTab.setLayoutState(layoutName);
		// Refreshes the toolbar combo box so the newly registered name can be chosen.
		m_baseTab.getToolbarMgr().updateLayoutComboBox();
		
		super.onOK();
	}

	@Override
	protected Collection<String> getAvailableNames()
	{
		return m_baseTab.getCustomLayoutNames();
	}

	/**
	 * Minimal layout persistence; only getLayoutPath() does real work.
	 */
	private class TempLayoutPersistence extends AbstractLayoutPersistence
	{

		public String getLayoutPath(String layoutName)
		{
			return getLayoutDirectory()
				+ HFileUtils.LINUX_FILE_SEPARATOR_STR + layoutName + LAYOUT_POSTFIX;
		}

		public boolean loadLayoutFrom(Document document)
		{
			return false;
		}

		public boolean loadLayoutFrom(InputStream in)
		{
			return false;
		}

		public void saveLayoutTo(Document document) throws ParserConfigurationException
		{
		}

		public void saveLayoutTo(OutputStream out) throws IOException
		{
		}

		public boolean isLoadDataSuccessful()
		{
			return false;
		}

		public void resetToDefault()
		{
		}

		public void loadInitialLayout(Document initialLayoutDocument)
		{
		}

		@Override
		public void beginLoadLayoutData()
		{
		}

	}

}
