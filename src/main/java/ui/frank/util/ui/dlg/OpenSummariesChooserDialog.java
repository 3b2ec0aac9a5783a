/*
 * Shows a modal OK/Cancel dialog in which the user picks summary files from a checkbox tree
 * grouped by source directory. The constructor counts the files of each kind by extension, lets
 * the base dialog build its content, and then fills the tree. A row of filter checkboxes toggles
 * which kinds appear, and each toggle writes a user preference and rebuilds the whole tree. The OK
 * button is enabled only while some checked leaf exists. onOK turns the checked file leaves into
 * the path list that getFiles returns.
 */
package ui.frank.util.ui.dlg;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.util.FrankUserPreferenceUtils;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.collection.couples.TriState;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.renderer.HFilesTreeRenderer;
import ui.utils.swing.tree.HTreeUtils;
import ui.utils.swing.tree.checkboxtree.HCheckBoxTree;
import ui.utils.swing.tree.model.HTreeModel;
import ui.utils.swing.tree.model.HTreeNode;

public class OpenSummariesChooserDialog extends BaseMsgDialog {

	/**
	 * Checkbox tree whose checked paths decide the result. It is created in _createFilesTreePanel,
	 * and rebuildTree and onOK both need it to exist.
	 */
	private HCheckBoxTree		m_checkBoxTree;
	/**
	 * Stays null until onOK runs, so after Cancel getFiles returns null rather than an empty list.
	 */
	private List<String>		m_selectedFiles;
	/**
	 * Keys are directory paths and values are file paths under them. Each key with at least one
	 * shown file becomes one top-level node.
	 */
	private final Map<String, List<String>> m_filesMap;
	private String				m_infoText;
	/**
	 * Hidden root whose children are the per-directory nodes. rebuildTree clears it and fills it
	 * again on every rebuild.
	 */
	private HTreeNode 			m_root;
	
	/**
	 * Filled once by _countFiles from all files, whatever the filters are. Only the filter labels
	 * and checkbox states read these counts, so they never change while the dialog is open.
	 */
	private int 				m_aieCompileSummariesCount = 0;
	private int 				m_aieRunSummariesCount = 0;
	private int 				m_flexmlSummariesCount = 0;
	private int 				m_compileSummariesCount = 0;
	private int 				m_linkSummariesCount = 0;
	private int 				m_packageSummariesCount = 0;
	private int 				m_runSummariesCount = 0;
	private int 				m_xclbinsCount = 0;

	/**
	 * Show flags start from stored preferences, and all default to true except binary containers.
	 * _includeFile reads them and the filter listeners update them.
	 */
	private boolean				m_showAieCompileNodes = FrankUserPreferenceUtils.getBoolPreference("FRANK_SELECT_AIE_COMPILE_SUMMARIES_PREFERENCE",true);
	private boolean				m_showAieRunNodes = FrankUserPreferenceUtils.getBoolPreference("FRANK_SELECT_AIE_RUN_SUMMARIES_PREFERENCE",true);
	private boolean				m_showFlexmlNodes = FrankUserPreferenceUtils.getBoolPreference("FRANK_SELECT_FLEXML_SUMMARIES_PREFERENCE",true);
	private boolean				m_showCompileNodes = FrankUserPreferenceUtils.getBoolPreference("FRANK_SELECT_COMPILE_SUMMARIES_PREFERENCE",true);
	private boolean				m_showLinkNodes = FrankUserPreferenceUtils.getBoolPreference("FRANK_SELECT_LINK_SUMMARIES_PREFERENCE",true);
	private boolean				m_showPackageNodes = FrankUserPreferenceUtils.getBoolPreference("FRANK_SELECT_PACKAGE_SUMMARIES_PREFERENCE",true);
	private boolean				m_showRunNodes = FrankUserPreferenceUtils.getBoolPreference("FRANK_SELECT_RUN_SUMMARIES_PREFERENCE",true);
	private boolean				m_showXclbinNodes = FrankUserPreferenceUtils.getBoolPreference("FRANK_SELECT_XCLBIN_SUMMARIES_PREFERENCE",false);

