/*
 * Shows a filterable table of contents in the left half of a horizontal split pane and the
 * selected page in the right half, inside a container whose border draws the page title as a
 * banner. On the first change of the TOC's search text, a filter is installed that keeps a TOC
 * entry only when visitComponents finds matching text inside it: a button, label, text, combo,
 * titled panel or table row. FilterablePage uses the same traversal to collect its matches, then
 * paints a translucent gray veil over everything except rounded areas around them. While the split
 * pane is shown, a custom RepaintManager turns any repaint inside the content container into a
 * repaint of the whole container, so the veil is always recomputed for the full page.
 */
package ui.utils.toc;

import com.jidesoft.dialog.BannerPanel;
import com.jidesoft.filter.AbstractFilter;
import com.jidesoft.filter.Filter;
import com.jidesoft.grid.QuickFilterField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Transparency;
import java.awt.geom.Area;
import java.awt.geom.Path2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import ui.data.properties.PropertyOptionsTablePanel;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.collection.couples.Quadruplet;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTreeTable;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.border.HDashedBorder;
import ui.utils.swing.border.HMatteBorder;
import ui.utils.swing.border.TitledBorder;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.panel.titled.HCollapsibleArrowTitledPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.text.HTextField;

public class HFilteringTOC extends HSplitPane {
  /**
   * Left-side panel that holds the TOC in a scroll pane together with its filter field;
   * setTOCPreferredSize sizes it.
   */
  private SearchableView m_searchabelView;
  /**
   * The TOC being filtered; SearchableView casts it to JComponent, so it must also be one.
   */
  private Filterable m_toc;
  /**
   * Holds one page at a time; TOCRepaintMgr repaints it as a single region.
   */
  private JPanel m_contentContainer;
  /**
   * Always created, so setContentTitle works even when showBorder is false and the border is never
   * installed.
   */
  private TOCBorder m_contentBorder;

  public HFilteringTOC(Filterable toc, HResource resource) {
    this(toc, true, resource);
  }

  /**
   * m_toc is assigned before setFilter and createLeftSidePanel because both read it, and the TOC
   * side is added before the content container so it comes first in the split.
   */
  public HFilteringTOC(Filterable toc, boolean showBorder, HResource resource) {
    super(JSplitPane.HORIZONTAL_SPLIT);
    setShowGripper(true);

    if (showBorder)
      setBorder(SwingUtils.createEmptyBorder(3, 3, 3, 3));

    m_toc = toc;

    // Only registers a listener here; the filter itself reaches the TOC on the first search-text
    // change.
    setFilter(createDefaultTocFilter());

    createLeftSidePanel(resource);

    m_contentContainer = new JPanel(new BorderLayout());

    m_contentContainer.setLayout(new BorderLayout());

    m_contentBorder = new TOCBorder();
    if (showBorder)
      m_contentContainer.setBorder(m_contentBorder);

    add(m_contentContainer);

    installRepaintManager();
  }

  /**
   * Overridable hook that must add the left component to the split before the constructor adds the
   * content container.
   */
  protected void createLeftSidePanel(HResource resource) {
    JPanel tocPanel = new JPanel(new BorderLayout());

    m_searchabelView = new SearchableView(resource);
    tocPanel.add(m_searchabelView);

    add(tocPanel);
  }

  public void setTOCPreferredSize(Dimension d) {
    m_searchabelView.setPreferredSize(d);
  }

  public void setContentContainerPreferredSize(Dimension d) {
    m_contentContainer.setPreferredSize(d);
  }

  /**
   * The component's name becomes the banner title, so pages should be named before being shown;
   * removeAll drops the previous page, and revalidate plus repaint are needed because the
   * hierarchy changed after layout.
   */
  public void setContent(Component c) {
    String s;

    s = c.getName();

    setContentTitle(s);

    m_contentContainer.removeAll();

    m_contentContainer.add(c);

    m_contentContainer.revalidate();
    m_contentContainer.repaint();
  }

