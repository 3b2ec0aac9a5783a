/*
 * Wraps a native GUI text element so Java code can create it, read and change its text, and place
 * it in a cell. It also reads or sets the element's border, alignment, hypertext, selection,
 * large-text and icon flags. Every getter and setter passes the native pointer swigCPtr and this
 * object to a static method of HACGCJModelJNI. The nested textIconEnum gives the integers that
 * cross to native code for each icon kind, and swigToEnum turns returned integers back into
 * constants. Native memory is released by delete, which is called directly or from finalize: it
 * handles this class's pointer first and then lets the base class release its own.
 */
package ui.customizerjni;

public class HACGCGuiText extends HACGCGuiCommon

 {

	/**
	 * Native pointer typed as this class; it is zero once delete has run.
	 */
	private transient long swigCPtr;
	

	/**
	 * Wraps an existing native pointer, and cMemoryOwn decides whether delete later frees it. The
	 * base class receives the pointer converted to its own type through the upcast call, while
	 * this class keeps the unconverted one for its own calls.
	 */
	public HACGCGuiText(long cPtr, boolean cMemoryOwn) {

	super(HACGCJModelJNI.HACGCGuiText_SWIGUpcast(cPtr), cMemoryOwn);

	swigCPtr = cPtr;

}



	/**
	 * Gives 0 for a null wrapper, so callers can pass a missing text element to native methods as
	 * a null pointer.
	 */
	public static long getCPtr(HACGCGuiText obj) {
		
	return (obj == null) ? 0 : obj.swigCPtr;

}



	/**
	 * Lets garbage collection free the native object when no caller has called delete explicitly.
	 */
	protected void finalize() {

		delete();
		

}



	/**
	 * Synchronized so two threads cannot both see a nonzero pointer and free it twice; a later
	 * call finds swigCPtr at 0 and goes straight to super.delete.
	 */
	public synchronized void delete() {

		if (swigCPtr != 0) {
			
			if (swigCMemOwn) {

				// The inherited ownership flag is cleared before the native free, so no later pass
				// through this class or the base class frees the same object again.
				swigCMemOwn = false;
				
				HACGCJModelJNI.delete_HACGCGuiText(swigCPtr);
				

	}

	swigCPtr = 0;
	

}

	// Runs after this class's pointer is zeroed, so the base class can release or reset its own
	// copy as well.
	super.delete();

}
	
	 /**
	  * Each constant carries its own integer, and that integer, not the ordinal, is what crosses
	  * to native code.
	  */
	 public static enum textIconEnum

	 {

	/**
	 * All four use the no-argument constructor, so they take 0, 1, 2 and 3 in declaration order.
	 */
	NONE, INFO, WARNING, ERROR;
	

	public final int swigValue() {

		return swigValue;

	}



	/**
	 * Tries the constant at index swigValue first and checks that its value matches. It then scans
	 * all constants, and throws IllegalArgumentException if none matches. For example, 2 hits
	 * WARNING directly, while 7 fails the range test, finds no match in the scan and throws.
	 */
	public static textIconEnum swigToEnum(int swigValue) {

		textIconEnum[] swigValues = textIconEnum.class.getEnumConstants();

		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)

			return swigValues[swigValue];

		for (textIconEnum swigEnum : swigValues)

			if (swigEnum.swigValue == swigValue)
				
				return swigEnum;

		throw new IllegalArgumentException("No enum " + textIconEnum.class + " with value " + swigValue);

	}



	private textIconEnum() {

		// Takes the next number from the shared counter and then advances the counter.
		this.swigValue = SwigNext.next++;

	}



	private textIconEnum(int swigValue) {

		this.swigValue = swigValue;

		// Moves the counter to one past the given value, so a later constant declared without a
		// value continues from there.
		SwigNext.next = swigValue+1;

	}



	private textIconEnum(textIconEnum swigEnum) {

		this.swigValue = swigEnum.swigValue;

		// Copies another constant's value and resets the counter just as the int constructor does.
		SwigNext.next = this.swigValue+1;

	}
	

	private final int swigValue;
	
	
	/**
	 * The counter sits in a nested class because an enum constructor may not read a static field
	 * of its own enum; this class starts at 0 when first used.
	 */
	private static class SwigNext

	{
		
	private static int next = 0;

	}

	}

	 /**
	  * Creates a new native text element owned by this wrapper. textIcon must not be null, because
	  * its swigValue is read before the native call.
	  */
	 public HACGCGuiText(HACGCGuiData parentGuiData, HACGCGuiCommon parent, String name, String text,
			 
	boolean needsEval, boolean displayborder, boolean centeralign,
			 
	boolean containsHyperText, boolean isSelectableText,
			 
	boolean isLargeText, HACGCGuiText.textIconEnum textIcon)

	 {

	this(HACGCJModelJNI.new_HACGCGuiText__SWIG_0(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(parent), parent, name, text, needsEval, displayborder, centeralign, containsHyperText, isSelectableText, isLargeText, textIcon.swigValue()), true);

	}

	 /**
	  * Takes the same arguments minus the icon. Each shorter overload below calls its own native
	  * entry point instead of filling in the omitted values in Java.
	  */
	 public HACGCGuiText(HACGCGuiData parentGuiData, HACGCGuiCommon parent, String name, String text,
			 
	boolean needsEval, boolean displayborder, boolean centeralign,
			 
	boolean containsHyperText, boolean isSelectableText,
			 
	boolean isLargeText)

	 {

	this(HACGCJModelJNI.new_HACGCGuiText__SWIG_1(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(parent), parent, name, text, needsEval, displayborder, centeralign, containsHyperText, isSelectableText, isLargeText), true);

	}

	 public HACGCGuiText(HACGCGuiData parentGuiData, HACGCGuiCommon parent, String name, String text,
			 
	boolean needsEval, boolean displayborder, boolean centeralign,
			 
	boolean containsHyperText, boolean isSelectableText)

	 {

	this(HACGCJModelJNI.new_HACGCGuiText__SWIG_2(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(parent), parent, name, text, needsEval, displayborder, centeralign, containsHyperText, isSelectableText), true);

	}

	 public HACGCGuiText(HACGCGuiData parentGuiData, HACGCGuiCommon parent, String name, String text,
			 
	boolean needsEval, boolean displayborder, boolean centeralign,
			 
	boolean containsHyperText)

	 {

	this(HACGCJModelJNI.new_HACGCGuiText__SWIG_3(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(parent), parent, name, text, needsEval, displayborder, centeralign, containsHyperText), true);

	}

	 public HACGCGuiText(HACGCGuiData parentGuiData, HACGCGuiCommon parent, String name, String text,
			 
	boolean needsEval, boolean displayborder, boolean centeralign)

	 {

	this(HACGCJModelJNI.new_HACGCGuiText__SWIG_4(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(parent), parent, name, text, needsEval, displayborder, centeralign), true);

	}

	 public HACGCGuiText(HACGCGuiData parentGuiData, HACGCGuiCommon parent, String name, String text,
			 
	boolean needsEval, boolean displayborder)

	 {

	this(HACGCJModelJNI.new_HACGCGuiText__SWIG_5(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(parent), parent, name, text, needsEval, displayborder), true);

	}

	 public HACGCGuiText(HACGCGuiData parentGuiData, HACGCGuiCommon parent, String name, String text,
			 
	boolean needsEval)

	 {

	this(HACGCJModelJNI.new_HACGCGuiText__SWIG_6(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(parent), parent, name, text, needsEval), true);

	}
	



	public HACGC_GuiElemType getType()

