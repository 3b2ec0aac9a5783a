package ui.data.coregen.xpegua.ipwidgets.smartconnect;

public class SCFunctionalView extends SCArchView {

    /**
     * The functional view shows the SmartConnect cells and their connections and lets the
     * user adjust the parameters of the "functional" view.
     */
    public SCFunctionalView(SCModel m) {
        super(m);
        // Selects the functional view name for the parent view.
        view = "functional";
    }
}
