package ui.dlg.option;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import ui.data.experiment.ExpFlow;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpReportStrategy;
import ui.data.experiment.ExpReportStrategyIter;
import ui.frmwork.resource.HResource;
import ui.utils.swing.combobox.HComboBox;

/**
 * Combo box of the report strategies of one flow or of all flows of a flow type. The items are
 * the strategies' display names; a choice made by the user is reported through
 * strategyChangedEvent.
 */
public abstract class ReportStrategyComboBox extends HComboBox {
    private final ArrayList<ExpFlow> m_flows;
    private final ArrayList<ExpReportStrategy> m_strategies = new ArrayList<ExpReportStrategy>();
    /** True while the items or the selection are set by code, so no event is reported. */
    private boolean m_isUpdating = false;

    public ReportStrategyComboBox(ExpFlow flow, HResource resource) {
        super(resource);
        // A null flow leaves the list with no strategies.
        m_flows = new ArrayList<ExpFlow>(1);
        if (flow != null) {
            m_flows.add(flow);
        }
        init();
    }

    public ReportStrategyComboBox(int flowType, HResource resource) {
        super(resource);
        m_flows = ExpMgr.sharedInstance().getAllFlows(flowType);
        init();
    }

    private void init() {
        updateItems();
        addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Only a choice made by the user is reported; changes made by code set
                // m_isUpdating.
                if (!m_isUpdating && getSelectedStrategy() != null) {
                    strategyChangedEvent(false);
                }
            }
        });
    }

    /**
     * Called when the user chose another strategy.
     * @param isUseGoldenOptions true when the strategy's own options replace the current ones
     */
    public abstract void strategyChangedEvent(boolean isUseGoldenOptions);

    /**
     * Reads the report strategies of the flows again, keeping the selection when it still exists.
     */
    public void updateItems() {
        // Read before the items are removed, which clears the selection.
        ExpReportStrategy selected = getSelectedStrategy();
        m_isUpdating = true;
        try {
            m_strategies.clear();
            removeAllItems();
            for (ExpFlow flow : m_flows) {
                ExpReportStrategyIter it = ExpMgr.sharedInstance().createReportStrategyIter(flow);
                // A flow without an iterator adds nothing.
                while (it != null && it.hasNext()) {
                    ExpReportStrategy strat = it.next();
                    m_strategies.add(strat);
                    // Items are display names, and getSelectedStrategy maps back by name, so of
                    // two strategies with the same display name the first is returned.
                    addItem(strat.getDisplayName(false));
                }
            }
            if (selected != null) {
                // The strategy is looked up with equalsTo, so the newly read instance is selected;
                // when it is gone, findStrategy gives null and nothing is selected here.
                setSelectedStrategy(findStrategy(selected), true);
            }
        } finally {
            m_isUpdating = false;
        }
    }

    /**
     * Whether the strategy has option edits that are not saved yet. The list itself edits no
     * options, so it knows of none; panels that edit the options override this.
     */
    public boolean isModified(ExpReportStrategy strat) {
        return false;
    }

    /** The strategy whose display name is selected, null when none is. */
    public ExpReportStrategy getSelectedStrategy() {
        Object item = getSelectedItem();
        if (item == null) {
            return null;
        }
        for (ExpReportStrategy strat : m_strategies) {
            if (strat.getDisplayName(false).equals(item.toString())) {
                return strat;
            }
        }
        return null;
    }

    /** Selects the strategy and reports it as a change. */
    public void setSelectedStrategy(ExpReportStrategy strat) {
        setSelectedStrategy(strat, false);
    }

    /**
     * Selects the strategy (added first when the list does not have it).
     * @param isSilent true to select it without strategyChangedEvent
     */
    public void setSelectedStrategy(ExpReportStrategy strat, boolean isSilent) {
        if (strat == null) {
            return;
        }
        boolean wasUpdating = m_isUpdating;
        // A call made while updating stays silent even when isSilent is false.
        m_isUpdating = m_isUpdating || isSilent;
        try {
            if (findStrategy(strat) == null) {
                m_strategies.add(strat);
                addItem(strat.getDisplayName(false));
            }
            setSelectedItem(strat.getDisplayName(false));
        } finally {
            // The earlier value is restored rather than false, so a call from within updateItems
            // does not end its silence.
            m_isUpdating = wasUpdating;
        }
    }

    private ExpReportStrategy findStrategy(ExpReportStrategy strat) {
        for (ExpReportStrategy s : m_strategies) {
            // Compared with equalsTo, not by identity, so instances read again still match.
            if (s.equalsTo(strat)) {
                return s;
            }
        }
        return null;
    }

    /** Removes the strategy from the list, for example after it was deleted. */
    public void removeStratItem(ExpReportStrategy strat) {
        ExpReportStrategy listed = findStrategy(strat);
        if (listed == null) {
            return;
        }
        m_isUpdating = true;
        try {
            m_strategies.remove(listed);
            removeItem(listed.getDisplayName(false));
        } finally {
            m_isUpdating = false;
        }
    }
}
