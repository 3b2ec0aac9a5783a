/*
 * A movable popup that lists sources in a tree table, with a help line below it. Each time the
 * popup gains focus it calls AbstractSearchablePanel.createSearchButton with the tree table, a
 * core-view toolbar and the popup itself. Typing Tab in the tree table shows the table's search
 * panel.
 */
package ui.dlg.design.source;

import com.jidesoft.popup.JidePopup;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JToolBar;

import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.fileset.OpenSourceTreeTablePanel;

public class OpenSourcePopup extends JidePopup
{
    private final ProjectTab  m_projTab;
    private OpenSourceTreeTablePanel   m_treeTable;
    
    public OpenSourcePopup(ProjectTab tab)
    {
        m_projTab = tab;
        setMovable(true);
        setBackToOriginalInsets(new Insets(0,0,0,0));
        init();
    }
    
    void init()
    {
       setBorder(SwingUtils.createEmptyBorder());
       setLayout(new BorderLayout(2,2));
       
       JLabel statusLabel = new HLabel("Open source");
       
       // Overrides the column preference key so that this popup's column settings are saved under
       // their own key.
       m_treeTable = new OpenSourceTreeTablePanel(m_projTab, true)
       {           
           @Override
            protected String getTableColumnPrefKey()
            {
                return "OPEN_SOURCE_TREE_IN_POPUP_COLUMNS";
            }
       };
       
       final HToolBar toolBar = new HToolBar(PAViews.CORE_VIEW, m_projTab);
       toolBar.setOrientation(JToolBar.HORIZONTAL);
       
       setFocusable(true);
       setDefaultFocusComponent(OpenSourcePopup.this);
       // This runs on every focus gain, not only the first, so createSearchButton is called each
       // time.
       addFocusListener(new FocusAdapter()
       {
           public void focusGained(FocusEvent e)
           {
               AbstractSearchablePanel.createSearchButton(m_treeTable, toolBar, OpenSourcePopup.this, "__open_source", true);
           }           
       });
       
       m_treeTable.getTreeTable().addKeyListener(new KeyAdapter()
       {
           public void keyTyped(KeyEvent e)
           {
               // Tab is caught through keyTyped, so the check is on the typed character '\t', not
               // on a key code.
               if (e.getKeyChar() == '\t')
               {
                   m_treeTable.setSearchPanelShowing(true);
               }
           }
       });
       
       String help = "Select and press ENTER, ESC to cancel";
       
       JLabel helpLabel = new HLabel(help);
       statusLabel.setLabelFor(m_treeTable);
       
       add(m_treeTable, BorderLayout.CENTER);
       add(helpLabel, BorderLayout.PAGE_END);
    }

    public OpenSourceTreeTablePanel getTreeTable()
    {
        return m_treeTable;
    }
}
