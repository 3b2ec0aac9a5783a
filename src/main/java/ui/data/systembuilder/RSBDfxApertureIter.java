/*
 * Walks a native aperture sequence for Java callers: hasNext and next forward to rsbi on the held
 * iterator pointer, and each next wraps the returned pointer in a new RSBDfxAddrAperture.
 * deleteCObject calls the native delete, and the owner given to the constructor is passed straight
 * to GuardedIterWrapper.
 */
package ui.data.systembuilder;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.rsbi;

public class RSBDfxApertureIter extends GuardedIterWrapper<RSBDfxAddrAperture>
{
    public RSBDfxApertureIter(long cPtr, Wrapper owner)
    {
        super(cPtr, owner);
    }

    /* (non-Javadoc)
     * @see ui.data.common.GuardedIterWrapper#deleteCObject()
     */
    @Override
    public void deleteCObject()
    {
        rsbi.delete_RSBDfxApertureIter(this.m_cPtr);
    }

    /* (non-Javadoc)
     * @see ui.data.common.GuardedIterWrapper#hasNext()
     */
    @Override
    public boolean hasNext()
    {
        return rsbi.RSBDfxApertureIter_hasNext(m_cPtr);
    }

    /* (non-Javadoc)
     * @see ui.data.common.GuardedIterWrapper#next()
     */
    @Override
    public RSBDfxAddrAperture next()
    {
        return new RSBDfxAddrAperture(rsbi.RSBDfxApertureIter_next(this.m_cPtr));
    }

    /* (non-Javadoc)
     * @see java.util.Iterator#remove()
     */
    public void remove()
    {
    }
}
