/*
 * Holds the titles of the bus plot legend pane and the bus plot pane as string constants.
 */
package ui.views.labtools.ilabusplot;

public class IlaBusPlotGadgets {

    public static final String ILA_BUS_PLOT_LEGEND = "Bus Plots Legend";
    public static final String ILA_BUS_PLOT        = "Bus Plots";


    private void _resources() {
        String tip = "Bus Plots Legend";
        tip = "Bus Plots";
    }


}
