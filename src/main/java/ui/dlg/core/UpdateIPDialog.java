/*
 * Dialog for updating the IP catalog. It shows the install-directory repository path from the
 * environment, a multi-path chooser prefilled with the current repository paths, and a "reload
 * all" checkbox. On OK, the chosen directories are copied into a string vector before the base
 * dialog closes. Callers then read them through getRepositoryPaths and reloadAll.
 */
package ui.dlg.core;

import java.awt.Component;
import java.util.ArrayList;

import ui.data.common.collection.StringVector;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.MultiFileChooser;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceTtoZ;
import ui.utils.HSystem;
import ui.utils.file.HFileUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.views.ProjectTab;

public class UpdateIPDialog extends BaseMsgDialog {

	private MultiFileChooser m_searchPathChooser;
	private final StringVector m_repositoryPaths = new StringVector();
	/**
	 * The paths passed in by the caller. They are used only to prefill the chooser and are never
	 * modified.
	 */
	private final ArrayList<String> m_currentRepositoryPaths;
	private HCheckBox m_reloadCB;

	/**
	 * init builds the content through createActionContent, so m_currentRepositoryPaths must be set
	 * before it runs.
	 */
	public UpdateIPDialog(ProjectTab tab, ArrayList<String> repositoryPaths) {
		super(tab.getTopLevelFrame(), "Update IP Catalog");
		m_currentRepositoryPaths = repositoryPaths;
		init();
	}

	@Override
	protected Component createActionContent() {
		GridPanel gp = new GridPanel();
		int gridy = 0;

		String path = HFileUtils.getOSIndependentPath(HSystem.getEnvUtils().getXilinxDir());
		gp.createPropertyField(0, gridy++, "Examplecorp IP repository search path:", path, true);

		m_searchPathChooser = new MultiFileChooser(this, "Optional IP Repository Search Paths",
				PAResourceTtoZ.UpdateIPDialog_OPTIONAL_IP_REPOSITORY_SEARCH_PATHS, null, true);
		m_searchPathChooser.setValue(m_currentRepositoryPaths);
		gp.addComponent(0, gridy++, m_searchPathChooser, true);

		m_reloadCB = gp.createCheckBox(
			0,
			gridy,
			"Reload all repositories",
			false,
			PAResourceTtoZ.UpdateIPDialog_RELOAD_ALL_REPOSITORIES,
			true,
			false);

		return gp;
	}

	@Override
	protected String getInfoText() {
		return "Update your IP Catalog with new user IP. \nOptionally specify the location of IP repositories.";
	}

	/**
	 * Empty until onOK runs, so it holds the chooser's paths only after the user confirms.
	 */
	public StringVector getRepositoryPaths() {
		return m_repositoryPaths;
	}

	public boolean reloadAll() {
		return m_reloadCB.isSelected();
	}

	@Override
	public void onOK() {
		// Appends to the existing vector instead of clearing it first, then lets the base class
		// finish closing.
		ArrayList<String> dirs = m_searchPathChooser.getSelectedFiles();
		for (String dir : dirs) {
			m_repositoryPaths.pushBack(dir);
		}
		super.onOK();
	}
}
