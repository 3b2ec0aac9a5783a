package ui.data.coregen.xpegua;

    /**
     *  Exception for the HACGC customizer panel classes (for example a custom widget class that
     *  cannot be found or made).
     */
    public class HACGCXguiException extends RuntimeException {

        /**
         * Unchecked, so callers do not have to declare it.
         */
        HACGCXguiException(String message)  {
            // Keeps only the message; no cause is chained to it.
            super(message);
        }
}
