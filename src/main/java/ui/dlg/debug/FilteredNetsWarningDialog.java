/*
 * Reduces a selection to debuggable nets and reports the nets that were removed. Each static
 * filteredNets overload collects the Net instances into a NetVector and hands it to the project's
 * debug core manager for the design's netlist, along with summary and detail vectors to fill.
 * Whatever stays in the vector is returned as a new list. The three-argument form discards the
 * messages, and the form that takes a parent shows this dialog when there is summary text. The
 * dialog builds a warning icon, a summary label and an OK button, and initFilteredNets fills them
 * in afterwards.
 */
package ui.dlg.debug;

import com.jidesoft.list.StyledListCellRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

import ui.data.Selectable;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.netlist.Net;
import ui.data.netlist.collection.NetIter;
import ui.data.netlist.collection.NetVector;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.icon.HIcon;
import ui.project.Design;
import ui.project.Project;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.list.HList;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;

public class FilteredNetsWarningDialog extends BaseDialog
{
    private final static String TITLE = "Non-debuggable Nets";

    /**
     * The details panel is built in createMainPanel but is added to the grid only in
     * initFilteredNets.
     */
    JPanel m_detailsPanel;
    GridPanel m_gridPanel;
    private JLabel m_summaryLabel;
    private HList m_filteredNetsList;

    public FilteredNetsWarningDialog(Component parent)
    {
        super(parent, TITLE);
        createMainPanel();
    }
    
    public static Collection<Selectable> filteredNets(Project project, Design d, Collection<Selectable> col)
    {
        StringVector summary = new StringVector();
        StringVector details = new StringVector();
        return filteredNets(project, d, col, summary, details);
    }
    
    public static Collection<Selectable> filteredNets(Project project, 
                                                      Design d, 
                                                      Collection<Selectable> col, 
                                                      StringVector summary, 
                                                      StringVector details)
    {
        // Results go into a new list, so the caller's collection is left unchanged.
        ArrayList<Selectable> filteredCol = new ArrayList<Selectable>();
        NetVector netVec = new NetVector();
        for (Selectable sel : col)
        {
            // Entries that are not nets never reach the result.
            if (sel instanceof Net)
                netVec.pushBack((Net)sel);
        }
        
        // With no nets the manager is never called, so an empty list is returned and summary and
        // details stay empty.
        if (netVec.size() == 0)
            return filteredCol;
        
        // The contents of netVec after this call become the result, and the manager receives
        // summary and details to fill.
        project.getDebugCoreMgr(d.getNetlist()).filterNonDebuggableNets(netVec, summary, details);
        
        if (netVec.size() > 0)
        {
            NetIter netIter = netVec.createIter();
            while (netIter.hasNext())
            {
                Net net = netIter.next();
                filteredCol.add(net);
            }
        }
        
        return filteredCol;
    }
    
    public static Collection<Selectable> filteredNets(Project project, Design d, Collection<Selectable> col, Component parent)
    {
        StringVector summary = new StringVector();
        StringVector details = new StringVector();
        Collection<Selectable> retSels = filteredNets(project, d, col, summary, details);
        
        // A null parent suppresses the dialog, but the filtered nets are still returned.
        if (parent != null && summary.size() > 0)
        {
            FilteredNetsWarningDialog dlg = new FilteredNetsWarningDialog(parent);
            dlg.initFilteredNets(summary, details);
            dlg.showDialog();
        }
             
        return retSels;
    }
    
    private void createMainPanel()
    {
        m_gridPanel = new GridPanel();
        int gridy = 0;
        
        // Places the look-and-feel warning icon in grid column 0, with the summary label in column
        // 1 of the same row.
        Icon icon = UIManager.getIcon("OptionPane.warningIcon");
        m_gridPanel.createImageIcon(0, gridy, icon, false);
        
        m_summaryLabel = new HLabel();
        m_gridPanel.addComponent(1, gridy, m_summaryLabel, true);
        
        String tip = "Details";
        m_detailsPanel = new HPanel(new BorderLayout());
        m_detailsPanel.setBorder(new HTitledBorder(tip));
        m_filteredNetsList = new HList(PAResourceEtoH.FilteredNetsWarningDialog_DETAILS);
        JScrollPane scroll = new HScrollPane(m_filteredNetsList);
        // Gives every list entry a small net icon.
        m_filteredNetsList.setCellRenderer(new FilterNetsListRenderer());
        m_detailsPanel.add(scroll);
        
        JPanel replyPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        
        // m_okButton is inherited, and this dialog listens for its "ok" action command.
        m_okButton = new HButton("OK", PAResourceEtoH.FilteredNetsWarningDialog_OK);
        m_okButton.setActionCommand("ok");
        m_okButton.addActionListener(this);
        m_okButton.setDefaultCapable(true);
        // Makes Enter activate OK.
        getRootPane().setDefaultButton(m_okButton);
        replyPanel.add(m_okButton);
        
        JPanel contentPane = new JPanel(new BorderLayout());
        contentPane.add(m_gridPanel, BorderLayout.CENTER);
        contentPane.add(replyPanel, BorderLayout.SOUTH);

        setContentPane(contentPane);
    }
    
    public void initFilteredNets(StringVector summary, StringVector filteredNets)
    {
        StringBuilder sb = new StringBuilder();
        StringIter iter = summary.createIter();
        while (iter.hasNext())
        {
            sb.append(iter.next());
            // Joins the lines with a newline unless a piece already ends with one, and adds none
            // after the last. For example, "A", "B\n", "C" gives "A\nB\nC".
            if (iter.hasNext() && !sb.toString().endsWith("\n"))
                sb.append("\n");
        }
        
        // Newlines are inserted by Strings.insertNewLines, and the text is then wrapped as an HTML
        // string for the label.
        m_summaryLabel.setText(HtmlUtils.createHtmlString(Strings.insertNewLines(sb.toString())));
        
        // The details list appears only with two or more detail lines. With zero or one, the panel
        // is hidden instead.
        if (filteredNets.size() > 1)
        {
            Vector<String> filterVec = new Vector<String>();
            iter = filteredNets.createIter();
            while (iter.hasNext())
            {
                filterVec.add(iter.next());
            }
            
            m_filteredNetsList.setListData(filterVec);
            // Attaching the panel here is what puts it into the layout; otherwise it stays out of
            // the grid.
            m_gridPanel.addToCenter(m_detailsPanel);
        }
        else
        {
            m_detailsPanel.setVisible(false);  
        }
    }
    
    @Override
    public boolean checkBackgroundProgressBar()
    {        
        // When no long task is actually running, this returns false without running the base
        // check.
        if (!HSystem.isLongTaskReallyRunning())
            return false;

        return super.checkBackgroundProgressBar();
    }
    
    public static class FilterNetsListRenderer extends StyledListCellRenderer
    {
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            // The base call sets the text and colors first, and the icon is set afterwards so it
            // is not overwritten.
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            setIcon(HIcon.NET.getSmallIcon());
                        
            return this;
        }
        
        @Override
        protected void customizeStyledLabel(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            super.customizeStyledLabel(list, value, index, isSelected, cellHasFocus);
            // Applied after the base styling so that its text coloring takes precedence.
            SwingUtils.setTextInParensGray(this);
        }
    }
}
