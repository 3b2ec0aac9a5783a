package ui.frank.view.workspace;

import java.awt.Rectangle;
import java.io.File;

import ui.frank.util.FrankUtils;
import ui.icon.HIcon;
import ui.views.HDockableFrame;
import ui.views.HInternalFrame;
import ui.views.ProjectTab;
import ui.views.texteditor.HCodeView;
import ui.views.workspace.BaseWorkspace;
import ui.views.workspace.WorkspaceControlsPanel;

/**
 * FrankWorkspace subclass that shows the visibility of the tree panel and the code area depending on if a view is docked
 * or not.
 */
public class FrankCodeAreaWorkspace extends FrankWorkspace
{
  /**
   * Constructor.
   */
  public FrankCodeAreaWorkspace(ProjectTab projTab)
  {
    super(projTab);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public HCodeView addCodeView(File f, boolean requestFocus, boolean editable, boolean canRefresh,
                              String paLogName, HIcon hicon, int lineNumber,
                              boolean isHonorExternalTextEditor, BaseWorkspace.TabGroup tabGroup)
  {
    // The code area is made visible before the view is added, so the new code view is never docked
    // into a hidden area.
    showCodeArea(true);
    HCodeView cv = super.addCodeView(f, requestFocus, editable, canRefresh, paLogName, hicon, lineNumber,
                                     isHonorExternalTextEditor, tabGroup);
    return cv;
  }

  /**
   * Makes the code area (tree panel and code panel) visible or invisible.
   *
   * @param bShow true for visible and false for invisible.
   */
  private void showCodeArea(boolean bShow)
  {
    FrankUtils.showCodeArea(bShow);
  }

  /**
   * Updates the code area depending on if it should be visible or not.
   */
  private void updateCodeArea()
  {
    // The area stays visible only while the workspace has code views and the document pane holds
    // at least one docked document.
    boolean bShow = hasDockedCodeViews();
    showCodeArea(bShow);
  }

  /**
   * Queries whether this group has any docked code views.
   *
   * @return true if any code views are docked; false otherwise.
   */
  public boolean hasDockedCodeViews()
  {
    return hasCodeViews() && m_documentPane.getDocumentCount() > 0;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public HDockableFrame floatFrame(HInternalFrame hframe, Rectangle rect)
  {
    // The passed rectangle is ignored; the frame always floats at its own saved floating bounds.
    HDockableFrame frame = super.floatFrame(hframe, hframe.getSavedFloatingWindowRect());
    // Floating may have removed the last docked document, so visibility is recomputed afterwards.
    updateCodeArea();
    return frame;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected WorkspaceControlsPanel createWorkspaceControls()
  {
    return new FrankCodeAreaWorkspaceControlsPanel(this);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void viewOpened(HInternalFrame hframe)
  {
    super.viewOpened(hframe);
    updateCodeArea();
  }

  /**
   *  {@inheritDoc}
   */
  @Override
  protected void viewClosed(HInternalFrame hframe)
  {
    super.viewClosed(hframe);
    updateCodeArea();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void cleanup()
  {
    // Code views are closed before the base cleanup runs, and they close through this workspace
    // while it is still intact.
    closeAllCodeViews();
    super.cleanup();
  }

  /**
   * A subclass of WorkspaceControlsPanel that customizes which buttons are visible (in particular adding a "minimize
   * workspace" button).
   */
  private class FrankCodeAreaWorkspaceControlsPanel extends WorkspaceControlsPanel
  {
    private FrankCodeAreaWorkspaceControlsPanel(FrankCodeAreaWorkspace workspace)
    {
      super(workspace);
      getMinimizeButton().setVisible(true);
      getMaximizeButton().setVisible(false);
    }

    @Override
    protected void minimizeView()
    {
      // Minimizing hides the code area without closing any view; the next opened or added view
      // shows it again.
      FrankCodeAreaWorkspace.this.showCodeArea(false);
    }
  }
}
