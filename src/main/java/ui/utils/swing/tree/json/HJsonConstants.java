/*
 * Holds the JSON key names; HJsonTreeNode finds description and file values by matching these
 * case-insensitively.
 */
package ui.utils.swing.tree.json;

public class HJsonConstants {

    public static final String TYPE_STR = "type";
    public static final String DESCRIPTION_STR = "description";
    public static final String FILE_STR = "file";
    public static final String PROPERTIES_STR = "properties";
    public static final String CHILDREN_STR = "children";
}
