/*
 * Base class for packager Swing actions. It keeps the project tab whose selection the helper
 * methods read, plus a resource exposed through iResourceComponent. getCurrentComponent resolves
 * the component to act on from the selection and falls back to the component open in the
 * workspace's current view. getFilteredSelection picks the selected objects of one type. isEnabled
 * and isVisible return true here.
 */
package ui.views.packager.content.utils;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.coregen.BaseObject;
import ui.data.coregen.IPComponentDefinition;
import ui.dlg.packager.utils.IPComponentUtils;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.project.Project;
import ui.views.ProjectTab;
import ui.views.packager.IpPackagerView;

public abstract class PackagerAction extends AbstractAction implements iResourceComponent {

  private final ProjectTab m_projTab;
  private HResource m_resource;

  public PackagerAction(String actionText, ProjectTab projectTab, HResource resource) {
    super(actionText);
    m_projTab = projectTab;
    m_resource = resource;
  }

  public void setText(String text) {

    // Swing components bound to the action read NAME for their label, so this relabels them.
    putValue(NAME, text);
  }

  @Override
  public boolean isEnabled() {
    return true;
  }

  public boolean isVisible() {

    return true;

  }

  protected SelectionMgr getSelection() {
    // Without a project tab there is no selection, and the helpers below treat that as nothing
    // selected.
    return (m_projTab != null) ? m_projTab.getSelection() : null;
  }

  protected Project getProject() {
    final ProjectTab projectTab = getProjectTab();
    assert (projectTab != null);
    return (m_projTab.getProject());
  }

  protected ProjectTab getProjectTab() {
    return m_projTab;
  }

  /**
   * Returns the current component, if any, as defined by the current selection.
   */
  protected IPComponentDefinition getCurrentComponent() {
    IPComponentDefinition component = null;
    final SelectionMgr selection = getSelection();
    if (selection == null) {
      return getCurrentCore();
    }
    final List<Selectable> selectionList = selection.getSelectionList();
    // Each BaseObject overwrites component, so the last one in the selection list decides the
    // result, even when its lookup gives null.
    for (final Selectable selectable : selectionList) {
      if (selectable instanceof BaseObject) {
        component = IPComponentUtils.getIPComponentDefinition((BaseObject) selectable);
      }
    }
    // If no selected object maps to a component, the result falls back to the current view's
    // component, which may itself be null.
    return (component != null) ? component : getCurrentCore();
  }

  /**
   * Returns the component of the workspace's current component view, if any.
   */
  private IPComponentDefinition getCurrentCore() {
    final IpPackagerView currentComponentView = m_projTab.getWorkspace().getCurrentComponentView();
    // Returns null when the workspace has no component view open.
    return (currentComponentView != null) ? currentComponentView.getCurrentComponent() : null;
  }

  /**
   * Get a filtered list of the current selection based upon type
   *
   * @param type The <CODE>SelectableType</CODE> to filter on
   */
  protected ArrayList<Selectable> getFilteredSelection(SelectableType type) {
    final ArrayList<Selectable> returnList = new ArrayList<>();
    final SelectionMgr selection = getSelection();

    // An empty list is returned instead of null, so callers can loop over the result without a
    // check.
    if (selection == null) {
      return returnList;
    }
    final List<Selectable> selectionList = selection.getSelectionList();
    for (final Selectable selectable : selectionList) {
      // Only objects whose getObjectType() equals the requested type are kept, and selection order
      // is preserved.
      if (selectable.getObjectType().equals(type)) {
        returnList.add(selectable);
      }
    }
    return returnList;
  }

  public void setResource(final HResource r) {
    m_resource = r;

  }

  @Override
  public HResource getResource() {
    return m_resource;
  }

}
