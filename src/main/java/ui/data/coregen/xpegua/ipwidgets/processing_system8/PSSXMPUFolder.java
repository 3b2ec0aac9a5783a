/*
 * Folder node that adds nothing to PSSFolder beyond its name constructor.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

public class PSSXMPUFolder extends PSSFolder {

	public PSSXMPUFolder( String name ){
		super(name);
		
	}

}
