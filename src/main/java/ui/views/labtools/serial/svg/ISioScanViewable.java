/*
 * Contract for a view of one HardwareSioScan plot named by a key string, combining zoom and undo
 * support with update() to redraw the view from the scan.
 */
package ui.views.labtools.serial.svg;

import ui.data.labtools.serial.HardwareSioScan;
import ui.frmwork.ZoomSupport;
import ui.frmwork.undo.UndoRedoChangeListener;
import ui.frmwork.undo.Undoable;

public interface ISioScanViewable extends ZoomSupport, Undoable {

	public String getKey();

	public HardwareSioScan getScan();

	public void update();

	public void undo();

	public void redo();

	public boolean canUndo();

	public boolean canRedo();

	public void addUndoRedoChangeListener( UndoRedoChangeListener listener);

	public void removeUndoRedoChangeListener( UndoRedoChangeListener listener);

}