  public void setContentTitle(String s) {
    m_contentBorder.setTitle(s);
  }

  /**
   * Page panel that, once updateMatches has run, veils itself except around the matched
   * components; setRemoveFading(true) hides the veil but keeps the match list.
   */
  public static class FilterablePage extends JPanel {
    /**
     * Filled by updateMatches; getMatches hands out this live list, not a copy.
     */
    protected List<Component> m_matches = new ArrayList<Component>();
    private boolean m_removeFading = false;

    public FilterablePage() {
      super();
    }

    public List<Component> getMatches() {
      return m_matches;
    }

    public void setRemoveFading(boolean removeFading) {
      m_removeFading = removeFading;
    }

    public boolean isFadingRemoved() {
      return m_removeFading;
    }

    /**
     * Children are painted first and the veil is drawn over them. Each match is padded by 6 px on
     * each side horizontally and 4 px vertically, with rounded corners of 6: bounds (100,50,80,20)
     * give a hole at (94,46,92,28). The holes are subtracted from the page area, and what remains
     * is filled with gray at alpha 128.
     */
    public void paint(Graphics g) {
      super.paint(g);

      if (!m_matches.isEmpty() && !m_removeFading) {
        Area pageArea = new Area(new Rectangle(getSize()));

        Rectangle bounds;
        Rectangle clip = g.getClipBounds();

        ArrayList<RoundRectangle2D> matchedRectangles = new ArrayList<RoundRectangle2D>();
        for (Component comp : m_matches) {
          // Matches inside collapsed panels get no hole, since their content is hidden.
          if (!isParentExpanded(comp))
            continue;

          comp = getParentWithBounds(comp);
          bounds = new Rectangle();

          Quadruplet<Boolean, Boolean, Component, Rectangle> tabDetails = getTabDetails(comp);

          // Obj1 means the match lies inside a tabbed pane and Obj2 means its tab is selected; for
          // an unselected tab the hole goes around the tab header, whose bounds are relative to
          // the tabbed pane (Obj3).
          if (tabDetails.getObj1() && !tabDetails.getObj2())
            bounds = SwingUtilities.convertRectangle(tabDetails.getObj3(), tabDetails.getObj4(), this);
          else
            bounds = SwingUtilities.convertRectangle(comp.getParent(), comp.getBounds(), this);


          // Rectangles outside the clip are neither cut out nor outlined; this painting pass
          // cannot reach them anyway.
          if (clip == null || clip.intersects(bounds)) {
            int xOffset = 6;
            int yOffset = 4;
            RoundRectangle2D rect = new RoundRectangle2D.Float(bounds.x - xOffset, bounds.y - yOffset, bounds.width + xOffset * 2, bounds.height + yOffset * 2, 6, 6);
            pageArea.subtract(new Area(rect));

            matchedRectangles.add(rect);
          }
        }

        Path2D borders = getMatchedRectangleBorders(matchedRectangles);

        // Works on a copy so the antialiasing hint and paints don't leak into later painting; the
        // copy is disposed at the end.
        Graphics2D g2 = (Graphics2D)g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setPaint(new Color(160, 160, 160, 128)); // Create a semitransparent gray
        g2.fill(pageArea); // Fill everything but the target rect

        g2.setPaint(new Color(170, 170, 170)); // Opaque gray for the match borders
        g2.draw(borders);

        g2.dispose();

      }
    }

    private boolean isParentExpanded(Component comp) {
      HCollapsibleArrowTitledPanel parent = SwingUtils.getCollapsiblePanelAncestor(comp);
      return parent == null || !parent.isCollapsed();
    }

