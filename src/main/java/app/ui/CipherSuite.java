/*
 * Stateless text ciphers and hex digests. The byte ciphers take and return Base64 of two kinds:
 * decryptCipher and the Blowfish pair use Android Base64 with DEFAULT flags, and the Eas pair uses
 * java.util.Base64, so Blowfish output is line-wrapped while Eas output is one unbroken line.
 * Caesar and Vigenère share shiftLetter, and every digest goes through toHex.
 */
package app.ui;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CipherSuite {

    // Undoes TextTransformer's CIPHER: the key's UTF-8 bytes, zero-padded or cut to 16, are both
    // the AES key and the IV.
    public static String decryptCipher(final String text, final String key) throws Exception {
        final byte[] keyBytes = paddedKey(key);
        final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
        // A wrong key usually fails the padding check in doFinal and throws, rather than returning
        // garbled text.
        return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
    }

    // The key's UTF-8 bytes, zero-padded or cut to 16.
    public static byte[] paddedKey(final String key) throws UnsupportedEncodingException {
        // Example: key "abc" gives its 3 bytes followed by 13 zeros; a longer key keeps only its
        // first 16 bytes, and the cut may fall inside a multi-byte character.
        final byte[] keyBytes = new byte[16];
        final byte[] rawKey = key.getBytes("UTF-8");
        System.arraycopy(rawKey, 0, keyBytes, 0, Math.min(rawKey.length, 16));
        return keyBytes;
    }

    public static String sha1(final String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        return toHex(MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8")));
    }

    // variant is the digest size: 224, 256, 384 or 512.
    public static String sha2(final String text, final String variant) throws NoSuchAlgorithmException {
        // For example, "256" gives "SHA-256"; an unsupported size throws NoSuchAlgorithmException
        // to the caller, unlike sha3. getBytes() uses the platform charset, which is UTF-8 on
        // Android.
        return toHex(MessageDigest.getInstance("SHA-" + variant).digest(text.getBytes()));
    }

    // variant is the digest size: 256 or 512; an unknown size gives "".
    public static String sha3(final String text, final String variant) {
        try {
            return toHex(MessageDigest.getInstance("SHA3-" + variant).digest(text.getBytes()));
        }
        catch (NoSuchAlgorithmException ex) {
            return "";
        }
    }

    // AES/ECB over a key made of the first 16 bytes of the key's SHA-1; java.util.Base64 text.
    public static String encryptEas(final String text, final String key) throws Exception {
        final Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // With PKCS5 padding, a 5-byte text becomes one 16-byte block (24 Base64 characters) and a
        // 16-byte text becomes two blocks (44 characters).
        cipher.init(Cipher.ENCRYPT_MODE, easKey(key));
        return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")));
    }

    public static String decryptEas(final String text, final String key) throws Exception {
        final Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, easKey(key));
        // The basic decoder throws IllegalArgumentException on line breaks or spaces, so the text
        // must be one unbroken Base64 run such as encryptEas produces.
        return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(text)), "UTF-8");
    }

    private static SecretKeySpec easKey(final String key) throws Exception {
        final byte[] digest = MessageDigest.getInstance("SHA-1").digest(key.getBytes("UTF-8"));
        // SHA-1 yields 20 bytes and copyOf keeps the first 16, giving an AES-128 key for any key
        // string, even an empty one.
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }

    // Letters move shift places round the alphabet, keeping their case; other characters stay.
    public static String caesarEncrypt(final String text, final int shift) {
        final StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ++i) {
            // Example: "Hello, Zz" with shift 3 gives "Khoor, Cc".
            sb.append(shiftLetter(text.charAt(i), shift));
        }
        return sb.toString();
    }

    public static String caesarDecrypt(final String text, final int shift) {
        // Java's % keeps the sign, so shift 29 decrypts with -3 and shift -3 decrypts with 3.
        return caesarEncrypt(text, -(shift % 26));
    }

    // Blowfish (JDK default ECB/PKCS5Padding) with the key's UTF-8 bytes; Base64 text as CIPHER.
    public static String blowfishEncrypt(final String text, final String key) throws Exception {
        final Cipher cipher = Cipher.getInstance("Blowfish");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "Blowfish"));
        // DEFAULT flags wrap the output at 76 characters and end it with a newline; the DEFAULT
        // decode in blowfishDecrypt skips these.
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.DEFAULT);
    }

    public static String blowfishDecrypt(final String text, final String key) throws Exception {
        final Cipher cipher = Cipher.getInstance("Blowfish");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "Blowfish"));
        return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
    }

    // Each letter of the text moves by the next letter of the key (A = 0); other characters stay
    // and do not use up a key letter.
    public static String vigenereEncrypt(final String text, final String key) {
        return vigenere(text, key, 1);
    }

    public static String vigenereDecrypt(final String text, final String key) {
        return vigenere(text, key, -1);
    }

    private static String vigenere(final String text, final String key, final int sign) {
        final StringBuilder sb = new StringBuilder(text.length());
        int k = 0;
        for (int i = 0; i < text.length(); ++i) {
            final char c = text.charAt(i);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
                // Key letters count the same in either case. Example: "Hi there" with key "AB"
                // gives "Hj tiese". An empty key throws ArithmeticException at the first letter.
                final int shift = Character.toUpperCase(key.charAt(k++ % key.length())) - 'A';
                sb.append(shiftLetter(c, sign * shift));
            }
            else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static char shiftLetter(final char c, final int shift) {
        if (c >= 'A' && c <= 'Z') {
            // floorMod keeps the result in 0..25 for negative sums: 'A' with shift -1 gives 25, so
            // 'Z', where % would give -1.
            return (char)('A' + Math.floorMod(c - 'A' + shift, 26));
        }
        if (c >= 'a' && c <= 'z') {
            return (char)('a' + Math.floorMod(c - 'a' + shift, 26));
        }
        return c;
    }

    private static String toHex(final byte[] digest) {
        final StringBuffer sb = new StringBuffer();
        for (int j = 0; j < digest.length; ++j) {
            // & 0xFF maps the signed byte to 0..255, and single-digit values get a leading zero so
            // every byte is two characters: -1 gives "ff" and 10 gives "0a".
            final String hex = Integer.toHexString(digest[j] & 0xFF);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
