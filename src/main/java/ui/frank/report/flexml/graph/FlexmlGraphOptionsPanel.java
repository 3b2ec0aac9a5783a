/*
 * Options panel for the flexml graph with two groups: a vertical/horizontal layout choice, and
 * check boxes for tensor info and for port names. User preferences are the shared state. Each
 * control writes its preference and then, on a later turn of the Swing event queue, fires an
 * HEvent with id 544. That event has the graph container as its source and the changed preference
 * key as its payload. update() copies the current preferences back into the controls, and reset()
 * restores the values the preferences had when the panel was built.
 */
package ui.frank.report.flexml.graph;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.util.FrankUtils;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.resource.HResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.layers.OptionsView;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.toolbar.HToolBar;

public class FlexmlGraphOptionsPanel extends OptionsView
{
    private final FlexmlGraphContainer m_view;
    /**
     * Preference values captured at construction, which reset() restores.
     */
    private boolean m_orgIsVerticalLayout;
    private boolean m_orgShowTensorInfo;
    private boolean m_orgShowPortName;

    private HRadioButton m_verticalLayoutRB;
    private HRadioButton m_horizontalLayoutRB;
    private HCheckBox m_tensorCB;
    private HCheckBox m_portNameCB;

    FlexmlGraphOptionsPanel(OptionsViewSplitPane parent, FlexmlGraphContainer view)
    {
        super(parent, view.getView().getBaseTab(),
                "Flexml Graph Options");
        m_view = view;
        // Captured before init(), because createLayoutOptions uses the original layout to choose
        // which radio button starts selected.
        m_orgIsVerticalLayout = isVerticalLayout();
        m_orgShowTensorInfo = showTensorInfo();
        m_orgShowPortName = showPortName();
        init();
    }

    private void init()
    {
        // Removes any components already present so the layout below starts from an empty panel.
        removeAll();
        JPanel panel = new JPanel(new BorderLayout());
        JPanel content = createContent();
        panel.add(content, BorderLayout.NORTH);
        add(panel, BorderLayout.CENTER);
        add(createTitlePane(), BorderLayout.NORTH);
        setPreferredSize(SwingUtils.scaleSize(new Dimension(270, 300)));
    }

    private JPanel createContent()
    {
        GridPanel panel = new GridPanel();
        int gridy = 0;
        int gridx = 0;
        // gridy++ stacks the layout group in row 0 and the annotation group in row 1 of the same
        // column.
        panel.addComponent(gridx, gridy++, createLayoutOptions(), true);
        panel.addComponent(gridx, gridy++, createAnnotationOptions(), true);
        return panel;
    }

    private GridPanel createLayoutOptions()
    {
        // The button group keeps the two radio buttons mutually exclusive.
        ButtonGroup group = new ButtonGroup();
        ArrayList<HRadioButton> rbList = new ArrayList<>();
        GridPanel panel = SwingUtils.createTitledGridPanel("Layout");
        String tip = "Vertical Layout";
        m_verticalLayoutRB = new HRadioButton("Vertical", group, m_orgIsVerticalLayout, (HResource) null);
        // The action's name is the same word as the button label, and clicking the button calls
        // setLayout with the matching orientation.
        m_verticalLayoutRB.setAction(new LayoutAction(true));
        rbList.add(m_verticalLayoutRB);
        panel.addComponent(0, 0, m_verticalLayoutRB, true);

        tip = "Horizontal Layout";
        m_horizontalLayoutRB = new HRadioButton("Horizontal", group, !m_orgIsVerticalLayout, (HResource) null);
        m_horizontalLayoutRB.setAction(new LayoutAction(false));
        rbList.add(m_horizontalLayoutRB);
        panel.addComponent(0, 1, m_horizontalLayoutRB, true);
        return panel;
    }

