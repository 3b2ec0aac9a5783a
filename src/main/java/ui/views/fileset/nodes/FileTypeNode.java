/*
 * Folder node that groups source files of one type; the type is stored at construction and read
 * back through getType.
 */
package ui.views.fileset.nodes;

import ui.data.common.HFolder;
import ui.data.design.SrcFileType;

/**
 * 
 * node for types of files
 * 
 * 
 */
public class FileTypeNode extends FileSetBaseNode {

    private SrcFileType m_type;

    public FileTypeNode(HFolder userObject, SrcFileType type) {
        super(userObject);
        m_type = type;
    }

    /**
     * @return the type
     */
    public SrcFileType getType() {
        return m_type;
    }

}
