/*
 * Signs a string by hashing it with an appended salt, reversing the digest and keeping only its
 * tail.
 */
package app.digest;

public final class SignatureUtil {

	public static String signature(String string) {
		String hash = Md5Util.hash(string + "SIGNATURE_SALT_PLACEHOLDER");
		String reverse = new StringBuffer(hash).reverse().toString();
		String result = reverse.substring(27);
		return result;
	}
}