    private GridPanel createAnnotationOptions()
    {
        GridPanel panel = SwingUtils.createTitledGridPanel("Annotations");
        int gridy = 0;
        // Each check box starts from the stored preference, and each click passes the new state to
        // its setter, which ignores it if it already matches.
        m_tensorCB = panel.createCheckBox(0, gridy++, "Show Tensor Info", showTensorInfo(), (HResource)null, true, true);
        m_tensorCB.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setShowTensor(m_tensorCB.isSelected());
            }
        });
        m_portNameCB = panel.createCheckBox(0, gridy++, "Show Port Name", showPortName(), (HResource)null, true, true);
        m_portNameCB.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setShowPortName(m_portNameCB.isSelected());
            }
        });
        return panel;
    }

    /**
     * When no preference is stored, the defaults are vertical layout and tensor info on, and port
     * names off.
     */
    private boolean isVerticalLayout()
    {
        return UserPreferences.sharedInstance().getPreference("FRANK_SHOW_FLEXML_GRAPH_VERTICAL_LAYOUT_PREFERENCE", true);
    }

    private boolean showTensorInfo()
    {
        return UserPreferences.sharedInstance().getPreference("FRANK_SHOW_FLEXML_GRAPH_TENSOR_INFO_PREFERENCE", true);
    }

    private boolean showPortName()
    {
        return UserPreferences.sharedInstance().getPreference("FRANK_SHOW_FLEXML_GRAPH_PORT_NAME_PREFERENCE", false);
    }

    private void setShowTensor(boolean show)
    {
        // Returning early when nothing changed skips both the preference write and the event, so
        // reset() only fires events for values that actually differ.
        if (showTensorInfo() == show)
            return;

        UserPreferences.sharedInstance().setPreference("FRANK_SHOW_FLEXML_GRAPH_TENSOR_INFO_PREFERENCE", show);
        // Posting with invokeLater makes the event fire after the current action handler returns.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                HEvent event = new HEvent(544, m_view, "FRANK_SHOW_FLEXML_GRAPH_TENSOR_INFO_PREFERENCE");
                FrankUtils.fireEvent(event);
            }
        });
    }

    private void setShowPortName(boolean show)
    {
        if (showPortName() == show)
            return;

        UserPreferences.sharedInstance().setPreference("FRANK_SHOW_FLEXML_GRAPH_PORT_NAME_PREFERENCE", show);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                HEvent event = new HEvent(544, m_view, "FRANK_SHOW_FLEXML_GRAPH_PORT_NAME_PREFERENCE");
                FrankUtils.fireEvent(event);
            }
        });
    }

    /**
     * Overloads Container.setLayout with a boolean argument and does not change this panel's
     * layout manager.
     */
    private void setLayout(boolean vertical)
    {
        if (isVerticalLayout() == vertical)
            return;

        UserPreferences.sharedInstance().setPreference("FRANK_SHOW_FLEXML_GRAPH_VERTICAL_LAYOUT_PREFERENCE", vertical);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                HEvent event = new HEvent(544, m_view, "FRANK_SHOW_FLEXML_GRAPH_VERTICAL_LAYOUT_PREFERENCE");
                FrankUtils.fireEvent(event);
            }
        });
    }

    @Override
    protected HToolBar createToolBar()
    {
        // m_toolBar and m_tab are inherited from OptionsView.
        m_toolBar = new HToolBar("Flexml Graph Options", null, m_tab);
        m_toolBar.setPaintBackground(false);
        m_toolBar.updateSeparators();
        return m_toolBar;
    }

    public void update()
    {
        // Any control that has not been created yet is skipped.
        if (m_verticalLayoutRB != null && m_horizontalLayoutRB != null)
        {
            m_verticalLayoutRB.setSelected(isVerticalLayout());
            // Both buttons are set explicitly from the same preference.
            m_horizontalLayoutRB.setSelected(!isVerticalLayout());
        }
        if (m_tensorCB != null)
        {
            m_tensorCB.setSelected(showTensorInfo());
        }
        if (m_portNameCB != null)
        {
            m_portNameCB.setSelected(showPortName());
        }
    }

    @Override
    protected void reset()
    {
        // Goes through the setters, so each value that differs from the original is written back
        // and announced with an event. The controls are not touched here; update() reads the
        // preferences back into them.
        setLayout(m_orgIsVerticalLayout);
        setShowTensor(m_orgShowTensorInfo);
        setShowPortName(m_orgShowPortName);
    }

    /**
     * Action bound to one layout radio button, whose name serves as label, command and tooltip.
     */
    public class LayoutAction extends AbstractAction
    {
        private boolean m_vertical;

        public LayoutAction(boolean vertical)
        {
            m_vertical = vertical;
            String name = vertical ? "Vertical" : "Horizontal";
            putValue(AbstractAction.NAME, name);
            putValue(AbstractAction.ACTION_COMMAND_KEY, name);
            putValue(AbstractAction.SHORT_DESCRIPTION, name);
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Calls the outer panel's setLayout(boolean), not the inherited Container method.
            setLayout(m_vertical);
        }
    }
}
