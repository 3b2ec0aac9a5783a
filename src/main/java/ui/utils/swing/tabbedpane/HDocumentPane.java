/*
 * Makes a JIDE DocumentPane behave like a tabbed pane: tabs are opened as DocumentComponents that
 * share one closing listener, and each add or close runs the registered tab listeners and then
 * asks the owning BaseTab's main window to update its GUI. The pane hands each JideTabbedPane it
 * creates to customizeTab, which styles it, keeps it in m_tabbedPane and adds a mouse listener
 * that logs tab-selection commands through HSTRUtils. There are two close paths. closeTab marks
 * the document name in m_closingDocs so the listener lets the close through, while a user close is
 * vetoed and passed to the CloseHandler later on the event thread. cleanup closes every document
 * and releases the base tab, handler, document listener and tab listeners.
 */
package ui.utils.swing.tabbedpane;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;
import com.jidesoft.document.DocumentComponentListener;
import com.jidesoft.document.DocumentPane;
import com.jidesoft.document.IDocumentGroup;
import com.jidesoft.document.TdiGroup;
import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.StringConverter;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.robot.HRobotUtils;
import ui.icon.HIcon;
import ui.utils.Strings;
import ui.utils.jide.HTabColorProvider;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.views.BaseTab;

public class HDocumentPane extends DocumentPane implements iResourceComponent
{
    public interface CloseHandler
    {
        public abstract void handleClose(JComponent tab);
    }

    private BaseTab m_baseTab;
    private HResource m_resource;
    private ArrayList<Runnable> m_tabListeners = new ArrayList<Runnable>();
    private DocumentComponentListener m_documentListener;
    private CloseHandler m_closeHandler;
    private HashSet<String> m_closingDocs = new HashSet<String>();
    private JideTabbedPane m_tabbedPane;

    /**
     * Runs from the customizer for each JideTabbedPane the pane builds, so m_tabbedPane holds the
     * most recently customized one; close buttons appear on tabs only when isAllowClose is true.
     */
    protected void customizeTab(JideTabbedPane tabbedPane, int tabPlacement, boolean isAllowClose)
    {
        m_tabbedPane = tabbedPane;
        tabbedPane.setTabShape(3);
        tabbedPane.setTabPlacement(tabPlacement);
        tabbedPane.setTabColorProvider(new HTabColorProvider(tabbedPane));
        tabbedPane.setBoldActiveTab(HLookAndFeelUtils.isBoldActiveTab());
        tabbedPane.setShowTabButtons(false);
        tabbedPane.setTabListCellRenderer(new HTabbedPane.HSyntheticalTabListCellRenderer());
        tabbedPane.setOpaque(true);
        tabbedPane.setBackground(HColorUtils.getSyntheticaBoxTabBackground());
        tabbedPane.setShowCloseButton(isAllowClose);
        tabbedPane.setShowCloseButtonOnTab(isAllowClose);
        
        _initSTRTabbedPaneListener(tabbedPane);
    }
    
    /**
     * tabPlacement and isAllowClose are captured by the customizer and applied only when a tabbed
     * pane is customized. The resource is set before that happens, so _initSTRTabbedPaneListener
     * can name the tabbed pane from it.
     */
    public HDocumentPane( BaseTab tab, int tabPlacement, boolean isAllowClose, CloseHandler ch, HResource resource) 
    {        
        m_baseTab = tab;
        m_closeHandler = ch;
        setFloatingAllowed(false);
        setResource(resource);
        
        setTabbedPaneCustomizer(new TabbedPaneCustomizer() {
            public void customize(JideTabbedPane tabbedPane) {
                customizeTab(tabbedPane, tabPlacement, isAllowClose);
            }
        });
        
        // Identity converter: each tab shows its caption exactly as given.
        setTitleConverter(new StringConverter() {
            public String convert(String text)
            {
                return text;
            }
        });
    }
    
    /**
     * Tabs along the bottom with no close buttons and no close handler.
     */
    public HDocumentPane( BaseTab baseTab, HResource resource )
    {
        this( baseTab, JTabbedPane.BOTTOM, false, null, resource );
    }
    
    /**
     * Tabs along the bottom with close buttons; closeHandler decides what a user close does.
     */
    public HDocumentPane( BaseTab baseTab, CloseHandler closeHandler, HResource resource )
    {
        this( baseTab, JTabbedPane.BOTTOM, true, closeHandler, resource );
    }
    
