/*
 * Row contract: folder or data kind, selectable, name, per-column editor and value, enabled state.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import javax.swing.JComponent;

import ui.data.Selectable;

public interface PSSTreeRow {

	boolean isFolder();

	Selectable getSelectable();

	String getName(boolean trueName);

	JComponent getEditor(int column);

	boolean isEnabled();

	Object getRowValueAt(int column);

	boolean isData();

}
