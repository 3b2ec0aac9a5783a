/*
 * Tree node for the signal-group view that represents either a group row (group name plus type) or
 * a signal row (signal name). The kind is decided by which of the strings is non-empty. Only group
 * rows carry a type and an icon.
 */
package ui.dlg.mig;

import javax.swing.Icon;

import ui.data.Selectable;
import ui.icon.HIcon;
import ui.utils.swing.tree.model.HTreeNode;

public class MIGIOPlanningPortTreeRow extends HTreeNode {
    private String m_group;
    private String m_signal;
    private String m_signalGroupType;
    public MIGIOPlanningPortTreeRow(String group, String signalGroupType){
        super(group);
        m_signal ="";
        m_group = group;
        m_signalGroupType = signalGroupType;
    }
    
    public  MIGIOPlanningPortTreeRow(String signal){
        super(signal);
        m_group ="";
        m_signalGroupType = "";
        m_signal = signal;
    }

    public Selectable getSelectable(){
        return null;
    }
    /**
     * A group built with an empty name counts as neither a group nor a signal. For such a node,
     * getName returns " " and getIcon returns null.
     */
    boolean isGroup(){
        return !m_group.isEmpty() ;
    }
    
    boolean isSignal(){
        return !m_signal.isEmpty();
    }
    
    /**
     * Only group rows get the unplaced signal-group icon. Signal rows return null.
     */
    public Icon getIcon(){
        if(isGroup()){
            return  HIcon.SIGNAL_GROUP_UNPLACED.getSmallIcon();
        }
        return null;
    }
    
    public String getName(){
        if(isGroup()){
            return m_group;
        }
        else if(isSignal()){
            return m_signal;
        }
        return " ";
    }
    
    public String getGroupType(){
        return m_signalGroupType;
    }
}
