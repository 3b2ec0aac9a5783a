package ui.views.labtools.dashboard.common;

import java.util.ArrayList;

import ui.utils.collection.couples.Triplet;
import ui.utils.jide.table.HTreeTableRow;

/**
 * The node structure for the {@link MemTreeTableModel}
 */
public class MemTreeTableRow extends HTreeTableRow {
  /**
   * All values may be null: a group row has only a rank index, and a leaf row's margins stay null
   * when any input value is -1.
   */
  private Integer m_rankIdx;
  private Integer m_byteIdx;
  private Integer m_nibbleIdx;
  
  private Integer m_leftMargin;
  private Integer m_centerPoint;
  private Integer m_rightMargin;
  private boolean m_isBit = false;
  
  private String m_dataUnit;
  
  /**
   * Constructor
   * @param dataUnit
   * @param idx
   */
  public MemTreeTableRow(String dataUnit, int idx) {
    // This constructor does not link the row to a model; its children are attached through the
    // model by the caller.
    this.m_dataUnit = dataUnit;
    m_rankIdx = idx;
  }
  
  /**
   * Constructor
   * @param model
   * @param dataUnit
   * @param freqIdx
   * @param bytes
   */
  public MemTreeTableRow(MemTreeTableModel model, String dataUnit, int freqIdx,
      ArrayList<Triplet<Integer, Integer, Integer>> bytes) {
    super(model);
    m_rankIdx = freqIdx;
    this.m_dataUnit = dataUnit;
    
    // Each triplet becomes one child row named "Byte ii", carrying its left margin, center point
    // and right margin.
    for (int ii = 0; ii < bytes.size(); ii++) {
      Triplet<Integer, Integer, Integer> triplet = bytes.get(ii);
      MemTreeTableRow row = new MemTreeTableRow(model,
          m_rankIdx/* rankIdx */,
          ii/* byteIdx */, null/* nibbleIdx */,
          triplet.getObj1()/* leftMargin */,
          triplet.getObj2()/* centerPoint */,
          triplet.getObj3()/* rightMargin */);
      model.addRow(this, row);
    }
  }
  
  /**
   * Constructor
   * @param model
   * @param dataUnit
   * @param rankIdx
   * @param bytesNibblesA
   * @param isBit
   */
  public MemTreeTableRow(MemTreeTableModel model, String dataUnit, Integer rankIdx,
      ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>> bytesNibblesA, boolean isBit) {
    super(model);
    m_rankIdx = rankIdx;
    this.m_dataUnit = dataUnit;
    m_isBit = isBit;
    
    for (int ii = 0; ii < bytesNibblesA.size(); ii++) {
      ArrayList<Triplet<Integer, Integer, Integer>> nibblesA = bytesNibblesA.get(ii);
      MemTreeTableRow row = new MemTreeTableRow(model, rankIdx, ii/* byteIdx */,
          nibblesA, isBit);
      // The flag is set again on the child; this constructor passed it down already, so the
      // child's own rows use it too.
      row.m_isBit = isBit;
      model.addRow(this, row);
    }
  }
  
  /**
   * Constructor
   * @param model uses dataUnit
   * @param rankIdx
   * @param byteIdx
   * @param nibblesBitsA
   * @param isBit
   */
  public MemTreeTableRow(MemTreeTableModel model, Integer rankIdx, Integer byteIdx,
      ArrayList<Triplet<Integer, Integer, Integer>> nibblesBitsA, boolean isBit) {
    // Takes its data unit from the model, which falls back to the rank label when the model has no
    // holder.
    this(model, model.getDataUnit(), rankIdx, byteIdx, nibblesBitsA, isBit);
  }
  
  /**
   * Constructor
   * @param model
   * @param dataUnit
   * @param rankIdx
   * @param byteIdx
   * @param nibblesBitsA
   * @param isBit
   */
  public MemTreeTableRow(MemTreeTableModel model, String dataUnit, Integer rankIdx, Integer byteIdx,
      ArrayList<Triplet<Integer, Integer, Integer>> nibblesBitsA, boolean isBit) {
    super(model);
    m_isBit = isBit;
    m_rankIdx = rankIdx;
    m_byteIdx = byteIdx;
    this.m_dataUnit = dataUnit;
    
    for (int ii = 0; ii < nibblesBitsA.size(); ii++) {
      Triplet<Integer, Integer, Integer> triplet = nibblesBitsA.get(ii);
      MemTreeTableRow row = new MemTreeTableRow(model,
          rankIdx, byteIdx, ii /* nibbleIdx */,
          triplet.getObj1()/* leftMargin */,
          triplet.getObj2()/* centerPoint */,
          triplet.getObj3()/* rightMargin */);
      // Leaf rows get the flag from the parent, so the name column shows "Bit n" rather than
      // "Nibble n".
      row.m_isBit = isBit;
      model.addRow(this, row);
    }
  }
  
  /**
   * Constructor
   * @param model
   * @param rankIdx
   * @param byteIdx
   * @param nibbleIdx
   * @param leftMargin
   * @param centerPoint
   * @param rightMargin
   */
  private MemTreeTableRow(MemTreeTableModel model, Integer rankIdx, Integer byteIdx,
      Integer nibbleIdx,
      Integer leftMargin, Integer centerPoint, Integer rightMargin) {
    super(model);
    m_rankIdx = rankIdx;
    m_byteIdx = byteIdx;
    m_nibbleIdx = nibbleIdx;
    this.m_dataUnit = model.getDataUnit();
    
    // -1 marks a missing value; in that case no margins are shown for the row
    if (leftMargin.intValue() != -1 && centerPoint.intValue() != -1 && rightMargin.intValue() != -1) {
      m_leftMargin = leftMargin;
      m_centerPoint = centerPoint;
      m_rightMargin = rightMargin;
    }
  }
  
  @Override
  public String getName(boolean showCount) {
    return "";
  }
  
  @Override
  public Object getRowValueAt(int col) {
    switch (col) {
      case MemTreeTableModel.NAME_COL:
        
        // The name follows the deepest index set: a nibble index, then a byte index, then the data
        // unit plus the rank index, such as the unit followed by 2.
        if (m_nibbleIdx != null) {
          if (m_isBit) {
            return "Bit " + m_nibbleIdx;
          } else {
            return "Nibble " + m_nibbleIdx;
          }
        } else if (m_byteIdx != null) {
          return "Byte " + m_byteIdx;
        }
        return m_dataUnit + m_rankIdx;
        
      case MemTreeTableModel.LEFT_MARGIN_COL:
        return m_leftMargin;
      
      case MemTreeTableModel.CENTER_POINT_COL:
        return m_centerPoint;
      
      case MemTreeTableModel.RIGHT_MARGIN_COL:
        return m_rightMargin;
      
      default:
        // bad outside call
        return null;
    }
  }
  
}