{ 
	
	return HACGC_GuiElemType.swigToEnum(HACGCJModelJNI.HACGCGuiText_getType(swigCPtr, this));

}



	public HACGCGuiBase.HACGCGuiElemType getElementType()

{ 
	
	return HACGCGuiBase.HACGCGuiElemType.swigToEnum(HACGCJModelJNI.HACGCGuiText_getElementType(swigCPtr, this));

}



	public String getText()

{ 
	
	return HACGCJModelJNI.HACGCGuiText_getText(swigCPtr, this);

}



	public String getStaticText()

{ 
	
	return HACGCJModelJNI.HACGCGuiText_getStaticText(swigCPtr, this);

}



	public String getTclProc()

{ 
	
	return HACGCJModelJNI.HACGCGuiText_getTclProc(swigCPtr, this);

}



	public void setText(String text)

	{
		HACGCJModelJNI.HACGCGuiText_setText(swigCPtr, this, text);
		

}



	public boolean needsEvaluation()

{ 
	
	return HACGCJModelJNI.HACGCGuiText_needsEvaluation(swigCPtr, this);

}



	public void setBorderDisplay(boolean val)

	{
		HACGCJModelJNI.HACGCGuiText_setBorderDisplay(swigCPtr, this, val);
		

}



	public boolean isBorderDisplayed()

