/* Stand-in for the host framework (com.designrule.drv6tools), which no registry serves: file helpers. */
package com.designrule.drv6tools.common.utilities;

import com.designrule.drv6tools.common.drApplicationException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class drUsefulFunctions {

	public static String combineFilePaths(String directory, String fileName) {
		return new File(directory, fileName).getPath();
	}

	public static void WriteToFile(String text, String filePath) throws drApplicationException {
		try {
			Files.write(Paths.get(filePath), text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new drApplicationException("Unable to write file " + filePath, e);
		}
	}

	public static String getFileNameWithoutExtension(String filePath) {
		String fileName = new File(filePath).getName();
		int dot = fileName.lastIndexOf('.');
		return dot > 0 ? fileName.substring(0, dot) : fileName;
	}
}
