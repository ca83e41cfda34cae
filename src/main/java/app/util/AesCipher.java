/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding, using the one array
 * passed in as both key and IV. Any failure is printed and returned as null rather than thrown.
 */
package app.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

	public static byte[] decrypt(byte[] encryptedData, byte[] iv) {
		try {
			// AES requires a 16-byte IV, so this array must be exactly 16 bytes, which makes the
			// key AES-128.
			SecretKeySpec skeySpec = new SecretKeySpec(iv, "AES");

			IvParameterSpec parameterSpec = new IvParameterSpec(iv);

			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, parameterSpec);

			return cipher.doFinal(encryptedData);
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
	}

	public static byte[] encrypt(byte[] data, byte[] iv) {
		try {
			SecretKeySpec skeySpec = new SecretKeySpec(iv, "AES");

			IvParameterSpec parameterSpec = new IvParameterSpec(iv);

			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, parameterSpec);

			return cipher.doFinal(data);
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
	}

}
