/*
 * Makes an architecture view of the given model whose inherited view field is "clocking".
 */
package ui.data.coregen.xpegua.ipwidgets.smartconnect;

public class SCClockingView extends SCArchView {

    public SCClockingView(SCModel m) {
        super(m);
        super.view = "clocking";
    }
}
