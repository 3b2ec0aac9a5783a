package ui.dlg.packager.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileEncryptor {
	/**
	 * A Utility to identify Encrypted source files accepted by Xilinx.
	 * 	 examples are XlxV64EB or XlxV32EB. This where the EB part is below.
	 * @param f the File to test
	 * @return true, File exists, can be read and is an Encrypted Xilinx file.
	 * 		false otherwise.
	 */
	public static boolean isEncryptedXilinxFile(File f) {
		if (f != null && f.exists()) {
			boolean return_val = false;
			try (FileInputStream fin = new FileInputStream(f)) {
				// Only bytes 0-3 and 6-8 are tested; bytes 4 and 5 may hold anything. A file
				// shorter than nine bytes leaves the unread tail as zero, so it never matches.
				byte[] magic = new byte[9];
				int result = fin.read(magic);
				if (result != -1) {
					return_val = ((magic[0] == 'X')
							&& (magic[1] == 'l') && (magic[2] == 'x')
							&& ( magic[3] == 'V')
							&& (magic[6] == 'E') && (magic[7] == 'B') && (magic[8] == ' '));
				}
				fin.close();
			} catch (IOException e) {}
			return return_val;
		}
		return false;
	}
}
