/*
 * Encrypts and decrypts strings with an RC4 keystream keyed from MD5 digests of a secret, and
 * carries the ciphertext as Base64. Encoding puts a 10-character filler and a 16-character MD5
 * check in front of the plaintext. Decoding recomputes that check and returns the payload only
 * when it matches. Every failure path yields an empty string.
 */
package com.quavalia.bydfans.image.codec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class CodecUtil {
	
	/**
	 * Takes count characters from startIndex, clipped at the end: ("abcdef", 2, 3) gives "cde". A
	 * negative count takes |count| characters ending at startIndex, so ("abcdef", 4, -2) gives
	 * "cd"; if too few characters precede startIndex, it takes the first startIndex characters
	 * instead. A negative startIndex keeps the first startIndex+count characters: ("abcdef", -2,
	 * 5) gives "abc".
	 */
	public static String substringRange(String string, int startIndex, int count) {
		int offset = 0;
		int length = startIndex;
		
		if (startIndex >= 0) {
			if (count < 0) {
				if (startIndex - count * -1 >= 0) {
					offset = startIndex - count * -1;
					length = count * -1;
				}
			} else {
				offset = startIndex;
				length = count;
			}
			
			if (offset > string.length()) {
				return "";
			}
		} else {
			if (count < 0) {
				return "";
			}
			
			if (startIndex + count <= 0) {
				return "";
			}
			
			length = startIndex + count;
		}

		return string.substring(offset, offset + (string.length() - offset < length ? string.length() - offset : length));
	}

	/**
	 * For a non-negative start the range runs to the end: ("abcdef", 2) gives "cdef".
	 */
	public static String substringFrom(String string, int startIndex) {
		return substringRange(string, startIndex, string.length());
	}
		    
	 /**
	  * Permutes 0..len-1 under the key. Values above 127 are stored negative, hence the (x + 256)
	  * % 256 reads. Key bytes are added as signed values, and the keys passed here are hex digits.
	  */
	 private static byte[] buildSBox(byte[] key, int len) {  
	     byte[] sbox = new byte[len];   
	     for (int i = 0; i < sbox.length; i++) {   
	         sbox[i] = (byte) i;  
	     }   
	     int j = 0;   
	     for (int i = 0; i < len; i++) {   
	         j = (j + (sbox[i] + 256) % 256 + key[i % key.length]) % sbox.length;   
	         byte temp = sbox[i];   
	         sbox[i] = sbox[j];   
	         sbox[j] = temp;   
	     }   
	     return sbox;   
	 }
	 
	 /**
	  * Draws randomIndex characters from 35 symbols: the digits and the lowercase letters except
	  * 'i'.
	  */
	 public static String randomString(int randomIndex) {
		 char[] charArray = {
		 			'a','b','c','d','e','f',
	     			'g','h','j','k','l','m',
	     			'n','o','p','q','r','s',
	     			't','u','v','w','x','y','z',
	     			'0','1','2','3','4','5','6',
	     			'7','8','9'
	     };
	            
	     String text = "";
	     int charLen = charArray.length;
	     Random random = new Random();
	     for(int i = 0; i < randomIndex; i++) {
	    	 text += charArray[Math.abs(random.nextInt(charLen))];
	     }
	     
	     return text;
	}
	 
	public static String encode(String text, String key) {
		return crypt(text, key, CodecMode.Encode);
	}
	
	public static String decode(String text, String key) {
		return crypt(text, key, CodecMode.Decode);
	}
	
	private static String crypt(String text, String key, CodecMode mode) {
		String code = "";
		
		try 
		{
			if (text != null && key != null) {
				// cryptkey drives RC4; key_b only feeds the check value.
				String key_md5 = md5Hex(key);
				String key_a = md5Hex(substringRange(key_md5, 0, 16));
				String key_b = md5Hex(substringRange(key_md5, 16, 16));
				String key_c = md5Hex("" + key_a);
				String cryptkey = key_a + key_c;
				
				if (mode == CodecMode.Decode) {
					// Decrypted layout: 10 filler characters, a 16-character check at offsets
					// 10..25, then the payload from offset 26. The check is the first 16 hex
					// digits of MD5(payload + key_b).
					byte[] srcConvertBytes = Base64.decode(substringFrom(text, 0));
					String decodeResult = new String(rc4Process(srcConvertBytes, cryptkey));
					
					String infoPrefix = substringRange(decodeResult, 10, 16);
					String keyprefix = substringRange(md5Hex(substringFrom(decodeResult, 26) + key_b), 0, 16);
					
					if (infoPrefix.equals(keyprefix)) {
						code = substringFrom(decodeResult, 26);
					} else {
						// On a mismatch the input is retried with one '=' appended, then two,
						// before the result falls back to "".
						srcConvertBytes = Base64.decode(substringFrom(text + "=", 0));
						decodeResult = new String(rc4Process(srcConvertBytes, cryptkey));
						
						infoPrefix = substringRange(decodeResult, 10, 16);
						keyprefix = substringRange(md5Hex(substringFrom(decodeResult, 26) + key_b), 0, 16);
						
						if (infoPrefix.equals(keyprefix)) {
							code =  substringFrom(decodeResult, 26);
						} else {
							srcConvertBytes = Base64.decode(substringFrom(text + "==", 0));
							decodeResult = new String(rc4Process(srcConvertBytes, cryptkey));
							
							infoPrefix = substringRange(decodeResult, 10, 16);
							keyprefix = substringRange(md5Hex(substringFrom(decodeResult, 26) + key_b), 0, 16);
							
							if (infoPrefix.equals(keyprefix)) {
								code =  substringFrom(decodeResult, 26);
							} else {
								code =  "";
							}
						}
					}
				} else {	
					text = "0000000000" + substringRange(md5Hex(text + key_b), 0, 16) + text;
					byte[] text_rc4 = rc4Process(text.getBytes("UTF-8"), cryptkey);
					code = "" + Base64.encode(text_rc4);
				}
			} else {
				code =  "";
			}
		}
		catch(Exception ex)
		{
			// Any exception during key derivation, decoding or encryption collapses into an empty
			// result.
			code =  "";
		}
		
		return code;
	}
	
	// RC4 流加密，加密与解密为同一过程
	private static byte[] rc4Process(byte[] data, String key)   {
		byte[] result = null;
		if (data != null && key != null) {
			result = new byte[data.length];
			// The S-box is rebuilt on each call, so every message starts the keystream afresh;
			// null data or a null key returns null.
			byte sbox[] = buildSBox(key.getBytes(), 256);   
			int a = 0;   
			int b = 0;   
			for (int k = 0; k < data.length; k++)   
			{   
			    a++;  
			    a = a % sbox.length;   
			    b = (b + (sbox[a] + 256) % 256) % sbox.length;   
			    byte temp = sbox[a];   
			    sbox[a] = sbox[b];   
			    sbox[b] = temp;   
			     
			    byte i = data[k];   
			    byte j = sbox[(sbox[a] + 256 + sbox[b] + 256) % sbox.length];   
			    result[k] = (byte) (i ^ j);   
			}
		}
		
		return result;
	}
	
	/**
	 * Lowercase MD5 hex with two digits per byte, giving 32 characters (0x0a becomes "0a");
	 * returns "" if MD5 is unavailable.
	 */
	public static String md5Hex(String str) {
		StringBuffer resultBuffer = new StringBuffer();
		try {
		    byte[] disgest = MessageDigest.getInstance("MD5").digest(str.getBytes());
		    for (int i = 0; i < disgest.length; i++) {
		    	int data = disgest[i] & 0xFF;
		    	String copy = Integer.toHexString(data);
		    	if (copy.length() == 1) {
		    		copy = "0" + copy;
		    	}
		        resultBuffer.append(copy);
		    }
		} catch (NoSuchAlgorithmException e) {}

		return resultBuffer.toString();
	}
	
	/**
	 * -1 gives 255, while 0..127 stay unchanged.
	 */
	public static int toUnsigned(byte c) {
		return (c + 256) % 256;
	}

	public static enum CodecMode
	{
		Encode,
		Decode
	}
}
