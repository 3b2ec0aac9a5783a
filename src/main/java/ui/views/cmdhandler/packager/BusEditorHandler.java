package ui.views.cmdhandler.packager;

import java.io.File;

import ui.data.coregen.AbstractionDefinition;
import ui.data.coregen.ActiveObjs;
import ui.data.coregen.BusDefinition;
import ui.data.coregen.EventGate;
import ui.dlg.packager.generated.PackagerTasks;
import ui.dlg.packager.utils.InterfaceDefinitionPair;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.packager.BusDefinitionView;
import ui.views.workspace.ProjectWorkspace;

/**
 * This command handler can be used to open the bus definition viewer either
 * from an xml file, a bus defintion loaded through tcl or an abstraction
 * definition loaded through tcl. Check to see if the file or definition is
 * already open before creating a new view.
 */
public class BusEditorHandler extends ProjectCommandHandler {
    /*
     * This field of the handler is set through its setter so that when the editor
     * associated with this handler is opened from a specific file, the file
     * will be opened in the editor
     */
    private String m_xmlFileToOpen = null;
    private BusDefinition m_busDefinitionToOpen = null;
    private AbstractionDefinition m_absDefinitionToOpen = null;
    public BusEditorHandler(ProjectTab tab) {
        super(tab);
    }

    /**
     * Set the xml file to open in the bus definition editor
     * @param xmlFile
     */
    public void setXmlFileToOpen(String xmlFile) {
        m_xmlFileToOpen = xmlFile;
    }

    public void setBusDefinitionToOpen(BusDefinition busDefinition) {
        m_busDefinitionToOpen = busDefinition;
    }

    public void setAbstractionDefinitionToOpen(AbstractionDefinition abstractionDefinition) {
        m_absDefinitionToOpen = abstractionDefinition;
    }

    @Override
    protected void run() {
        BusDefinition busDefinition = null;
        AbstractionDefinition abstractionDefinition = null;
        try {
            // Events are held back while the definitions load; the finally block re-allows them
            // even on failure or early return.
            EventGate.prevent();

            // Definitions already loaded take priority over an xml file, and a bus definition
            // takes priority over an abstraction definition.
            if (m_busDefinitionToOpen != null || m_absDefinitionToOpen != null) {
                // Opening from an already loaded bus interface or abstraction definition
                if (m_busDefinitionToOpen != null) {
                    // Opening from an already loaded bus def
                    busDefinition = m_busDefinitionToOpen;
                } else if (m_absDefinitionToOpen != null) {
                    // Opening from an already loaded abs def
                    abstractionDefinition = m_absDefinitionToOpen;
                }
            } else {
                // Opening from an xml file
                if (Strings.isValid(m_xmlFileToOpen) && !isDefinitionAlreadyOpen(m_xmlFileToOpen, true)) {
                    busDefinition = PackagerTasks.openBusDefinition(HFileUtils.getCanonicalPath(m_xmlFileToOpen), true);
                }
            }

            // get abstraction definition if bus definition was loaded or get bus definition if abstraction definition is loaded
            if (busDefinition != null) {
                abstractionDefinition = ActiveObjs.getCurrentAbsDef(getProject().getRepositoryConfiguration());
            } else if (abstractionDefinition != null) {
                busDefinition = ActiveObjs.getCurrentBusDef(getProject().getRepositoryConfiguration());
            }
        } catch (Exception ex) {
            HSystem.debug(ex, true);
            // On failure the pending inputs stay set; finally still re-allows events.
            return;
        } finally {
            EventGate.allow();
        }

        // with both the bus definition and abs definition available, open the definition viewer
        if (busDefinition != null && abstractionDefinition != null) {
        	// The pair is accepted only if the names match once "_rtl" is stripped from the
        	// abstraction name. For example, abstraction "axi_rtl" pairs with bus "axi".
        	if (!abstractionDefinition.getName().replace("_rtl", "").equals(busDefinition.getName())) {
        		// On a name mismatch only the file is cleared, so any preset bus or abstraction
        		// definition stays pending.
        		m_xmlFileToOpen = null;
        		return;
        	}

            // edit the bus and abs definition in the same bus definition view
            // if it is not already open (linked to that xml) 
            if (!isDefinitionAlreadyOpen(busDefinition.getXmlFileName(), true)) {
            	m_projTab.getWorkspace().addBusDefinitionView(
            			new InterfaceDefinitionPair(busDefinition, abstractionDefinition));
            }
            m_busDefinitionToOpen = null;
            m_absDefinitionToOpen = null;
            m_xmlFileToOpen = null;
        } else {
        	// When no full pair was found, only the file path is cleared.
        	m_xmlFileToOpen = null;
        }
        
    }

    @Override
    protected boolean canRun() {
        // The handler can run only when one of the three inputs has been set.
        return Strings.isValid(m_xmlFileToOpen) ||
                m_busDefinitionToOpen != null || 
                m_absDefinitionToOpen != null;
    }
    
    @Override
    public boolean requiresTcl() {
        // Opening from already loaded definitions needs no Tcl; the xml path does.
        return m_busDefinitionToOpen == null && m_absDefinitionToOpen == null;
    }

    @Override
    public String getHandlerName() {
        return "BusEditorHandler";
    }

    /**
     * This is used to check and see if this handler was actually called to open this definition while it
     * is already open.  For example the interface editor is called on the bus definition when
     * an instance of it should be opened but it has already been opened.
     * @param xmlFile - the fully qualified path to the xml file whose bus interface is being checked
     * @param activateView - if this parameter is set to true and the definition is already open, this method
     *                      will request that the file is activated (not just focused)
     * @return - true if the bus interface is already open, false otherwise
     */
    private boolean isDefinitionAlreadyOpen(String xmlFile, boolean activateView) {
        if (xmlFile == null) return false;

        File fileToOpen = new File(xmlFile);
        return isDefinitionAlreadyOpen(fileToOpen, activateView);
    }

    /**
     * This is used to check and see if this handler was actually called to open this definition while it
     * is already open.  For example the interface editor is called on the bus definition when
     * an instance of it should be opened but it has already been opened.
     * @param xmlFile - the fully qualified file name that contains the bus interface to check
     * @param activateView - if this parameter is set to true and the definition is already open, this method
     *                      will request that the file is activated (not just focused)
     * @return - true if the bus interface is already open, false otherwise
     */
    private boolean isDefinitionAlreadyOpen(File xmlFile, boolean activateView) {
        // Only one definition editor view is checked, and paths are compared as File objects
        // without canonicalising them here.
        boolean isOpen = false;

        ProjectWorkspace projectWorkspace = (ProjectWorkspace) PAUtils.getActiveProjectTab().getWorkspace();
        HInternalFrame internalFrame = projectWorkspace.getViewOfType(PAViews.DEFINITION_EDITOR);
        if (internalFrame != null) {
            InterfaceDefinitionPair definitionPair = ((BusDefinitionView)internalFrame).getDefinitionPair();
            // With no pair, or no file name, the open view cannot match, so the result is false.
            if (definitionPair == null) {
                return isOpen;
            }
            String fileName = definitionPair.getBusDef().getXmlFileName();
            if (fileName == null || fileName.isEmpty()) {
                return isOpen;
            }

            // compare against the file of the definition already open
            File openFile = new File(fileName);
            if (xmlFile.equals(openFile)) {
                isOpen = true;
                if (activateView) {
                    projectWorkspace.activateView(internalFrame);
                }
            }
        }
        return isOpen;
    }
    
}
