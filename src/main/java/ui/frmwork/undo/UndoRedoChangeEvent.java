package ui.frmwork.undo;

import javax.swing.event.ChangeEvent;

public class UndoRedoChangeEvent extends ChangeEvent {

    
    /**
     * 
     * The different state transitions which this change event can represent.
     * undo, redo, reset should be self evident. Add however, is called
     * after the undo stack addition when an undoable action completes successfully.
     * 
     **/
    public static final String ADD = "add";
    public static final String UNDO = "undo";
    public static final String REDO = "redo";
    public static final String RESET = "reset";
    
    private String m_type;
    private Object m_stateInfo;
    /**
     * type is expected to be one of ADD, UNDO, REDO or RESET; it is stored as given and not
     * checked.
     */
    public UndoRedoChangeEvent(Object src, String type, Object stateInfo) {
        super(src);
        this.m_type = type;
        this.m_stateInfo = stateInfo;
    }
    
    /**
     * Return the type of the state transition represented by this event.
     * @return the transition type
     */
    public String getType() {
        return this.m_type;
    }
    
    /**
     * May be null; reset() fires its event with no state info.
     */
    public Object getStateInfo() {
        return this.m_stateInfo;
    }
}
