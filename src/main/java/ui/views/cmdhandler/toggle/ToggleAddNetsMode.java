/*
 * Makes up the command that turns the add-nets floorplan mode on or off, and it is offered only
 * under a debug license. canRun checks the current floorplan selection in stages, cheapest first.
 * The two private helpers split that same selection into its InstTerm and Terminal members, and
 * the floorplan commands' canAddNet decides on those lists. run then only flips the mode.
 */
package ui.views.cmdhandler.toggle;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Terminal;
import ui.utils.HSystem;
import ui.utils.PAToolMode;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;

public class ToggleAddNetsMode extends FloorplanCommandHandler {

    public ToggleAddNetsMode(FloorplanTab floorplanTab)
    {
        super(floorplanTab);
    }
    
    @Override
    public boolean canRun()
    {
        if(!HSystem.isDebugLicensed()) return false;
        
        // With an empty selection there is nothing to connect, so the type and canAddNet checks
        // are skipped.
        if(_getNumSelected() == 0) return false;
        
        ArrayList<RDISelectableType> types = new ArrayList<>(2);
        types.add(RDISelectableType.INST_TERM);
        types.add(RDISelectableType.TERMINAL);
        if(!m_fpTab.getFloorplan().getSelection().containsSelectableOfTypes(types, false, true))
            return false;
        
        // Each helper walks the whole selection again; a list is empty, not null, when no member
        // of its type is selected.
        if(!m_fpTab.getFedCmds().canAddNet(_getAllInstTerms(), _getAllTerminals()))
            return false;
            
        return true;
    }
    
    public boolean canShow() { return HSystem.isDebugLicensed(); }

    public void run()
    {
        m_fpTab.toggleMode(PAToolMode.ADD_NETS_MODE);
    }
    
    public String getHandlerName() { return "ToggleAddNetsMode"; }
    
    private int _getNumSelected()
    {
        return m_fpTab.getFloorplan().getSelection().getNumOfObjects();
    }
    
    private ArrayList<InstTerm> _getAllInstTerms()
    {
        // The total selection count is an upper bound for the list size, since only InstTerm
        // members are copied.
        ArrayList<InstTerm> instTerms = new ArrayList<InstTerm>(_getNumSelected());
        
        Collection<Selectable> sels = m_fpTab.getFloorplan().getSelection().getSelectionList();
        
        for(Selectable sel: sels) {
            if(sel instanceof InstTerm) {
                instTerms.add((InstTerm)sel);
            }
        }
        
        return instTerms;
    }
    
    private ArrayList<Terminal> _getAllTerminals()
    {
        // Sized like the InstTerm list; every selected object that is not a Terminal is skipped.
        ArrayList<Terminal> terminals = new ArrayList<Terminal>(_getNumSelected());
        
        Collection<Selectable> sels = m_fpTab.getFloorplan().getSelection().getSelectionList();
        
        for(Selectable sel: sels) {
            if(sel instanceof Terminal) {
                terminals.add((Terminal)sel);
            }
        }
        
        return terminals;
    }
}
