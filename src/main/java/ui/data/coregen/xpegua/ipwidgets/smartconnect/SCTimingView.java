/*
 * An architecture view preset to the view name "timing".
 */
package ui.data.coregen.xpegua.ipwidgets.smartconnect;

public class SCTimingView extends SCArchView {

    public SCTimingView(SCModel m) {
        super(m);
        super.view = "timing";
    }
}
