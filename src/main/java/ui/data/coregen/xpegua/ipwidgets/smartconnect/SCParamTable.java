/*
 * A plain JTable subtype that adds no behaviour of its own.
 */
package ui.data.coregen.xpegua.ipwidgets.smartconnect;

import javax.swing.JTable;

public class SCParamTable extends JTable {
}
