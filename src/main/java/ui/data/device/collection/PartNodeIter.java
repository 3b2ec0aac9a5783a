/*
 * Steps through the children of a part node via part calls, using hasNextChild and nextChild
 * instead of the Iterator interface. It either adopts a given handle with a chosen ownership flag
 * or asks the native side for a children iterator of a PartNode.
 */
package ui.data.device.collection;

import ui.data.common.Wrapper;
import ui.data.device.PartNode;
import ui.data.device.part;

public class PartNodeIter extends Wrapper{

	public PartNodeIter(long cPtr, boolean cMemoryOwn) {
		super(cPtr, cMemoryOwn);
	}
	
	public PartNodeIter(PartNode p_partNode){
		// Sets m_cPtr and m_cMemOwn directly after the implicit superclass constructor, which
		// marks the new native iterator as owned.
		m_cPtr = part.PartNode_createChildrenIter(p_partNode.getCPtr());
		m_cMemOwn = true;
	}

	@Override
	public void deleteCObject() {
        part.delete_PartNodeIter(m_cPtr);
	}
	
    public boolean hasNextChild() {
        return part.PartNodeIter_hasNext(m_cPtr);
    }

    public PartNode nextChild() {
        return new PartNode(part.PartNodeIter_next(m_cPtr));
    }

}
