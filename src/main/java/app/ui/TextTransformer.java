/*
 * Converts text in one direction or the other, chosen by an operation name, a mode and, for
 * hashes, a variant, and returns the result as a string. The operation and mode are upper-cased
 * first, so matching ignores case; ENCRYPT selects encoding and any other mode selects decoding.
 * Keyed operations read the key from CryptoSettings instead of taking it as an argument, and most
 * cipher and hash work is handed to static CipherSuite methods. Nearly every branch catches its
 * own exceptions and leaves result as "", so an empty string is the usual sign of bad input or an
 * unknown operation.
 */
package app.ui;

import app.core.Base32Codec;
import app.core.Base64Utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class TextTransformer {
    public CipherSuite ciphers = new CipherSuite();

    /**
     * operation and mode must be non-null, because they are upper-cased outside any try block.
     * Hash operations return "" in any mode other than ENCRYPT.
     */
    public final String transform(
        final String mode,
        final String operation,
        final String text,
        final String variant)
    {
        final String op = operation.toUpperCase();
        final String upperMode = mode.toUpperCase();
        
        String result = "";
        if (op.equals("CIPHER")) {
            try {
                if (upperMode.equals("ENCRYPT")) {
                    final String key = CryptoSettings.key;
                    final byte[] input = text.getBytes("UTF-8");
                    final byte[] keyBytes = CipherSuite.paddedKey(key);
                    final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    // the padded key bytes also serve as the IV
                    cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
                    // Base64.DEFAULT wraps its output into lines of 76 characters, so the
                    // ciphertext can span several lines.
                    result = Base64.encodeToString(cipher.doFinal(input), Base64.DEFAULT);
                }
                else {
                    // Decryption uses the same configured key, so encryption and decryption agree
                    // only while CryptoSettings.key is unchanged.
                    result = CipherSuite.decryptCipher(text, CryptoSettings.key);
                }
            }
            catch (Exception ex) {}
        }
        else if (op.equals("ASCII")) {
            if (upperMode.equals("ENCRYPT")) {
                final int length = text.length();
                String codes = "";
                try {
                    for (int j = 0; j < length; ++j) {
                        // Decimal codes are joined with no separator, so "Hi" becomes "72" + "105"
                        // = "72105".
                        codes += (int)text.charAt(j);
                    }
                    result = codes;
                }
                catch (Exception ex) {}
            }
            else {
                try {
                    final int length = text.length();
                    String decoded = "";
                    int code = 0;
                    for (int k = 0; k < length; ++k) {
                        // digits accumulate until they form a printable Latin-1 character code
                        code = code * 10 + text.charAt(k) - 48;
                        if (code >= 32 && code <= 255) {
                            decoded += (char)code;
                            code = 0;
                        }
                    }
                    result = decoded;
                }
                catch (Exception ex) {}
            }
        }
        else if (op.equals("BINARY")) {
            try {
                if (upperMode.equals("ENCRYPT")) {
                    final byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
                    final StringBuilder sb = new StringBuilder(bytes.length * 8);
                    for (int bit = 0; bit < bytes.length * 8; ++bit) {
                        // Bits are taken most significant first: the byte is shifted left by bit %
                        // 8 and tested against 0x80, so "A" (0x41) becomes "01000001".
                        sb.append(((bytes[bit / 8] << bit % 8 & 0x80) == 0x0) ? '0' : '1');
                    }
                    result = sb.toString();
                }
                else {
                    final int length = text.length();
                    // This rounds up to whole bytes, so 9 digits need 2 bytes, and the ninth digit
                    // sets the top bit of the second byte.
                    final byte[] bytes = new byte[(length + 8 - 1) / 8];
                    for (int bit = 0; bit < length; ++bit) {
                        final char digit = text.charAt(bit);
                        if (digit == '1') {
                            bytes[bit / 8] |= (byte)(0x80 >>> bit % 8);
                        }
                        else if (digit != '0') {
                            // Any character other than 0 or 1 ends decoding with an empty result.
                            throw new IllegalArgumentException();
                        }
                    }
                    // The rebuilt bytes are read as UTF-8, so "01000001" decodes back to "A".
                    result = new String(bytes, StandardCharsets.UTF_8);
                }
            }
            catch (Exception ex) {}
        }
        else if (op.equals("OCTAL")) {
            try {
                if (upperMode.equals("ENCRYPT")) {
                    final char[] chars = text.toCharArray();
                    final int length = chars.length;
                    String octal = "";
                    for (int j = 0; j < length; ++j) {
                        // Each character's code is written in octal and followed by a space, so
                        // "Hi" becomes "110 151 ".
                        octal = octal + Integer.toOctalString(chars[j]) + " ";
                    }
                    result = octal;
                }
                else {
                    String decoded = "";
                    // split drops the trailing empty string left by the final space, so each part
                    // holds one code, and "110 151 " decodes to "Hi".
                    final String[] parts = text.split(" ");
                    for (int j = 0; j < parts.length; ++j) {
                        decoded += (char)Integer.parseInt(parts[j], 8);
                    }
                    result = decoded;
                }
            }
            catch (Exception ex) {}
        }
        else if (op.equals("REVERSER")) {
            try {
                // Both modes reverse the characters, so reversing twice restores the input.
                if (upperMode.equals("ENCRYPT")) {
                    final char[] chars = text.toCharArray();
                    // Characters are swapped from both ends toward the middle; in an odd-length
                    // string the middle character stays put.
                    for (int end = chars.length - 1, start = 0; end > start; ++start, --end) {
                        final char c = chars[start];
                        chars[start] = chars[end];
                        chars[end] = c;
                    }
                    result = new String(chars);
                }
                else {
                    final char[] chars = text.toCharArray();
                    for (int end = chars.length - 1, start = 0; end > start; ++start, --end) {
                        final char c = chars[start];
                        chars[start] = chars[end];
                        chars[end] = c;
                    }
                    result = new String(chars);
                }
            }
            catch (Exception ex) {}
        }
        else if (op.equals("HEX")) {
            try {
                if (upperMode.equals("ENCRYPT")) {
                    final StringBuffer sb = new StringBuffer();
                    final char[] chars = text.toCharArray();
                    for (int length = chars.length, j = 0; j < length; ++j) {
                        // Codes below 0x100 give exactly two lowercase hex digits, so "Hi" becomes
                        // "4869".
                        sb.append(String.format("%02x", (int)chars[j]));
                    }
                    result = sb.toString();
                }
                else {
                    final StringBuilder sb = new StringBuilder();
                    int pos = 0;
                    // Reads two digits at a time; a single trailing digit is ignored because the
                    // loop needs two characters left.
                    while (pos < text.length() - 1) {
                        final int next = pos + 2;
                        sb.append((char)Integer.parseInt(text.substring(pos, next), 16));
                        pos = next;
                    }
                    result = sb.toString();
                }
            }
            catch (Exception ex) {}
        }
        else if (op.equals("BASE32")) {
            try {
                if (upperMode.equals("ENCRYPT")) {
                    // Encodes the bytes of the platform default charset, which is UTF-8 on Android
                    // and so matches the UTF-8 used when decoding.
                    result = Base32Codec.encode(text.getBytes());
                }
                else {
                    result = new String(Base32Codec.decode(text), StandardCharsets.UTF_8);
                }
            }
            catch (Exception ex) {}
        }
        else if (op.equals("BASE64")) {
            try {
                if (upperMode.equals("ENCRYPT")) {
                    final byte[] bytes = text.getBytes();
                    final StringBuffer sb = new StringBuffer();
                    // Each pass packs up to three bytes into a 24-bit group and emits four 6-bit
                    // symbols drawn from A-Z, a-z, 0-9, + and /.
                    for (int pos = 0; pos < bytes.length; pos += 3) {
                        // remaining counts the bytes after the current one, and last caps the
                        // group at index 2; for "Ma" the first pass has remaining 1 and last 1.
                        final int remaining = bytes.length - pos - 1;
                        final int last = remaining < 2 ? remaining : 2;
                        int group = 0;
                        for (int j = 0; j <= last; ++j) {
                            int value = bytes[pos + j];
                            // Java bytes are signed, so negative values are moved back into 0-255
                            // before packing.
                            if (value < 0) {
                                value += 256;
                            }
                            group += value << (2 - j) * 8;
                        }
                        final char[] array = new char[4];
                        for (int j = 0; j < 4; ++j) {
                            final int index = group >>> (3 - j) * 6 & 0x3F;
                            char c = '?';
                            if (index >= 0 && index <= 25) {
                                c = (char)(65 + index);
                            }
                            else if (index >= 26 && index <= 51) {
                                c = (char)(97 + (index - 26));
                            }
                            else if (index >= 52 && index <= 61) {
                                c = (char)(48 + (index - 52));
                            }
                            else if (index == 62) {
                                c = '+';
                            }
                            else if (index == 63) {
                                c = '/';
                            }
                            array[j] = c;
                        }
                        // A group of one byte turns the last two symbols into '=', and a group of
                        // two bytes turns only the last one. "Ma" gives indexes 19, 22, 4 and 0
                        // and ends as "TWE=".
                        if (remaining < 1) {
                            array[2] = '=';
                        }
                        if (remaining < 2) {
                            array[3] = '=';
                        }
                        sb.append(array);
                    }
                    result = sb.toString();
                }
                else {
                    // Decoding is handed to Base64Utils, and its bytes are read as UTF-8.
                    result = new String(Base64Utils.decode(text), StandardCharsets.UTF_8);
                }
            }
            catch (Exception ex) {}
        }
        else {
            if (op.equals("MD")) {
                if (upperMode.equals("ENCRYPT")) {
                    try {
                        if (variant.equals("MD2")) {
                            String hash = new BigInteger(1, MessageDigest.getInstance("MD2").digest(text.getBytes())).toString(16);
                            // BigInteger drops leading zero digits, so the hex string is
                            // left-padded to the 32 digits of a 128-bit MD2 digest.
                            while (hash.length() < 32) {
                                hash = "0" + hash;
                            }
                            result = hash;
                        }
                        else if (variant.equals("MD4") || !variant.equals("MD5")) {
                            return "";
                        }
                        else {
                            final MessageDigest instance = MessageDigest.getInstance("MD5");
                            instance.update(text.getBytes());
                            final byte[] digest = instance.digest();
                            final StringBuffer sb = new StringBuffer();
                            for (int j = 0; j < digest.length; ++j) {
                                // Masking with 0xFF turns the signed byte into 0-255, and a single
                                // digit gets a leading zero so every byte takes two characters.
                                final String hex = Integer.toHexString(digest[j] & 0xFF);
                                if (hex.length() == 1) {
                                    sb.append('0');
                                }
                                sb.append(hex);
                            }
                            result = sb.toString();
                        }
                    }
                    catch (Exception ex) {}
                }
            }
            else if (op.equals("SHA1")) {
                if (upperMode.equals("ENCRYPT")) {
                    try {
                        // Only these two checked exceptions are caught, so an unchecked exception
                        // from sha1 reaches the caller. The SHA2 branch catches only
                        // NoSuchAlgorithmException, and the SHA3 branch catches nothing.
                        result = CipherSuite.sha1(text);
                    }
                    catch (NoSuchAlgorithmException | UnsupportedEncodingException ex) {}
                }
            }
            else if (op.equals("SHA2")) {
                if (upperMode.equals("ENCRYPT")) {
                    try {
                        result = CipherSuite.sha2(text, variant);
                    }
                    catch (NoSuchAlgorithmException ex) {}
                }
            }
            else if (op.equals("SHA3")) {
                if (upperMode.equals("ENCRYPT")) {
                    result = CipherSuite.sha3(text, variant);
                }
            }
            else if (op.equals("EAS")) {
                try {
                    if (upperMode.equals("ENCRYPT")) {
                        result = CipherSuite.encryptEas(text, CryptoSettings.key);
                    }
                    else {
                        result = CipherSuite.decryptEas(text, CryptoSettings.key);
                    }
                }
                catch (Exception ex) {}
            }
            else if (op.equals("CAESAR")) {
                try {
                    if (upperMode.equals("ENCRYPT")) {
                        // The key must parse as an int; a non-numeric key throws
                        // NumberFormatException and leaves the result empty.
                        result = CipherSuite.caesarEncrypt(text, Integer.parseInt(CryptoSettings.key));
                    }
                    else {
                        result = CipherSuite.caesarDecrypt(text, Integer.parseInt(CryptoSettings.key));
                    }
                }
                catch (Exception ex) {}
            }
            else if (op.equals("BLOWFISH")) {
                try {
                    if (upperMode.equals("ENCRYPT")) {
                        result = CipherSuite.blowfishEncrypt(text, CryptoSettings.key);
                    }
                    else {
                        result = CipherSuite.blowfishDecrypt(text, CryptoSettings.key);
                    }
                }
                catch (Exception ex) {}
            }
            else if (op.equals("TWOFISH")) {
                try {
                    // the key is the configured key's UTF-8 bytes, zero-padded or cut to 16 as for CIPHER,
                    // and the ciphertext travels as Base64 text
                    final SecretKey secretKey = new SecretKeySpec(CipherSuite.paddedKey(CryptoSettings.key), "twofish");
                    // Encryption and decryption build the cipher from the same key and the bare
                    // name "twofish", which leaves mode and padding to the provider's defaults for
                    // that name.
                    if (upperMode.equals("ENCRYPT")) {
                        final Cipher cipher = Cipher.getInstance("twofish");
                        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
                        result = Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.DEFAULT);
                    }
                    else {
                        final byte[] input = Base64.decode(text, Base64.DEFAULT);
                        final Cipher cipher = Cipher.getInstance("twofish");
                        cipher.init(Cipher.DECRYPT_MODE, secretKey);
                        result = new String(cipher.doFinal(input), "UTF-8");
                    }
                }
                catch (Exception ex) {}
            }
            else {
                // Any operation name not matched above returns "".
                if (!op.equals("VIGENRE")) {
                    return "";
                }
                try {
                    String vigenere;
                    if (upperMode.equals("ENCRYPT")) {
                        // Both modes return "" when the trimmed text is empty or shorter than the
                        // key. With the key "LOL", "ab" gives "" but "abc" goes through.
                        if (text.trim().length() <= 0) {
                            return "";
                        }
                        if (text.trim().length() < CryptoSettings.key.length()) {
                            return "";
                        }
                        vigenere = CipherSuite.vigenereEncrypt(text, CryptoSettings.key);
                    }
                    else {
                        if (text.trim().length() <= 0) {
                            return "";
                        }
                        if (text.trim().length() < CryptoSettings.key.length()) {
                            return "";
                        }
                        vigenere = CipherSuite.vigenereDecrypt(text, CryptoSettings.key);
                    }
                    result = vigenere;
                }
                catch (Exception ex) {}
            }
        }
        return result;
    }
}
