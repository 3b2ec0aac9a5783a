/*
 * A mutable holder for two public strings, both null until assigned.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

class StringPair
{
	public String first;
	public String second;

	public StringPair()
	{
		first = null;
		second = null;
	}
}
