package ui.data.ahier;

import java.util.ArrayList;
import java.util.Iterator;

import ui.data.Instance;
import ui.utils.Strings;

/**
 * Base view of a native cellview. Its name is the base view's unique name, so derived views sort
 * with their base.
 */
public abstract class AHCellview extends AHElement implements Comparable{
	public interface InstanceMatch {
		public boolean matches(AHInstance i);
	}
	public AHCellview(long cPointer) {
		super(cPointer);
	}
	public long getElementPtr() {
		return ahieri.AHCellview_SWIGUpcast(m_cPtr);
	}
	
	/**
	 * Return the unique name of the base cellview associated with this
	 * cellview.
	 * 
	 * @return the unique name of the base cellview, or null if there is none
	 * @see #getLibName
	 * @see #getUniqueName
	 * @see #getViewName
	 * @see #isBaseView()
	 */
	public String getName() {
		AHCellview baseView = getBaseView();
		return (baseView != null)?baseView.getUniqueName():null;
	}
	
	/**
	 * Returns the name that uniquely identifies this cellview in the design.
	 * 
	 * @return the unique name of this cellview
	 */
	public abstract String getUniqueName();
	public boolean isBaseView() {
		// A cellview is its own base when the native call returns its own pointer.
		long cPtr = ahieri.AHCellview_getBaseView(m_cPtr);
		return cPtr == m_cPtr;
	}
	public String getLibName() {
		return ahieri.AHCellview_getLibName(m_cPtr);
	}
	public String getViewName() {
		return ahieri.AHCellview_getViewName(m_cPtr);
	}
	
	public int netCount() {
		return ahieri.AHCellview_netCount(m_cPtr);
	}	
	public int terminalCount() {
		return ahieri.AHCellview_terminalCount(m_cPtr);
	}	

	/**
	 * Return the base cellview associated with this cellview.
	 * 
	 * @return the base cellview associated with this cellview, or null if
	 *         there is none
	 * @see #getName
	 * @see #getLibName
	 * @see #getUniqueName
	 * @see #getViewName
	 * @see #isBaseView()
	 */
	public AHCellview getBaseView(){
		// A result of 0 means there is no base view, so getName returns null, and compareTo passes
		// that null to the natural comparator.
		long cPtr = ahieri.AHCellview_getBaseView(m_cPtr);
		return (cPtr == 0)? null: AHFactory.newAHCellview(cPtr);
	}

	public int instanceCount() {
		return ahieri.AHCellview_instanceCount(m_cPtr);
	}	
	public AHTerminalIter createTerminalIter() {
		return new AHTerminalIter(ahieri.AHCellview_createTerminalIter(m_cPtr), null);
	}	
	public AHInstanceIter createInstanceIter() {
		return new AHInstanceIter(ahieri.AHCellview_createInstanceIter(m_cPtr));
	}	
	public AHNetIter createNetIter() {
		// The bitwise mode splits bus nets into individual bits. createScalarNetIter uses the
		// scalars-only mode instead.
		int cType = ahieri.get_LogPhyTypes_CIT_BITWISE();
		return new AHNetIter(ahieri.AHCellview_createNetIter(m_cPtr, cType));
	}	
	
	public AHBusIter createBusNetIter() {
		return new AHBusIter(ahieri.AHIterAcc_CreateBusNetIter(m_cPtr));
	}
	
	public AHNetIter createScalarNetIter() {
		int cType = ahieri.get_LogPhyTypes_CIT_SCALARS_ONLY();
		return new AHNetIter(ahieri.AHCellview_createNetIter(m_cPtr,cType));
	}	
	public abstract Iterator createSortedInstanceIter(InstanceMatch matcher);

	/**
	 * Orders cellviews by their names using natural ordering.
	 */
	public int compareTo(Object o){
		// Throws ClassCastException if o is not an AHCellview.
		AHCellview otherCV = (AHCellview)o;
		String name = this.getName();
		String otherName = otherCV.getName();
		return Strings.getNaturalComparator().compare(name, otherName);
	}
	
	/**
	 * Check if this cellview has at least one child that is not primitive.
	 * 
	 * @return - true if at least one of the children is not primitive
	 */
	public boolean hasNonPrimitiveChildren() {
		AHInstanceIter it = createInstanceIter();
		while (it.hasNext()) {
			Object o = it.next();
			AHInstance i = (AHInstance)o;;
			// Stops at the first instance that is neither primitive nor internal and empty. A
			// cellview with no instances returns false.
			if(!i.isPrimitiveOrInternalAndEmpty()){
				return true;
			}
		}
		return false;
	}
	
	public ArrayList<Instance> getPrimitives()
	{
		// 128 is only an initial capacity. It does not limit the count.
		ArrayList<Instance> instances = new ArrayList<Instance>(128); 
		AHInstanceIter instIter = createInstanceIter();
		while(instIter.hasNext()){
			AHInstance instance = instIter.next();
			// Transparent macros are listed alongside primitives here. getPrimitiveCount and
			// needsPrimitiveFolder use the same test and must stay in step with it.
			if(instance.isPrimitiveOrInternalAndEmpty()|| instance.isTransparentMacro()){
				instances.add((Instance) instance);
			}
		}
		return instances;
	}
	
	public AHInstance getFirstInstance(){
		AHInstanceIter instIter = createInstanceIter();
		// The loop returns on its first pass, so this yields the first instance or null when the
		// iterator is empty.
		while(instIter.hasNext()){
			return instIter.next();
		}
		return null;
	}
	
	public int getPrimitiveCount(){
		int count = 0;
		AHInstanceIter instIter=createInstanceIter();
		while(instIter.hasNext()){
			AHInstance instance =instIter.next();
			if(instance.isPrimitiveOrInternalAndEmpty() || instance.isTransparentMacro()){
				count++;
			}
		}
		return count;
	}
	
	public boolean needsPrimitiveFolder(Instance i){
		// No primitive folder for transparent macros or internal instances.
		if(i != null && (i.isTransparentMacro() || i.isInternalInternal()))
			return false;
		AHInstanceIter instIter = this.createInstanceIter();
		while (instIter.hasNext()) {
			AHInstance instance = instIter.next();
			if (instance.isPrimitiveOrInternalAndEmpty() ||  instance.isTransparentMacro()) {
				return true;
			}
		}
		return false;
	}
	
}
