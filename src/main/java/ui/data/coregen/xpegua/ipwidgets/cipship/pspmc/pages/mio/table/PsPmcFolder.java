package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.mio.table;

import ui.data.RDISelectableType;
import ui.data.Selectable;

/**
 * The folder node of MIO table tree
 * 
 */
public class PsPmcFolder implements Selectable {
    /**
     * The name of folder
     */
    String m_name;

    /**
     * The constructor of folder
     * @param name The name of folder
     */
    public PsPmcFolder(String name) {
        // The name is kept exactly as given. Null is not checked and passes through to getName and
        // toString.
        m_name = name;
    }
    
    @Override
    public String getName() {
        return m_name;
    }

    /**
     * The context object is ignored, so every context sees the plain folder name.
     */
    public String getSelectableName(Object contextObj) {
        return getName();
    }

    @Override
    public RDISelectableType getObjectType() {
        // Reported as a core folder so selection handling treats it as a tree folder node.
        return RDISelectableType.CORE_FOLDER;
    }

    @Override
    public String getTypeName() {
        return "MIO Folder";
    }

    @Override
    public String getInfo(boolean abbrev) {
        return getName();
    }

    /**
     * The name of folder
     * @return The name of folder
     */
    @Override
    public String toString()
    {
        return getName();
    }
}
