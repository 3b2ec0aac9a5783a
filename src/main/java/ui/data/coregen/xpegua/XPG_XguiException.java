/*
 * Unchecked exception that carries only a message; its nested enum lists one error kind,
 * WIDGET_NOT_FOUND.
 */
package ui.data.coregen.xpegua;

    /**
     *  Exception for the xpegua classes.  
     */
    public class XPG_XguiException extends RuntimeException {

        public enum ErrorType  {
              WIDGET_NOT_FOUND
        }

        /**
         * Package-private, so only classes in this package can create it.
         */
        XPG_XguiException(String message)  {
            super(message);
        }          
}