    /**
     * Rectangles whose integer bounds intersect are grouped and outlined together as one
     * square-cornered union box; every other rectangle keeps its own rounded outline. For example,
     * A(0,0,10,10) and B(5,5,10,10) overlap and yield a single border at (0,0,15,15). Each pair is
     * examined in both orders.
     */
    private Path2D getMatchedRectangleBorders(ArrayList<RoundRectangle2D> matchedRectangles) {
      Path2D borders = new Path2D.Float();

      ArrayList<Set<RoundRectangle2D>> intersectedRectangleSets = new ArrayList<Set<RoundRectangle2D>>();
      ArrayList<RoundRectangle2D> intersectedRectangles = new ArrayList<RoundRectangle2D>();

      for (int i = 0; i < matchedRectangles.size(); i++) {
        for (int j = 0; j < matchedRectangles.size(); j++) {
          if (i != j) {
            RoundRectangle2D rect1 = matchedRectangles.get(i);

            RoundRectangle2D rect2 = matchedRectangles.get(j);

            boolean intersects = HGeometryUtils.intersects(rect1.getBounds(), rect2.getBounds());

            if (intersects) {
              if (!intersectedRectangles.contains(rect1))
                intersectedRectangles.add(rect1);

              if (!intersectedRectangles.contains(rect2))
                intersectedRectangles.add(rect2);

              Set<RoundRectangle2D> matchedSet = null;
              // When several sets contain either rectangle, the last one found receives both.
              for (Set<RoundRectangle2D> rectSet : intersectedRectangleSets) {
                if (rectSet.contains(rect1) || rectSet.contains(rect2))
                  matchedSet = rectSet;
              }

              if (matchedSet == null) {
                Set<RoundRectangle2D> rectSet = new HashSet<RoundRectangle2D>();
                rectSet.add(rect1);
                rectSet.add(rect2);

                intersectedRectangleSets.add(rectSet);
              }
              else {
                matchedSet.add(rect1);
                matchedSet.add(rect2);
              }
            }
          }
        }
      }

      // These rectangles overlap no other match.
      for (int i = 0; i < matchedRectangles.size(); i++) {
        if (!intersectedRectangles.contains(matchedRectangles.get(i)))
          borders.append(matchedRectangles.get(i), false);
      }

      for (Set<RoundRectangle2D> rectSet : intersectedRectangleSets) {
        Rectangle unionRect = null;
        for (Iterator<RoundRectangle2D> iterator = rectSet.iterator(); iterator.hasNext();) {
          if (unionRect == null)
            unionRect = iterator.next().getBounds();
          else
            unionRect = unionRect.union(iterator.next().getBounds());
        }
        // The union is a plain Rectangle, so group outlines lose the rounded corners.
        borders.append(unionRect, false);
      }

      return borders;
    }

    /**
     * The result defaults to (false, false, comp, empty rectangle). The walk starts at comp's
     * parent and stops at the first ancestor whose own parent is an HTabbedPane; that ancestor is
     * the tab content. Obj4 is set to that tab's header bounds as given by the tabbed pane's UI.
     */
    private Quadruplet<Boolean, Boolean, Component, Rectangle> getTabDetails(Component comp) {
      Quadruplet<Boolean, Boolean, Component, Rectangle> tabDetails = new Quadruplet<Boolean, Boolean, Component, Rectangle>(false, false, comp, new Rectangle());

      if (comp == null)
        return tabDetails;

      // is tabbed
      Container parent;
      for (parent = comp.getParent(); parent != null; parent = parent.getParent())
        if (HTabbedPane.class.isInstance(parent.getParent()))
          break;

      if (parent != null) {
        tabDetails.setObj1(true);

        HTabbedPane tabbedPane = (HTabbedPane)parent.getParent();
        tabDetails.setObj3(tabbedPane);
        Component tabbedContent = parent;
        if (tabbedPane != null && tabbedContent != null) {
          // is visible ?
          if (tabbedPane.getSelectedComponent().equals(tabbedContent))
            tabDetails.setObj2(true);

          int tabIndex = tabbedPane.getTabIndex(tabbedContent);

          tabDetails.setObj4(tabbedPane.getUI().getTabBounds(tabbedPane, tabIndex));
        }
      }

      return tabDetails;
    }