    /**
     * Supplies the group that builds HNoFocusButton tab buttons.
     */
    @Override
    protected TdiGroup createTdiGroup() {
        return new HDocumentPaneTdiGroup(this);
    }
    
    /**
     * Runs listeners in the order they were added, then refreshes the main window only while a
     * BaseTab is attached; cleanup clears it, and a null BaseTab can also be passed to the
     * constructor.
     */
    private void _notifyListeners()
    {
        for( Runnable listener : m_tabListeners )
            listener.run();
        if( null != m_baseTab )
            m_baseTab.getMainWindow().updateGUI();
    }
    
    public void addTabListener(Runnable listener) 
    {
        m_tabListeners.add(listener);
    }
    
    public void removeTabListener(Runnable listener)
    {
        m_tabListeners.remove(listener);
    }
    
    /**
     * Walks from the last index down because each close removes a document and shifts the later
     * indices, and a forward walk would skip the document after a closed one. Every document's
     * component must be an HTabbedPane.TabbedContainer, or the cast throws.
     */
    public void deleteEmptyTabs()
    {
        int count = getDocumentCount();
        HTabbedPane.TabbedContainer tc = null;
        for (int ii = count - 1; ii >= 0; --ii)
        {
            DocumentComponent dc = getDocumentAt(ii);
            tc = (HTabbedPane.TabbedContainer) dc.getComponent();
            if (tc.isEmpty())
                closeTab(dc.getName());
        }
    }

    /**
     * Activates the first document whose component equals selected; when nothing matches, the
     * active document stays unchanged.
     */
    public void setSelectedComponent(Component selected) 
    {
        int count = getDocumentCount();
        for( int ii = 0; ii < count; ++ii )
        {
            DocumentComponent dc = getDocumentAt(ii);
            Component tab = dc.getComponent();
            if( tab.equals(selected) )
            {
                setActiveDocument(dc.getName(), false);
                break;
            }
        }
    }
    
    private void closeTab( String docName )
    {
        JComponent tab = getComponent(docName);
        if( null != tab && tab instanceof HTabbedPane.TabbedContainer )
            ((HTabbedPane.TabbedContainer) tab).cleanup();
        
        // closing a document calls the listeners even when
        // we first remove the listener, so we need to check membership 
        // when we handle the document listener event
        m_closingDocs.add(docName);
        // A user close that was vetoed leaves allowClosing false (see the listener below), so it
        // is reset here, or closeDocument could be refused.
        DocumentComponent doc = getDocument(docName);
        if( null != doc )
            doc.setAllowClosing(true);
        closeDocument(docName);
        m_closingDocs.remove(docName);
        
        _notifyListeners();       
    }
    
    /**
     * Components that are not open in this pane are ignored.
     */
    public void closeTab(JComponent tab) 
    {
        DocumentComponent dc = getDocumentComponent(tab);
        if (dc == null)
            return;

        closeTab(dc.getName());
    }
    
    /**
     * Closes documents one by one from the end, so each gets its container cleanup and
     * m_closingDocs bypass, before the base class removes the remaining Swing children.
     */
    @Override
    public void removeAll()
    {
        for( int i = getDocumentCount() - 1; i >= 0; i-- )
        {
            DocumentComponent comp = getDocumentAt( i );
            assert( null != comp );
            closeTab( comp.getName() );    
        }
        
        super.removeAll();
    }
    
    /**
     * Linear search comparing with equals; returns null when no document holds tab.
     */
    private DocumentComponent getDocumentComponent(JComponent tab) 
    {
        for( int ii = 0; ii < getDocumentCount(); ++ii )
        {
            DocumentComponent dc = getDocumentAt(ii);
            Component c = dc.getComponent();
            if( c.equals(tab) )
                return dc;
        }
        return null;
    }
    
    /**
     * name is the document key used by closeTab(String) and getComponent(String), and caption is
     * the displayed title. Listeners run before the border is set on scrollable descendants.
     */
    public void addTab(JComponent tab, String name, String caption, HIcon icon)
    {
        ImageIcon imageIcon = icon != null ? icon.getSmallIcon() : null;
        DocumentComponent dc = new DocumentComponent( tab, name, caption, imageIcon );
        dc.addDocumentComponentListener(_getDocumentListener());
        openDocument( dc );
        _notifyListeners();
        ArrayList<JComponent> sp = SwingUtils.getAllScrollableDescendants(tab);
        if( sp.size() > 0 )
            SwingUtils.setScrollComponentBorder(sp, 3);
    }
    
