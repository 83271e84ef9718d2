package app.ui;

/**
 * The RSA key pair in use: DER bytes of the public (X.509) and private (PKCS#8) key.
 */
public final class KeyHolder
{
	/**
	 * Static fields, so one pair is shared by the whole process. Both are null until set.
	 */
	public static byte[] publicKey;
	public static byte[] privateKey;
}