    /**
     * Climbs only while both width and height are zero, for components not yet laid out, and stops
     * at the root; a zero-width component with some height is kept.
     */
    private Component getParentWithBounds(Component comp) {
      Rectangle rect = comp.getBounds();
      while (comp.getParent() != null && rect.getWidth() == 0 && rect.getHeight() == 0) {
        comp = comp.getParent();
        rect = comp.getBounds();
      }
      return comp;
    }

    /**
     * A Void visitor makes visitComponents collect every match instead of stopping at the first.
     * The traversal can also expand collapsed panels and change the filters of nested tables, and
     * nothing here repaints, so callers must repaint.
     */
    public void updateMatches(QuickFilterField filterField) {
      ComponentVisitor<Void> visitor = new ComponentVisitor<Void>() {
        @Override
        public Class<Void> getReturnType() {
          return Void.TYPE;
        }

        @Override
        public Void visit(Component c, String s) {
          m_matches.add(c);
          return null;
        }

        @Override
        public Void done() {
          return null;
        }
      };

      m_matches.clear();
      visitComponents(this, visitor, filterField);
    }
  }

  /**
   * getReturnType selects the mode: Void.TYPE visits every match and returns done(), while any
   * other type returns visit's result at the first match and done() only when nothing matched.
   */
  public interface ComponentVisitor<T> {
    public Class<T> getReturnType();

    public T visit(Component c, String s);

    public T done();
  }

