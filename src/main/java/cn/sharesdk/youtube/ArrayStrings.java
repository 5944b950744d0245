package cn.sharesdk.youtube;

/**
 * Example: {"cat", "dog"} gives "catdog". A null element appends "null".
 */
public class ArrayStrings {
    /** Concatenates the elements without separator; a null array gives a single space. */
    public static String join(String[] strings){
        if (strings == null)return " ";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < strings.length; i++) {
            sb.append(strings[i]);
        }
        return sb.toString();
    }
}
