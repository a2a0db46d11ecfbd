/*
 * Wraps java.util.Base64's basic encoder and decoder; decode throws IllegalArgumentException on
 * malformed text.
 */
package com.quavalia.bydfans.image.codec;

/**
 * Base64 编解码（标准字母表，带填充）
 */
public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String text) {
		return java.util.Base64.getDecoder().decode(text);
	}
}
