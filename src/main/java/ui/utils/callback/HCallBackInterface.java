package ui.utils.callback;

/**
 * Called back when a job is done, with what the job produced.
 */
public interface HCallBackInterface {

    /**
     * The argument is declared as Object, so the receiver must know what type the job produces.
     */
    void methodCallBack(Object obj);
}
