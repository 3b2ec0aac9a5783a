/*
 * Fills the tree table for DDR MC margin views; read mode is left to the superclass, and write
 * mode builds rows from the dashboard holder's write data. In write mode it walks each index below
 * getWriteDBSize, and for DDR5 it hangs one "Rank " child per rank under a parent row for that
 * index. Otherwise it adds one flat row per index taken from rank 0. A row gets per-bit triplets
 * when the DQ margin type is set, or else byte or bit data as chosen by isDefaultDataMode. The
 * pico flag from isPicoMode is handed to getWriteDataForBits and isDefaultDataMode, so pico and
 * non-pico paths build the same shape of tree.
 */
package ui.views.labtools.dashboard.ddrmc.margins;

import java.util.ArrayList;

import ui.utils.collection.couples.Triplet;
import ui.views.labtools.dashboard.common.MemDashboardHolder;
import ui.views.labtools.dashboard.common.MemTreeTableModel;
import ui.views.labtools.dashboard.common.MemTreeTableRow;

/**
 * Tree Model for DDR MC Margin Views.
 */
public class DdrMcTreeTablModel extends MemTreeTableModel {
    public DdrMcTreeTablModel(ArrayList<MemTreeTableRow> rows, MemDashboardHolder dashboard, boolean isReadMode) {
        super(rows, dashboard, isReadMode);
    }

