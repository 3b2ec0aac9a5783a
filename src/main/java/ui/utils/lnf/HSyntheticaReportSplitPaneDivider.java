/*
 * A thin split pane divider that measures, at construction, where a decorative line should sit. It
 * takes the preferred height of a horizontal HToolBar holding one button and subtracts the scaled
 * thin border thickness.
 */
package ui.utils.lnf;

import com.jidesoft.swing.JideSplitPane;

import javax.swing.UIManager;

import ui.utils.jide.HSplitPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.toolbar.HToolBar;

public class HSyntheticaReportSplitPaneDivider extends HSplitPane.ThinSplitPaneDivider{

    private int m_lineDecorY;

    public HSyntheticaReportSplitPaneDivider(JideSplitPane splitPane) {
        super(splitPane);
        init();
    }

    private void init() {
        HToolBar tb = new HToolBar("", null, null);

        tb.setOrientation(HToolBar.HORIZONTAL);

        tb.createButton("new", "", null);

        int thickness = SwingUtils.scaleSize(UIManager.getInt("HSynthetica.borderThickness.thin"));
        m_lineDecorY = tb.getPreferredSize().height - thickness;
    }

    public int getLineDecorY() {
        return m_lineDecorY;
    }
}
