/*
 * Wraps the package's main page in a custom widget. The constructor hands the model and widget
 * description to the base class, then fills the center of a BorderLayout with a new
 * PSSPanelMainPage built from the same two objects.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.awt.BorderLayout;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.ipwidgets.CustomWidget;

public class PSSCustomWidget extends CustomWidget implements HACGCJModel.HACGCJCustomizerListener
{

    /**
     * Constructs a new instance of PSSCustomWidget.
     *
     *
     * @param model
     * @param custWidget
     */
    public PSSCustomWidget(HACGCJModel model, HACGCGuiCustomWidget custWidget)
    {
        super(model, custWidget);
        setLayout(new BorderLayout());
        add(new PSSPanelMainPage(model, custWidget), BorderLayout.CENTER);
    }

}
