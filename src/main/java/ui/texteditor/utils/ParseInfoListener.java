/*
 * Callback through which ParseUtils hands each ParseInfoData record to a listener registered for a
 * file.
 */
package ui.texteditor.utils;

public interface ParseInfoListener
{
	public void receiveParseInfoData(ParseInfoData e);
}
