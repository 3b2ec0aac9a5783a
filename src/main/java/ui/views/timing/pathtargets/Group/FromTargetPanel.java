/*
 * Supplies the start-point group of a path-target editor. The base constructor calls
 * createTargetGridPanel to build a FromTargetGridPanel from the constructor arguments, then
 * setupUI to place that grid and set the titled border, then initialize on the grid. setupUI reads
 * m_gridPanel, so it depends on createTargetGridPanel having run first, and the base constructor's
 * order guarantees that.
 */
package ui.views.timing.pathtargets.Group;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ItemListener;

import javax.swing.event.DocumentListener;

import ui.utils.HSystem;
import ui.utils.swing.border.HTitledBorder;
import ui.views.ProjectTab;
import ui.views.timing.pathtargets.Grid.FromTargetGridPanel;
import ui.views.timing.pathtargets.Grid.PathTargetGridPanel;

public class FromTargetPanel extends PathTargetPanel
{

  public FromTargetPanel(String title,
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

  @Override
  public int getPositionType()
  {
    // Reports START (0); the base class defines it alongside THRU (1) and END (2).
    return START;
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
    // Runs from the base constructor before this class's constructor body, so it may only use its
    // arguments. The returned grid becomes m_gridPanel.
    return new FromTargetGridPanel(projTab,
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
    // From points UI

    setLayout(new BorderLayout());
    // The grid fills the whole panel. Unlike the through-points group, the grid is not wrapped in
    // a scroll pane and no add button is placed in the border.
    add(m_gridPanel, BorderLayout.CENTER);

    if (HSystem.upgradeLookAndFeel())
    {
      // The upgraded look shows the title upper-cased, so "From" becomes "FROM", and a null title
      // throws here. The assignment also keeps the border in m_titleBorder.
      setBorder(m_titleBorder = new HTitledBorder(title.toUpperCase(),
                                                  false,
                                                  false));
    }
    else
    {
      setBorder(m_titleBorder = new HTitledBorder(title));
    }
  }

}
