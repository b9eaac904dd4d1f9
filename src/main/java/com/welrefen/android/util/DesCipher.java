/*
 * Encrypts and decrypts strings with DES, turning the ciphertext into Base64 text through
 * Base64Coder and back. encryptDes and decryptDes convert strings with the platform default
 * charset. Each cipher call builds a fresh key from the given key string's bytes, so both sides
 * must use the same key text and charset.
 */
package com.welrefen.android.util;

import android.annotation.SuppressLint;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {
	public static String encryptDes(String val, String key) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		return Base64Coder.encode(encrypt(val.getBytes(), key.getBytes()));
	}

	@SuppressLint("TrulyRandom")
	private static byte[] encrypt(byte[] plainText, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecureRandom sr = new SecureRandom();

		// DESKeySpec uses the first eight key bytes and throws InvalidKeyException when fewer are
		// given.
		DESKeySpec dks = new DESKeySpec(key);// 密钥规范对象
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");// SecretKeyFactory类是创建密钥的工厂类
		SecretKey securekey = keyFactory.generateSecret(dks);
		// With only the algorithm named, mode and padding are the provider's defaults, which
		// decrypt must match by using the same transformation.
		Cipher cipher = Cipher.getInstance("DES"); // cipher类是完成加密或者解密功能
		cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);// 用密钥和随机源来初始化cipher,模式为加密模式
		return cipher.doFinal(plainText);// 返回加密结果
	}

	public static String decryptDes(String value, String key) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		String des = null;
		// A null value gives null rather than an exception; a non-null value must be Base64 text
		// produced by encryptDes.
		if (value == null) {
			des = null;
		} else {
			byte[] desEmail = decrypt(Base64Coder.decode(value), key.getBytes());
			des = new String(desEmail);
		}
		return des;
	}

	private static byte[] decrypt(byte[] cryptText, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecureRandom sr = new SecureRandom();
		DESKeySpec dks = new DESKeySpec(key);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey securekey = keyFactory.generateSecret(dks);
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.DECRYPT_MODE, securekey, sr);
		return cipher.doFinal(cryptText);
	}
}