  /**
   * Depth-first walk over an explicit stack, with children popped in reverse order. Leaf kinds
   * (buttons, labels, multiline panels, text fields, combos) are tested before the Container
   * branch and are never descended into. Scroll panes are entered only through their viewport
   * view.
   */
  public static <T>T visitComponents(Component parent, ComponentVisitor<T> visitor, QuickFilterField filterField) {
    Component c;
    String s = filterField.getSearchingText();
    T retval;

    Deque<Component> stack = new ArrayDeque<Component>();
    stack.push(parent);
    boolean isValidSearchText = Strings.isValid(filterField.getSearchingText());

    // With no valid search text, a non-Void visitor gets Boolean.FALSE at once, which TocFilter
    // reads as keeping every entry.
    if (!isValidSearchText && !visitor.getReturnType().equals(Void.TYPE))
      return (T)Boolean.FALSE;

    while (!stack.isEmpty()) {
      c = stack.pop();

      if (c instanceof AbstractButton) {
        if (isValidSearchText && filterField.matches(((AbstractButton)c).getText(), s)) {
          retval = visitor.visit(c, s);
          if (!visitor.getReturnType().equals(Void.TYPE))
            return retval;
        }
      } // JLabel
      else if (c instanceof JLabel) {
        // Labels must be visible to count; buttons are matched whether visible or not.
        if (isValidSearchText && filterField.matches(((JLabel)c).getText(), s) && c.isVisible()) {
          retval = visitor.visit(c, s);
          if (!visitor.getReturnType().equals(Void.TYPE))
            return retval;
        }
      } // HMultiLine
      else if (c instanceof HMultilinePanel) {
        // HTML is stripped so that markup tags can't produce matches.
        if (isValidSearchText && filterField.matches(HtmlUtils.stripHtml(((HMultilinePanel)c).getText()), s)) {
          retval = visitor.visit(c, s);
          if (!visitor.getReturnType().equals(Void.TYPE))
            return retval;
        }
      } // HTextField
      else if (c instanceof HTextField) {
        // A text field inside an HComboBox counts only while that combo is visible.
        if (isValidSearchText && filterField.matches(((HTextField)c).getText(), s) &&
            (!(c.getParent() instanceof HComboBox) || c.getParent().isVisible())) {
          retval = visitor.visit(c, s);
          if (!visitor.getReturnType().equals(Void.TYPE))
            return retval;
        }
      } // HComboBox
      else if (c instanceof HComboBox) {
        if (isValidSearchText && filterField.matches(((HComboBox)c).getSelectedValue(), s) && c.isVisible()) {
          retval = visitor.visit(c, s);
          if (!visitor.getReturnType().equals(Void.TYPE))
            return retval;
        }
      } // JScrollPane
      else if (c instanceof JScrollPane) {
        // Only the view is pushed; continue skips the scroll pane's own children such as
        // scrollbars and the viewport.
        stack.push(((JScrollPane)c).getViewport().getView());
        continue;
      } // Container
      else if (c instanceof Container) {
        // JPanel
        if (c instanceof JPanel) {
          // Every traversal, including plain TOC filtering, leaves collapsed panels expanded.
          if (c instanceof HCollapsibleArrowTitledPanel) {
            if (((HCollapsibleArrowTitledPanel)c).isCollapsed()) {
              ((HCollapsibleArrowTitledPanel)c).setCollapsed(false); // we need to leave it expanded for the text highlighter to work
            }
          }

          Border border = ((JPanel)c).getBorder();

          if (border instanceof TitledBorder) {
            String title = ((TitledBorder)border).getTitle();

            if (isValidSearchText && filterField.matches(title, s)) {
              retval = visitor.visit(c, s);
              if (!visitor.getReturnType().equals(Void.TYPE))
                return retval;
            }
          }
        }
        else if (c instanceof HTreeTable) {
          // The search text is copied into the table's own filter field and applied, so the table
          // then shows only matching rows; it counts as a match when any row remains. An empty
          // search still gets copied, changing the table's filter too.
          HTreeTable treeTable = (HTreeTable)c;
          if (treeTable.getFilterField() != null) {
            treeTable.getFilterField().setText(filterField.getText());
            treeTable.getFilterField().applyFilter();

            if (isValidSearchText && treeTable.getFilterField().getDisplayTableModel().getRowCount() > 0) {
              retval = visitor.visit(c, s);
              if (!visitor.getReturnType().equals(Void.TYPE))
                return retval;
            }
          }
        }
        else if (c instanceof HTable) {
          HTable table = (HTable)c;
          if (table.getFilterField() != null) {
            table.getFilterField().setText(filterField.getText());
            table.getFilterField().applyFilter();

            if (isValidSearchText && table.getFilterField().getDisplayTableModel().getRowCount() > 0) {
              retval = visitor.visit(c, s);
              if (!visitor.getReturnType().equals(Void.TYPE))
                return retval;
            }
          }
        }
        else if (c instanceof PropertyOptionsTablePanel.PropertyOptionsTable) {
          PropertyOptionsTablePanel.PropertyOptionsTable table = (PropertyOptionsTablePanel.PropertyOptionsTable)c;
          if (table.getFilterField() != null) {
            table.getFilterField().setText(filterField.getText());
            table.getFilterField().applyFilter();

            if (isValidSearchText && table.getFilterField().getDisplayTableModel().getRowCount() > 0) {
              retval = visitor.visit(c, s);
              if (!visitor.getReturnType().equals(Void.TYPE))
                return retval;
            }
          }
        }

        // Children are pushed even when the container itself matched, so in Void mode a matched
        // titled panel or table is still searched inside.
        stack.addAll(Arrays.asList(((Container)c).getComponents()));
      }
    }

    return visitor.done();
  }

  protected Filter createDefaultTocFilter() {
    return new TocFilter(m_toc.getFilterField());
  }

  /**
   * One-shot listener: on the first "searchText" change it replaces all TOC filters with this one
   * and removes itself. It then reapplies the current text, because the change that triggered it
   * happened before the filter was present.
   */
  protected void setFilter(final Filter filter) {
    m_toc.getFilterField().addPropertyChangeListener(new PropertyChangeListener() {
      @Override
      public void propertyChange(PropertyChangeEvent evt) {
        if ("searchText".equals(evt.getPropertyName())) {
          m_toc.clearFilters();
          m_toc.addFilter(filter);

          // install the filter only once, on the first search
          m_toc.getFilterField().removePropertyChangeListener(this);
          m_toc.getFilterField().applyFilter(m_toc.getFilterField().getSearchingText());
        }
      }
    });
  }

