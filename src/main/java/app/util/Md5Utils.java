/*
 * Computes MD5 digests of strings, byte arrays and files and renders them as hex. toHexLower and
 * md5HexUpper share the HEX_DIGITS table and produce 32 lowercase or uppercase characters, and
 * md5Hex and md5Short build on md5HexUpper. The methods that compute a digest print any failure
 * and return null.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public final class Md5Utils {

	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	public static final String md5String(String s) {
		try {
			// getBytes uses the platform default charset, so the digest of non-ASCII text depends
			// on that charset.
			byte[] bytes = s.getBytes();
			java.security.MessageDigest messagedigest = java.security.MessageDigest
					.getInstance("MD5");
			messagedigest.update(bytes);
			return toHexLower(messagedigest.digest());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static final byte[] md5Bytes(String s) {
		try {
			byte[] bytes = s.getBytes();
			java.security.MessageDigest messagedigest = java.security.MessageDigest
					.getInstance("MD5");
			messagedigest.update(bytes);
			// Returns the raw 16-byte digest instead of hex.
			return messagedigest.digest();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String fileMd5(String path) {
		String md5 = null;
		FileInputStream fis = null;
		try {
			File file = new File(path);
			fis = new FileInputStream(file);
			// Maps the whole file read-only, so the digest reads it directly. Any failure, such as
			// a missing path, leaves md5 null.
			MappedByteBuffer buff = fis.getChannel().map(
					FileChannel.MapMode.READ_ONLY, 0, file.length());
			MessageDigest mDigest;
			mDigest = MessageDigest.getInstance("MD5");
			mDigest.update(buff);
			md5 = toHexLower(mDigest.digest());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return md5;
	}

	public static final String md5Hex(String s) {
		return md5HexUpper(s.getBytes());
	}

	public static final String md5Short(String s) {
		// Takes characters 8 through 23 of the 32-character uppercase hex, a 16-character slice
		// from the middle.
		return md5Hex(s).substring(8, 24);
	}

	public static final String toHexLower(byte[] bytes) {
		int j = bytes.length;
		char[] buf = new char[j * 2];
		int k = 0;
		for (int i = 0; i < j; i++) {
			byte b = bytes[i];
			// b is sign-extended when promoted to int, so the mask after the shift keeps only the
			// high nibble. For example, byte 0xAB (-85) gives 0xA, written as 'a', followed by
			// 0xB, written as 'b'.
			buf[k++] = HEX_DIGITS[b >>> 4 & 0xf];
			buf[k++] = HEX_DIGITS[b & 0xf];
		}

		return new String(buf);
	}

	public static String md5HexUpper(byte[] s) {

		try {
			java.security.MessageDigest messagedigest = java.security.MessageDigest
					.getInstance("MD5");
			messagedigest.update(s);

			byte[] bytes = messagedigest.digest();
			int j = bytes.length;
			char[] buf = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte b = bytes[i];
				buf[k++] = HEX_DIGITS[b >>> 4 & 0xf];
				buf[k++] = HEX_DIGITS[b & 0xf];
			}

			// Uses the same nibble loop as toHexLower and then uppercases the result, so "ab"
			// becomes "AB".
			return new String(buf).toUpperCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
