// Stand-in for the not-served BigImageViewPager utilities (cc.shinichi): shows toasts.
package cc.shinichi.library.tool.utility.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * One shared instance shows a short toast.
 */
public class ToastUtil {

    private static final ToastUtil INSTANCE = new ToastUtil();

    private ToastUtil() {
    }

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    public void _short(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
