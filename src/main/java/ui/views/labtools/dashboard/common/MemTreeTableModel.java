/*
 * Builds the margin tree shown by MemSelectableTreeTablePanel from the data held by a
 * MemDashboardHolder, all during construction. _init picks one row layout from write or read mode,
 * then pico or tap units, DDR Gen5, default data mode and margin type. Each MemTreeTableRow
 * constructor attaches its own child rows through addRow(this, row) before the caller attaches
 * that row to a parent or to the root. The column methods give four read-only columns whose margin
 * headers carry a ps or taps suffix from the holder's pico mode; once cleanup clears the holder,
 * headers fall back to taps and the data unit to RANK.
 */
package ui.views.labtools.dashboard.common;

import java.util.ArrayList;

import ui.utils.collection.couples.Triplet;
import ui.utils.jide.table.HTreeTableModel;

/**
 * MemTreeTableModel is an extension of {@link HTreeTableModel} which populates a table with margin values.<br>
 * {@link MemTreeTableRow} nodes populate the model elements.
 */
public class MemTreeTableModel extends HTreeTableModel {
  /** data mode pico and margins display label */
  protected final String PICO = " (ps)";
  /** data mode tap and margins display label */
  protected final String TAP = " (taps)";
  
  // table column indices
  protected static final int NAME_COL = 0;
  /**
   * The LEFT, CENTER and RIGHT columns show the first, second and third element of each data
   * Triplet, as copied into the leaf rows.
   */
  protected static final int LEFT_MARGIN_COL = 1;
  protected static final int CENTER_POINT_COL = 2;
  protected static final int RIGHT_MARGIN_COL = 3;
  /**
   * getColumnCount reports this value, and getColumnName has one case for each index below it.
   */
  protected static final int NUM_COLUMNS = 4;
  
  /** is the panel for READ data mode? */
  protected final boolean m_isReadMode;
  
  /**
   * Source of all row data; set before _init runs and nulled by cleanup, which is why isPicoMode
   * and getDataUnit check it for null.
   */
  protected MemDashboardHolder m_memDashboardHolder;
  
  /**
   * Constructor
   * @param list
   * @param holder
   * @param isReadMode
   */
  public MemTreeTableModel(ArrayList<MemTreeTableRow> list, MemDashboardHolder holder,
      boolean isReadMode) {
    super(list);
    m_memDashboardHolder = holder;
    m_isReadMode = isReadMode;
    
    // Called here, after both fields are assigned, because every branch of _init reads
    // m_memDashboardHolder and m_isReadMode, and neither is set until super(list) has returned.
    _init();
  }
  
