/* Stand-in for an internal of the StartApp SDK (not served): folds a list of strings into one, comma-separated. */
package g.e.a.a.a;

import java.util.List;

public class e_2 {
    public static String l(List<String> values) {
        return String.join(",", values);
    }
}