    /**
     * Rebuilds the rows from the holder's current mode flags, so the shape of the tree depends on
     * the flags at the time this runs.
     */
    @Override
    protected void _init() {
        if (m_isReadMode) {
            super._init();
        } else if (m_memDashboardHolder.hasWriteMarginData()) {
            if (m_memDashboardHolder.isDDRGen5()) {
                // The pico and non-pico loops differ only in passing true instead of false to
                // getWriteDataForBits and isDefaultDataMode.
                if (isPicoMode()) {
                    // One parent row per index, made from getDataUnit() and the index, and it
                    // holds no data of its own.
                    for (int numCS = 0; numCS < m_memDashboardHolder.getWriteDBSize(); ++numCS) {
                        MemTreeTableRow dataUnit = new MemTreeTableRow(getDataUnit(), numCS);
                        // numCh counts ranks, so with a write DB size of 3 and 2 ranks this builds
                        // 3 parents with 2 rank children each, 6 leaf rows in all.
                        for (int numCh = 0; numCh < m_memDashboardHolder.getNumRanks(); ++numCh) {
                            if (m_memDashboardHolder.isDQMarginType()) {
                                // Per-bit triplets for this index and rank, wrapped in a row whose
                                // final true argument goes to the row constructor along with the
                                // "Rank " label.
                                ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>> pgcb =
                                        m_memDashboardHolder.getWriteDataForBits(numCS, numCh, true);
                                MemTreeTableRow dataChUnit = new MemTreeTableRow(this, "Rank ", Integer.valueOf(numCh), pgcb, true);
                                addRow(dataUnit, dataChUnit);
                            } else {
                                // Default data mode takes byte-level data and any other mode takes
                                // bit-level data, both for the same index and rank.
                                if (m_memDashboardHolder.isDefaultDataMode(true)) {
                                    MemTreeTableRow dataChUnit = new MemTreeTableRow(this, "Rank ", numCh,
                                            m_memDashboardHolder.getWriteBytesData(numCS, numCh));
                                    addRow(dataUnit, dataChUnit);
                                } else {
                                    MemTreeTableRow dataChUnit =
                                            new MemTreeTableRow(this, "Rank ", numCh,
                                                                m_memDashboardHolder.getWriteBitsData(numCS, numCh));
                                    addRow(dataUnit, dataChUnit);

                                }
                            }
                        }
                        // The parent is added only after the inner loop has attached every rank
                        // child to it.
                        addRow(dataUnit);
                    }
                } else {
                    for (int numCS = 0; numCS < m_memDashboardHolder.getWriteDBSize(); ++numCS) {
                        MemTreeTableRow dataUnit = new MemTreeTableRow(getDataUnit(), numCS);
                        for (int numCh = 0; numCh < m_memDashboardHolder.getNumRanks(); ++numCh) {
                            if (m_memDashboardHolder.isDQMarginType()) {
                                ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>> pgcb =
                                        m_memDashboardHolder.getWriteDataForBits(numCS, numCh, false);
                                MemTreeTableRow dataChUnit = new MemTreeTableRow(this, "Rank ", Integer.valueOf(numCh), pgcb, true);
                                addRow(dataUnit, dataChUnit);
                            } else {
                                if (m_memDashboardHolder.isDefaultDataMode(false)) {
                                    MemTreeTableRow dataChUnit = new MemTreeTableRow(this, "Rank ", numCh,
                                            m_memDashboardHolder.getWriteBytesData(numCS, numCh));
                                    addRow(dataUnit, dataChUnit);
                                } else {
                                    MemTreeTableRow dataChUnit =
                                            new MemTreeTableRow(this, "Rank ", numCh,
                                                                m_memDashboardHolder.getWriteBitsData(numCS, numCh));
                                    addRow(dataUnit, dataChUnit);

                                }
                            }
                        }
                        addRow(dataUnit);
                    }
                }
            } else {
                // Without DDR5, no rank level exists: each index becomes one top-level row and its
                // data is always read for rank 0.
                if (isPicoMode()) {
                    for (int numCS = 0; numCS < m_memDashboardHolder.getWriteDBSize(); ++numCS) {
                        if (m_memDashboardHolder.isDQMarginType()) {
                            ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>> pgcb =
                                    m_memDashboardHolder.getWriteDataForBits(numCS, 0, true);
                            // The top-level row carries the data itself here, labelled by
                            // getDataUnit() and the index rather than by "Rank ".
                            MemTreeTableRow dataUnit =
                                    new MemTreeTableRow(this, getDataUnit(), Integer.valueOf(numCS), pgcb, true);
                            addRow(dataUnit);
                        } else {
                            if (m_memDashboardHolder.isDefaultDataMode(true)) {
                                MemTreeTableRow dataUnit =
                                        new MemTreeTableRow(this, getDataUnit(), numCS,
                                                            m_memDashboardHolder.getWriteBytesData(numCS, 0));
                                addRow(dataUnit);
                            } else {
                                MemTreeTableRow dataUnit =
                                        new MemTreeTableRow(this, getDataUnit(), numCS,
                                                            m_memDashboardHolder.getWriteBitsData(numCS, 0));
                                addRow(dataUnit);
                            }
                        }
                    }
                } else {
                    // Same flat layout as the pico loop above, with false passed as the pico flag.
                    for (int numCS = 0; numCS < m_memDashboardHolder.getWriteDBSize(); ++numCS) {
                        if (m_memDashboardHolder.isDQMarginType()) {
                            ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>> pgcb =
                                    m_memDashboardHolder.getWriteDataForBits(numCS, 0, false);
                            MemTreeTableRow dataUnit =
                                    new MemTreeTableRow(this, getDataUnit(), Integer.valueOf(numCS), pgcb, true);
                            addRow(dataUnit);
                        } else {
                            if (m_memDashboardHolder.isDefaultDataMode(false)) {
                                MemTreeTableRow dataUnit =
                                        new MemTreeTableRow(this, getDataUnit(), numCS,
                                                            m_memDashboardHolder.getWriteBytesData(numCS, 0));
                                addRow(dataUnit);
                            } else {
                                MemTreeTableRow dataUnit =
                                        new MemTreeTableRow(this, getDataUnit(), numCS,
                                                            m_memDashboardHolder.getWriteBitsData(numCS, 0));
                                addRow(dataUnit);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports false when no dashboard holder is set, and otherwise asks the holder.
     */
    private boolean isPicoMode() {
        if (m_memDashboardHolder == null) {
            return false;
        } else {
            return m_memDashboardHolder.isPicoMode();
        }
    }
}