  /**
   * Hierarchically populates the model
   */
  @SuppressWarnings("null")
  protected void _init() {
    // Read once; isGen5 && !dqType selects a flat byte list under each rank or unit row, and the
    // other case selects nested byte rows with bit or nibble children.
    boolean isGen5 = m_memDashboardHolder.isDDRGen5();
    boolean dqType = m_memDashboardHolder.isDQMarginType();
    
    // Write mode ignores pico units and Gen5 and adds rows only when the holder reports write
    // margin data; otherwise the model stays empty and the panel shows its no-data overlay.
    if (!m_isReadMode) {
      // Write
      if (m_memDashboardHolder.hasWriteMarginData()) {
        // With bit-level data each byte becomes a top-level Byte row with a null rank, and the
        // true isBit flag names its children Bit 0, Bit 1 and so on; the second argument to
        // getWriteBitsData is held at 0.
        if (m_memDashboardHolder.hasBitLevel()) {
          ArrayList<Triplet<Integer, Integer, Integer>> bitA = null;
          
          // (Bytes Bit)-level
          for (int ii = 0; ii < m_memDashboardHolder.getWriteDBSize(); ii++) { // for each byte
            bitA = m_memDashboardHolder.getWriteBitsData(ii, 0);
            MemTreeTableRow row = new MemTreeTableRow(this, (Integer) null/* rankIdx */, ii,/* byteIdx */ bitA,
                true/*isBit*/);
            addRow(row);
          }
        } else {
          // (Nibbles Bits)-level
          addRow(new MemTreeTableRow(this, getDataUnit(), 0/* freqIdx */,
              m_memDashboardHolder.getWriteBytesData(0, 0)));
        }
      }
    } else if (isPicoMode()) {
      // (Bytes Nibbles Bits)-level
      if (m_memDashboardHolder.isDDRGen5()) {
        // Default data mode takes its byte count from getDBsize(true, true); the other read
        // branches pass (true, false).
        if (m_memDashboardHolder.isDefaultDataMode(/*rd*/true)) {
          // populate Gen5 (Rank->Bytes->Nibbles->Bits) filter
          for (int ii = 0; ii < m_memDashboardHolder.getDBsize(true, true); ii++) { // each byte
            if (m_memDashboardHolder.hasMarginData(ii)) {
              // The byte-level parent uses the two-argument constructor, so it holds only a label,
              // the data unit followed by ii; it is filled with one child per rank below and added
              // to the root only after the rank loop.
              MemTreeTableRow row = new MemTreeTableRow(getDataUnit(), ii/* rankIdx */);
              
              for (int rankIdx = 0; rankIdx < m_memDashboardHolder.getNumRanks(); rankIdx++) { // each rank
                if (isGen5 && !dqType) {
                  // Flat layout: the rank row is labelled with the Rank prefix and rankIdx, for
                  // example Rank 1, and gets one Byte child per triplet holding that triplet's
                  // three margins.
                  MemTreeTableRow rankRow = new MemTreeTableRow(this, "Rank ", rankIdx/* rankIdx */,
                      m_memDashboardHolder.getReadBytesData(ii/* byteIdx */, rankIdx/* rankIdx */,
                          /*isPico*/true));
                  addRow(row, rankRow);
                } else { // populate Gen5 (Rank->Bytes->Nibbles->Nibble, (Rd,Fall)) filter
                  ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>> bytesA = null;
                  // Nested layout: each inner list becomes a Byte row whose children are named Bit
                  // n, because isGen5 is passed as the isBit flag.
                  bytesA = m_memDashboardHolder.getReadDefaultBytesData(ii, rankIdx, /*pico*/true);
                  MemTreeTableRow rankRow = new MemTreeTableRow(this, "Rank ", rankIdx/* rankIdx */,
                      bytesA, isGen5);
                  addRow(row, rankRow);
                }
              }
              // Adds the parent as a top-level row; its rank rows are already attached beneath it.
              addRow(row);
            }
          }
        } else {
          for (int ii = 0; ii < m_memDashboardHolder.getDBsize(true, false); ii++) { // each byte
            if (m_memDashboardHolder.hasMarginData(ii)) {
              MemTreeTableRow row = new MemTreeTableRow(getDataUnit(), ii/* rankIdx */);
              
              for (int rankIdx = 0; rankIdx < m_memDashboardHolder.getNumRanks(); rankIdx++) { // each rank
                ArrayList<Triplet<Integer, Integer, Integer>> nibblesA = null;
                // (Rank->Bytes->Nibbles->Bits)-level
                nibblesA = m_memDashboardHolder.getReadBytesData(ii/* byteIdx */,
                    rankIdx/* rankIdx */, /*isPico*/true);
                // byteIdx is null, so the rank row is labelled from the Rank prefix and rankIdx,
                // and each triplet becomes a leaf named Bit n, numbered from 0 in list order.
                addRow(row, new MemTreeTableRow(this, "Rank ",
                    rankIdx/* rankIdx */,/* byteIdx */null,/* nibblesBitsA */nibblesA, isGen5));
              }
              addRow(row);
            }
          }
        }
      } else {
        // (Bytes Nibbles Nibble)-level - Rd, Fall
        if (m_memDashboardHolder.isDefaultDataMode(/*rd*/true)) {
          // Without Gen5 there is no rank level: each byte with margin data becomes a top-level
          // row built from rank 0 data.
          for (int ii = 0; ii < m_memDashboardHolder.getDBsize(true, true); ii++) { // for each byte
            if (m_memDashboardHolder.hasMarginData(ii)) {
              if (isGen5 && !dqType) {
                addRow(new MemTreeTableRow(this, getDataUnit(),
                    ii, m_memDashboardHolder.getReadBytesData(ii/* byteIdx */,
                        0/* rankIdx */, /*isPico*/true)));
              } else {
                ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>> bytesA = m_memDashboardHolder
                    .getReadDefaultBytesData(ii/* byteIdx */, 0/* rankIdx */, /*pico*/true);
                addRow(new MemTreeTableRow(this, getDataUnit(),
                    ii, bytesA, isGen5));
              }
            }
          }
        } else {
          for (int ii = 0; ii < m_memDashboardHolder.getDBsize(true, false); ii++) { // for each byte
            if (m_memDashboardHolder.hasMarginData(ii)) {
              ArrayList<Triplet<Integer, Integer, Integer>> nibblesA = m_memDashboardHolder
                  .getReadBytesData(ii/* byteIdx */, 0/* rankIdx */, /*isPico*/true);
              // Here ii fills the rank slot, so the top row shows the model's data unit followed
              // by ii, and its leaves are Nibble rows whenever isGen5 is false.
              addRow(new MemTreeTableRow(this, ii/* rankIdx */, null/* byteIdx */,/* nibblesBitsA */
                  nibblesA, isGen5));
            }
          }
        }
      }
    } else {
      // (Rank->Bytes->Nibbles->Bits)-level
      if (m_memDashboardHolder.isDDRGen5()) {
        // Tap mode repeats the pico branches with isPico false, but takes the default-mode byte
        // count from getDBsize(true, false).
        if (m_memDashboardHolder.isDefaultDataMode(false)) {
          // populate Gen5 (Rank->Bytes->Nibbles->Bits) filter
          for (int ii = 0; ii < m_memDashboardHolder.getDBsize(true, false); ii++) {
            if (m_memDashboardHolder.hasMarginData(ii)) {
              MemTreeTableRow row = new MemTreeTableRow(getDataUnit(), ii/* rankIdx */);
              
              for (int rankIdx = 0; rankIdx < m_memDashboardHolder.getNumRanks(); rankIdx++) {
                if (isGen5 && !dqType) {
                  MemTreeTableRow rankRow = new MemTreeTableRow(this, "Rank ", rankIdx/* rankIdx */,
                      m_memDashboardHolder.getReadBytesData(ii/* byteIdx */, rankIdx/* rankIdx */,
                          /*isPico*/false));
                  addRow(row, rankRow);
                } else { // populate Gen5 (Rank->Bytes->Nibbles->Nibble, (Wr,Vref)) filter
                  ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>> bytesA = null;
                  bytesA = m_memDashboardHolder.getReadDefaultBytesData(ii, rankIdx, /*pico*/false);
                  MemTreeTableRow rankRow = new MemTreeTableRow(this, "Rank ", rankIdx/* rankIdx */,
                      bytesA, isGen5);
                  addRow(row, rankRow);
                }
              }
              addRow(row);
            }
          }
        } else {
          // populate Gen5 (Rank->Bytes->Nibbles->Bits) filter
          for (int ii = 0; ii < m_memDashboardHolder.getDBsize(true, false); ii++) { // each byte
            if (m_memDashboardHolder.hasMarginData(ii)) {
              MemTreeTableRow row = new MemTreeTableRow(getDataUnit(), ii/* rankIdx */);
              
              for (int rankIdx = 0; rankIdx < m_memDashboardHolder.getNumRanks(); rankIdx++) { // each rank
                ArrayList<Triplet<Integer, Integer, Integer>> nibblesA = null;
                // (Rank->Bytes->Nibbles->Bits)-level
                nibblesA = m_memDashboardHolder.getReadBytesData(ii/* byteIdx */,
                    rankIdx/* rankIdx */, /*isPico*/false);
                addRow(row, new MemTreeTableRow(this, "Rank ",
                    rankIdx/* rankIdx */,/* byteIdx */null,/* nibblesBitsA */nibblesA, isGen5));
              }
              addRow(row);
            }
          }
        }
      } else if (m_memDashboardHolder.isDefaultDataMode(false)) { // Gen1-Gen4
        // (Bytes Nibbles Nibble)-level - Wr, Vref
        for (int ii = 0; ii < m_memDashboardHolder.getDBsize(true, false); ii++) {
          // Bytes for which hasMarginData is false get no row, so their indices are skipped rather
          // than shown empty.
          if (m_memDashboardHolder.hasMarginData(ii)) {
            if (isGen5 && !dqType) {
              addRow(new MemTreeTableRow(this, getDataUnit(),
                  ii, m_memDashboardHolder.getReadBytesData(ii/* byteIdx */,
                      0/* rankIdx */, /*isPico*/false)));
            } else {
              ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>> bytesA = m_memDashboardHolder
                  .getReadDefaultBytesData(ii/* byteIdx */, 0/* rankIdx */, /*pico*/false);
              addRow(new MemTreeTableRow(this, getDataUnit(),
                  ii, bytesA, isGen5));
            }
          }
        }
      } else {
        // (Bytes Nibbles Bits)-level
        for (int ii = 0; ii < m_memDashboardHolder.getDBsize(true, false); ii++) {
          if (m_memDashboardHolder.hasMarginData(ii)) {
            ArrayList<Triplet<Integer, Integer, Integer>> nibblesA = null;
            nibblesA = m_memDashboardHolder.getReadBytesData(ii/* byteIdx */, 0/* rankIdx */, /*isPico*/false);
            // Same flat per-byte layout as the non-default pico branch, filled with tap values.
            addRow(new MemTreeTableRow(this, ii/* rankIdx */,
                null/* byteIdx */,/* nibblesBitsA */ nibblesA, isGen5));
          }
        }
      }
    }
  }
  
