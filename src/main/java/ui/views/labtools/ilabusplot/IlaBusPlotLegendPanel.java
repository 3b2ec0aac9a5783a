/*
 * Shows the plot panel's legend entries as a single-selection list in which each row reads "Plot
 * <index> : <name>" next to a swatch of the entry's colour. The list model is filled from the plot
 * panel's legend data in initSelectableList. The dashboard holder later adds, replaces or removes
 * rows through the public methods, all of which act on that one model. The Delete key and the
 * Remove action delete selected rows only while more than one entry remains. Row labels come from
 * each entry's current position, so rows renumber when an entry is removed.
 */
package ui.views.labtools.ilabusplot;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import ui.data.Selectable;
import ui.data.labtools.ilabusplot.IlaBusLegendData;
import ui.dlg.common.PASelectableListPanel;
import ui.frmwork.event.HEvent;
import ui.icon.HColorFillIcon;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.list.HXList;

public class IlaBusPlotLegendPanel extends PASelectableListPanel
{
	/**
	 * Prefix for row labels and descriptions; the zero-based model index follows it.
	 */
	private static final String 		PLOT = "Plot ";
	/**
	 * Separator used only by getLegendDescAt; getPlotName uses " : " instead.
	 */
	private static final String 		DASH = " - ";
	private static final String 		UNKNOWN_PLOT = "Unknown Plot";

	//==========================================================
	// Variables
	private IlaBusPlotPanel 				m_plotPanel;
	
    /**
     * Display order of this model is the plot numbering callers use as plotIdx; built in
     * initSelectableList, and only allowRemove, getPlotsCount and getPlotIdx check it for null.
     */
    private DefaultListModel<IlaBusLegendData>  m_legendModel;

    /**
     * Built lazily by getRemoveAction and shared by the Delete key binding.
     */
    private AbstractAction 					m_removeAction;

	/**
	 * Construct the legend panel
	 * 
	 */
	public IlaBusPlotLegendPanel(IlaBusPlotPanel plotPanel)
	{
		super(plotPanel.getProjectTab(), true, PAResourceItoN.IlaBusPlotLegendPanel_ILABUSPLOTLEGENDPANEL);
		m_plotPanel = plotPanel;

		setPreferredSize(SwingUtils.scaleSize(120, 300));
		// Passing null is harmless here because initSelectableList ignores its iterator and reads
		// the plot panel's legend data instead.
		initList(null);

		// Remove
		createLegendPane();
		((HXList) m_list).addMouseListener(createMouseListener());

		// Guarded because the base class may not have created a scroll pane.
		if (getScrollPane() != null) {
			SwingUtils.setEmptyBorder(getScrollPane());
		}
	}