  /**
   * Puts the TOC in a scroll pane and uses the TOC's own filter field as the search panel.
   */
  private class SearchableView extends AbstractSearchablePanel {
    private SearchableView(HResource resource) {
      super(resource);
      HScrollPane scrollPane = new HScrollPane((JComponent)m_toc);
      add(scrollPane);

      setSearchPanelShowing(true);
    }

    @Override
    public Filterable getFilterable() {
      return m_toc;
    }

    @Override
    protected JComponent createSearchPanel() {
      return getFilterField();
    }
  }

  /**
   * isValueFiltered returning true hides the value.
   */
  protected static class TocFilter extends AbstractFilter {
    private QuickFilterField m_filterField;

    public TocFilter(QuickFilterField filterField) {
      m_filterField = filterField;
    }

    /**
     * For a component, the visitor stops at the first match with false (keep); done() returns true
     * (hide) when nothing inside matched. Any other value is compared directly with the search
     * text.
     */
    public boolean isValueFiltered(Object value) {
      if (value instanceof Component) {
        ComponentVisitor<Boolean> visitor = new ComponentVisitor<Boolean>() {
          @Override
          public Class<Boolean> getReturnType() {
            return Boolean.class;
          }

          @Override
          public Boolean visit(Component c, String s) {
            return false;
          }

          @Override
          public Boolean done() {
            return true;
          }
        };

        return visitComponents((Component)value, visitor, m_filterField);
      }
      else
        return !m_filterField.matches(value, m_filterField.getSearchingText());
    }
  }

  /**
   * When the split pane enters a shown hierarchy it reuses the current TOCRepaintMgr or installs a
   * new one, then registers itself. On removal it unregisters, and when no TOC remains it passes
   * null to setCurrentManager, so Swing creates its default manager again on the next request.
   */
  private void installRepaintManager() {
    addAncestorListener(new AncestorListener() {
      @Override
      public void ancestorAdded(AncestorEvent event) {
        TOCRepaintMgr tocRepainter;
        RepaintManager currentMgr = RepaintManager.currentManager(HFilteringTOC.this);

        if (currentMgr instanceof TOCRepaintMgr) {
          tocRepainter = (TOCRepaintMgr)currentMgr;
        }
        else {
          tocRepainter = new TOCRepaintMgr();
          RepaintManager.setCurrentManager(tocRepainter);
        }

        tocRepainter.addTOC(HFilteringTOC.this);
      }

      @Override
      public void ancestorRemoved(AncestorEvent event) {
        RepaintManager currentMgr = RepaintManager.currentManager(HFilteringTOC.this);

        if (currentMgr instanceof TOCRepaintMgr) {
          TOCRepaintMgr tocRepainter = (TOCRepaintMgr)currentMgr;
          tocRepainter.removeTOC(HFilteringTOC.this);

          if (tocRepainter.isEmpty()) {
            RepaintManager.setCurrentManager(null);
          }
        }
      }

      @Override
      public void ancestorMoved(AncestorEvent event) {
      }
    });
  }

  /**
   * Keeps the set of registered TOCs; while it is current, repaints are redirected through
   * addDirtyRegion, which uses the content container of the HFilteringTOC that created it.
   */
  private class TOCRepaintMgr extends RepaintManager {
    private Set<HFilteringTOC> m_tocs = new HashSet<HFilteringTOC>();

    public TOCRepaintMgr() {
    }

    public void addTOC(HFilteringTOC toc) {
      m_tocs.add(toc);
    }

    public void removeTOC(HFilteringTOC toc) {
      m_tocs.remove(toc);
    }

    public boolean isEmpty() {
      return m_tocs.isEmpty();
    }