	private HCheckBox			m_showCompileCB;
	private HCheckBox			m_showLinkCB;
	private HCheckBox			m_showPackageCB;
	private HCheckBox			m_showRunCB;
	private HCheckBox			m_showAieCompileCB;
	private HCheckBox			m_showAieRunCB;
	private HCheckBox			m_showFlexmlCB;
	private HCheckBox			m_showXclbinCB;
	
	/**
	 * Builds the info text from the directory keys, counts files, builds the content and then
	 * fills the tree.
	 */
	public OpenSummariesChooserDialog(final Map<String, List<String>> filesMap) {
		super(FrankUtils.getTopLevelFrame(), "Open Directory", true, BaseDialog.OptionType.OK_CANCEL_OPTION);

		// A single directory is shown inline after the label, while several are joined onto
		// separate indented lines.
		if (filesMap.size() == 1) {
			m_infoText = "<br>Open summary files from: " + filesMap.entrySet().iterator().next().getKey();
		} else {
			m_infoText = "<br>Open summary files from:\n&nbsp;" + Strings.join(filesMap.keySet(), "\n&nbsp;&nbsp;");
		}

		m_filesMap = filesMap;

		// The order matters. _createFilterPanel reads the counts for its labels, and rebuildTree
		// uses m_root and m_checkBoxTree, which _createFilesTreePanel creates.
		_countFiles();
		init();
		rebuildTree();
	}

	@Override
	protected Component createActionContent() {
		return _createFilesTreePanel();
	}
	
	@Override
	protected JPanel createActionPanel() {
		// Casts the base panel's layout to BorderLayout, so the base panel must use one. Sets a 10
		// pixel vertical gap and a scaled 800x650 preferred size, and puts the filter panel on
		// top.
		JPanel panel = super.createActionPanel();
		BorderLayout bl = (BorderLayout) panel.getLayout();
		bl.setVgap(10);
		panel.setPreferredSize(SwingUtils.scaleSize(new Dimension(800, 650)));
		panel.add(_createFilterPanel(), BorderLayout.NORTH);
		return panel;
	}
	
	public List<String> getFiles() {
		return m_selectedFiles;
	}

	@Override
	protected String getInfoText() {
		return m_infoText;
	}
	

	/**
	 * Stores preferences even on Cancel, so filter choices made in the dialog persist either way.
	 */
	@Override
	public void onCancel() {
		// save dialog preference
		FrankUserPreferenceUtils.store(false);
	
		super.onCancel();
	}

	@Override
	public void onOK() {
		// save dialog preference
		FrankUserPreferenceUtils.store(false);
	
		// Only nodes holding a File are collected. Directory nodes hold a Path and the root holds
		// a String, so neither of them adds an entry.
		m_selectedFiles = new ArrayList<>();
		Collection<TreePath> checked = m_checkBoxTree.getPathsWithState(TriState.True);
		for (TreePath path : checked) {
			Object comp = path.getLastPathComponent();
			if (comp instanceof HTreeNode) {
				Object o = ((HTreeNode) comp).getUserObject();
				if (o instanceof File) {
					m_selectedFiles.add(((File) o).getPath());
				}
			}
		}

		super.onOK();
	}

	/**
	 * Discards all nodes and rebuilds them from m_filesMap using the current show flags.
	 */
	public void rebuildTree() {
		// remove all root children (the nodes)
		m_root.removeAllChildren();

        for (String dir : m_filesMap.keySet()) {
			File relativeRoot = new File(dir);		
			// The directory node holds the full Path of the key, while intermediate nodes hold
			// single-name relative Paths.
			HTreeNode node = new HTreeNode(relativeRoot.toPath());

			List<String> files = m_filesMap.get(dir);
			for (String path : files) {
				File file = new File(path);

				if (_includeFile(file)) {
					// Passing false puts the relative subfolders and files directly under the
					// directory node.
					_addNode(node, relativeRoot, file, false);
				}
			}
			// A directory whose files are all filtered out gets no node. Sorting is applied only
			// to the top level of each kept directory node.
			if (node.getChildCount() > 0) {
				node.sort();
				m_root.add(node);
			}
		}
        // update the OK button
        _updateOkButton();
		// reload makes the model notify the tree of the replaced structure. Without it the tree
		// would keep showing the old nodes.
		TreeModel model = m_checkBoxTree.getModel();
		if (model instanceof DefaultTreeModel) {
			((DefaultTreeModel) model).reload();
		}
		m_checkBoxTree.expandAll();
	}

