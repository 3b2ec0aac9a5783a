/*
 * Receives each START, ADD or END fold event for its URI.
 */
package ui.texteditor.utils;

public interface FoldInfoListener
{
	public void receiveFoldInfoData (FoldInfoData foldInfoData);
}
