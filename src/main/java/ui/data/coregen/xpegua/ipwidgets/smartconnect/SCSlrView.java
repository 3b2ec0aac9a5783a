/*
 * Makes an architecture view of the given model whose inherited view field is "slr".
 */
package ui.data.coregen.xpegua.ipwidgets.smartconnect;

public class SCSlrView extends SCArchView {

    public SCSlrView(SCModel m) {
        super(m);
        super.view = "slr";
    }
}
