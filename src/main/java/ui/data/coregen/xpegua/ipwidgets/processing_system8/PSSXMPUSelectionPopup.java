/*
 * Shows a movable JIDE popup with a searchable tree table of masters for one subsystem type, a
 * side toolbar and a help line. The constructor reads the popup's preferred size from the
 * IP_TREE_IN_POPUP_SIZE user preference once init has built the components. Hiding the popup
 * writes its current size back to that preference, so a resize carries over to the next popup.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import com.jidesoft.popup.JidePopup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import ui.data.common.ParamMgr;
import ui.data.partition.PairStrStr;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.shortcut.HShortcutManager;
import ui.resource.PAResourceOtoP;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;

public class PSSXMPUSelectionPopup extends JidePopup implements HEventListener
{
	private PSSXMPUSelectionTablePanel m_treeTable;
	private boolean m_isDetailsVisible = false;
	private JLabel m_helpLabel;
	
	Vector <PairStrStr> m_masterList;
	String m_ssType;

	public PSSXMPUSelectionPopup(Vector <PairStrStr> masterList,String ssType)
	{
		m_masterList = masterList;
		m_ssType = ssType;
		setMovable(true);
		setBackToOriginalInsets(new Insets(0, 0, 0, 0));
		// init must run first, because the size code below reads the table's first column and the
		// help label.
		init();

		// Stored as "width height", defaulting to 285 by 300.
		String dmStr = UserPreferences.sharedInstance().getPreference("IP_TREE_IN_POPUP_SIZE","285 300");
		ArrayList <String> arr = Strings.tokenizeString(dmStr, " ");
		if (arr.size() == 2)
		{
			try
			{
			int wid = Integer.parseInt(arr.get(0));
			int height = Integer.parseInt(arr.get(1));
			// Under this setting the width is capped at the first column's preferred width plus 5,
			// then raised to the help label's width plus 5 if smaller, so the label check wins
			// when the two conflict.
			if (ParamMgr.isIPIPR824820())
			{
				if (wid > (m_treeTable.getTreeTable().getTableColumn(0).getPreferredWidth() + 5))
				{
					wid = m_treeTable.getTreeTable().getTableColumn(0).getPreferredWidth() + 5;
				}
				if (wid < (m_helpLabel.getPreferredSize().width  + 5))//5 : Just a little extra space giving
				{	
					wid = m_helpLabel.getPreferredSize().width + 5;
				}
			}
			// Only sizes strictly between 50 and 2000 in both directions are applied: "2500 300"
			// is ignored and the layout's own preferred size stays. Non-numeric text ends in the
			// catch below with the same result.
			if (wid > 50 && height > 50 && wid < 2000 && height < 2000)
			{
			setPreferredSize(new Dimension(wid, height));
			}
			}
			catch (NumberFormatException e)
			{
			}
		}
	}
	
	@Override
	public void handleEvent(HEvent event)
	{
		// On events of type 7, focus is requested later on the event thread rather than inside the
		// handler.
		if (event.getType() == 7)
		{
			SwingUtilities.invokeLater(()->{requestFocusInWindow();
			});
		}
	}
	
	void init()
	{
		setBorder(SwingUtils.createEmptyBorder());
		setLayout(new BorderLayout(2, 2));

		JLabel statusLabel = new HLabel("Add Master");

		String tip = "Tree Table";
		
		m_treeTable = new PSSXMPUSelectionTablePanel(m_masterList,m_ssType, true,PAResourceOtoP.PSSXMPUSelectionPopup_TREE_TABLE);

		HToolBar toolBar = new HToolBar(PAViews.CORE_VIEW, null);
		toolBar.setOrientation(0);
		setFocusable(true);
		setDefaultFocusComponent(this);
		// The search button is created each time the popup gains focus, linked to the table, the
		// toolbar and this popup.
		addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusGained(FocusEvent e)
			{
				AbstractSearchablePanel.createSearchButton(m_treeTable, toolBar, PSSXMPUSelectionPopup.this,"Master Selection", true);
			}
		});

		m_treeTable.getTreeTable().addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyTyped(KeyEvent e)
			{
				// Typing Tab shows the table's search panel again.
				if (e.getKeyChar() == KeyEvent.VK_TAB)
				{
					m_treeTable.setSearchPanelShowing(true);
				}
			}
		});
		// The search panel starts visible and every row is expanded, so all masters show at once.
		m_treeTable.setSearchPanelShowing(true);
		m_treeTable.getTreeTable().sizeAllColumns();
		m_treeTable.getTreeTable().setAutoResizeMode(3);
		m_treeTable.setAutoExpand(true);
		m_treeTable.expandAll();
		


		
		tip = "Select and press ENTER or drag and drop, ESC to cancel";

		// The help text depends on the same setting that alters the width check in the
		// constructor.
		if (ParamMgr.isIPIPR824820())
		{
			tip = "Select and press ENTER or Double Click to select item from the list";
			HShortcutManager.sharedInstance();
			m_helpLabel = new HLabel(tip);
		}
		else
		{
			m_helpLabel = new HLabel(tip);
		}
		HToolBar l_toolBar = new PSSToolBarXMPUPopup(m_treeTable,this);

		add(m_treeTable, BorderLayout.CENTER);
		add(m_helpLabel, BorderLayout.PAGE_END);
		add(l_toolBar,BorderLayout.WEST);
		statusLabel.setLabelFor(m_treeTable);
	}

	public PSSXMPUSelectionTablePanel getMasterTreeTable()
	{
		return m_treeTable;
	}
	
	//here set it in user pref for modified size
	@Override
	public void hidePopupImmediately(boolean cancelled)
	{
		// A size of 50 or less in either direction is not stored, so a collapsed popup does not
		// overwrite the saved size.
		Dimension dm = getSize();
		if (dm.width > 50 && dm.height > 50)

		{
			UserPreferences.sharedInstance().setPreference("IP_TREE_IN_POPUP_SIZE",dm.width + " " + dm.height);
		}

		super.hidePopupImmediately(cancelled);
	}
	
}
