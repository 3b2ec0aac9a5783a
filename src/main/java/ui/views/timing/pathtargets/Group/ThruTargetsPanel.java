package ui.views.timing.pathtargets.Group;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentListener;

import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.ProjectTab;
import ui.views.timing.PathTargets.Specifier.TargetSpecifier;
import ui.views.timing.pathtargets.Grid.PathTargetGridPanel;
import ui.views.timing.pathtargets.Grid.ThruTargetsGridPanel;

/**
 * Through-point group: the grid sits in a scroll pane that fills the panel, and the first row's
 * add button is carried by the titled border.
 */
public class ThruTargetsPanel extends PathTargetPanel
{
  public ThruTargetsPanel(String title, 
                         ProjectTab projTab,
                         boolean sdcMatchStyleOnly,
                         boolean supportTransition,
                         Component parent,
                         DocumentListener docListener,
                         ItemListener itemListener)
  {
    super(title,
        projTab,
        sdcMatchStyleOnly,
        supportTransition,
        parent,
        docListener,
        itemListener);
  }
  
  /**
   * gets a constant indicating the position type of this component
   * 
   * @return
   */
  public int getPositionType()
  {
    return THRU;
  }
  
  /**
   * Creates the target grid panel for this target panel.
   * 
   * @param projTab
   * @param sdcMatchStyleOnly
   * @param supportTransition
   * @param parent
   * @param docListener
   * @param itemListener
   * @return
   */
  protected PathTargetGridPanel createTargetGridPanel(ProjectTab projTab,
                                                      boolean sdcMatchStyleOnly,
                                                      boolean supportTransition,
                                                      Component parent,
                                                      DocumentListener docListener,
                                                      ItemListener itemListener)
  {
    return new ThruTargetsGridPanel(projTab,
                                   sdcMatchStyleOnly,
                                   supportTransition,
                                   parent,
                                   docListener,
                                   itemListener);
  }

  /**
   * Setup the user interface.
   * 
   * @param title
   * @param projTab
   * @param parent
   * @param docListener
   * @param itemListener
   */
  protected void setupUI(String title,
                         ProjectTab projTab,
                         Component parent,
                         DocumentListener docListener,
                         ItemListener itemListener)

  {
    // Titled border that carries the add button of the first row
    
    if (HSystem.upgradeLookAndFeel())
    {
      // Row 0's add button is placed in the border, which only works because the grid has already
      // been built with at least one specifier row; the specifier panel leaves that button out of
      // its own row panel in this look.
      setBorder(m_titleBorder = new HTitledBorder(title.toUpperCase(),
                                                  false,
                                                  false, 
                                                  m_gridPanel.getSpecifierPanel(0).getAddButton(),
                                                  1));
      // Installing the border on this panel is assumed to let the embedded button receive events;
      // only the upgraded border does this.
      m_titleBorder.install(this);
    }
    else
    {
      setBorder(m_titleBorder = new HTitledBorder(title));
    }
    
    setLayout(new GridBagLayout());
    
    GridBagConstraints constraints = new GridBagConstraints();
    JPanel innerPanel = new JPanel(new BorderLayout());
    innerPanel.add(m_gridPanel, BorderLayout.CENTER);
    JScrollPane scrollPanel = new HScrollPane(innerPanel);
    // The scroll pane sits in cell (0,0) and takes all extra space in both directions through the
    // weights set below.
    SwingUtils.resetGridBagConstraints(constraints, 0, 0, 0, 1,
        GridBagConstraints.LINE_START, GridBagConstraints.BOTH);
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    add(scrollPanel, constraints);
  }
  
  /**
   * Sets the grid rows with the target specifiers.
   * TargetSpecifiers encapsulate the target and its associated transition.
   * 
   * @param specifierList
   */
  public void setTargetSpecifiers(TargetSpecifier[] specifierList)
  {
    // Only delegates to the base class; kept as a separate override point.
    super.setTargetSpecifiers(specifierList);
  }
  
  /**
   * Sets the target names.
   *  
   * @param targets
   */
  public void setTargets(String[] targets)
  {
    super.setTargets(targets);
  }
}
