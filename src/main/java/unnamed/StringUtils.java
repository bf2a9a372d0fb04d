/*
 * String checks that accept null. isEmpty delegates to isNullOrEmpty, so " " counts as not empty.
 */
package unnamed;

public final class StringUtils {

    /**
     * True for null and for "".
     */
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(String text) {
        return isNullOrEmpty(text);
    }
}
