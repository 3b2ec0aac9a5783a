package ui.data.timing;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.common.Wrapper;

/**
 * Path element vector wrapper class.
 */
public class PathElementVector extends Wrapper {
	private Path m_path;
	/**
	 * For wrapping an object created on the C side.
	 * This wrapper does not delete the C-Object.
	 */
	public PathElementVector(long cPtr, Path path) {
		// The false flag means the native vector is owned elsewhere and must outlive this wrapper.
		super(cPtr, false);
		m_path = path;
	}

	/**
	 * For creating this object on the Java side.
	 * It will create a new C-Object to wrap.
	 * Therefore the PathElementVector deletes the C-Object
	 */
	public PathElementVector() {
		// This vector is native and owned by the wrapper. m_path stays null, so its iterators
		// produce elements without a path.
		super(timingi.new_PathElementVector(), true);
	}

	@Override
	public void deleteCObject() {
		timingi.delete_PathElementVector(m_cPtr);
	}
	
	public PathElementIter createIter() {
		long cPtr = timingi.PathElementVector_createIter(m_cPtr);
		return new PathElementIter(cPtr, m_path);
	}
	
	public int size() {
		return timingi.PathElementVector_size(m_cPtr);
	}
	
	public boolean isEmpty() {
		return size() == 0;
	}
	
	public void pushBack(PathElement pathElement) {
		timingi.PathElementVector_push_back(m_cPtr, pathElement.getCPtr());
	}
	
	public static PathElementVector createVector(Path path, Collection<PathElement> pathElements) {
		// An empty input gives null, not an empty vector.
		if (pathElements.isEmpty()) 
			return null;
		PathElementVector vec = new PathElementVector();
		for (PathElement pathElement : pathElements) {
			// Each element is re-parented to the given path before being added to the vector.
			pathElement.setPath(path);
			vec.pushBack(pathElement);
		}
		return vec;
	}
	
	/**
	 * Collects all path elements, assigning the given path to each.
	 */
	public ArrayList<PathElement> getAllPathElements(Path path) {
		PathElementIter iter = createIter();
		// A null iterator gives an empty list.
		if (iter == null) return new ArrayList<PathElement>();
		ArrayList<PathElement> pathElementsA = new ArrayList<PathElement>(1);
		while (iter.hasNext()) {
			PathElement pathElement = iter.next();
			pathElement.setPath(path);
			pathElementsA.add(pathElement);
		}
		return pathElementsA;
	}
}
