/*
 * Shows SSN results as a split view, with a table-of-contents tree on the left and a card-layout
 * panel on the right holding Summary, Messages, Links and I/O Bank Details pages. Selecting a
 * contents entry fires valueChanged in ContentContainer, which flips to the matching card and, for
 * an IOBank entry, expands that bank's row in the bank tree. The HTML pages send activated links
 * to Hyperlinker. It either opens a web URL in a background task or resolves the link text to a
 * floorplan object and makes that object the project selection. Listeners are attached in
 * addNotify and removed in removeNotify, so they are live only while the panel is displayable. The
 * provider methods act on the bank tree held by the content container.
 */
package ui.views.ssn;

import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.data.PAEnvUtils;
import ui.data.Selectable;
import ui.data.device.io.IOBank;
import ui.data.device.pkge.DevicePackage;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.ssn.ISSNResults;
import ui.data.ssn.SSNResults;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceQtoS;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.titled.HTitledPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HEditorPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTree;
import ui.views.ProjectTab;

public class SSNResultContainer extends JPanel implements ISSNResultsProvider
{
    //////////////////////////////////////////////////////////////////////////////////////////////
    // Constants
    private static final String SUMMARY = "Summary"; //$NON-NLS-1$
    /**
     * Each label does three jobs: it is the TOC node's user object, the CardLayout card name and
     * the page title. valueChanged and the renderer match on these strings with equals, so
     * renaming one keeps all three uses in step.
     */
    private static final String MESSAGES = "Messages"; //$NON-NLS-1$
    private static final String IOBANKS = "I/O Bank Details"; //$NON-NLS-1$
    private static final String LINKS = "Links"; //$NON-NLS-1$

    
    //////////////////////////////////////////////////////////////////////////////////////////////
    // Instance Data Members
    private SSNResults m_results;
    /**
     * Supplies the floorplan, the project selection, the top-level frame and the floorplan tab
     * used by links, the bank-error check and toolbars.
     */
    private ProjectTab m_projectTab;
    /**
     * Left-hand contents tree; its single selected path decides which card m_contents shows.
     */
    private TableOfContents m_toc;
    /**
     * Right-hand card panel; it also owns the bank tree that the provider methods act on.
     */
    private ContentContainer m_contents;

    
    //////////////////////////////////////////////////////////////////////////////////////////////
    // Object Models
    
    public SSNResultContainer(ProjectTab projectTab, SSNResults results)
    {
        // Both fields must be set before ContentContainer is built, because its constructor reads
        // m_results and m_projectTab.
        m_results = results;
        m_projectTab = projectTab;

        // Create JideSplitPane for Table of Contents and Container
        JideSplitPane splitter = new HSplitPane();
        splitter.setShowGripper(true);
        splitter.setProportionalLayout(true);
        String tip = "Table of Contents"; //$NON-NLS-1$
        // The contents tree has no horizontal scroll bar, so labels wider than the pane are
        // clipped rather than scrolled sideways.
        HScrollPane scrollPane = new HScrollPane(m_toc = new TableOfContents(PAResourceQtoS.SSNResultContainer_TABLE_OF_CONTENTS));
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        
        splitter.add(scrollPane);
        // m_contents is assigned inline here and is used by every provider method, so it exists
        // from the end of construction on.
        splitter.add(m_contents = new ContentContainer());

        // With proportional layout, one proportion for two panes gives the contents tree 14% of
        // the width and the pages the other 86%.
        splitter.setProportions(new double[] {0.14});

        // Create result container panel
        setLayout(new BorderLayout());
        add(splitter);
    }
    

    //////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public ISSNResults getResults()
    {
        // Returns the same SSNResults instance passed to the constructor.
        return m_results;
    }
    
    //////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void removePort(Signal signal)
    {
        // getRowIndex gives a negative index when the signal has no row in the bank tree, and such
        // ports are skipped.
        int rowIndex = m_contents.m_bankTree.getRowIndex(signal);
        
        if (rowIndex >= 0)
        {
            m_contents.m_bankTree.removeRow(rowIndex);
        }
        // else this port wasn't in the list
    }
    
    //////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void removePortBus(SignalBus bus)
    {
        // Each bit is removed as its own port; bits with no row are ignored by removePort.
        for (Signal busBit : bus.getBits()) removePort(busBit);
    }
    
