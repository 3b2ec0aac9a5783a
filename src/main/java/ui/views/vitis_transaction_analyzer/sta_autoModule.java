/*
 * Declares an empty public class with no fields or methods.
 */
package ui.views.vitis_transaction_analyzer;

public class sta_autoModule {

}
