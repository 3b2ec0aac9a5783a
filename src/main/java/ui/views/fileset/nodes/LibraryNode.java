/*
 * Folder node that stands for one library and keeps the library name given at construction for
 * getLibrary.
 */
package ui.views.fileset.nodes;

import ui.data.common.HFolder;

/**
 * 
 * node for library
 * 
 * 
 */
public class LibraryNode extends FileSetBaseNode {

    private String m_library;

    public LibraryNode(HFolder userObject, String library) {
        super(userObject);
        m_library = library;
    }

    /**
     * @return the library
     */
    public String getLibrary() {
        return m_library;
    }

}
