/*
 * Computes the MD5 digest of a string and renders it as 32 uppercase hex characters; null input
 * gives null, and an exception while hashing also gives null.
 */
package com.welrefen.android.util;

public class Md5Utils {
	
	public static String md5(String source) {
		
		if (source == null)
			return null;
		
		return computeMd5Hex(source);
	}
	
	private static String computeMd5Hex(String source) {
		
		String s = null;
 
        // 用来将字节转换成 16 进制表示的字符 
        char hexDigits[] = {'0','1','2','3','4','5','6','7','8','9',
        		'A','B','C','D','E','F'};
         
        try {

            // The string is encoded with the platform default charset before hashing.
            byte[] buf = source.getBytes();

            // 使用MD5创建MessageDigest对象 
            java.security.MessageDigest mdTemp = java.security.MessageDigest.getInstance("MD5");

            mdTemp.update(buf);
            byte[] rd = mdTemp.digest();
            int j = rd.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = rd[i];

                // The byte widens to a sign-extended int, but masking with 0xf keeps only the
                // nibble: byte 0xAB gives 0x0FFFFFFA & 0xf = A, then B.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }

            // 换后的结果转换为字符串 
            s = new String(str); 

        }
        catch (Exception e) {
            // ignore
        }
        
        return s;
	}
}
