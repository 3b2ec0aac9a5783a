/*
 * Tree node that shows a name and reads its description and file from a JSON properties node.
 * getDescription and getFile both go through _getValue, which scans the fields of the first
 * element of the properties node and returns the text of the first key that matches ignoring case.
 * toString builds on this by appending the description in brackets when Strings.isValid accepts
 * it.
 */
package ui.utils.swing.tree.json;

import com.fasterxml.jackson.databind.JsonNode;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import ui.utils.Strings;
import ui.utils.swing.tree.model.HTreeNode;

public class HJsonTreeNode extends HTreeNode implements IHJsonTreeNode {
    private JsonNode m_properties;
    private JsonNode m_children;

    public HJsonTreeNode(String name, JsonNode properties) {
        super(name);
        m_properties = properties;
    }
    public HJsonTreeNode(String name, JsonNode properties, JsonNode children) {
        super(name);
        m_properties = properties;
        m_children = children;
    }

    public HJsonTreeNode(String name) {
        // Properties stay null, so getDescription, getFile and hasFile report nothing.
        this(name, (JsonNode) null);
    }

    public String getDescription(){
        return _getValue(HJsonConstants.DESCRIPTION_STR);
    }

    public String getFile(){
        return _getValue(HJsonConstants.FILE_STR);
    }

    public boolean hasFile(){
        // True whenever a matching key exists, even if its text is empty.
        return getFile() != null;
    }

    @Override
    public String toString() {
        String name = super.toString();
        String description = getDescription();
        if(Strings.isValid(description)){
            // For name "Root" and description "main" this gives "Root [main]".
            return name + " [" + description + "]";
        }
        return name;
    }

    private String _getValue(String key){
        if(m_properties == null){
            return null;
        }
        Iterator<Map.Entry<String, JsonNode>> it = _getPropertiesIterator();

        while(it.hasNext()){
            Map.Entry<String, JsonNode> entry = it.next();
            // Case-insensitive, so a key "File" matches "file"; the first match in field order
            // wins.
            if(entry.getKey().equalsIgnoreCase(key)){
                // Object or array values give empty text here.
                return  entry.getValue().asText();
            }
        }
        return null;
    }

    /**
     * Only the first element of the properties node is searched, so properties must be a container
     * whose first element is an object; an empty container yields no properties.
     */
    private Iterator<Map.Entry<String, JsonNode>> _getPropertiesIterator(){
        Iterator<JsonNode> elements = m_properties.elements();
        if(!elements.hasNext()){
            return Collections.emptyIterator();
        }
        JsonNode node = elements.next();
        return node.fields();
    }

    @Override
    public void processDoubleClick(MouseEvent e) {
    }

    @Override
    public void showPopup(MouseEvent e, Component parent) {
    }
}
