/*
 * An internal frame that shows one XML file as a tree, with a toolbar above holding the tree
 * panel's search panel and collapse-all and expand-all buttons. The toolbar and the tree panel are
 * both built lazily. init asks for the toolbar first, whose creation builds the tree panel through
 * getView, and that same panel is then added below. One action serves both buttons.
 */
package ui.utils.swing.tree.xml;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import ui.resource.RDIResource;
import ui.utils.file.HFileUtils;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.BaseTab;
import ui.views.HInternalFrame;
import ui.views.RDIViews;

public class HXmlTreeView extends HInternalFrame
{
    public static final String SHORTCUT_SUFFIX = "_xmlTree";

    private final File m_xmlFile;
    private HXmlTreePanel m_treePanel;

    public HXmlTreeView( BaseTab tab, String title, File xmlFile )
    {
        super( RDIViews.XML_TREE_TABLE_VIEW, tab, title );

        m_xmlFile = xmlFile;
        init();
    }

    private void init()
    {
        JPanel panel = new JPanel( new BorderLayout() );

        HToolBar toolbar = getToolbar();
        panel.add( toolbar, BorderLayout.NORTH );
        // getView returns the panel already built while the toolbar was created, so one instance
        // supplies both the tree and the search panel.
        panel.add( getView() );

        add( panel );
        updateToolbar();
    }

    @Override
    public HToolBar getToolbar()
    {
        if ( super.getToolbar() == null )
            createToolbar();
        return super.getToolbar();
    }

    private HToolBar createToolbar()
    {
        // Assigns the inherited m_toolBar field. getToolbar ignores this method's return value and
        // reads the toolbar back through the super getter.
        m_toolBar = new HToolBar( RDIViews.XML_TREE_TABLE_VIEW, getBaseTab() );
        m_toolBar.setOrientation( JToolBar.HORIZONTAL );
        JComponent searchPanel = getView().getSearchPanel();
        m_toolBar.getFirstCommandBar().add(searchPanel);
        getView().setSearchPanelShowing(true);

	    // One shared action that tells the two buttons apart by their command strings.
	    _ExpandCollapseAction expandCollapse = new _ExpandCollapseAction();
	    m_toolBar.createShortcutButton("collapse_all", "Collapse All",
           RDIResource.HXmlTreeView_COLLAPSE_ALL, this, expandCollapse, SHORTCUT_SUFFIX);
	    m_toolBar.createShortcutButton("expand_all", "Expand All",
           RDIResource.HXmlTreeView_EXPAND_ALL, this, expandCollapse, SHORTCUT_SUFFIX);

        return m_toolBar;
    }

    private HXmlTreePanel getView()
    {
        if ( m_treePanel == null )
        {
            String tip = "Xml Tree Panel";
            m_treePanel = new HXmlTreePanel( m_xmlFile, RDIResource.HXmlTreeView_XML_TREE_PANEL );
        }
        return m_treePanel;
    }

    public File getFile()
    {
        return m_xmlFile;
    }

    public String getFileName()
    {
        // Returns the full path from HFileUtils.getCanonicalPath, not only the file name.
        return HFileUtils.getCanonicalPath( m_xmlFile );
    }

    private class _ExpandCollapseAction extends AbstractAction
    {
        public void actionPerformed( ActionEvent e )
        {
            // Any command other than "expand_all" collapses the tree.
            if ( "expand_all".equals( e.getActionCommand() ) )
                getView().expandAll();
            else
                getView().collapseAll();
        }
    }
}
