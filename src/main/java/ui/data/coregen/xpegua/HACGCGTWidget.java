/*
 * Panel that shows a HACGCGTWidgetView in a grid-bag layout, with a vertical scroll bar to its
 * right and a horizontal one below it. Both bars are handed to the view through addAdjustable. The
 * panel registers as a model listener. update shows or hides it from the GT widget's visibility
 * flag and forwards the model to the view only while it is visible.
 */
package ui.data.coregen.xpegua;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JScrollBar;

import ui.customizerjni.HACGCGuiGTWidget;
import ui.customizerjni.HACGCJModel;
import ui.utils.swing.panel.HPanel;

/**
 * GT View widget.
 */
public class HACGCGTWidget extends HPanel implements HACGCControl {
    HACGCJModel _model;

    private HACGCGTWidgetView view = null;

    private HACGCGuiGTWidget _gtguiwidget = null;
    
    /**
     * Constructor
     * 
     * @param model Customizer model to be used to access Instances of 
     *			    the submodel
     * @param gtWidget GT View widget instance
     */
    public HACGCGTWidget(HACGCJModel model, HACGCGuiGTWidget gtWidget) {
        _model = model;
        _gtguiwidget = gtWidget;
        _model.addListener(this);

        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        setLayout(gb);
        view = new HACGCGTWidgetView(_model, gtWidget);
        addWithConstraints(view, gb, c, GridBagConstraints.BOTH, 1.0, 1.0, 0, 0);
        // Range 0 to 255 with extent 10 and value 128 puts the thumb near the middle. The largest
        // reachable value is 245, which is the maximum minus the extent. getName returns a fixed
        // name whatever setName was given.
        JScrollBar vsb = new JScrollBar(JScrollBar.VERTICAL, 128, 10, 0, 255) {
            @Override
            public String getName() {
                return "A_vscrollBar";
            }
        };
        JScrollBar hsb = new JScrollBar(JScrollBar.HORIZONTAL, 128, 10, 0, 255) {
            @Override
            public String getName() {
                return "A_hscrollBar";
            }
        };
        // The view at cell (0,0) takes both weights. This bar at (1,0) stretches only vertically,
        // and the horizontal bar at (0,1) only horizontally.
        addWithConstraints(vsb, gb, c, GridBagConstraints.VERTICAL, 0.0, 1.0, 1, 0);
        view.addAdjustable(vsb); 
        addWithConstraints(hsb, gb, c, GridBagConstraints.HORIZONTAL, 1.0, 0.0, 0, 1);
        view.addAdjustable(hsb);
        // Runs last because update dereferences view.
        update(_model);
    }



    /**
     * One GridBagConstraints object is reused, so fields not set here carry over between calls.
     * setConstraints stores a copy, so later changes do not affect components already added.
     */
    private void addWithConstraints(Component comp, GridBagLayout gb, GridBagConstraints c, int fill, double wx, double wy, int x, int y) {
        c.fill = fill;
        c.weightx = wx;
        c.weighty = wy;
        c.gridx = x;
        c.gridy = y;
        gb.setConstraints(comp, c);
        add(comp);
    }

    @Override
    public void addControl(HACGCGuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent, String constraints, String szVerticalConstraints, String szIndentConstraints) {
        vInnerComps.add(new HACGCGuiComponent(this, (row || vertical), false, (indent ? 1 : 0), 1));
    }

    @Override
    public void updateToolTip(HACGCJModel model) {
    }


    @Override
    public void update(HACGCJModel model) {
    	// pass on this to view

        if(_gtguiwidget.getVisible() == true) {
            this.setVisible(true);
            // Forwards the stored _model rather than the argument.
            view.update(_model);
        } else {
            this.setVisible(false);
        }
    }

    /**
     * Get the UUID for this widget.
     * 
     * @return UUID for the widget, which is the GT widget's name
     */
    @Override
    public String getUUID() {
        return (_gtguiwidget != null) ? _gtguiwidget.getName() : null;
    }

}