    //////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void expandAll()
    {
        // Reduces the single TOC selection to its user object. A null path or a leaf that is not a
        // DefaultMutableTreeNode leaves selection null.
        TreePath path = m_toc.getSelectionPath();
        Object leaf = (path != null) ? path.getLastPathComponent() : null;
        Object selection = (leaf instanceof DefaultMutableTreeNode) ? ((DefaultMutableTreeNode)leaf).getUserObject() : null;

        // Only the I/O Bank Details entry, or an IOBank user object, has a tree to expand. With
        // Summary, Messages or Links selected, the call does nothing.
        if ( (selection != null && selection.toString().equals(IOBANKS)) || selection instanceof IOBank )
        {
            m_contents.m_bankTree.getTreeTable().expandAll();
        }
        // else nothing to expand -- no other trees exist yet
    }
    
    //////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void collapseAll()
    {
        // Same selection test as expandAll, collapsing the bank tree table instead.
        TreePath path = m_toc.getSelectionPath();
        Object leaf = (path != null) ? path.getLastPathComponent() : null;
        Object selection = (leaf instanceof DefaultMutableTreeNode) ? ((DefaultMutableTreeNode)leaf).getUserObject() : null;

        if ( (selection != null && selection.toString().equals(IOBANKS)) || selection instanceof IOBank )
        {
            m_contents.m_bankTree.getTreeTable().collapseAll();
        }
        // else nothing to collapse -- no other trees exist yet
    }
    
    //////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void scrollTo(Selectable selectable)
    {
        // Delegates to the bank tree whichever card is currently showing; no card switch happens.
        m_contents.m_bankTree.scrollTo(selectable);
    }
    
    //////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void select(Selectable selectable)
    {
        // Changes only the bank tree's active selection, not the TOC selection or the visible
        // card.
        m_contents.m_bankTree.adjustActiveSelection(selectable);
    }
    
    //////////////////////////////////////////////////////////////////////////////////////////////
    // Listener Methods
    
    //////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void addNotify()
    {
        // Install listeners
        installListeners();

        // Paired with removeNotify, so listeners are attached only while the panel sits in a
        // displayable hierarchy.
        super.addNotify();
    }
    
    //////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void removeNotify()
    {
        // Uninstall listeners
        uninstallListeners();

        // Drops the listeners added in addNotify, so a removed panel no longer reacts to TOC or
        // link events.
        super.removeNotify();
    }
    
    //////////////////////////////////////////////////////////////////////////////////////////////
    // Local Methods
    
    private void installListeners()
    {
        // Removing first keeps a repeated addNotify from registering the same listeners twice.
        uninstallListeners();
        m_contents.installListeners();
        m_toc.addTreeSelectionListener(m_contents);
        TreePath tocSelection = m_toc.getSelectionPath();
        if (tocSelection != null)
        {
            // The TOC selection was made in its constructor, before this listener existed, so no
            // card switch followed it. Selecting an already-selected path fires no event, so
            // clearing first makes the reselection reach valueChanged and show the matching card.
            m_toc.clearSelection();
            m_toc.setSelectionPath(tocSelection);
        }
    }
    
    //////////////////////////////////////////////////////////////////////////////////////////////
    private void uninstallListeners()
    {
        m_contents.uninstallListeners();
        m_toc.removeTreeSelectionListener(m_contents);
    }
    
    //////////////////////////////////////////////////////////////////////////////////////////////
    @SuppressWarnings("synthetic-access")
    private class ContentContainer extends JPanel implements TreeSelectionListener
    {
        /**
         * Bank tree card; the outer provider methods reach into it directly.
         */
        private SSNBankTree m_bankTree;
        private HtmlPanel m_summary;
        private HtmlPanel m_messages;
        private HtmlPanel m_links;
        /**
         * A single Hyperlinker is shared by the three HTML panels.
         */
        private Hyperlinker m_hyperlinker;
        
