/*
 * Iterates file sets behind a handle: hasNext and next delegate to dai, each next wraps the
 * returned handle in a new FileSet, and deleteCObject releases the iterator.
 */
package ui.data.design;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;

public class FileSetIter extends GuardedIterWrapper<FileSet>
{
	public FileSetIter(long cPtr, Wrapper owner)
	{
		super(cPtr, owner);
	}

	@Override
	public void deleteCObject()
	{
		dai.delete_FileSetIter(m_cPtr);
	}

	@Override
	public boolean hasNext()
	{
		return dai.FileSetIter_hasNext(m_cPtr);
	}

    @Override
    public FileSet next()
    {
        return new FileSet(dai.FileSetIter_next(m_cPtr));
    }
}
