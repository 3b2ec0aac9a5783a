/*
 * Lets callers read an editor's value and set or read its error state.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

public interface EditorWrapper
{
    public String getEditorValue();
    public void setErrorState(String state);
    public String getError();
}
