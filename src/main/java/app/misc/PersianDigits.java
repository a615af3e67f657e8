/*
 * Replaces each ASCII digit 0–9 in a string with the matching Persian digit character and leaves
 * every other character unchanged; for example, "12:05" becomes "۱۲:۰۵".
 */
package app.misc;

public class PersianDigits {
    public static String toPersianDigits(String data){
        String[][] persianDigits = new String[][]{
                                                    {"0","۰"},
                                                    {"1","۱"},
                                                    {"2","۲"},
                                                    {"3","۳"},
                                                    {"4","۴"},
                                                    {"5","۵"},
                                                    {"6","۶"},
                                                    {"7","۷"},
                                                    {"8","۸"},
                                                    {"9","۹"}
                                    };

        // Makes one replace pass per digit. The order doesn't matter because no replacement
        // character is an ASCII digit. A null argument throws NullPointerException.
        for (int i=0; i < 10; i++) {
            data = data.replace(persianDigits[i][0], persianDigits[i][1]);
        }

        return data;
    }
}
