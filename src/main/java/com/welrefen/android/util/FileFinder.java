/*
 * Lists files under a path whose extension matches a suffix. collectPaths checks the arguments and
 * walks the tree through collectPathsInto, which appends absolute paths to one shared list.
 * findFiles turns that result into File objects.
 */
package com.welrefen.android.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileFinder {
	public static List<File> findFiles(String path, String fileSuffix, boolean isRecursive) {
		List<String> rets = collectPaths(path, fileSuffix, isRecursive);
		return toFileList(rets);
	}
	
	private static List<File> toFileList(List<String> filePaths) {
		List<File> files = new ArrayList<File>();
		for(String p : filePaths) {
			File f = new File(p);
			if(f.exists()) 
				files.add(f);
		}
		
		return files;
	}

	private static List<String> collectPathsInto(List<String> rets, File f, String fileSuffix, boolean isRecursive) {
		if (f.isDirectory()) {
			File[] list = f.listFiles();
			// listFiles returns null for unreadable directories, which are skipped.
			if (list == null) {
				return rets;
			}
			for (int i = 0; i < list.length; i++) {
				if (isRecursive) {
					collectPathsInto(rets, list[i], fileSuffix, isRecursive);
				} else {
					// Without recursion only the direct children that are files are visited;
					// subdirectories are ignored.
					if(list[i].isFile()) {
						collectPathsInto(rets, list[i], fileSuffix, isRecursive);
					}
				}
			}
		} else {
			String path = f.getAbsolutePath();
			if (!"".equals(fileSuffix)) {
				// The text after the last dot is compared case-sensitively without the dot, so the
				// suffix jpg matches photo.jpg but not photo.JPG.
				int begIndex = path.lastIndexOf(".");
				if (begIndex != -1) {
					String tempsuffix = path.substring(begIndex + 1,
							path.length());
					if (tempsuffix.equals(fileSuffix)) {
						rets.add(path);
					}
				}
			} else {
				rets.add(path);
			}
		}

		return rets;
	}

	public static List<String> collectPaths(String path, String fileSuffix,
			boolean isRecursive) {
		List<String> rets = new ArrayList<String>();
		if (path != null && !"".equals(path) && fileSuffix != null
				&& !"".equals(fileSuffix)) {
			File f = new File(path);
			rets = collectPathsInto(rets, f, fileSuffix, isRecursive);
		}

		return rets;
	}
}
