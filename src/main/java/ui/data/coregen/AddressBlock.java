package ui.data.coregen;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;

// ---- AddressBlock   ------

public class AddressBlock extends EnabledObject implements Selectable {
	private transient long            swigCPtr;
	/// constructor
	public AddressBlock(long cPtr, boolean cMemoryOwn) {
		// The superclass receives the upcast pointer, which may differ from cPtr, so each level
		// keeps its own handle.
		super(packagerEngine.AddressBlock_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}
	/// get pointer to c++ instance
	public static long getCPtr(AddressBlock obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
	/// destructor
	@Override
	protected void finalize() {
		// Lets garbage collection free owned native memory when delete was never called
		// explicitly.
		delete();
	}
	/// delete function
	@Override
	public synchronized void delete() {
		if (swigCPtr != 0) {
			// Only instances created with ownership free native memory; borrowed wrappers just
			// drop their handle.
			if (swigCMemOwn) {
				// Cleared before the native free so a repeated or concurrent call cannot free the
				// same object twice.
				swigCMemOwn = false;
				packagerEngine.delete_AddressBlock(swigCPtr);
			}
			swigCPtr = 0;
		}
		// Runs after this level's handle is cleared so the base class releases its own handle too.
		super.delete();
	}
	
   /// returns selectable name
   public String getSelectableName(Object contextObj) {
      return getName();
    }
    @Override
	/// returns the type of this object.
	public SelectableType getObjectType() {
		return RDISelectableType.IP_ADDRESS_BLOCK;
	}
    @Override
	/// returns the type name of this object.
	public String getTypeName() {
		return getObjectType().getName();
	}
    @Override
	public String getInfo(boolean html) {

		return getName();
	}
	/// constructor
	public AddressBlock(){
		// Constructors that create a new native object take ownership of it, so delete and
		// finalize free it.
		this(packagerEngine.new_AddressBlock__SWIG_0(), true);
	}
	/// constructor
	public AddressBlock(String name){
		this(packagerEngine.new_AddressBlock__SWIG_1(name), true);
	}
	/// copy constructor
	public AddressBlock(AddressBlock obj){
		this(packagerEngine.new_AddressBlock__SWIG_2(getCPtr(obj)), true);
	}
	/// assignment method
	public AddressBlock assign(AddressBlock obj) {
		// Returns a non-owning wrapper around the native assignment result, so discarding it frees
		// nothing.
		return new AddressBlock(packagerEngine.AddressBlock_assign(swigCPtr, getCPtr(obj)), false);
	}
	/// get XML parent obj
	public MemoryMap getParentObj() {
		long cPtr = packagerEngine.AddressBlock_getParentObj(swigCPtr);
		// Null when the block has no parent map; the map wrapper is borrowed.
		return (cPtr == 0) ? null : new MemoryMap(cPtr, false);
	}
	/// property get method
	public String getName() {
		return packagerEngine.AddressBlock_getName(swigCPtr);
	}
	/// property set method
	public void setName(String val) {
		packagerEngine.AddressBlock_setName(swigCPtr, val);
	}
	/// property get method
	public String getDisplayName() {
		return packagerEngine.AddressBlock_getDisplayName(swigCPtr);
	}
	/// property set method
	public void setDisplayName(String val) {
		packagerEngine.AddressBlock_setDisplayName(swigCPtr, val);
	}
	/// property get method
	public String getDescription() {
		return packagerEngine.AddressBlock_getDescription(swigCPtr);
	}
	/// property set method
	public void setDescription(String val) {
		packagerEngine.AddressBlock_setDescription(swigCPtr, val);
	}
	/// property get method
	public String getRange() {
		return packagerEngine.AddressBlock_getRange(swigCPtr);
	}
	/// property set method
	public void setRange(String val) {
		packagerEngine.AddressBlock_setRange(swigCPtr, val);
	}
	/// property get method
	public String getWidth() {
		return packagerEngine.AddressBlock_getWidth(swigCPtr);
	}
	/// property set method
	public void setWidth(String val) {
		packagerEngine.AddressBlock_setWidth(swigCPtr, val);
	}
	/// property get method
	public String getUsage() {
		return packagerEngine.AddressBlock_getUsage(swigCPtr);
	}
	/// property set method
	public void setUsage(String val) {
		packagerEngine.AddressBlock_setUsage(swigCPtr, val);
	}
	/// property get method
	public String getAccess() {
		return packagerEngine.AddressBlock_getAccess(swigCPtr);
	}
	/// property set method
	public void setAccess(String val) {
		packagerEngine.AddressBlock_setAccess(swigCPtr, val);
	}
	/// member function
	public void evaluateXPathExpressions() {
		packagerEngine.AddressBlock_evaluateXPathExpressions(swigCPtr);
	}
	/// property get method, get vector of child objects
	public AddressBlockParameterVector getAllAddressBlockParameter() {
		// The vector wraps child storage owned by this block and must not outlive it.
		return new AddressBlockParameterVector(packagerEngine.AddressBlock_getAllAddressBlockParameter(swigCPtr), false);
	}
	/// property get method, get vector of child objects
	public RegisterVector getAllRegister() {
		return new RegisterVector(packagerEngine.AddressBlock_getAllRegister(swigCPtr), false);
	}
}
