/*
 * A panel that shows an XML file as a tree, with a read-only text field below it giving the text
 * of the selected node. The file constructor parses the file with external entities and DTDs
 * turned off and hands the document to the model. It then calls init, which adds the scroll pane
 * and the field and expands everything. The resource-only constructor builds only the model and
 * the tree, so its caller must set a document and call init for anything to appear. The search
 * panel is created on first request and reused after that.
 */
package ui.utils.swing.tree.xml;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HTextField;

public class HXmlTreePanel extends AbstractSearchablePanel
{
    private HXmlTree m_tree;
    private HXmlTreeModel m_model;
    private HScrollPane m_scrollPane;

    public HXmlTreePanel( File xmlFile, HResource resource )
    {
        this( resource );
        Document document = null;
        try
        {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // do not resolve external entities or DTDs
            dbFactory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
            dbFactory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
            dbFactory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
            DocumentBuilder builder = dbFactory.newDocumentBuilder();
            document = builder.parse( xmlFile );
            document.normalize();
        }
        catch (Exception e)
        {
            HSystem.debug( e );
            // On a parse failure init is skipped, so the panel stays empty with no tree added.
            return;
        }
        // The document is set before init so that the later expandAll sees the full tree.
        setDocument( document );
        init();
    }

    public HXmlTreePanel( HResource resource ) {
        super(resource);

        setLayout(new BorderLayout());
        setOpaque(true);
        setBackground(HColorUtils.getSyntheticaButtonPanelBackground());

        m_model = new HXmlTreeModel();
        m_tree = new HXmlTree(m_model, resource);

        m_tree.setShowsRootHandles(true);
        m_tree.setEditable(false);
    }

    public void setDocument( Document document ) {
        m_model.setDocument( document );
    }

    public Document getDocument() {
        return m_model.getDocument();
    }

    @Override
    public Filterable getFilterable() {
        return m_tree;
    }

    @Override
    public JComponent getSearchPanel() {
        // Built once; later calls return the stored panel.
        if(super.getSearchPanel() == null) {
            JComponent searchPanel = createSearchPanel(false);
            searchPanel.setBorder(BorderFactory.createCompoundBorder(
                    SwingUtils.createEmptyBorder(0, 0, 0, 4),
                    SwingUtils.createMatteBorder(0, 0, 0, 1,
                            HColorUtils.getSyntheticaThinBorderColor())));

            setSearchPanel(searchPanel);
        }

        return super.getSearchPanel();
    }

    public void init()
    {
        m_scrollPane = new HScrollPane(m_tree);
        SwingUtils.setEmptyBorder( m_scrollPane );
        add( m_scrollPane, BorderLayout.CENTER );

        final String tip = "Text Field";
        final HTextField text = new HTextField(RDIResource.HXmlTreePanel_TEXT_FIELD);
        text.setEditable(false);
        add( text, BorderLayout.SOUTH );
        // Selecting a node copies the content of its first text child into the field. A selection
        // whose last component is not an HXmlTreeNode leaves the field as it was.
        m_tree.addTreeSelectionListener( new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                Object lpc = e.getPath().getLastPathComponent();
                if ( lpc instanceof HXmlTreeNode )
                    text.setText( ((HXmlTreeNode)lpc).getText() );
            }
        });

        // Deferred to the event queue so that expansion runs after the current work, once the tree
        // is in place.
        SwingUtilities.invokeLater( () -> { expandAll(); } );
    }

    public void expandAll() {
        m_tree.expandAll();
    }

    public void collapseAll() {
        m_tree.collapseAll();
    }
}
