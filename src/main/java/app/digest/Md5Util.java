package app.digest;

public final class Md5Util {
	
	/**
	 * @param string
	 * @return hex representation of MD5 hash
	 */
	public static String hash(String string) {
		Md5Digest md5 = new Md5Digest(string.getBytes());
		byte[] bytes = md5.digest();
		String hashValue = Md5Digest.toHex(bytes);
		return hashValue;

	}
	
	
}