        //////////////////////////////////////////////////////////////////////////////////////////////
        private ContentContainer()
        {
            super();
            
            m_hyperlinker =new Hyperlinker();

            // Create result content title panels with HTML as the contents
            String tip = "Result title panel"; //$NON-NLS-1$
            tip = "Messages"; //$NON-NLS-1$
            tip = "Links"; //$NON-NLS-1$

            setBorder(SwingUtils.createMatteBorder(0, 1, 0, 0, HColorUtils.getSyntheticaThickBorderColor()));
            // CardLayout shows one page at a time, chosen by name in valueChanged. Until that
            // first fires, the first card added, Summary, is visible.
            setLayout(new CardLayout());

            // The first h1 heading is cut from each page, and the titled panel supplies the
            // heading instead.
            String html = getHtmlWithoutHeader(m_results.getSummary());
            add(new HResultTitledPanel(SUMMARY, new HScrollPane( m_summary = new HtmlPanel(html, PAResourceQtoS.SSNResultContainer_RESULT_TITLE_PANEL)), false, false), SUMMARY);

            html = getHtmlWithoutHeader(m_results.getMessages());
            // Only opening p tags are dropped; closing tags stay in place.
            html = html.replace("<p>", "");  //avoiding line spacing in  JEditor Pane // $NON-NLS-1$ // $NON-NLS-2$
            int msgCount = m_results.getMessageCount();
            // The title carries the count, so 3 messages give "Messages (3)" and 0 gives
            // "Messages". The card name stays MESSAGES so valueChanged can find it.
            add(new HResultTitledPanel(MESSAGES + (msgCount > 0 ? " (" + msgCount + ")" : ""), new HScrollPane( m_messages = new HtmlPanel(html, PAResourceQtoS.SSNResultContainer_MESSAGES) ), false, false), MESSAGES); //$NON-NLS-1$

            html = getHtmlWithoutHeader(m_results.getLinks());
            html = html.replace("<p>", "");  //avoiding line spacing in  JEditor Pane // $NON-NLS-1$ // $NON-NLS-2$
            add(new HResultTitledPanel(LINKS, new HScrollPane( m_links = new HtmlPanel(html, PAResourceQtoS.SSNResultContainer_LINKS) ), false, false), LINKS);

            
            // Result bank tree
            m_bankTree = new SSNBankTree(m_projectTab, m_results);
            // Card name IOBANKS matches the TOC entry that TableOfContents selects by default.
            add(new HResultTitledPanel(IOBANKS, m_bankTree, false, false), IOBANKS);
            
        }
        
        //////////////////////////////////////////////////////////////////////////////////////////////
        private String getHtmlWithoutHeader(String html)
        {
            // Expects both tags present with the opening tag first, and removes the first h1
            // element including its text. Adding 5, the length of "</h1>", moves end past the
            // closing tag. For "<h1>T</h1>x", start is 0 and end is 5 + 5 = 10, so the result is
            // "" + "x" = "x".
            int start = html.indexOf("<h1>");
            int end = html.indexOf("</h1>") + 5;
            
            return html.substring(0, start) + html.substring(end);
        }
        
        //////////////////////////////////////////////////////////////////////////////////////////////
        public void installListeners()
        {
            // Called from the outer installListeners, which removes the listeners first, so each
            // panel holds the hyperlinker once.
            m_summary.addHyperlinkListener(m_hyperlinker);
            m_messages.addHyperlinkListener(m_hyperlinker);
            m_links.addHyperlinkListener(m_hyperlinker);
        }
        
        //////////////////////////////////////////////////////////////////////////////////////////////
        public void uninstallListeners()
        {
            m_summary.removeHyperlinkListener(m_hyperlinker);
            m_messages.removeHyperlinkListener(m_hyperlinker);
            m_links.removeHyperlinkListener(m_hyperlinker);
        }
        
