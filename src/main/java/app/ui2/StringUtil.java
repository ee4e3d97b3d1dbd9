/*
 * Replaces every occurrence of a token in a string, scanning left to right without overlaps.
 */
package app.ui2;

public final class StringUtil {

    public static String replace(String origin, String token, String replacement) {
        StringBuffer sb = new StringBuffer();
        int start = -1;
        int tokenLength = token.length();
        while (true) {
            start = origin.indexOf(token);
            if (start == -1) {
                sb.append(origin);
                break;
            }
            sb.append(origin.substring(0, start)).append(replacement);
            // Dropping the matched prefix means replacement text is never rescanned; "aaa" with
            // token "aa" yields the replacement followed by "a".
            origin = origin.substring(start + tokenLength);
        }
        return sb.toString();
    }
}