	/**
	 * Relativizes the file against its directory and creates or reuses one Path node per
	 * intermediate folder before adding the File leaf. For example, dir /a and file /a/b/c/x give
	 * b/c/x with a name count of 3. The loop then handles b and c, and x goes under c. Every
	 * intermediate node therefore ends up with a child, so all leaves are file nodes.
	 */
	private void _addNode(final HTreeNode node, final File relativeRoot, final File file, final boolean addDirNode) {
		Path root = relativeRoot.toPath();
		Path path = root.relativize(file.toPath());

		HTreeNode parent = node;
		// When asked, groups the file under a node for the root Path, reusing one if it already
		// exists.
		if (addDirNode) {
			parent = _findChild(node, root);
			if (parent == null) {
				parent = new HTreeNode(root);
				node.add(parent);
			}
		}

		// The loop stops before the last name because that name is the file itself, which is added
		// as a File node below.
		for (int ii = 0 ; ii < path.getNameCount() - 1 ; ++ii) {
			Path name = path.getName(ii);
			HTreeNode child = _findChild(parent, name);
			if (child == null) {
				child = new HTreeNode(name);
			}
			parent.add(child);
			parent = child;
		}

		HTreeNode fileNode = new HTreeNode(file);
		parent.add(fileNode);
	}

	/**
	 * Each path is counted at most once, under the first kind whose extension test matches. Paths
	 * of no recognized kind are not counted at all.
	 */
	private void _countFiles() {
		for (List<String> paths : m_filesMap.values()) {
			for (String path : paths) {
				String ext = HFileUtils.getExtension(path);
				if (HFileView.isCompileSummaryExtension(ext)) {
					++m_compileSummariesCount;
					
				} else if (HFileView.isAieCompileSummaryExtension(ext)) {
					++m_aieCompileSummariesCount;
					
				}  else if (HFileView.isLinkSummaryExtension(ext)) {
					++m_linkSummariesCount;
	
				} else if (HFileView.isPackageSummaryExtension(ext)) {
					++m_packageSummariesCount;
	
				} else if (HFileView.isRunSummaryExtension(ext)) {
					++m_runSummariesCount;

				} else if (HFileView.isAieRunSummaryExtension(ext)) {
					++m_aieRunSummariesCount;

				} else if (HFileView.isFlexmlSummaryExtension(ext)) {
					++m_flexmlSummariesCount;

				} else if (HFileView.isFrankXclBinExtension(ext)) {
					++m_xclbinsCount;
	
				}
			}
		}
	}

	/**
	 * Builds the tree inside a scrollable grid panel and gives it an empty hidden root with an
	 * HTreeModel.
	 */
	private ScrollableGridPanel _createFilesTreePanel() {
		ScrollableGridPanel gp = getScrollableGridPanel();

		String tip = "Check Box Tree";
		m_checkBoxTree = new HCheckBoxTree(null) {
			/** 
			 * @see ui.utils.swing.tree.checkboxtree.HCheckBoxTree#treeDidChange()
			 */
			@Override
			public void treeDidChange() {
				// treeDidChange can fire before the base dialog has created the OK button, hence
				// the null check.
				super.treeDidChange();	
				// only do this if the button already exists
				if (getOkButton() != null) {
					_updateOkButton(); // this disables the okButton if there are no checked leaf nodes in the tree
				}
			}
		};
		m_checkBoxTree.setCellRenderer(new HFilesTreeRenderer(m_checkBoxTree));
		m_checkBoxTree.setRootVisible(false);
		// The handle stays off while the tree has no model and is turned on once the model is set.
		m_checkBoxTree.setShowsRootHandles(false); // don't show the root handle, otherwise root appears expandable
		
		gp.getGridPanel().addComponent(0, 0, m_checkBoxTree, true);
		
		m_root = new HTreeNode("");
		m_checkBoxTree.setModel(new HTreeModel(m_root));
		m_checkBoxTree.setShowsRootHandles(true); // now show the root handle since we have stuff to show
		return gp;
	}

