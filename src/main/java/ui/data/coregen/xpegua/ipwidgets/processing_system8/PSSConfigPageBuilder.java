/*
 * An empty public class with no fields or methods.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

public class PSSConfigPageBuilder
{
}
