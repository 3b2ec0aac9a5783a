/*
 * Java handle for a tree model held behind m_cPtr: the constructor creates it with
 * gutils.new_Model, deleteCObject releases it with gutils.delete_Model, and each other method
 * forwards the handle and its arguments to a gutils function. The add methods pass pointer 0 for a
 * null parent, as done for the root string. Each lookup and add returns a fresh ObjectWrapper
 * around the returned pointer, so one node can have several wrapper objects and callers compare
 * them with equals.
 */
package ui.data.gutils;

import ui.data.Instance;
import ui.data.ahier.AHBus;
import ui.data.common.Wrapper;
import ui.data.netlist.Cellview;
import ui.data.netlist.Net;

public class Model extends Wrapper {
    public Model() {
        super(gutils.new_Model());
    }
    
    @Override
    public void deleteCObject() {
        gutils.delete_Model(m_cPtr);
    }
    
    // -1 if not contained
    public int indexOf(ObjectWrapper w) {
        return gutils.Model_index(m_cPtr, w.getCPtr());
    }
    
    public ObjectWrapper getWrapperAt(int index) {
        return new ObjectWrapper(gutils.Model_wrapper(m_cPtr, index));
    }
    
    public int size() {
        return gutils.Model_size(m_cPtr);
    }
    
    public boolean empty() {
        // An empty model makes BigTreeModel report no root.
        return size() == 0;
    }
    
    public ObjectWrapper addString(ObjectWrapper parent, String s) {
        long ptr = gutils.Model_addString(m_cPtr, parent != null ? parent.getCPtr() : 0, s);
        return new ObjectWrapper(ptr);
    }
    
    public ObjectWrapper addInstance(ObjectWrapper parent, Instance o) {
        long ptr = gutils.Model_addInstance(m_cPtr, parent != null ? parent.getCPtr() : 0, o.getCPtr());
        return new ObjectWrapper(ptr);
    }
    
    public ObjectWrapper addCellview(ObjectWrapper parent, Cellview o) {
        long ptr = gutils.Model_addCellview(m_cPtr, parent != null ? parent.getCPtr() : 0, o.getCPtr());
        return new ObjectWrapper(ptr);
    }
    
    public ObjectWrapper addNet(ObjectWrapper parent, Net o) {
        long ptr = gutils.Model_addNet(m_cPtr, parent != null ? parent.getCPtr() : 0, o.getCPtr());
        return new ObjectWrapper(ptr);
    }
    
    public ObjectWrapper addBus(ObjectWrapper parent, AHBus o) {
        long ptr = gutils.Model_addBus(m_cPtr, parent != null ? parent.getCPtr() : 0, o.getCPtr());
        return new ObjectWrapper(ptr);
    }
}
