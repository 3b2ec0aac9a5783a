/*
 * Holds a minimum and a maximum integer as public, mutable fields.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

class CellRange {
    public int m_min;
    public int m_max;

    public CellRange(int min, int max) {
        m_min = min;
        m_max = max;
    }
}
