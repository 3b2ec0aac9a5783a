/*
 * HRobot variant whose user-preference clearing does nothing and whose constructor starts a
 * minimum-priority thread with an empty body, so the thread ends at once.
 */
package ui.frmwork.str.robot;

import ui.utils.codecoverage.ExcludeGeneratedClassFromCoverage;

@ExcludeGeneratedClassFromCoverage(exclusionType = "Utils")
public class HRobotTestDebug extends HRobot {

    protected void _clearUserPreferences() {
    } //_clearUserPreferences

    public HRobotTestDebug() {
        Thread starveThread = new Thread("Robot Thread")
       {
            public void run()
            {
            }
        };//Thread
        starveThread.setPriority(Thread.MIN_PRIORITY);
        starveThread.start();

    }
} //HRobotTestDebug
