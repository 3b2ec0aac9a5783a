/*
 * Toolbar panel with a numeric time field and a units combo for the live simulation "run for"
 * setting. updateActiveTab copies the values into the active tab of the attached task view and
 * fires on a unit change, on key release, on focus loss, on mouse exit and on Enter. Enter also
 * checks the time and runs the run-for-time command of the active tab. refresh pulls the tab's
 * values back into the controls. It needs setSimulationTaskView to have been given a view whose
 * active tab exists.
 */
package ui.views.simulation.live;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.MainWindow;
import ui.frmwork.PACommandNames;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.text.HTextField;
import ui.views.cmdhandler.simulation.live.SimulationLiveRunForTimeCmdHandler;
import ui.views.simulation.SimulationTab;
import ui.views.simulation.util.SimulationUtils;
import ui.views.task.simulation.SimulationTaskView;

/**
 * Container for the live simulation run-for time and units controls
 */
public class SimulationLiveRunForComp extends JPanel
{
    /**
     * Used only as the parent of the invalid-time message.
     */
    private MainWindow m_mainWindow;
    private HTextField m_simRunForTF;
    private HComboBox m_simRunForCB;

    /** Pointer to the currently active simulation task view */
    private SimulationTaskView m_simTaskView;

    public SimulationLiveRunForComp(MainWindow mainWindow)
    {
        super(new BorderLayout(0, 0));
        m_mainWindow = mainWindow;
        _init();
    }

    /**
     * With isRefresh false, only the view is swapped, and the controls keep their current text
     * until the next refresh.
     */
    public void setSimulationTaskView(SimulationTaskView taskView, boolean isRefresh)
    {
        m_simTaskView = taskView;
        if (isRefresh)
            refresh();
    }

    public void refresh()
    {
        // No null checks here, so a view with an active tab must already be set.
        m_simRunForTF.setText(m_simTaskView.getActiveSimulationTab().getRunForTime());
        m_simRunForCB.setSelectedItem(m_simTaskView.getActiveSimulationTab().getRunForUnits());
    }

    private void _init()
    {
        setOpaque(false);

        // These strings are the exact unit values stored on the tab. A unit from SimulationUtils
        // or the tab that is not in this list leaves the combo's selection unchanged.
        Vector<String> v = new Vector<String>(5);
        v.add("s");
        v.add("ms");
        v.add("us");
        v.add("ns");
        v.add("ps");

        String tip = "Specify time and units";
        m_simRunForCB = new HComboBox(v, PAResourceQtoS.SimulationLiveRunForComp_SPECIFY_TIME_AND_UNITS)
        {
            @Override
            public Dimension getPreferredSize()
            {
                Dimension dim = super.getPreferredSize();
                // Makes the combo 8 unscaled pixels narrower than its default width.
                dim.width -= 8;
                return dim;
            }
        };

        // The controls start from the SimulationUtils defaults, before any task view is attached.
        m_simRunForCB.setSelectedItem(SimulationUtils.getRunForUnits());
        m_simRunForCB.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                updateActiveTab();
            }
        });

        m_simRunForTF = new HTextField(4, PAResourceQtoS.SimulationLiveRunForComp_SPECIFY_TIME_AND_UNITS)
        {
            @Override
            public Dimension getPreferredSize()
            {
                Dimension dim = super.getPreferredSize();
                dim.width = SwingUtils.scaleSize(50.0f);
                return dim;
            }
        };
        m_simRunForTF.setText(SimulationUtils.getRunForTime());
        // Float.parseFloat still checks the text below, because a string made of these characters,
        // such as "1.2.3", or an empty field is not a number.
        m_simRunForTF.setMask("0123456789.", true);
        m_simRunForTF.setMaxBufferSize(15);
        m_simRunForTF.setHorizontalAlignment(SwingConstants.RIGHT);
        m_simRunForTF.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                String time = m_simRunForTF.getText();
                try
                {
                    // Parsed only to check the text; the text itself is what gets stored.
                    Float.parseFloat(time);
                }
                catch (Exception ex)
                {
                    HOptionPane.showMessageDialog(m_mainWindow, "'" + time +
                        "' is not a valid time format.", "Invalid Time Format", HOptionPane.ERROR_MESSAGE);
                    return;
                }

                // The value is pushed to the tab before the command runs, so the command uses the
                // time just entered.
                updateActiveTab();

                if ((m_simTaskView == null) || (m_simTaskView.getActiveSimulationTab() == null))
                    return;

                // The command is looked up on the current active tab each time Enter is pressed.
                // The cast assumes that this name maps to a run-for-time handler.
                SimulationLiveRunForTimeCmdHandler handler = (SimulationLiveRunForTimeCmdHandler)m_simTaskView.getActiveSimulationTab().
                    findCommand(PACommandNames.SIMULATION_LIVE_RUN_FOR_TIME);
                if ((handler != null) && handler.canRun())
                    handler.runCommand();
            }
        });
        // These listeners keep the tab in step with the field. Since updateActiveTab writes only
        // on a change, frequent key releases cost little.
        m_simRunForTF.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent e)
            {
                updateActiveTab();
            }
        });
        m_simRunForTF.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseExited(MouseEvent e)
            {
                updateActiveTab();
            }
        });
        m_simRunForTF.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyReleased(KeyEvent e)
            {
                updateActiveTab();
            }
        });

        add(m_simRunForTF);
        add(m_simRunForCB, BorderLayout.EAST);
    }

    @Override
    public Insets getInsets()
    {
        // Linux gets 2 pixels of vertical padding and other systems get 3.
        return HSystem.isLinux() ? new Insets(2, 1, 2, 1) : new Insets(3, 1, 3, 1);
    }

    /**
     * Updates the active Simulation Tab with the Run For parameters.
     */
    public void updateActiveTab()
    {
        if (m_simTaskView == null)
            return;

        // Text that is not a float falls back to the SimulationUtils default time, not the tab's
        // current value. For example, "1.2.3" stores the default.
        String time = m_simRunForTF.getText();
        try
        {
            Float.parseFloat(time);
        }
        catch (Exception ex)
        {
            time = SimulationUtils.getRunForTime();
        }

        String units = (String)m_simRunForCB.getSelectedItem();

        SimulationTab tab = m_simTaskView.getActiveSimulationTab();
        if (tab == null) return;

        String currentTime = tab.getRunForTime();
        String currentUnits = tab.getRunForUnits();

        // setRunFor is called only when the time or the units differ from what the tab already
        // holds.
        if ( !time.equals(currentTime) || !units.equals(currentUnits) )
            m_simTaskView.getActiveSimulationTab().setRunFor(time, units);
    }

    @Override
    public Dimension getPreferredSize()
    {
        Dimension dim = super.getPreferredSize();
        // The height is fixed at 18 scaled pixels, and the width comes from the layout.
        dim.height = SwingUtils.scaleSize(18.0f);
        return dim;
    }

}
