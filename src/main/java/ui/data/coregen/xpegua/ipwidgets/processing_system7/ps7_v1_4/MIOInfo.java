/*
 * Plain holder with public mutable fields for a signal, its peripheral and IO.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

class MIOInfo {

  public String signal;

  public String peripheral;

  public String IO;

}