        //////////////////////////////////////////////////////////////////////////////////////////////
        @Override
        public void valueChanged(TreeSelectionEvent e)
        {
            // The TOC uses single selection, so at most one path can be selected.
            assert( m_toc.getSelectionCount() <= 1 );
            TreePath path = m_toc.getSelectionPath();
            if (path != null)
            {
                assert( path.getLastPathComponent() instanceof DefaultMutableTreeNode);
                // The user object is the plain label string. The Messages node therefore compares
                // equal to MESSAGES even though its Node.toString adds a count.
                Object selection = ((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject();
                assert (selection != null);

                // Each label maps to the card of the same name. An unrecognised user object leaves
                // the current card in place.
                if (selection.toString().equals(SUMMARY))
                {
                    ((CardLayout)getLayout()).show(this, SUMMARY);
                }
                else if (selection.toString().equals(MESSAGES))
                {
                    ((CardLayout)getLayout()).show(this, MESSAGES);
                }
                else if (selection.toString().equals(IOBANKS) || (selection instanceof IOBank) )
                {
                    ((CardLayout)getLayout()).show(this, IOBANKS);
                    if (selection instanceof IOBank)
                    {
                        // Besides showing the bank card, this expands that bank's row in the bank
                        // tree table.
                        int rowIndex = m_bankTree.getRowIndex((IOBank)selection);
                        m_bankTree.getTreeTable().expandRow(rowIndex, true);
                    }
                    
                }
                else if (selection.toString().equals(LINKS))
                {
                    ((CardLayout)getLayout()).show(this, LINKS);
                }
            }
        }
        
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    private static class HtmlPanel extends HEditorPane
    {
        //////////////////////////////////////////////////////////////////////////////////////////////
        private HtmlPanel(String html, HResource resource)
        {
            // Read-only HTML view; putting the caret at 0 makes the page open at its top.
            super("text/html", html, resource); //$NON-NLS-1$
            setEditable(false);
            setCaretPosition(0);
            // The cast holds because a text/html content type gives the pane an HTMLDocument.
            HtmlUtils.addDefaultFontCssRule( (HTMLDocument) getDocument());
        }
    }
    
    //////////////////////////////////////////////////////////////////////////////////////////////
    @SuppressWarnings("synthetic-access")
    private class Hyperlinker implements HyperlinkListener
    {
        // Implementation of HyperlinkListener
        @Override
        public void hyperlinkUpdate(HyperlinkEvent e)
        {
            // Only clicks act; ENTERED and EXITED hover events are ignored.
            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
            {
                URL url = e.getURL();
                // A link whose href parses as a URL opens in a browser. Otherwise getURL is null
                // and the raw href text is treated as naming a floorplan object.
                if (url != null)
                {
                    // Show site in web browser

                    // Create a long task to run in the background
                    final URL url2 = url;
                    // Runs under a ProgressDialog as a non-cancellable task with an indeterminate
                    // bar that is not shown immediately; endTask ignores the result.
                    LongTask launchHtml = new LongTask()
                    {
                        @Override
                        public String getTaskTitle()
                        {
                            return "Opening web page"; //$NON-NLS-1$
                        }

                        @Override
                        public String getTaskInitialMessage()
                        {
                            return "Opening web page..."; //$NON-NLS-1$
                        }

                        @Override
                        public boolean canCancelTask()
                        {
                            return false;
                        }

                        @Override
                        public void runTask() throws CommandFailedException
                        {
                            // Opens the address through the shared environment helper, parented to
                            // the project's top-level frame.
                            PAEnvUtils.sharedInstance().openHTML(m_projectTab.getTopLevelFrame(), url2.toString());
                        }

                        @Override
                        public void endTask(int result)
                        {
                        }

                        @Override
                        public boolean isIndeterminate()
                        {
                            return true;
                        }
                        
                        @Override
                        public boolean showProgressBarImmediately()
                        {
                            return false;
                        }
                    };

                    // Pass this long task to the Progress dialog
                    new ProgressDialog(m_projectTab.getTopLevelFrame(), launchHtml, true, true).startLongTask();
                }
                else
                {
                    // Get the object from href (the "description")
                    Selectable obj = SSNResults.getObjectFromHtml(m_projectTab.getFloorplan(), e.getDescription());
                    // When the href resolves to no object, the project selection is left
                    // unchanged.
                    if (obj != null)
                    {
                        m_projectTab.getSelection().replace(obj, this);
                    }
                }
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    @SuppressWarnings("synthetic-access")
    private class TableOfContents extends HTree
    {
        //////////////////////////////////////////////////////////////////////////////////////////////
        // Constructor
        public TableOfContents(HResource resource)
        {
            // The model is built before the tree, so its four nodes already exist when expandAll
            // and the selection below run.
            super(new TOCModel(), resource);
            setRootVisible(false);
            
            ToolTipManager.sharedInstance().registerComponent(this);
            // The root is hidden, so the visible rows are Summary 0, Messages 1, I/O Bank Details
            // 2 and Links 3. That makes setSelectionInterval(2,2) pick the bank entry.
            super.expandAll();
            
            // Set selection model to only allow one row to be selected
            getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
            // Select the I/O Bank Details tree item
            setSelectionInterval(2,2);
            setCellRenderer(new TOCCellRenderer());            
        }
        
    }
    
    //////////////////////////////////////////////////////////////////////////////////////////////
    @SuppressWarnings("serial")
    private class TOCCellRenderer extends DefaultTreeCellRenderer
    {
        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
        {
            // The superclass sets the text, selection colours and default icon first; the code
            // below overrides the colour and icon.
            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

            // Color based on node type
            if (value instanceof DefaultMutableTreeNode)
            {
                Object o = ((DefaultMutableTreeNode)value).getUserObject();
                if (o != null)
                {
                    // Red when hasBankError is true, otherwise the usual selected or unselected
                    // text colour. Messages and Links keep the colours the superclass set.
                    if (o.toString().equals(IOBANKS))
                    {
                        // Red for I/O Bank issues
                        Color fgColor = hasBankError() ? Color.red : sel ? getTextSelectionColor() : getTextNonSelectionColor();
                        setForeground(fgColor);
                    }
                    else if (o.toString().equals(SUMMARY))
                    {
                        // Red for Summary issues
                        Color fgColor = m_results.hasErrorOrCWarn() ? Color.red : sel ? getTextSelectionColor() : getTextNonSelectionColor();
                        setForeground(fgColor);
                    }
                }
                // Every DefaultMutableTreeNode gets the same DUMMY icon in place of the
                // superclass's leaf or folder icon.
                setIcon(HIcon.DUMMY.getSmallIcon());
            }
            return this;
        }
    }
    
    //////////////////////////////////////////////////////////////////////////////////////////////
    private boolean hasBankError()
    {
        // Any error or CWarn in the results counts as a bank error before any single bank is
        // checked.
        if (m_results.hasErrorOrCWarn())
        {
            return true;
        }

        DevicePackage device = m_projectTab.getFloorplan().getDevicePackage();
        // Otherwise returns true at the first bank of the device package whose issue count, looked
        // up by id, is positive. Banks with counts 0, 0, 2 give true at the third bank, and all
        // zeros give false.
        for(IOBank bank : device.getIOBanks())
        {
            if (m_results.getIssueCount(bank.getId()) > 0)
            {
                return true;
            }
        }
        
        return false;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    @SuppressWarnings({ "serial", "synthetic-access" })
    private class TOCModel extends DefaultTreeModel
    {      
        //////////////////////////////////////////////////////////////////////////////////////////////
        // Constructor
        public TOCModel()
        {
            // The root is a plain node hidden by TableOfContents. Its children, in order, are
            // Summary, Messages, I/O Bank Details and Links, and that order fixes row 2 as the
            // bank entry.
            super(new DefaultMutableTreeNode());
            
            // Add Summary and Messages nodes
            DefaultMutableTreeNode root = (DefaultMutableTreeNode)getRoot();
            // Summary and Messages use Node for its toString; the bank and Links entries are plain
            // nodes labelled by their strings.
            root.add(new Node(SUMMARY));
            root.add(new Node(MESSAGES));

            // Add I/O Banks tree items
            DefaultMutableTreeNode allBanks = new DefaultMutableTreeNode(IOBANKS);
            root.add(allBanks);

            // Add Links node
            root.add( new DefaultMutableTreeNode(LINKS) );
        }
        
        //////////////////////////////////////////////////////////////////////////////////////////////
        @SuppressWarnings("synthetic-access")
        private class Node extends DefaultMutableTreeNode
        {
            Node(Object o)
            {
                super(o);
            }
            
            //////////////////////////////////////////////////////////////////////////////////////////////
            @Override
            public String toString()
            {        
                // The == test works because the user object is the same constant instance passed
                // to the constructor.
                if (SUMMARY == getUserObject())
                {
                    return SUMMARY;
                }
                else if (MESSAGES == getUserObject())
                {
                    // The count is read on every toString call, so the label follows m_results
                    // without rebuilding the model.
                    int msgCount = m_results.getMessageCount();
                    return MESSAGES + (msgCount > 0 ? " (" + msgCount + ")" : "");
                }
                
                return super.toString();
            }
        }

    }
    
    //////////////////////////////////////////////////////////////////////////////////////////////
    @SuppressWarnings("synthetic-access")
    private class HResultTitledPanel extends HTitledPanel
    {
        /**
         * Either the bank tree's own toolbar or a new one built in initUI.
         */
        protected HToolBar m_toolBar;

        public HResultTitledPanel(String title, JComponent comp, boolean isAddBorder, boolean isBold)
        {
            super(title, comp, isAddBorder, isBold);
        }

        @Override
        protected void initUI(boolean isAddBorder, boolean isBold)
        {
            super.initUI(isAddBorder, isBold);
            String title = getTitle();
            Container container = getContentContainer();
            SSNBankTree bankTree = null;
            // A bank-tree page reuses the tree's toolbar and later gets a gear button. Other pages
            // get a new HToolBar tied to the floorplan tab.
            if (container instanceof SSNBankTree)
            {
                bankTree = (SSNBankTree)container;
                m_toolBar = bankTree.getToolbar();
            }
            
            // Also covers a bank tree whose getToolbar yields null.
            if (m_toolBar == null)
            {
                m_toolBar = new HToolBar(title, null, m_projectTab.getFloorplanTab());
            }
            m_toolBar.createTitle(title);
            
            if (bankTree != null)
            {
                bankTree.addGearButton();
            }
            m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
            
            // The toolbar sits above the content. updateSeparators runs once all items, including
            // any gear button, are in place.
            add(m_toolBar, BorderLayout.NORTH);
            m_toolBar.updateSeparators();
        }
    }
}
