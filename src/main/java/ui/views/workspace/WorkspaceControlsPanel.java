/*
 * Supplies the trailing controls shown in a workspace's document tab area. Close, float,
 * active-view and maximize requests go to the owning BaseWorkspace, while split, unsplit and
 * orientation changes act on its CodeEditorDocumentPane. Each instance registers itself with the
 * workspace when built. updateButtons() visits every document's tabbed pane and has the panel
 * attached there decide which buttons to show from the split state, the tab count and whether the
 * active view can float.
 */
package ui.views.workspace;

import com.jidesoft.document.TdiGroup;
import com.jidesoft.editor.CodeEditorDocumentPane;
import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.Container;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.views.FrameControlsPanel;
import ui.views.HInternalFrame;
import ui.views.texteditor.ICodeView;

public class WorkspaceControlsPanel extends FrameControlsPanel
{
	/**
	 * Stays null until the constructor body assigns it, so getBorder and isMaximized check for
	 * null before using it.
	 */
	private BaseWorkspace m_workspace;

	public WorkspaceControlsPanel(BaseWorkspace workspace)
	{
		this(workspace, false);
	}

	public WorkspaceControlsPanel(BaseWorkspace workspace, boolean allowSplit)
	{
		super(workspace.m_allowTabsToClose, allowSplit, workspace.isMaximized());
		m_workspace = workspace;
		// Registering lets the workspace reach every controls panel it owns.
		m_workspace.m_workspaceControlsPanels.add(this);
		// Minimizing is not offered, which matches the empty minimizeView.
		getMinimizeButton().setVisible(false);
		if (HSystem.upgradeLookAndFeel()) {
			if (getCloseButton() != null) {
				getCloseButton().setVisible(false);
			}
		}
	}

	@Override
	public Border getBorder()
	{
		// The bottom inset matches the tab group's tab-area bottom inset so the controls line up
		// with the tabs, and it is zero when there is no group or no insets.
		int bottom = 0;
		TdiGroup tdiGroup = m_workspace != null ? m_workspace.getTdiGroup() : null;
		if (tdiGroup != null && tdiGroup.getTabAreaInsets() != null) {
			bottom = tdiGroup.getTabAreaInsets().bottom;
		}
		return SwingUtils.createEmptyBorder(0, 0, bottom, 0);
	}

	@Override
	protected void closeView(HInternalFrame hframe)
	{
		m_workspace.closeView(hframe);
	}

	@Override
	protected void dockView(HInternalFrame hframe)
	{
	}

	@Override
	protected void floatView(HInternalFrame hframe, Rectangle rect)
	{
		m_workspace.floatFrame(hframe, rect);
	}

	@Override
	protected HInternalFrame getActiveView()
	{
		return m_workspace.getActiveView();
	}

	@Override
	protected HInternalFrame getActiveView(boolean includeFloating)
	{
		return m_workspace.getActiveView(includeFloating);
	}

	@Override
	protected boolean isMaximized()
	{
		return m_workspace != null && m_workspace.m_isMaximized;
	}

	@Override
	protected void minimizeView()
	{
	}

	@Override
	protected void toggleMaximizeView()
	{
		m_workspace.toggleMaximizeWorkspace();
	}

	@Override
	protected void splitHorizontally(HInternalFrame hframe)
	{
		CodeEditorDocumentPane documentPane = m_workspace.getDocumentPane();
		String name = hframe.getWorkspaceName();
		// The new group goes right after the frame's document, so a document at index 2 starts a
		// group at position 3.
		int index = documentPane.indexOfDocument(name);
		// JideSplitPane.VERTICAL_SPLIT stacks the panes one above the other, so the dividing line
		// runs horizontally.
		documentPane.newDocumentGroup(name, index + 1, JideSplitPane.VERTICAL_SPLIT);
		// Reactivating by name keeps the split document focused in its new group.
		documentPane.setActiveDocument(name, true);
	}

