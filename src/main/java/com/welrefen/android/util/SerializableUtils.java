/*
 * Converts Serializable objects to and from strings using Java object serialization, storing each
 * byte as one ISO-8859-1 char, and can pass that string through DesCipher. serializeEncrypted
 * serializes and then encrypts, while decryptAndDeserialize decrypts and then deserializes, so its
 * input must come from that same order of steps. The serializing side logs failures and returns
 * null, while the deserializing side throws.
 */
package com.welrefen.android.util;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class SerializableUtils {
	
	/*
	 *   输入一个代表对象Object的字符串，将其反序列化，变为一个对象。 
	 */
	public static Object deserialize( String str ) throws IOException,
			ClassNotFoundException
	{
		/*
		 * ObjectInputStream对象表示对象输入流，它的readObject()方法可以从源输入流中读取字节并将之
		 * “重建”成对象。这里以ByteArrayInputStream作为其源输入流。
		 */
		ByteArrayInputStream bytes = new ByteArrayInputStream(
				str.getBytes( "ISO-8859-1" ) );
		
		/*
		 * (1) 将String字符串按ISO-8859-1转换为字节数组；
		 * (2) 将byte数组包装为ByteArrayInputStream流对象；
		 * (3) 通过ObjectInputStream从流中读出对象: readObject();
		 */
		return new ObjectInputStream( bytes ).readObject();
	}
	
	/**
	 * 先解密字符串，再将其反序列化为对象
	 */
	public static Object decryptAndDeserialize( String encryptedString,
			String password ) throws IOException, ClassNotFoundException,
			InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		// Any failure in decryption or in readObject reaches the caller as one of the declared
		// checked exceptions.
		String jsonString = DesCipher.decryptDes( encryptedString,
				password );
		Object obj = deserialize( jsonString );
		return obj;
	}
	
	public static String serialize(Serializable obj) {
		
		try {
			
			/*
			 * ByteArrayOutputStream 要实现一般对象与字节数组间的相互转化,
			 * 要利用到 ByteArrayOutputStream/ByteArrayInputStream类。
			 */
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			
			/*
			 * ObjectOutputStream 输出流对象,可将对象先转换为序列化字节,然后在写出. 它执行对象和字节之间的转换。
			 */
			ObjectOutputStream objWriter = new ObjectOutputStream( bytes );
			objWriter.writeObject( obj );
			
			/*
			 * ISO-8859-1编码中的字符是单字节长度，字符转换后的字节总数和其编码前的字节数是一样的，
			 * 因此可以无损地还原出序列化字节。
			 */
			return bytes.toString( "ISO-8859-1" );
		}
		catch (UnsupportedEncodingException e) {
			Log.e("SerializableUtil", "UnsupportedEncodingException in SerializableUtil.obj2String");
		}
		catch (IOException e) {
			Log.e("SerializableUtil", "IOException in SerializableUtil.obj2String");
		}
		
		// Reached only after an exception was logged above, so callers must handle null.
		return null;
	}
	
	public static String serializeEncrypted(Serializable obj, String desKey) {

		String result = null;
		
		String strJson = SerializableUtils.serialize(obj);
		
		if (strJson != null) {
			
			try {
				// Any exception from encryption is logged and leaves result null, so a null result
				// means that either step failed.
				result = (String) DesCipher.encryptDes(strJson, desKey);
			}
			catch (Exception ex) {
				
				Log.e("SerializableUtil", "Exception in SerializableUtil.obj2EncryptedString: " + ex.getMessage());
			}
		}
		
		return result;
	}
}
