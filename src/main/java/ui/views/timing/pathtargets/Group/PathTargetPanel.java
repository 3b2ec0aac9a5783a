package ui.views.timing.pathtargets.Group;

import java.awt.Component;
import java.awt.event.ItemListener;

import javax.swing.event.DocumentListener;

import ui.dlg.timing.GetObjectsPanel;
import ui.utils.swing.border.TitledBorder;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.panel.HPanel;
import ui.views.ProjectTab;
import ui.views.timing.PathTargets.Specifier.TargetSpecifier;
import ui.views.timing.pathtargets.Grid.PathTargetGridPanel;

/**
 * Base for the From, Thru and To groups; it owns one grid panel and forwards every target query
 * and update to it.
 */
public abstract class PathTargetPanel extends HPanel
{
  /**
   * Position codes returned by getPositionType: 0 start, 1 through, 2 end.
   */
  public static final int START = 0;
  public static final int THRU = 1;
  public static final int END = 2;
  
  /**
   * Creates the grid panel, sets up the user interface and initializes the settings.
   */
  public PathTargetPanel(String title, 
                         ProjectTab projTab,
                         boolean sdcMatchStyleOnly,
                         boolean supportTransition,
                         Component parent,
                         DocumentListener docListener,
                         ItemListener itemListener)
  {
    // Order matters: the grid must exist before setupUI lays it out and before initialize resets
    // it. Both are overridable calls made from the constructor, so subclass instance fields are
    // not yet initialised when they run.
    m_gridPanel = createTargetGridPanel(
        projTab,
        sdcMatchStyleOnly,
        supportTransition,
        parent,
        docListener,
        itemListener);

    setupUI(title, projTab, parent, docListener, itemListener);
    
    initialize();
  }
  
  /**
   * gets a constant indicating the position type of this component
   * 
   * @return
   */
  abstract public int getPositionType();
  
  /**
   * Creates the grid panel for this target panel.
   * 
   * @param projTab
   * @param sdcMatchStyleOnly
   * @param supportTransition
   * @param parent
   * @param docListener
   * @param itemListener
   * @return The target grid panel.
   */
  abstract protected PathTargetGridPanel createTargetGridPanel(ProjectTab projTab,
                                                               boolean sdcMatchStyleOnly,
                                                               boolean supportTransition,
                                                               Component parent,
                                                               DocumentListener docListener,
                                                               ItemListener itemListener);
  
  /**
   * Setup the user interface.
   * 
   * @param title
   * @param projTab
   * @param parentComp
   * @param docListener
   * @param itemListener
   */
  abstract protected void setupUI(String title, 
                                  ProjectTab projTab,
                                  Component parentComp,
                                  DocumentListener docListener,
                                  ItemListener itemListener);

  /**
   * Used to initialize the settings.
   */
  public void initialize()
  {
    // Throws if called after cleanup, because cleanup nulls the grid.
    m_gridPanel.initialize();
  }

  /**
   * Gets the tooltip that applies to the target feature.
   * @return
   */
  protected String getTargetTooltip()
  {
    // Returns no tooltip unless overridden.
    return null;
  }

  /**
   * Gets the set of target features that were selected by the user.
   * 
   * @return the list of targets from the dialog.
   */
  public String[] getTargets()
  {
    return m_gridPanel.getTargets();
  }

  /**
   * Gets the list of transition strings for each of the target features.
   * <p>
   * The returned array will be the same size as the array returned the 
   * {@link #getTargets()} method and the strings should correspond one to one.
   * 
   * @return A list of strings with a possible null element for each target.
   */
  public String[] getTransitionStrings()
  {
    return m_gridPanel.getTransitionStrings();
  }

  /**
   * Gets the document listener to listen to changes to the target feature text fields.
   * 
   * @return
   */
  public DocumentListener getDocumentListener()
  {
    return m_gridPanel.getDocumentListener();
  }

  /**
   * Sets the document listener for the target feature text fields.
   * 
   * @param listener
   */
  public void setDocumentListener(DocumentListener listener)
  {
    m_gridPanel.setDocumentListener(listener);
  }

  /**
   * Gets the item listener to listen to changes to the target feature transition combo boxes.
   * 
   * @return
   */
  public ItemListener getItemListener()
  {
    return m_gridPanel.getItemListener();
  }

  /**
   * Sets the item listener to listen to changes for the transition combo boxes.
   * 
   * @param listener
   */
  public void setItemListener(ItemListener listener)
  {
    m_gridPanel.setItemListener(listener);
  }

  /**
   * Gets the number of row entries in the panel.
   * 
   * @return
   */
  public int getRowCount()
  {
    return m_gridPanel.getRowCount();
  }

  /**
   * Indicates to the caller whether any values have been defined for any of the features.
   * 
   * @return true if one or more feature has been defined; false, otherwise.
   */
  public boolean hasSpecifiedTargets()
  {
    return m_gridPanel.hasSpecifiedTargets();
  }

  /**
   * Gets the target specifiers that correspond to the grid rows.
   * TargetSpecifiers encapsulate the target and its associated transition.
   * 
   * @return List of target specifiers for this type.
   */
  public TargetSpecifier[] getTargetSpecifiers()
  {
    return m_gridPanel.getTargetSpecifiers();
  }

  /**
   * Sets the grid rows with the target specifiers.
   * TargetSpecifiers encapsulate the target and its associated transition.
   * 
   * @param specifierList
   */
  public void setTargetSpecifiers(TargetSpecifier[] specifierList)
  {
    m_gridPanel.setTargetSpecifiers(specifierList);
  }

  /**
   * Sets the target names.
   *  
   * @param targets
   */
  public void setTargets(String[] targets)
  {
    m_gridPanel.setTargets(targets);
  }

  /**
   * Resets the target names for each grid row.
   */
  public void resetTargets()
  {
    m_gridPanel.resetTargets();
  }

  /**
   * Gets the chooser panel at the specified grid row location.
   * 
   * @param rowZeroBased
   * @return
   */
  public GetObjectsPanel getObjectChooserPanel(int rowZeroBased)
  {
    return m_gridPanel.getObjectChooserPanel(rowZeroBased);
  }

  /**
   * Gets the transition combo box at the specified grid row location.
   * 
   * @param rowZeroBased
   * @return
   */
  public HComboBox getTransComboBox(int rowZeroBased)
  {
    return m_gridPanel.getTransitionComboBox(rowZeroBased);
  }

  /**
   * Resets this component.
   */
  public void reset()
  {
    m_gridPanel.reset();
  }

  /**
   * Cleans up all the resources for this target panel.
   */
  public void cleanup()
  {
    // The null check lets cleanup run twice; after it, every forwarding method except cleanup
    // throws a NullPointerException.
    if (m_gridPanel != null)
    {
      m_gridPanel.cleanup();
      m_gridPanel = null;
    }

    super.cleanup();
  }

  /**
   * The grid panel to hold a list target features
   */
  protected PathTargetGridPanel m_gridPanel;
  
  /**
   * The title border
   */
  protected TitledBorder m_titleBorder;
}
