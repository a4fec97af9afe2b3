/*
 * Orders files so that directories come before everything else; two directories, or two
 * non-directories, compare as equal and keep no further order.
 */
package com.teldatec.software.tfmviu.recursos;

import java.io.File;
import java.util.Comparator;

public class OrdenarCarpetas implements Comparator<File> {

	public OrdenarCarpetas() {}

	// Las carpetas se ordenan antes que los ficheros
	@Override
	public int compare(File fichero1, File fichero2) {
		if (fichero1.isDirectory() == fichero2.isDirectory()) {
			return 0;
		} else if (fichero1.isDirectory() && !fichero2.isDirectory()) {
			return -1;
		} else {
			return 1;
		}
	}
	
}
