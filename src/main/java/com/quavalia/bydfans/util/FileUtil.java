/*
 * Reads a whole text file into one String, decoding its bytes as UTF-8.
 */
package com.quavalia.bydfans.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 文件读取工具
 */
public class FileUtil {

	/**
	 * 读取整个文本文件（UTF-8）
	 */
	public static String readString(String path) throws IOException {
		// A missing file throws IOException.
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
	}
}