	@Override
	protected void splitVertically(HInternalFrame hframe)
	{
		CodeEditorDocumentPane documentPane = m_workspace.getDocumentPane();
		String name = hframe.getWorkspaceName();
		int index = documentPane.indexOfDocument(name);
		documentPane.newDocumentGroup(name, index + 1, JideSplitPane.HORIZONTAL_SPLIT);
		documentPane.setActiveDocument(name, true);
	}

	@Override
	protected void changeOrientation(HInternalFrame hframe)
	{
		CodeEditorDocumentPane documentPane = m_workspace.getDocumentPane();
		// Orientation only matters once there are at least two panes, so a single pane is left
		// unchanged.
		if (documentPane.getPaneCount() > 1) {
			documentPane.setOrientation(documentPane.getOrientation() == JideSplitPane.HORIZONTAL_SPLIT ? JideSplitPane.VERTICAL_SPLIT : JideSplitPane.HORIZONTAL_SPLIT);
			// Deferring the refresh lets the pane finish its reorientation before the button
			// visibility is worked out again.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					updateButtons();
				}
			});
		}
	}

	@Override
	protected void unsplit(HInternalFrame hframe)
	{
		m_workspace.untile();
		CodeEditorDocumentPane documentPane = m_workspace.getDocumentPane();
		documentPane.setActiveDocument(hframe.getWorkspaceName(), true);
	}

	@Override
	protected void updateButtons()
	{
		CodeEditorDocumentPane documentPane = m_workspace.getDocumentPane();
		// A document's component sits inside its tabbed pane, so documents that share a pane
		// refresh the same panel more than once.
		for (int i = documentPane.getDocumentCount() - 1; i >= 0; i--) {
			Container tab = documentPane.getDocumentAt(i).getComponent().getParent();
			if (tab instanceof JideTabbedPane && ((JideTabbedPane) tab).getTabTrailingComponent() instanceof WorkspaceControlsPanel) {
				((WorkspaceControlsPanel) ((JideTabbedPane) tab).getTabTrailingComponent()).updateButtons((JideTabbedPane) tab);
			}
		}
	}

	@Override
	protected void updateButtons(JideTabbedPane tabbedPane)
	{
		if(m_allowSplit) {
			CodeEditorDocumentPane documentPane = m_workspace.getDocumentPane();
			int tabCount = tabbedPane.getTabCount();

			boolean allowHori = false;
			boolean allowVert = false;
			// A pane with one child is unsplit and may split either way, otherwise only the
			// direction that matches the current orientation is offered.
			if (documentPane.getComponentCount() == 1) {
				allowHori = true;
				allowVert = true;
			}
			else if (documentPane.getOrientation() == JideSplitPane.VERTICAL_SPLIT) {
				allowHori = true;
			}
			else {
				allowVert = true;
			}
			// A single tab cannot be split off, since the remaining group would be empty.
			if (tabCount == 1) {
				allowVert = false;
				allowHori = false;
			}
			if (documentPane.isGroupsAllowed()) {
				getSplitHorizontallyButton().setVisible(allowHori);
				getSplitVerticallyButton().setVisible(allowVert);

				// Changing orientation and unsplitting only apply when more than one pane exists.
				boolean hasSplit = documentPane.getPaneCount() > 1;
				getChangeOrientationButton().setVisible(hasSplit);
				getUnsplitButton().setVisible(hasSplit);
			}
			else {
				getSplitHorizontallyButton().setVisible(false);
				getSplitVerticallyButton().setVisible(false);
				getChangeOrientationButton().setVisible(false);
				getUnsplitButton().setVisible(false);
			}
		}

		if (m_allowClose) {
			HInternalFrame activeView = getActiveView();
			// Code views decide for themselves whether they can float, and all other views always
			// show the float button.
			if (activeView instanceof ICodeView icv) {
				getFloatButton().setVisible(icv.isFloatingSupported());
			}
			else {
				getFloatButton().setVisible(true);
			}
			if (HSystem.upgradeLookAndFeel()) {
				getCloseButton().setVisible(false);
			}
		}
		// Changing visibility alters the layout, so the panel is revalidated and repainted.
		revalidate();
		repaint();
	}
}
