/*
 * Small file helpers: recreating an empty file, copying a content URI or an HTTP download into a
 * file, appending a line, and reading all lines. Copy and download stream in 1024-byte chunks and
 * close their streams through try-with-resources. The download and append helpers log or print
 * failures and report them by returning null or nothing, while the others throw IOException.
 */
package com.welrefen.android.util;

import android.content.ContentResolver;
import android.net.Uri;

import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.ErrorLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
	public static String ticketDirName = "tickets";
	public static String dataDirName = "data";
	
	public static File ensureFreshFile(File file) throws IOException {
		if (file == null) {
			return null;
		}
		
		// An existing file is deleted and recreated so that it starts empty.
		if (!file.exists()) {
			file.createNewFile();
		} else {
			file.delete();
			file.createNewFile();
		}
		
		return file;
	}
	
	public static File copyUriToFile(File file, String imgType, ContentResolver resolver, Uri imgUri) throws IOException {
		if (imgType == null) {
			imgType = "png";
		}
		
		try (InputStream input = resolver.openInputStream(imgUri)) {
			// The file argument serves as the parent directory; the new name is the current time
			// in milliseconds plus the type, png when none is given.
			file = new File(file, System.currentTimeMillis() + "." + imgType);
			if (file.exists()) {
				file.delete();
			}
			try (FileOutputStream output = new FileOutputStream(file)) {
				int bits = 0;
				byte[] buffer = new byte[1024];
				while ((bits = input.read(buffer)) != -1) {
					output.write(buffer, 0, bits);
				}
			}
		}
		
		return file;
	}
	
	public static File downloadFile(String url, File folder, String fileName) {
		File file = new File(folder, fileName);
		// Any earlier copy is removed before connecting; only the connect timeout is set, at 5000
		// ms.
		if (file.exists()) {
			file.delete();
		}
		HttpURLConnection cnn = null;
		try {
			cnn = (HttpURLConnection) new URL(url).openConnection();
			cnn.setConnectTimeout(5000);
			cnn.setRequestMethod("GET");
			if (cnn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				try (InputStream is = cnn.getInputStream();
						FileOutputStream fos = new FileOutputStream(file)) {
					byte[] buffer = new byte[1024];
					int len = 0;
					while (-1 != (len = is.read(buffer))) {
						fos.write(buffer, 0, len);
					}
				}
				return file;
			} else {
				ErrorLogger.logError(AppConfig.logTag, "Server response is not OK in getFileFromUrl, but " + cnn.getResponseCode() + ", url is: " + url);
				return null;
			}
		} catch (IOException e) {
			ErrorLogger.logError(AppConfig.logTag, "IOException when trying to download file from url " + url + ", errMsg: " + e.getMessage());
			return null;
		} finally {
			// The connection is closed on every path, including the early returns.
			if (cnn != null) {
				cnn.disconnect();
			}
		}
	}
	
	public static void appendLine(String line, File file) {
		if (line == null) {
			return;
		}
		
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
		
		FileWriter fw = null;
		try {
			fw = new FileWriter(file, true);
			// A separator is added only when the line does not already end with the platform line
			// separator.
			fw.write(line + (line.endsWith(System.getProperty("line.separator")) ? "" : System.getProperty("line.separator")));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static List<String> readLines(File file) throws IOException {
		List<String> lines = new ArrayList<String>();
		
		// A null or missing file gives null, not an empty list, so callers must check for null.
		if (file == null ||  !file.exists()) {
			return null;
		}
			
		InputStreamReader isr = new InputStreamReader(new FileInputStream(file));
		LineNumberReader lnr = new LineNumberReader(isr);
		try {
			String line = lnr.readLine();
			while (line != null) {
				lines.add(line);
				line = lnr.readLine();
			}
		} finally {
			lnr.close(); 
			isr.close();
		}
		
		return lines;
	}
}
