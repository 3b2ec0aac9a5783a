package ui.data.common.collection;

import java.util.Iterator;

import ui.data.common.IterWrapper;
import ui.data.common.Wrapper;

/**
 * 
 * A collection is a -- surprise! -- collection of objects
 * 
 * It contains objects of a given type and uses an iterator to render them.
 * 
 * In order to physically access the actual elements it's important 
 * to keep the collection in memory.
 * 
 * For this purpose it is derived from Wrapper.
 *
 *
 */
public abstract class CollectionWrapper<T> extends Wrapper implements Iterable<T> {
	
	/**
	* It wraps the C/C++ pointer.
	*/
	public CollectionWrapper(long cPointer, boolean cMemoryOwn) {
		super(cPointer, cMemoryOwn);
	}
	
	/**
	 * Implements the Java Iterable interface.
	 */
	@Override
	public Iterator<T> iterator() {
		return createIter();
	}
	
	/**
	 * Each call returns a new iterator, so every for-each loop gets its own position.
	 */
	public abstract IterWrapper<T> createIter();
}
