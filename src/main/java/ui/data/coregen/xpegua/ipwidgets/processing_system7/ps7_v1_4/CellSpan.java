package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

/**
 * ROW and COLUMN select which span kind rc refers to.
 */
interface CellSpan {
    int ROW = 0;
    int COLUMN = 1;

    public int[] getSpan(int rc, int idx); /* get span info of idx th kind */

    public void setSpan(int[] span, int rc, int idx); /* set span for idx th kind */

    public boolean isVisible(int idx, int rc); /* visibility of idx th cell - row or col */

    public void combine(int[] rows, int[] cols);

    public void split(int row, int column);
}