{ 
	
	return HACGCJModelJNI.HACGCGuiText_isBorderDisplayed(swigCPtr, this);

}



	/**
	 * The four-, three- and two-argument forms each call a separate native entry point; none
	 * supplies the missing coordinates in Java.
	 */
	public void setCellLocation(int x1, int y1, int x2,

	int y2)

	{
		
		HACGCJModelJNI.HACGCGuiText_setCellLocation__SWIG_0(swigCPtr, this, x1, y1, x2, y2);
		
		

}



	public void setCellLocation(int x1, int y1, int x2)

	{
		
		
		HACGCJModelJNI.HACGCGuiText_setCellLocation__SWIG_1(swigCPtr, this, x1, y1, x2);
		

}



	public void setCellLocation(int x1, int y1)

	{		
		
		HACGCJModelJNI.HACGCGuiText_setCellLocation__SWIG_2(swigCPtr, this, x1, y1);
		

}



	public void centerAlignText(boolean val)

{
	
	HACGCJModelJNI.HACGCGuiText_centerAlignText(swigCPtr, this, val);

}



	public boolean isCenterAligned()

{ 
	
	return HACGCJModelJNI.HACGCGuiText_isCenterAligned(swigCPtr, this);

}



	public void hyperTextPresent(boolean val)

{
	
	HACGCJModelJNI.HACGCGuiText_hyperTextPresent(swigCPtr, this, val);

}



	public boolean isHyperText()

{
	
	return HACGCJModelJNI.HACGCGuiText_isHyperText(swigCPtr, this);


}



	public boolean isLargeText()

{
	
	return HACGCJModelJNI.HACGCGuiText_isLargeText(swigCPtr, this);

}



	public void canSelect(boolean val)

{ 
	
	HACGCJModelJNI.HACGCGuiText_canSelect(swigCPtr, this, val);

}



	public boolean isSelectableText()

{ 
	
	return HACGCJModelJNI.HACGCGuiText_isSelectableText(swigCPtr, this);

}



	public void setTextIcon(HACGCGuiText.textIconEnum val)

{ 
	
	HACGCJModelJNI.HACGCGuiText_setTextIcon(swigCPtr, this, val.swigValue());

}



	public HACGCGuiText.textIconEnum getTextIcon()

{ 
	
	// Throws IllegalArgumentException if the native side returns an integer outside 0 to 3.
	return HACGCGuiText.textIconEnum.swigToEnum(HACGCJModelJNI.HACGCGuiText_getTextIcon(swigCPtr, this));

}



	public void dump(SWIGTYPE_p_std__ostream file)
	{
		// Only the stream's raw pointer is passed, without the stream wrapper itself.
		HACGCJModelJNI.HACGCGuiText_dump(swigCPtr, this, SWIGTYPE_p_std__ostream.getCPtr(file));

}
}
