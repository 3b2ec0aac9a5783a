/*
 * A tree node that wraps one DOM Element together with its HXmlTreeModel and gives the label and
 * text shown for it. As a Comparator<String>, it compares two tag names by the values the model
 * finds for them beneath this node, read as numbers.
 */
package ui.utils.swing.tree.xml;

import java.util.Comparator;

import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

import ui.utils.Strings;

public class HXmlTreeNode extends DefaultMutableTreeNode implements Comparator<String>
{
    private Element m_element;
    private HXmlTreeModel m_model;

    public HXmlTreeNode( HXmlTreeModel model, Element element )
    {
        m_model = model;
        m_element = element;
    }

    public Element getElement()
    {
        return m_element;
    }

    @Override
    public int compare( String key1, String key2 )
    {
        String val1 = getValue( key1 );
        String val2 = getValue( key2 );
        // Only values that both pass Strings.isNumeric are compared, as doubles; 10.0 against 9.0,
        // for example, gives a positive result. Anything else, or a parse failure, counts as
        // equal.
        if ( Strings.isNumeric( val1 ) && Strings.isNumeric( val2 ) ) {
            try {
                Double dbl1 = Double.parseDouble( val1 );
                Double dbl2 = Double.parseDouble( val2 );
                return dbl1.compareTo( dbl2 );
            }
            catch ( Exception e ) {
                return 0;
            }
        }
        return 0;
    }

    public String toString()
    {
        String name = m_element.getNodeName();
        String val = getText();
        // The value is shown only for single-line text with at most one child node.
        // <price>9.5</price> shows "price (9.5)", while an element holding text plus a child
        // element shows only its name.
        if ( Strings.isValid( val ) && !val.contains( "\n" ) && _getChildCount() < 2 )
            return name + " (" + val + ")";
        else
            return name;
    }

    public String dumpToString()
    {
        String name = m_element.getNodeName();
        String val = getText();

        if ( Strings.isValid( val ) )
            return name + " (" + val + ")";
        else
            return name;
    }

    public String getText()
    {
        NodeList list = m_element.getChildNodes();

        for ( int ii = 0; ii < list.getLength(); ++ii )
        {
            if ( list.item( ii ) instanceof Text )
                return list.item( ii ).getTextContent();
        }

        return "";
    }

    public String getValue( String key )
    {
        return m_model.getValue( this, key );
    }

    private int _getChildCount()
    {
        return m_element.getFirstChild() == null ? 0 : m_element.getChildNodes().getLength();
    }
}
