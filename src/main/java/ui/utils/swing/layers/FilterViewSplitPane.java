/*
 * Shows a filter view beside a collapsible filter options panel and tracks whether the options are
 * open. setFilterViewPanels must be called first: it adds both components, keeps the first divider
 * and opens the panel. setOpened depends on that divider and on the options being the last child.
 * Each real open or close shows or hides the options, resizes the divider and fires
 * FILTER_OPENED_PROPERTY.
 */
package ui.utils.swing.layers;

import com.jidesoft.swing.JideSplitPaneDivider;

import java.awt.Component;

import ui.utils.jide.HSplitPane;

public class FilterViewSplitPane extends HSplitPane
{

   public static final String FILTER_OPENED_PROPERTY = "filterOpened";

   private boolean m_opened;
   private JideSplitPaneDivider m_divider;

   public FilterViewSplitPane ()
   {
      super(1);
      setShowGripper(true);
   }

   public void setFilterViewPanels (Component filterOptions, Component filterView)
   {
      add(filterView);
      add(filterOptions);

      m_divider = getDividerAt(0);
      m_divider.setDividerSize(filterOptions.getPreferredSize().width);

      setOpened(true);
   }

   public boolean isOpened ()
   {
      return m_opened;
   }

   public void setOpened (boolean opened)
   {
      if(m_opened == opened) return;
      m_opened = opened;
      // the options panel is always the last component added
      Component options = getComponent(getComponentCount() - 1);
      options.setVisible(opened);
      doLayout();
      m_divider.setDividerSize(opened ? getDividerSize() : 0);
      // The divider only moves when the pane has a visible width; e.g. an 800 px pane with 200 px
      // preferred options puts it at 600.
      if(opened && getVisibleRect().width > 0)
      {
         setDividerLocation(getDivider(), getVisibleRect().width - options.getPreferredSize().width);
      }
      // The state has just flipped, so its negation is the old value.
      firePropertyChange(FILTER_OPENED_PROPERTY, !m_opened, m_opened);
   }

   protected JideSplitPaneDivider getDivider ()
   {
      return m_divider;
   }

}// End of class FilterViewSplitPane
