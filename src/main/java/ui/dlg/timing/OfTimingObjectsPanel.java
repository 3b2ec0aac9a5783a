package ui.dlg.timing;

import java.awt.Dialog;

import ui.dlg.tclfind.OfObjectsDialog;
import ui.dlg.tclfind.OfObjectsPanel;
import ui.dlg.tclfind.TclFindType;
import ui.frmwork.resource.HResource;
import ui.views.ProjectTab;

/**
 * Panel that associates "of_objects" with an object.
 */
public class OfTimingObjectsPanel extends OfObjectsPanel {
  /**
   * Constructor
   * 
   * @param projTab current project
   * @param parent parent dialog
   * @param resource base resource to identify this panels resources
   * @param editable indicate whether filename is editable.
   */
  public OfTimingObjectsPanel(ProjectTab projTab, Dialog parent, HResource resource,
                              boolean editable) {
    super(projTab, parent, resource, editable);
  }

  /**
   * Create the dialog used to get objects.
   * 
   * @param parentType the current parent object type.
   * @return the new dialog
   */
  @Override
  protected OfObjectsDialog createOfObjectsDialog(TclFindType parentType) {
    // The title includes the parent type's string form, e.g. "Find Objects " followed by that
    // type.
    OfTimingObjectsDialog dialog =
        new OfTimingObjectsDialog(m_projTab, parentType, "Find Objects " + parentType,
                            m_parentDialog);
    return dialog;
  }
  
  public OfTimingObjectsDialog getOfTimingObjectDialog() {
    // The cast holds only while createOfObjectsDialog is not overridden to return another dialog
    // type.
    return ((OfTimingObjectsDialog) getOfObjectDialog());
  }
}
