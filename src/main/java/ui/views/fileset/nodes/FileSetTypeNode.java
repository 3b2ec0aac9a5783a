/*
 * Folder node in the file set tree that also carries a file set type, which callers read back
 * through getType.
 */
package ui.views.fileset.nodes;

import ui.data.common.HFolder;
import ui.data.design.FileSetType;

/**
 * 
 * node for types of file sets
 * 
 * 
 */
public class FileSetTypeNode extends FileSetBaseNode {

    private FileSetType m_type;

    public FileSetTypeNode(HFolder userObject, FileSetType type) {
        super(userObject);
        m_type = type;
    }

    /**
     * @return the type
     */
    public FileSetType getType() {
        return m_type;
    }

    @Override
    public int getCount() {
        // Counts children through the inherited sum over child nodes.
        return super.getCount();
    }
}
