/*
 * Wraps a native template tree node and picks its Java subclass from the node type the native
 * layer reports. create reads the type id, maps it through Type, and builds a TemplateFolder or
 * Template over the same pointer. Any other type gives null, so callers of create must be ready
 * for null.
 */
package ui.data.rtl;

import ui.data.common.ThinWrapper;

public abstract class AbstractTemplate extends ThinWrapper {
    public enum Type {

        FOLDER(templatei.get_HDTPBase_TP_FOLDER()),
        TEMPLATE(templatei.get_HDTPBase_TP_TEMPLATE()),
        UNDEFINED(templatei.get_HDTPBase_TP_UNDEFINED());
        private int m_id;

        private Type(int id) {
            m_id = id;
        }
        
        /**
         * Scans the constants in order; an id that matches none maps to UNDEFINED rather than
         * throwing.
         */
        public static Type getType(int id) {
            for(Type type : values()) {
                if(type.m_id == id)
                    return type;
            }
            return UNDEFINED;
        }
    }
    
    
    protected AbstractTemplate(long cPtr) {
        super(cPtr);
    }
    
    private static Type getType(long cPtr) {
        int id = templatei.HDTPBase_getNodeType(cPtr);
        return Type.getType(id);  
    }
    
    public static AbstractTemplate create(long cPtr) {
        Type type = getType(cPtr);
        switch(type) {
            case FOLDER:
                return new TemplateFolder(cPtr);
            case TEMPLATE:
                return new Template(cPtr);
            default:
                return null;
        }
    }
    
    public abstract Type getType();
}
