package ui.dlg.timing;

import java.awt.Dialog;

import ui.dlg.tclfind.OfObjectsDialog;
import ui.dlg.tclfind.OfObjectsPanel;
import ui.dlg.tclfind.TclFindType;
import ui.frmwork.resource.HResource;
import ui.views.ProjectTab;

//OfTimingObjectsDialog represents the "Of Objects" dialog.  The dialog allows a user to browse
// objects contained by a parent object.

public class OfTimingObjectsDialog extends OfObjectsDialog {

  public OfTimingObjectsDialog(ProjectTab projTab, TclFindType type, String title, Dialog parent) {
    // No type goes to the superclass, so the parent type is set only after the project tab is
    // stored.
    super(projTab, null, title, parent);

    m_projTab = projTab;
    setParentType(type);

    // XDC command dialog is always modal
    setModal(true);
  }

  @Override
  /**
   * Indicate whether only certain parents are allowed
   * 
   * @param type the parent type set for this panel.
   * @return true if allowed
   */
  protected boolean isValidType(TclFindType type) {
    boolean valid;

    // Without a parent type the base class rules apply unchanged.
    if (m_parentFindType == null) {
      valid = super.isValidType(type);
      return valid;
    }
    // The allowed child types for each parent match those that addTypeValuesToTypeCombo offers;
    // change both together.
    switch (m_parentFindType) {
      case NET:
        valid = ( (type == TclFindType.TIMING_CELL) || (type == TclFindType.INSTANCE_PIN) || (type == TclFindType.PORT) );
        break;
      case TIMING_CELL:
        valid = ( (type == TclFindType.NET) || (type == TclFindType.INSTANCE_PIN) || (type == TclFindType.PBLOCK) );
        break;
      case PORT:
        valid = ( (type == TclFindType.NET) );
        break;
      case INSTANCE_PIN:
        valid = ( (type == TclFindType.TIMING_CELL) || (type == TclFindType.NET) );
        break;
      // Any other parent type allows no child types.
      default:
        valid = false;
        break;
    }

    return valid;
  }

  @Override
  /**
   * Add the object types that are valid for the current parent type to the type combo.
   * 
   * @return true if items were added, otherwise false
   */
  protected boolean addTypeValuesToTypeCombo() {
    // Returning false tells the caller nothing was added to the combo.
    if (m_parentFindType == null) {
      return false;
    }
    // Items are added in the order they show in the combo, so the first one listed is shown first.
    switch (m_parentFindType) {
      case NET:
        m_typeCombo.addItem(TclFindType.TIMING_CELL);
        m_typeCombo.addItem(TclFindType.PORT);
        m_typeCombo.addItem(TclFindType.INSTANCE_PIN);
        break;
      case TIMING_CELL:
        m_typeCombo.addItem(TclFindType.NET);
        m_typeCombo.addItem(TclFindType.INSTANCE_PIN);
        m_typeCombo.addItem(TclFindType.PBLOCK);
        break;
      case PORT:
        m_typeCombo.addItem(TclFindType.NET);
        break;
      case INSTANCE_PIN:
        m_typeCombo.addItem(TclFindType.TIMING_CELL);
        m_typeCombo.addItem(TclFindType.NET);
        break;
      default:
        return false;
    }
    return true;
  }

  @Override
  /**
   * Create the panel for this dialog
   * 
   * @param parent parent dialog (the underlying constraint wizard dialog)
   * @param resource base resource to identify this panels resources
   * @param editable indicate whether filename is editable.
   */
  protected OfObjectsPanel createOfObjectsPanel(Dialog parent, HResource resource,
                                                boolean editable) {
    return new OfTimingObjectsPanel(m_projTab, parent, resource, editable);
  }

}
