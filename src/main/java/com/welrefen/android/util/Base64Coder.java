package com.welrefen.android.util;

/**
 * A Base64 Encoder/Decoder.
 */
public class Base64Coder {

    /** Mapping table from 6-bit nibbles to Base64 characters. */
    private static final char[] encodeTable = buildEncodeTable();

    /** Mapping table from Base64 characters to 6-bit nibbles. */
    private static final byte[] decodeTable = buildDecodeTable();

    /** Invalid length of base64 string */
    private static final int INVALID_STRING_LENGTH = -1;

    /**
     * Returns a 6-bit nibble (0 - 63) as a base64 character.
     */
    private static char encodeSixBits(int nibble) {
        return encodeTable[(nibble & 0x3f)];
    }

    /**
     * Calculate the length of decoded array
     *
     * @param chars the encoded char array
     * @return the length
     */
    private static int decodedLength(char[] chars) {
        int len;

        int numberNotPadChars = 0;
        int numberPadChars = 0;

        int i = 0;
        int length = chars.length;
        // Count data characters up to the first '='
        for (; i < length; i++) {
            if (chars[i] == 0x3D) {
                break;
            }
            if (chars[i] >= 0x100) {
                return INVALID_STRING_LENGTH;
            }

            if (decodeTable[chars[i]] != -1) {
                numberNotPadChars++;
            }
        }

        for (; i < length; i++) {
            if (chars[i] == 0x3D) { // Count '=' symbols
                numberPadChars++;
            } else {
                // No data characters may follow the padding
                if (chars[i] >= 0x100 || decodeTable[chars[i]] != -1) {
                    return INVALID_STRING_LENGTH;
                }
            }
        }

        if (numberPadChars > 2) {
            return INVALID_STRING_LENGTH;
        }

        if ((numberNotPadChars + numberPadChars) % 4 != 0) {
            return INVALID_STRING_LENGTH;
        }

        len = ((numberNotPadChars + numberPadChars) / 4) * 3 - numberPadChars;

        return len;
    }

    /**
     * Encodes the given bytes as a Base64 string.
     */
    public static String encode(byte[] data) {
        StringBuffer base64Str = new StringBuffer((data.length * 4) / 3);
        int i = 0;
        for (; i < data.length; i += 3) {
            switch (data.length - i) {
                case 1:
                    base64Str.append(encodeSixBits(data[i] >> 2));
                    base64Str.append(encodeSixBits(((data[i] & 0x03) << 4)));
                    base64Str.append("==");
                    break;
                case 2:
                    base64Str.append(encodeSixBits(data[i] >> 2));
                    base64Str.append(encodeSixBits((data[i] & 0x03) << 4 | ((data[i + 1] >> 4) & 0x0f)));
                    base64Str.append(encodeSixBits((data[i + 1] & 0x0f) << 2));
                    base64Str.append("=");
                    break;
                default:
                    base64Str.append(encodeSixBits(data[i] >> 2));
                    base64Str.append(encodeSixBits((data[i] & 0x03) << 4 | ((data[i + 1] >> 4) & 0x0f)));
                    base64Str.append(encodeSixBits((data[i + 1] & 0x0f) << 2 | ((data[i + 2] >> 6) & 0x03)));
                    base64Str.append(encodeSixBits(data[i + 2] & 0x3f));
            }
        }
        return base64Str.toString();
    }

    /**
     * Decodes a Base64 string; returns null if its length is invalid.
     */
    public static byte[] decode(String s) {
        char[] chars = s.toCharArray();

        int outLen = decodedLength(chars);
        if (outLen == INVALID_STRING_LENGTH) {
            return null;
        }

        byte[] out = new byte[outLen];

        byte[] quad = new byte[4];
        int numberStored = 0;
        int outCount = 0;
        byte d;

        for (int i = 0, length = chars.length; i < length; i++) {
            if ((d = decodeTable[chars[i]]) != -1) {
                quad[numberStored++] = d;
            }
            if (numberStored == 4) {
                out[outCount++] = (byte) (quad[0] << 2 | quad[1] >> 4); // high-order 8 bits
                if (quad[2] != 0x7F) {
                    out[outCount++] = (byte) (quad[1] << 4 | quad[2] >> 2); // mid-order 8 bits
                }
                if (quad[3] != 0x7F) {
                    out[outCount++] = (byte) (quad[2] << 6 | quad[3]); // low-order 8 bits
                }
                numberStored = 0;
            }
        }

        if (numberStored != 0) {
            throw new IllegalStateException();
        }

        return out;
    }

    /**
     * Build the corresponding encode table
     *
     * @return the encoded table
     */
    private static char[] buildEncodeTable() {
        char t[] = new char[64];

        int i = 0;
        for (char c = 'A'; c <= 'Z'; c++) {
            t[i++] = c;
        }
        for (char c = 'a'; c <= 'z'; c++) {
            t[i++] = c;
        }
        for (char c = '0'; c <= '9'; c++) {
            t[i++] = c;
        }
        t[i++] = '+';
        t[i++] = '/';

        return t;
    }

    /**
     * Build the decoded table
     *
     * @return the decoded table
     */
    private static byte[] buildDecodeTable() {
        byte t[] = new byte[256];
        for (int i = 0; i < 256; i++) {
            t[i] = -1;
        }

        for (byte c = 'A'; c <= 'Z'; c++) {
            t[c] = (byte) (c - 'A');
        }

        for (byte c = 'a'; c <= 'z'; c++) {
            t[c] = (byte) (c - 'a' + 26);
        }

        for (byte c = '0'; c <= '9'; c++) {
            t[c] = (byte) (c - '0' + 52);
        }

        t['+'] = 62;
        t['/'] = 63;

        t['='] = 0x7F;

        return t;
    }
}
