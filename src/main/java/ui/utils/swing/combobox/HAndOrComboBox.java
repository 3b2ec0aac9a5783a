package ui.utils.swing.combobox;

import ui.frmwork.resource.HResource;

/**
 *  A special combo box that has only two items: AND and OR.
 *
 */
public class HAndOrComboBox extends HComboBox {
  public enum Type { AND, OR };

  // ------------------------ CONSTRUCTORS ------------------------

  public HAndOrComboBox(String prefix, HResource parentResource)
  {
    super(prefix, parentResource);
    
    // AND is added before OR, so it is the first item; the constructor then selects it explicitly.
    addItem(Type.AND);
    addItem(Type.OR);
    
    setAnd();
  }

  // ------------------------ PUBLIC METHODS ------------------------

  public boolean isAnd()
  {
    // Compares the selection with the enum constant, so this throws if nothing is selected; the
    // constructor always selects AND first.
    return getSelectedItem().equals(Type.AND);
  }

  public boolean isOr()
  {
    return getSelectedItem().equals(Type.OR);
  }

  public void setAnd()
  {
    setSelectedItem(Type.AND);
  }

  public void setOr()
  {
    setSelectedItem(Type.OR);
  }
}