    /**
     * The caption doubles as the document key.
     */
    public void addTab(JComponent tab, String caption, HIcon icon )
    {
        addTab( tab, caption, caption, icon );
    }
    
    /**
     * Returns the display title, or an empty string when no document is active.
     */
    public String getSelectedTabName()
    {
        DocumentComponent dc = getActiveDocument();
        if( null != dc )
            return dc.getDisplayTitle();
        return "";
    }
    
    public JComponent getSelectedTab()
    {
        DocumentComponent dc = getActiveDocument();
        if( null == dc )
            return null;
        return dc.getComponent();
    }
    
    public int getTabCount()
    {
        return getDocumentCount();
    }
    
    public JComponent getComponentAt( int idx )
    {
        return getDocumentAt(idx).getComponent();
    }
    
    public JComponent getComponent( String name )
    {
        DocumentComponent dc = getDocument( name );
        if( null != dc )
            return dc.getComponent();
        return null;
    }
    
    /**
     * Null until the first tabbed pane has been customized.
     */
    public JideTabbedPane getTabbedPane()
    {
        return m_tabbedPane;
    }
    
    public void setBoldActiveTab(boolean isBoldActiveTab) 
    {
        if( null != m_tabbedPane )
            m_tabbedPane.setBoldActiveTab(isBoldActiveTab);
    }

    @Override
    public HResource getResource() 
    {
        return m_resource;
    }
    
    public void setResource(HResource resource)
    {
        m_resource = resource;
    }
    
    /**
     * Calls the subclass hook only after the base class has switched groups.
     */
    @Override
    public void activateGroup(IDocumentGroup documentGroup)
    {
        super.activateGroup(documentGroup);
        activeGroupChanged();
    }
    
    /**
     * Empty hook for subclasses that must react when another document group becomes active.
     */
    protected void activeGroupChanged(){ }
    
    /**
     * getDocumentNames gives an array taken before any close, so closing tabs does not disturb the
     * loop. Clearing m_closeHandler turns any close request still queued by the listener into a
     * no-op.
     */
    public void cleanup()
    {
        String[] names = getDocumentNames();
        for( String name : names )
            closeTab(name);
        m_baseTab = null;
        m_closeHandler = null;
        m_documentListener = null;
        m_tabListeners.clear();
        m_tabListeners = null;
    }
    
    /**
     * The tabbed pane is named after the resource's enum name only when a resource exists and the
     * pane has no valid name yet. Presses outside any tab (index -1) are not logged.
     */
    private void _initSTRTabbedPaneListener(final JideTabbedPane tabbedPane)
    {
        if( null != getResource() && !Strings.isValid(tabbedPane.getName()) )
            tabbedPane.setName(getResource().getEnumName());
        
        tabbedPane.addMouseListener 
        ( 
            new MouseAdapter()
            {
                @Override
                public void mousePressed(MouseEvent e) 
                {
                    int tabIdx = tabbedPane.getTabAtLocation(e.getX(), e.getY());
                    if( tabIdx == -1 )
                        return;
                    
                    HSTRUtils.processFocusOwner();
                    HSTRUtils.log
                    (
                        HRobotUtils.construct
                        ( 
                            HRobotUtils.generateSelectTabCommand(tabbedPane, e), 
                            null 
                        )
                    );
                }
            }
        );
    }
    
    /**
     * Built once and shared by every document added through addTab.
     */
    private DocumentComponentListener _getDocumentListener()
    {
        if( null == m_documentListener )
            m_documentListener = new DocumentComponentAdapter()
            {
                @Override
                public void documentComponentClosing(DocumentComponentEvent e)
                {
                    final DocumentComponent dc = e.getDocumentComponent();
                    if( m_closingDocs.contains(dc.getName()) )
                        return; // we're closing this one
                    // With no handler the close proceeds unchanged.
                    if( null == m_closeHandler )
                        return; // no close handler, or we've been cleaned up
                    // the close handler decides whether the tab really closes
                    dc.setAllowClosing(false);
                    // The handler runs after the closing event has finished. To really close the
                    // tab it can call closeTab, which goes through the m_closingDocs bypass above.
                    SwingUtilities.invokeLater
                    (
                        ()->
                        {
                            // Checked again because cleanup may run between the veto and this
                            // queued task.
                            if( null == m_closeHandler ) return;
                            m_closeHandler.handleClose(dc.getComponent());
                        }
                    );
                }
            };
        return m_documentListener;
    }
}
