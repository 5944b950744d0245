package cn.sharesdk.youtube;

/**
 * Example: {"cat", "dog"} gives "catdog". A null element appends "null".
 */
public class ArrayStrings {
    /** Concatenates the elements without separator; a null array gives a single space. */
    public static String join(String[] r){
        if (r == null)return " ";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < r.length; i++) {
            sb.append(r[i]);
        }
        return sb.toString();
    }
}
