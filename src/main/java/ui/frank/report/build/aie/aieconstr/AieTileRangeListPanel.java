/*
 * Lists the tiles and tile ranges of one area group constraint in a selectable list. The
 * constructor gathers them in this order: array tile ranges, shim tile ranges, single array tiles,
 * then shim tiles, and each range pair becomes an AieTileRange. The list model is filled from that
 * same ArrayList, so a list index maps directly to getObject. The renderer shows each item's name,
 * with a rectangle icon for ranges and a tile icon for single tiles.
 */
package ui.frank.report.build.aie.aieconstr;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;

import ui.data.Selectable;
import ui.frank.model.aiengine.AieAreaGroupConstraint;
import ui.frank.model.aiengine.AieArrayTile;
import ui.frank.model.aiengine.AieShimTile;
import ui.frank.model.aiengine.AieTileRange;
import ui.frank.report.helper.selectable.FrankSelectableListPanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.collection.couples.Pair;

public class AieTileRangeListPanel extends FrankSelectableListPanel 
{
  private ArrayList<Selectable> m_tileRanges = new ArrayList<>();
  
  public AieTileRangeListPanel(AieAreaGroupConstraint constr, HResource resource) {
    super(resource);
    // Each of the four sources may be null, and a null source is skipped.
    if (constr.geTileRanges() != null) {
      for (Pair<AieArrayTile, AieArrayTile> range : constr.geTileRanges())
        m_tileRanges.add(new AieTileRange(range.getObj1(), range.getObj2()));
    }
    if (constr.getShimTileRanges() != null) {
      for (Pair<AieShimTile, AieShimTile> range : constr.getShimTileRanges())
        m_tileRanges.add(new AieTileRange(range.getObj1(), range.getObj2()));
    }
    if (constr.getTiles() != null)
      m_tileRanges.addAll(constr.getTiles());
    if (constr.getShimTiles() != null)
      m_tileRanges.addAll(constr.getShimTiles());
    initList(m_tileRanges.iterator());
  }

  public Collection<Selectable> getItems()
  {
    return m_tileRanges;
  }

  @Override
  public Selectable getObject(int index)
  {
    return m_tileRanges.get(index);
  }
  
  @Override
  protected void initSelectableList(Iterator objIter) 
  {
    // The model is built from m_tileRanges rather than from objIter, which keeps it aligned with
    // getObject.
    DefaultListModel model = new DefaultListModel();
    model.addAll(m_tileRanges);
    setModel(model);
    m_list.setCellRenderer(new TileRangeListRenderer());
    // The width is fixed at 100, and the height comes from the list UI's own preferred size so all
    // rows are allowed for.
    m_list.setPreferredSize(new Dimension(100, m_list.getUI().getPreferredSize(m_list).height));
  }
  
  private class TileRangeListRenderer extends DefaultListCellRenderer
  {
    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, 
        boolean isSelected, boolean cellHasFocus)
    {
      // The superclass call sets the selection colours and focus state first; the text and icon
      // are then replaced.
      super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      Selectable data = (Selectable) value;
      if (data != null) {
        setText(data.getName());
        if (data instanceof AieTileRange)
          setIcon(HIcon.PBLOCK_RECT.getIcon());
        else
          setIcon(HIcon.TILE.getIcon());
      }
      return this;
    }
  }
}
