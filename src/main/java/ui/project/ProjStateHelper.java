/*
 * Wraps a native project-state helper built from the project's native pointer and keeps a cached
 * copy of its status text and flags. Each call to updateBlingString reads the text and four flags
 * from the native side, and every getter returns those cached values, so they hold only what the
 * last update read. getBlingIcon turns the flags into one icon. getState copies the text and the
 * stale and failed flags into a ProjState value, and the equals overload compares the helper
 * against such a copy.
 */
package ui.project;

import ui.data.common.Wrapper;
import ui.icon.HIcon;

public class ProjStateHelper extends Wrapper
{
    /**
     * Value snapshot of a state; equals and hashCode both use the same three fields, so equal
     * snapshots hash alike and can act as map keys.
     */
    static public class ProjState
    {
        public String m_stateBlingString;
        public boolean m_isStale;
        public boolean m_isFailed;

        public ProjState(String blingString, boolean stale, boolean failed)
        {
            this.m_stateBlingString = blingString;
            this.m_isStale = stale;
            this.m_isFailed = failed;
        }

        public int hashCode()
        {
            int hashCode = 17;
            hashCode = 31*hashCode + m_stateBlingString.hashCode();
            hashCode = 31*hashCode + Boolean.valueOf(m_isStale).hashCode();
            hashCode = 31*hashCode + Boolean.valueOf(m_isFailed).hashCode();
            return hashCode;
        }

        public boolean equals(Object o)
        {
            if (!(o instanceof ProjState))
            {
                return false;
            }

            ProjState that = (ProjState) o;
            return this.m_stateBlingString.equals(that.m_stateBlingString)
                   && this.m_isStale == that.m_isStale
                   && this.m_isFailed == that.m_isFailed;
        }
    }

    /**
     * Until the first updateBlingString the text stays "Ready" and every flag is false, so
     * getBlingIcon gives DUMMY.
     */
    private String m_blingString = "Ready";
    private boolean m_isRunning;
    private boolean m_isStale;
    private boolean m_isFailed;
    private boolean m_isDone = false;

    public ProjStateHelper(Project p)
    {
        super(projecti.new_ProjStateHelper(p.getCPtr()), true);
    }

    public void deleteCObject()
    {
        projecti.delete_ProjStateHelper(m_cPtr);
    }

    public String getBlingString()
    {
        return m_blingString;
    }

    public void updateBlingString()
    {
        m_blingString = projecti.ProjStateHelper_getBlingString(m_cPtr);
        m_isRunning = projecti.ProjStateHelper_isRunning(m_cPtr);
        m_isStale = projecti.ProjStateHelper_isStale(m_cPtr);
        m_isFailed = projecti.ProjStateHelper_isFailed(m_cPtr);
        m_isDone = projecti.ProjStateHelper_isDone(m_cPtr);
    }

    public boolean isRunning()
    {
        return m_isRunning;
    }

	public boolean isStale()
	{
		return m_isStale;
	}

	public boolean isFailed()
	{
		return m_isFailed;
	}

	public boolean isDone()
	{
		return m_isDone;
	}

    /**
     * Checks run in a fixed order, so a state that is both failed and stale shows ERROR, and a
     * running state always shows RUN_RUNNING.
     */
    public HIcon getBlingIcon()
    {
        if (isRunning())
        {
            return HIcon.RUN_RUNNING;
        }
        else if (isFailed())
        {
            return HIcon.ERROR;
        }
        else if (isStale())
        {
            return HIcon.RUN_STALE;
        }
        else if (isDone())
        {
            return HIcon.CHECKMARK_GREEN;
        }
        else
        {
            return HIcon.DUMMY;
        }
    }

    /**
     * Hashes the same three fields that equals(ProjState) compares; the running and done flags are
     * left out.
     */
    public int hashCode()
    {
        int hashCode = m_blingString.hashCode();
        hashCode = 31*hashCode + Boolean.valueOf(isStale()).hashCode();
        hashCode = 31*hashCode + Boolean.valueOf(isFailed()).hashCode();
        return hashCode;
    }

    /**
     * Takes a ProjState rather than Object, so it only applies when called with a ProjState; a
     * null argument gives false.
     */
    public boolean equals(ProjState state)
    {
        if (state == null)
        {
            return false;
        }

        return this.getBlingString().equals(state.m_stateBlingString)
                && this.isStale() == state.m_isStale
                && this.isFailed() == state.m_isFailed;
    }

    public ProjState getState()
    {
        return new ProjState(this.getBlingString(), isStale(), isFailed());
    }
}