	private void createLegendPane()
	{
		// The same key links the Delete keystroke in the list's focused input map to the remove
		// action in its action map.
		String actionKey = "Remove";
		((HXList) m_list).getActionMap().put(actionKey, getRemoveAction());
		((HXList) m_list).getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), actionKey);
	}

	@Override
	protected HXList createList()
	{
		m_list = new HXList(PAResourceItoN.IlaBusPlotLegendPanel_SELECTABLE_ILA_BUS_PLOTS_LIST)
		{
            @Override
			protected void processMouseEvent(MouseEvent e)
			{
				// Default handling, including selection and registered listeners, runs first;
				// right-clicks are then also passed to processRightMouseEvent.
				super.processMouseEvent(e);
				if (SwingUtilities.isRightMouseButton(e)) {
					processRightMouseEvent(e);
					return;
				}
			}
            
            @Override
            protected String getTipText(MouseEvent event)
            {
                ListModel model = getModel();
                // locationToIndex gives -1 only for an empty list; a point below the last row maps
                // to the nearest row, so its tip is shown.
                int index = locationToIndex(event.getPoint());
                if (index < 0)
                    return null;
                Object element = model.getElementAt(index);
                if (element instanceof IlaBusLegendData)
                {
                    return getPlotName((IlaBusLegendData) element);
                }
                // Rows that are not legend entries get an empty tip rather than none.
                return "";
            }
		};
		
		return m_list;
	}

	private AbstractAction getRemoveAction()
	{
		if (m_removeAction == null) {
			// Built once and reused.
			m_removeAction = new AbstractAction("Remove", HIcon.REMOVE_ROW.getIcon()){
				@Override
				public boolean isEnabled()
				{
					// Evaluated on every query, so Delete does nothing until the legend holds at
					// least two entries.
					return allowRemove();
				}

				@Override
				public void actionPerformed(ActionEvent e)
				{
					// The list is set to single selection in initSelectableList, so this array
					// normally holds at most one index.
					int[] indices = m_list.getSelectedIndices();
					for (int idx : indices) {
						removeLegendAt(idx);
					}
				}
			};

			m_removeAction.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_R);
			// This accelerator fires on key release, while the list's own input-map binding uses
			// the key press.
			m_removeAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, true));
		}

		return m_removeAction;
	}

	public boolean allowRemove()
	{
		// Keeps at least one entry: with two entries one may be removed, and with the one left,
		// further removal is refused.
		return (m_legendModel != null && m_legendModel.size() > 1);
	}
	public void removeLegendAt(int idx)
	{
		// Out-of-range indices are ignored without error.
		if(idx >= 0 && idx < m_legendModel.size())
		{
			m_legendModel.remove(idx);
		}
	}

	public String getLegendDescAt(int idx)
	{
		if(idx >= 0 && idx < m_legendModel.size())
		{
			IlaBusLegendData legendData = m_legendModel.get(idx);
			// For example, index 2 with description "bus" gives "Plot 2 - bus".
			return PLOT + idx + DASH + legendData.getDesc();
		}
		return null;
	}

	@Override
	public Selectable getObject(int index)
	{
		if(index >= 0 && index < m_legendModel.size())
			return m_legendModel.get(index);
		return null;
	}

	public int getPlotsCount()
	{
		if (m_legendModel == null)
			return 0;
		return m_legendModel.size();
	}

	private int getPlotIdx(IlaBusLegendData data)
	{
		// indexOf matches by equals and returns the first matching position; a missing model or
		// null entry gives -1.
		if(m_legendModel != null && data != null)
			return m_legendModel.indexOf(data);
		
		return -1;
	}

	public String getPlotName(IlaBusLegendData data)
	{
		if (data == null)
			return UNKNOWN_PLOT;

		// For example, an entry at position 0 named "addr" is labelled "Plot 0 : addr"; an entry
		// not in the model gets its bare name.
		int idx = getPlotIdx(data);
		if (idx < 0)
			return data.getName();

		return IlaBusPlotLegendPanel.PLOT + idx + " : " + data.getName();
	}

	//----------------------------------------------------------// 
	
    
	@Override
	@SuppressWarnings("unchecked")
	protected void initSelectableList(Iterator objIter)
	{
		// A new model replaces any earlier one, so rows added before this call are dropped.
		m_legendModel = new DefaultListModel<IlaBusLegendData>();
		ArrayList<IlaBusLegendData> legends = m_plotPanel.getLegendData();
		for (IlaBusLegendData data : legends) {
			// Going through addLegendData means entries that are equal collapse to a single row.
			addLegendData(data);
		}
		
		String tip = "Plot List";
		setModel(m_legendModel);
		((HXList) m_list).setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		((HXList) m_list).setCellRenderer(new LegendDataCellRenderer());
	}
		
	public void addLegendData(IlaBusLegendData legendData)
	{
		if(legendData != null)
		{
 			if (!m_legendModel.contains(legendData)) {
 				m_legendModel.addElement(legendData);
			}
		}
	}
	
	public void removeAllLegendData() {
		m_legendModel.clear();
	}
	
	public void removeLegendData(ArrayList<IlaBusLegendData> toBeRemoved)
	{
        IlaBusLegendData relevantData;
        // Each entry is removed by equals, first match only; entries not in the model are skipped.
        for (Iterator it = toBeRemoved.iterator(); it.hasNext();) {
        	relevantData = (IlaBusLegendData) it.next();
			m_legendModel.removeElement(relevantData); 
		}
	}
	
	public void updateLegendData(int idx, IlaBusLegendData legendData)
	{
		if(legendData != null && idx >= 0 && idx < m_legendModel.size())
		{
			// Removing and then inserting at the same index replaces the row in place, so the list
			// size and the other rows' positions stay the same.
			m_legendModel.remove(idx);
	        m_legendModel.insertElementAt(legendData, idx);
		}
	}

	@Override
	public void handleEvent(HEvent event)
	{
		super.handleEvent(event);
		int eventType = event.getType();
		
		if (eventType == 7)
		{
			Collection<Selectable> sel = m_selection.getAllSelectedObjects();
			// Only the first selected object is used, which matches the list's single-selection
			// mode.
			Selectable selected = (sel != null && !sel.isEmpty()) ? sel.iterator().next() : null;
			// Bringing a plot to the front is done only when the legend holds more than one entry.
			if(selected instanceof IlaBusLegendData && m_legendModel != null && m_legendModel.size() > 1) {
				m_plotPanel.showPlotToFront((IlaBusLegendData)selected);
			}
		}
	}
	
	private class LegendDataCellRenderer extends DefaultListCellRenderer{
		@Override
		public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
				boolean cellHasFocus)
		{
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			// The renderer expects the model to hold only legend entries; a null value keeps the
			// default rendering.
			IlaBusLegendData data = (IlaBusLegendData) value;
			if (data != null)
			{
				setText(getPlotName(data));
				// A new swatch icon is made on every render, so colour changes to the entry show
				// up on the next repaint.
				setIcon(new HColorFillIcon(data.getColor()));
			}
			return this;
		}
	}
}