  @Override
  public int getColumnCount() {
    return NUM_COLUMNS;
  }
  
  @Override
  public String getColumnName(int col) {
    // Margin headers get their unit suffix each time they are asked for: pico mode gives Left
    // Margin (ps), tap mode gives Left Margin (taps); columns outside 0 to 3 get an empty name.
    switch (col) {
      case NAME_COL:
        return "Name";
      case LEFT_MARGIN_COL:
        return "Left Margin" + (isPicoMode() ? PICO : TAP);
      case CENTER_POINT_COL:
        return "Center Point" + (isPicoMode() ? PICO : TAP);
      case RIGHT_MARGIN_COL:
        return "Right Margin" + (isPicoMode() ? PICO : TAP);
      default:
        return "";
    }
  }
  
  @Override
  public Class<?> getColumnClass(int col) {
    // Margin columns report Integer so their values are treated as numbers; parent rows, and
    // leaves whose triplet held a -1, return null in these cells.
    switch (col) {
      case NAME_COL:
        return String.class;
      case LEFT_MARGIN_COL:
      case CENTER_POINT_COL:
      case RIGHT_MARGIN_COL:
        return Integer.class;
      default:
        return Integer.class;
    }
  }
  
  @Override
  public boolean isCellEditable(int row, int col) {
    // Every cell is read-only; reset in the panel builds a new model instead of editing this one.
    return false;
  }
  
  @Override
  public void cleanup() {
    // After this call isPicoMode returns false and getDataUnit returns RANK, so any later header
    // or label request uses those defaults.
    super.cleanup();
    m_memDashboardHolder = null;
  }
  
  // #Helpers
  private boolean isPicoMode() {
    // The holder is null only after cleanup or when none was passed; tap units are assumed then.
    if (m_memDashboardHolder == null) {
      return false;
    }
    return m_memDashboardHolder.isPicoMode();
  }
  
  /** 
   * Returns the data unit of the dashboard holder, or Rank when no holder is set.
   * @return
   */
  public String getDataUnit() {
    if (m_memDashboardHolder != null) {
      return m_memDashboardHolder.m_dataUnit;
    }
    // default
    return MemDashboardHolder.RANK;
  }
  
}
