/*
 * Side panel titled Schedule Options for a schedule container inside an OptionsViewSplitPane. The
 * constructor builds it through init: a grid panel that gets no rows here, a title pane on top and
 * a scaled preferred size. update and reset have no effect.
 */
package ui.frank.report.flexml.schedule;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

import ui.dlg.common.gridpanel.GridPanel;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.layers.OptionsView;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.toolbar.HToolBar;

public class ScheduleOptionsPanel extends OptionsView {

    private final ScheduleContainer m_view;

    //----------------------------------------------------------------------------------------------------
    // CONSTRUCTOR
    //----------------------------------------------------------------------------------------------------
    ScheduleOptionsPanel(final OptionsViewSplitPane parent, final ScheduleContainer view) {
        super(parent, view.getView().getBaseTab(), "Schedule Options");
        m_view = view;
        init();
    }

    private void init() {
        // Clearing first means a repeated init would not duplicate children.
        this.removeAll();
        final JPanel panel = new JPanel(new BorderLayout());
        final JPanel content = createContent();
        // At NORTH the content keeps its preferred height at the top.
        panel.add(content, BorderLayout.NORTH);
        add(panel, BorderLayout.CENTER);
        add(createTitlePane(), BorderLayout.NORTH);
        this.setPreferredSize(SwingUtils.scaleSize(new Dimension(270, 300)));
    }

    private JPanel createContent() {
        final GridPanel panel = new GridPanel();

        return panel;
    }

    @Override
    protected HToolBar createToolBar() {
        // The toolbar goes into the inherited field and uses the inherited tab.
        m_toolBar = new HToolBar("Schedule Options", null, m_tab);
        m_toolBar.setPaintBackground(false);
        m_toolBar.updateSeparators();
        return m_toolBar;
    }

    public void update() {
    }

    @Override
    protected void reset() {
    }
}
