/*
 * Builds a scrolling column of summary gadgets, one for each GadgetView the factory can make, and
 * releases them all on cleanup.
 */
package ui.views.summary;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import ui.utils.swing.scroll.HScrollPane;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;

/**
 * The project summary: one gadget per summary topic (settings, board, runs, timing, power, DRC,
 * utilization, reports), stacked in a scrolling column.
 */
public class ProjectSummaryView extends HInternalFrame
{
  private final ArrayList<BaseGadgetPane> m_gadgets = new ArrayList<BaseGadgetPane>();

  public ProjectSummaryView(ProjectTab tab)
  {
    super(PAViews.PROJECT_SUMMARY, tab);
    JPanel column = new JPanel();
    column.setLayout(new BoxLayout(column, BoxLayout.Y_AXIS));
    column.setOpaque(false);
    // Gadgets appear in the declaration order of GadgetView. A view for which the factory returns
    // null gets no gadget and is not kept for cleanup.
    for (GadgetView gadgetView : GadgetView.values())
    {
      BaseGadgetPane gadget = GadgetFactory.createView(gadgetView, this);
      if (gadget != null)
      {
        m_gadgets.add(gadget);
        column.add(gadget);
      }
    }
    HScrollPane scrollPane = new HScrollPane(column);
    // Each unit scroll step moves the column by ten pixels.
    scrollPane.getVerticalScrollBar().setUnitIncrement(10);
    scrollPane.setBorder(null);
    add(scrollPane, BorderLayout.CENTER);
  }

  @Override
  public void cleanup()
  {
    // Each gadget is cleaned up before the frame's own cleanup, and the list is then emptied so it
    // holds no released gadgets.
    for (BaseGadgetPane gadget : m_gadgets)
    {
      gadget.cleanup();
    }
    m_gadgets.clear();
    super.cleanup();
  }
}