    @Override
    public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
      // A 10x10 repaint of a child becomes a repaint of the whole container, e.g. (0,0,600,400),
      // so FilterablePage recomputes its veil and borders over the full page instead of a
      // fragment.
      if (m_contentContainer.isAncestorOf(c)) { // repaint the whole content area when anything inside it changes
        Rectangle r = m_contentContainer.getBounds();
        super.addDirtyRegion(m_contentContainer, 0, 0, r.width, r.height);
      }
      else
        super.addDirtyRegion(c, x, y, w, h);
    }
  }

  /**
   * Matte border whose top inset is enlarged to hold a BannerPanel title; the banner is rendered
   * into a cached image rather than added as a child component.
   */
  private static class TOCBorder extends HMatteBorder {
    private BannerPanel m_banner = new BannerPanel();
    private String m_title;
    private BufferedImage m_image;

    public TOCBorder() {
      super(getBorderThickness(), getBorderThickness(), getBorderThickness(), getBorderThickness(), HColorUtils.getSyntheticaThickBorderColor());

      m_banner.setBorder(BorderFactory.createCompoundBorder(HBorderUtils.createThickBorder(true, true, false, true), new HDashedBorder(0, 0, 1, 0)));
      m_banner.setTitleFont(HLookAndFeelUtils.deriveFontDefaultSize(m_banner.getTitleFont()));
      // With double buffering off, the banner and its text panel paint straight into the image's
      // graphics.
      m_banner.setDoubleBuffered(false);
      m_banner._textPanel.setDoubleBuffered(false);
    }

    private static int getBorderThickness() {
      return UIManager.getInt("HSynthetica.borderThickness.thick");
    }

    public void setTitle(String s) {
      m_title = s;
    }

    public String getTitle() {
      return m_title;
    }

    /**
     * Without a valid title nothing is drawn, not even the side lines. The cached image is rebuilt
     * when the width or banner height changes, or when the title differs by reference from the
     * banner's current title. The banner is laid out at image size before it is painted into the
     * image.
     */
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
      if (!Strings.isValid(getTitle())) // only draw the border if there is a title
        return;

      int bannerHeight = getBorderInsets(c).top;

      // The banner is cached in an image and only re-rendered when its size or title changes.
      if (m_image == null || m_image.getWidth() != width || m_image.getHeight() != bannerHeight || m_title != m_banner.getTitle()) {
        // Create an accelerated image of the right size to store our contents
        GraphicsConfiguration gc = ((Graphics2D)g).getDeviceConfiguration();

        m_image = gc.createCompatibleImage(width, bannerHeight, Transparency.TRANSLUCENT);

        // Render into the image
        Graphics2D g2 = m_image.createGraphics();
        m_banner.setTitle(getTitle());
        m_banner.setBounds(0, 0, width, bannerHeight);
        // Size it appropriately
        m_banner.doLayout();
        m_banner._textPanel.doLayout();
        m_banner.paint(g2);
        g2.dispose();
      }

      g.drawImage(m_image, x, y, null);

      // Paint the rest of the border below the banner image.
      Shape saveClip = g.getClip();
      // The clip keeps the matte painting, whose top inset now equals the banner height, from
      // covering the banner image.
      g.setClip(x, y + bannerHeight, width, height - bannerHeight); // only draw below the banner space

      super.paintBorder(c, g, x, y, width, height);

      g.setClip(saveClip);
    }

    @Override
    public Insets getBorderInsets(Component c) {
      Insets insets = super.getBorderInsets(c);

      // The top inset is the larger of the banner's preferred height and 35 scaled: a preferred
      // height of 28 at scale 1 gives 35.
      insets.top = Math.max(m_banner.getPreferredSize().height, SwingUtils.scaleSize(35.0F)); // minimum banner height

      return insets;
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
      super.getBorderInsets(c, insets);

      insets.top = Math.max(m_banner.getPreferredSize().height, SwingUtils.scaleSize(35.0F)); // minimum banner height

      return insets;
    }
  }
}
