/*
 * A read-only Swing TreeModel over a DOM document that shows only element nodes; the root is the
 * document's first element child. Each getChild call wraps the element in a new HXmlTreeNode, so
 * nodes are matched by their wrapped Element, not by the wrapper object. setDocument swaps the
 * tree and tells every listener its structure changed. The getValue, getAllNodes and getNode
 * helpers walk the same child methods recursively to find elements by tag name, starting at the
 * root when given null.
 */
package ui.utils.swing.tree.xml;

import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import ui.utils.HSystem;
import ui.utils.Strings;

public class HXmlTreeModel implements TreeModel {

    /**
     * Stays null after the no-arg constructor or a failed parse, and getRoot then returns null.
     */
    private Document m_document;
    private Vector<TreeModelListener> m_listeners = new Vector<TreeModelListener>();

    public HXmlTreeModel() {
    }

    public HXmlTreeModel( File xmlFile ) {
        // A null file or a parse failure leaves the model empty, and no listener event is sent.
        if ( xmlFile == null )
            return;

        Document document = null;
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // do not resolve external entities or DTDs
            dbFactory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
            dbFactory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
            dbFactory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
            DocumentBuilder builder = dbFactory.newDocumentBuilder();
            document = builder.parse( xmlFile );
            // Merges adjacent text nodes, so HXmlTreeNode.getText, which reads only the first Text
            // child, sees the whole text run.
            document.normalize();
        } catch ( Exception e ) {
            HSystem.debug( e );
            return;
        }
        setDocument( document );
    }

    public Document getDocument() {
        return m_document;
    }

    public void setDocument( Document document ) {
        m_document = document;

        // notify that the model was changed
        TreeModelEvent evt = new TreeModelEvent( this, new TreePath( getRoot() ) );
        for ( TreeModelListener listener : m_listeners ) {
            listener.treeStructureChanged( evt );
        }
    }

    @Override
    public void addTreeModelListener( TreeModelListener listener ) {
        // A listener added twice still gets only one event per change.
        if ( !m_listeners.contains( listener ) )
            m_listeners.add( listener );
    }

    @Override
    public void removeTreeModelListener( TreeModelListener listener ) {
        m_listeners.remove( listener );
    }

    @Override
    public Object getChild( Object parent, int index ) {
        if ( parent instanceof HXmlTreeNode ) {
            Vector<Element> elements = getChildElements( ((HXmlTreeNode)parent).getElement() );
            // The index counts elements only; an index past their number makes Vector.get throw.
            return new HXmlTreeNode( this, elements.get( index ) );
        }
        return null;
    }

    @Override
    public int getChildCount( Object parent ) {
        if ( parent instanceof HXmlTreeNode ) {
            Vector<Element> elements = getChildElements( ((HXmlTreeNode)parent).getElement() );
            return elements.size();
        }
        return 0;
    }

    @Override
    public int getIndexOfChild( Object parent, Object child ) {
        if ( parent instanceof HXmlTreeNode && child instanceof HXmlTreeNode ) {
            Element pElement = ((HXmlTreeNode)parent).getElement();
            Element cElement = ((HXmlTreeNode)child).getElement();
            // Compares Element identity, so a fresh wrapper from a separate getChild call still
            // finds its index.
            if ( cElement.getParentNode() != pElement )
                return -1;
            Vector<Element> elements = getChildElements( pElement );
            return elements.indexOf( cElement );
        }
        return -1;
    }

    @Override
    public Object getRoot() {
        if ( m_document == null )
            return null;
        Vector<Element> elements = getChildElements( m_document );
        // Comments or processing instructions before the document element are skipped, because
        // only elements are counted.
        if ( elements.size() > 0 )
            return new HXmlTreeNode( this, elements.get( 0 ) );
        return null;
    }

    @Override
    public boolean isLeaf( Object node ) {
        if ( node instanceof HXmlTreeNode ) {
            Element element = ((HXmlTreeNode)node).getElement();
            Vector<Element> elements = getChildElements( element );
            return elements.size() == 0 ? true : false;
        }
        return true;
    }

    @Override
    public void valueForPathChanged( TreePath path, Object newValue ) {
        // Nodes cannot be edited through the tree; any edit that reaches the model throws.
        throw new UnsupportedOperationException();
    }

    public String getValue( HXmlTreeNode node, String key ) {
        if ( node == null )
            node = (HXmlTreeNode)getRoot();

        // The search is depth-first: each child is checked by tag name, then searched inside
        // before the next sibling. A direct child match is returned even when its text is empty,
        // but a deeper result counts only if Strings.isValid accepts it. For
        // <a><b><c>1</c></b><c>2</c></a> and key c, b fails, its subtree yields "1", and the later
        // c is never reached.
        for ( int ii = 0; ii < getChildCount( node ); ++ii ) {
            HXmlTreeNode childNode = (HXmlTreeNode)getChild( node, ii );

            if ( childNode.getElement().getNodeName().equals( key ) )
                return childNode.getText();

            String val = getValue( childNode, key );
            if ( Strings.isValid( val ) )
                return val;
        }
        return null;
    }

    public String getValue( HXmlTreeNode node, String key, boolean isRemoveDuplicateSpaces ) {
        String val = getValue( node, key );
        // Spaces are cleaned only on a value that Strings.isValid accepts; other values come back
        // unchanged.
        if ( Strings.isValid( val ) && isRemoveDuplicateSpaces )
            return Strings.removeDuplicateSpaces( val );
        return val;
    }

    public void getAllNodes( HXmlTreeNode node, String key, List<HXmlTreeNode> retNodesList ) {
        if ( node == null )
            node = (HXmlTreeNode)getRoot();

        for ( int ii = 0; ii < getChildCount( node ); ++ii ) {
            HXmlTreeNode childNode = (HXmlTreeNode)getChild( node, ii );
            // Matches are appended to the caller's list in document order. A matching element is
            // not searched further, so same-named elements nested inside it are not collected.
            if ( childNode.getElement().getNodeName().equals( key ) )
                retNodesList.add( childNode );
            else
                getAllNodes( childNode, key, retNodesList );
        }
    }

    public HXmlTreeNode getNode( HXmlTreeNode node, String key ) {
        if ( node == null )
            node = (HXmlTreeNode)getRoot();

        // Direct children are checked before any subtree, so a match one level down wins over a
        // deeper one that comes earlier in document order.
        for ( int ii = 0; ii < getChildCount( node ); ++ii ) {
            HXmlTreeNode childNode = (HXmlTreeNode)getChild( node, ii );

            if ( childNode.getElement().getNodeName().equals( key ) )
                return childNode;
        }

        // Only after that is each child's subtree searched in turn, the first child's fully before
        // the second's.
        for ( int ii = 0; ii < getChildCount( node ); ++ii ) {
            HXmlTreeNode childNode = (HXmlTreeNode)getChild( node, ii );
            HXmlTreeNode retNode = getNode( childNode, key );
            if ( retNode != null )
                return retNode;
        }

        return null;
    }


    public void dumpAllChildren( HXmlTreeNode node, String indent ) {
        if ( node == null )
            node = (HXmlTreeNode)getRoot();

        HSystem.out( indent + node.dumpToString() );
        for ( int ii = 0; ii < getChildCount( node ); ++ii ) {
            // The indent grows by three spaces per level.
            dumpAllChildren( (HXmlTreeNode)getChild( node, ii ), indent + "   " );
        }
    }

    private Vector<Element> getChildElements( Node node ) {
        // Built anew on every call and not cached; text, comment and other non-element children
        // are dropped.
        Vector<Element> elements = new Vector<Element>();
        NodeList list = node.getChildNodes();
        for ( int ii = 0; ii < list.getLength(); ++ii ) {
            if ( list.item( ii ).getNodeType() == Node.ELEMENT_NODE )
                elements.add( (Element)list.item( ii ) );
        }
        return elements;
    }
}