	/**
	 * Builds the titled filter grid with one checkbox per kind plus Select All and Unselect All
	 * buttons.
	 */
	private HPanel _createFilterPanel() {
		HPanel panel = new HPanel(new BorderLayout(0, 0));
		GridPanel gp = getGridPanel();
		gp.setBorder(new HTitledBorder("Filter"));

		// For example, "Compile Summaries" with a count of 3 becomes "<html>Compile Summaries
		// <font color=gray>(3)</font>".
		String format = "<html>%s <font color=gray>(%d)</font>";
		String compileSummariesLabel = String.format(format, "Compile Summaries", m_compileSummariesCount);
		String linkSummariesLabel = String.format(format, "Link Summaries", m_linkSummariesCount);
		String packageSummariesLabel = String.format(format, "Package Summaries", m_packageSummariesCount);
		String runSummaryLabel = String.format(format, "Run Summaries", m_runSummariesCount);
		String aieCompileSummariesLabel = String.format(format, "AI Engine Compile Summaries", m_aieCompileSummariesCount);
		String aieRunSummariesLabel = String.format(format, "AI Engine Run Summaries", m_aieRunSummariesCount);
		String flexmlSummariesLabel = String.format(format, "FlexML Summaries", m_flexmlSummariesCount);
		String xclbinSummariesLabel = String.format(format, "Binary Containers", m_xclbinsCount);

		// A kind with no files gets a checkbox built with both flags false. The show field keeps
		// its stored value, which has no effect because no files of that kind exist.
		boolean hasCompile = m_compileSummariesCount > 0;
		boolean hasLink = m_linkSummariesCount > 0;
		boolean hasPackage = m_packageSummariesCount > 0;
		boolean hasRun = m_runSummariesCount > 0;
		boolean hasAieCompile = m_aieCompileSummariesCount > 0;
		boolean hasAieRun = m_aieRunSummariesCount > 0;
		boolean hasFlexml = m_flexmlSummariesCount > 0;
		boolean hasXclBin = m_xclbinsCount > 0;

		
		m_showCompileCB 	= new HCheckBox(compileSummariesLabel, 			m_showCompileNodes 		&&	hasCompile, 	hasCompile, FrankResource.OpenSummariesChooserDialog_COMPILE_SUMMARIES);
		m_showLinkCB 		= new HCheckBox(linkSummariesLabel, 				m_showLinkNodes 		&&	hasLink, 		hasLink, FrankResource.OpenSummariesChooserDialog_LINK_SUMMARIES);
		m_showPackageCB 	= new HCheckBox(packageSummariesLabel, 			m_showPackageNodes 		&&	hasPackage, 	hasPackage, FrankResource.OpenSummariesChooserDialog_PACKAGE_SUMMARIES);
		m_showRunCB 		= new HCheckBox(runSummaryLabel,					m_showRunNodes 		&&	hasRun, 		hasRun, FrankResource.OpenSummariesChooserDialog_RUN_SUMMARIES);
		m_showAieCompileCB 	= new HCheckBox(aieCompileSummariesLabel, 		m_showAieCompileNodes 	&& 	hasAieCompile, 	hasAieCompile, FrankResource.OpenSummariesChooserDialog_AI_ENGINE_COMPILE_SUMMARIES);
		m_showAieRunCB 		= new HCheckBox(aieRunSummariesLabel, 			m_showAieRunNodes 		&& 	hasAieRun, 	hasAieRun, FrankResource.OpenSummariesChooserDialog_AI_ENGINE_RUN_SUMMARIES);
		m_showFlexmlCB 		= new HCheckBox(flexmlSummariesLabel, 			m_showFlexmlNodes 		&& 	hasFlexml, 		hasFlexml, (HResource)null);
		m_showXclbinCB 		= new HCheckBox(xclbinSummariesLabel, 			m_showXclbinNodes 		&& 	hasXclBin, 		hasXclBin, FrankResource.OpenSummariesChooserDialog_BINARY_CONTAINERS);
	
		// Both bulk buttons iterate over this array.
		HCheckBox checkBoxesList[] = { m_showCompileCB, m_showLinkCB, m_showPackageCB, m_showRunCB, m_showAieCompileCB, m_showAieRunCB, m_showFlexmlCB, m_showXclbinCB };
		
		// Each listener copies the checkbox state to its show flag, rebuilds the tree, and then
		// records the preference. The preference is written to storage only in onOK or onCancel.
		m_showCompileCB.addActionListener((e) -> { m_showCompileNodes = m_showCompileCB.isSelected(); _filtersChanged(); FrankUserPreferenceUtils.setBoolPreference("FRANK_SELECT_COMPILE_SUMMARIES_PREFERENCE",m_showCompileNodes); } );
		m_showLinkCB.addActionListener((e) -> { m_showLinkNodes = m_showLinkCB.isSelected(); _filtersChanged(); FrankUserPreferenceUtils.setBoolPreference("FRANK_SELECT_LINK_SUMMARIES_PREFERENCE",m_showLinkNodes);} );
		m_showPackageCB.addActionListener((e) -> { m_showPackageNodes = m_showPackageCB.isSelected(); _filtersChanged(); FrankUserPreferenceUtils.setBoolPreference("FRANK_SELECT_PACKAGE_SUMMARIES_PREFERENCE",m_showPackageNodes);} );
		m_showRunCB.addActionListener((e) -> { m_showRunNodes = m_showRunCB.isSelected(); _filtersChanged(); FrankUserPreferenceUtils.setBoolPreference("FRANK_SELECT_RUN_SUMMARIES_PREFERENCE",m_showRunNodes);} );
		m_showXclbinCB.addActionListener((e) -> { m_showXclbinNodes = m_showXclbinCB.isSelected(); _filtersChanged(); FrankUserPreferenceUtils.setBoolPreference("FRANK_SELECT_XCLBIN_SUMMARIES_PREFERENCE",m_showXclbinNodes);} );
		m_showAieCompileCB.addActionListener((e) -> { m_showAieCompileNodes = m_showAieCompileCB.isSelected(); _filtersChanged(); FrankUserPreferenceUtils.setBoolPreference("FRANK_SELECT_AIE_COMPILE_SUMMARIES_PREFERENCE",m_showAieCompileNodes);} );
		m_showAieRunCB.addActionListener((e) -> { m_showAieRunNodes = m_showAieRunCB.isSelected(); _filtersChanged(); FrankUserPreferenceUtils.setBoolPreference("FRANK_SELECT_AIE_RUN_SUMMARIES_PREFERENCE",m_showAieRunNodes);} );
		m_showFlexmlCB.addActionListener((e) -> { m_showFlexmlNodes = m_showFlexmlCB.isSelected(); _filtersChanged(); FrankUserPreferenceUtils.setBoolPreference("FRANK_SELECT_FLEXML_SUMMARIES_PREFERENCE",m_showFlexmlNodes);} );
	
		gp.addComponent(0, 0, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 2.0, m_showCompileCB);
		gp.addComponent(0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 2.0, m_showLinkCB);
		gp.addComponent(0, 2, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 2.0, m_showPackageCB);
		gp.addComponent(1, 0, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 2.0, m_showRunCB);
		gp.addComponent(1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 2.0, m_showXclbinCB);
		gp.addComponent(1, 2, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 2.0, m_showFlexmlCB);
		gp.addComponent(2, 0, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 2.0, m_showAieCompileCB);
		gp.addComponent(2, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 2.0, m_showAieRunCB);
		panel.add(gp, BorderLayout.NORTH);
	
		//
		// add selectAll and selectNone buttons
		//
		HPanel selectPanel = new HPanel(new FlowLayout(FlowLayout.CENTER));
		// doClick runs each checkbox's listener, so Select All on three unchecked boxes rebuilds
		// the tree three times. Disabled boxes, whose kind has no files, are skipped.
		HButton selectAllBtn = new HButton("Select All", FrankResource.OpenSummariesChooserDialog_SELECT_ALL);
		selectAllBtn.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					SwingUtilities.invokeLater(() -> {
						for (HCheckBox cb : checkBoxesList) {
							if (cb.isEnabled() && !cb.isSelected())
								cb.doClick();
						}
					});
				}
			});
		HButton unselectAllBtn = new HButton("Unselect All", FrankResource.OpenSummariesChooserDialog_UNSELECT_ALL);
		// Mirrors Select All and clicks only boxes that are enabled and selected, which turns
		// their show flags off through the same listeners.
		unselectAllBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(() -> {
					for (HCheckBox cb : checkBoxesList) {
						if (cb.isEnabled() && cb.isSelected())
							cb.doClick();
					}
				});
			}
		});
		selectPanel.add(selectAllBtn);
		selectPanel.add(unselectAllBtn);
		panel.add(selectPanel, BorderLayout.SOUTH);
		
		
		return panel;
	}

	/**
	 * Every filter change does a full rebuild rather than an incremental update.
	 */
	private void _filtersChanged() {
		rebuildTree();
	}

	/**
	 * Linear scan that compares user objects with equals and returns the first match, or null if
	 * none matches. userObject must not be null.
	 */
	private HTreeNode _findChild(final HTreeNode node, Object userObject) {
		for (int jj = 0 ; jj < node.getChildCount() ; jj++) {
			HTreeNode c = (HTreeNode) node.getChildAt(jj);
			if (userObject.equals(c.getUserObject())) {
				return c;
			}
		}
		return null;
	}

	/**
	 * Files of an unrecognized kind are always included, since no checkbox controls them.
	 */
	private boolean _includeFile(final File f) {
		String ext = HFileUtils.getExtension(f);
		if (HFileView.isCompileSummaryExtension(ext)) {
			return m_showCompileNodes;
		} else if (HFileView.isLinkSummaryExtension(ext)) {
			return m_showLinkNodes;
		} else if (HFileView.isPackageSummaryExtension(ext)) {
			return m_showPackageNodes;
		} else if (HFileView.isRunSummaryExtension(ext)) {
			return m_showRunNodes;
		} else if (HFileView.isFrankXclBinExtension(ext)) {
			return m_showXclbinNodes;
		} else if (HFileView.isAieCompileSummaryExtension(ext)) {			
			return m_showAieCompileNodes;
		} else if (HFileView.isAieRunSummaryExtension(ext)) {			
			return m_showAieRunNodes;
		} else if (HFileView.isFlexmlSummaryExtension(ext)) {			
			return m_showFlexmlNodes;
		}
		
		return true;
	}

	
	/**
	 * update the OK button.
	 * Make sure that the tree has at least some leaf TRUE nodes.
	 */
	private void _updateOkButton() {
		// The OK button may not exist yet during construction, so nothing is done then.
		if (getOkButton() == null) {
			return;
		}
		List<TreePath> list = new ArrayList<>();
		HTreeUtils.getAllTreePaths(m_checkBoxTree, null, list, false);
		boolean enabled = false;
		// With one path or none the tree holds no file leaves, so OK stays disabled.
		if (list.size() > 1) {
			// loop through all the nodes in the tree
			for ( TreePath path : list) {
				Object comp = path.getLastPathComponent();
				if (comp instanceof TreeNode) {
					TreeNode node = (TreeNode)comp;
					// Leaves are always file nodes here, so a checked leaf means at least one file
					// would be returned by onOK.
					if (node.isLeaf() && m_checkBoxTree.getState(path) == TriState.True) {
						enabled = true;
						break; // got a positive result, break out
					}
				}
			}
		}
			
		getOkButton().setEnabled(enabled);
	}
}
