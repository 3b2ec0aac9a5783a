/*
 * Groups netlist objects of one selectable type under either a parent instance or a parent
 * cellview, whichever the constructor received. When no cellview was given, it is resolved through
 * the parent instance on each request. Naming, hierarchical naming, equality and hashing all key
 * on the parent that is set. Primitive instances are reached through the resolved cellview.
 */
package ui.data.netlist;

import java.util.Iterator;

import ui.data.Instance;
import ui.data.SelectableType;
import ui.data.ahier.AHCellview;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNetlist;
import ui.data.common.HFolder;

/**
 * Top level folders for netlist objects
 */
public class NetlistObjsFolder extends HFolder implements Assignable {
	/**
	 * Each constructor sets only one of these two fields, and the other stays null.
	 */
	private AHInstance m_parentInst;
	private AHCellview m_parentCV;

	public NetlistObjsFolder(SelectableType type, AHInstance parent) {
		super(type, type.getName());
		m_parentInst = parent;
	}

	public NetlistObjsFolder(SelectableType type, AHCellview parent) {
		super(type, type.getName());
		m_parentCV = parent;
	}

	public AHInstance getParent() {
		return m_parentInst;
	} 

	public AHInstance getParentInstance() {
		return m_parentInst;
	}
	
	public AHCellview getCellview() {
		if (m_parentCV != null) {
			return m_parentCV;
		} else {
			// When no cellview was given, the folder depends on having a parent instance.
			assert m_parentInst != null;
			return m_parentInst.getCellview();
		}
	}
	
	public Iterator<Instance> getInstIter() {
		AHCellview cv = getCellview();
		return cv.getPrimitives().iterator();
	}	

	@Override
	public String getName() {
		if (m_parentInst != null) {
			// Display name is the type name, a space and the parent's name; for example, type name
			// Primitives under instance u1 gives "Primitives u1".
			return getTypeName() + " " + m_parentInst.getName();
		} else {
			return getTypeName() + " " + getCellview().getName();
		}
	}

	@Override
	public String getHierName(AHNetlist netlist) {
		if (getParent() != null) {
			// netlist is dereferenced only in this branch; a cellview-only folder returns the
			// cellview name.
			return netlist.getHierName(getParent());
		} else {
			return getCellview().getName(); 
		}
	}

	@Override
	public AHInstance getParent(AHNetlist netlist) {
		return m_parentInst;
	}

	@Override
	public String toString() {
		String name = getTypeName();
		return name + getCountString();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof NetlistObjsFolder) {
			NetlistObjsFolder other = (NetlistObjsFolder)obj;
			if (other.getObjectType().equals(this.getObjectType())) {
				// Folders are equal only when they have the same object type and the same parent;
				// the instance is compared whenever this folder has one.
				if (m_parentInst != null) {
					return m_parentInst.equals(other.m_parentInst);
				} else {
					return m_parentCV.equals(other.m_parentCV);
				}
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		if (m_parentInst != null) {
			// Hashes on the same parent that equals compares, so equal folders always hash
			// equally.
			return m_parentInst.hashCode();
		} else {
			return m_parentCV.hashCode();
		}
	}
	
    public boolean isRTL() {
        // Decides from the first primitive alone; next() is called without hasNext, so the
        // cellview must have at least one primitive.
        Instance inst = getInstIter().next();
        return inst.isRTL();
    }
}
