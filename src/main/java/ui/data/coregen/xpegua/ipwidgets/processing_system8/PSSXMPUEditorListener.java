package ui.data.coregen.xpegua.ipwidgets.processing_system8;

/**
 * Callback from an editor after it has committed a new value.
 */
public interface PSSXMPUEditorListener {

	public void editorValueChanged();
}
