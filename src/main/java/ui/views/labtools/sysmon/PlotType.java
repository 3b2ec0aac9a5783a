/*
 * Marks whether a plot line shows a sensor's current, maximum or minimum value.
 */
package ui.views.labtools.sysmon;

public interface PlotType {

	enum TYPE {CURRENT, MAX, MIN};
	
	public boolean isCurrentValueLine();

	public boolean isMinValueLine();

	public boolean isMaxValueLine();

	public TYPE getPlotType();
}
