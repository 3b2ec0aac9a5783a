package ui.utils;

/**
 * A Runnable whose run method does nothing.
 */
public class HRunnable implements Runnable
{
    public HRunnable()
    {
    }

    public void run()
    {

    }
}
