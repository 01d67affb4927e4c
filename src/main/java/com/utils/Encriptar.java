/*
 * Encrypts and decrypts strings with AES in CBC mode. The AES key is the SHA-256 digest of the
 * given key string, so a key of any length gives a 32-byte key. encrypt puts a random 16-byte IV
 * in front of the ciphertext and Base64-encodes both together. decrypt reads that same layout
 * back, and both methods wrap any failure in a RuntimeException.
 */
package com.utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cifrado AES (clave = SHA-256 de la dada); el texto cifrado es Base64 de IV + datos.
 */
public class Encriptar
{
	public static String encrypt(String key, String texto)
	{
		try
		{
			byte[] iv = new byte[16];
			// A fresh IV on each call means encrypting the same text twice gives different output.
			new SecureRandom().nextBytes(iv);
			byte[] datos = getCipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(texto.getBytes("UTF-8"));
			byte[] res = new byte[16 + datos.length];
			System.arraycopy(iv, 0, res, 0, 16);
			System.arraycopy(datos, 0, res, 16, datos.length);
			return Base64.encodeToString(res, Base64.NO_WRAP);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	public static String decrypt(String key, String texto)
	{
		try
		{
			byte[] b = Base64.decode(texto, Base64.NO_WRAP);
			byte[] iv = new byte[16];
			// The first 16 decoded bytes are the IV and the rest is ciphertext, as encrypt lays
			// them out.
			System.arraycopy(b, 0, iv, 0, 16);
			return new String(getCipher(Cipher.DECRYPT_MODE, key, iv).doFinal(b, 16, b.length - 16), "UTF-8");
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	private static Cipher getCipher(int modo, String key, byte[] iv) throws Exception
	{
		byte[] k = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(modo, new SecretKeySpec(k, "AES"), new IvParameterSpec(iv));
		return c;
	}
}
