/*
 * Supplies the end-point group of a path-target editor and mirrors the start-point group. The base
 * constructor calls createTargetGridPanel to build a ToTargetGridPanel, then setupUI, which needs
 * that grid already in m_gridPanel, then initialize on the grid. The target reads and writes
 * declared in the base class pass through to this grid.
 */
package ui.views.timing.pathtargets.Group;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ItemListener;

import javax.swing.event.DocumentListener;

import ui.utils.HSystem;
import ui.utils.swing.border.HTitledBorder;
import ui.views.ProjectTab;
import ui.views.timing.pathtargets.Grid.PathTargetGridPanel;
import ui.views.timing.pathtargets.Grid.ToTargetGridPanel;

public class ToTargetPanel extends PathTargetPanel
{

  public ToTargetPanel(String title, 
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

  public int getPositionType()
  {
    // Reports END (2), which marks this group as the path end points.
    return END;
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
   */
  protected PathTargetGridPanel createTargetGridPanel(ProjectTab projTab,
                                                      boolean sdcMatchStyleOnly,
                                                      boolean supportTransition,
                                                      Component parent,
                                                      DocumentListener docListener,
                                                      ItemListener itemListener)
  {
    // Invoked from the base constructor, before this class's own constructor body runs. The grid
    // it returns is stored as m_gridPanel, and the base class's target methods delegate to it.
    return new ToTargetGridPanel(projTab,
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
   * @param parentComp
   * @param docListener
   * @param itemListener
   */
  protected void setupUI(String title, 
                         ProjectTab projTab,
                         Component parentComp,
                         DocumentListener docListener,
                         ItemListener itemListener)

  {
    // To points UI

    setLayout(new BorderLayout());
    // The grid takes the whole center of a BorderLayout, with no scroll pane around it.
    add(m_gridPanel, BorderLayout.CENTER);

    if (HSystem.upgradeLookAndFeel())
    {
      // Under the upgraded look the title is upper-cased, so "To" becomes "TO", and a null title
      // throws. Otherwise the plain title is used. Both branches store the border in
      // m_titleBorder.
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
