/*
 * A test is started with runTest and finished with endTest, which receives its pass or fail
 * result.
 */
package ui.frmwork;

public interface HRobotTest {
    public void runTest();
    public void endTest(boolean pass);
}
