/*
 * STAND-IN host helpers: run the main looper until the app's requests have been answered, and
 * read what a screen shows.
 */
package stub.host;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

public final class Host {
    private Host() {
    }

    /**
     * Runs the main looper until every request has been answered and nothing has reached or left
     * the server for a while, so the answers have been handed to the app.
     */
    public static void settle() {
        long start = System.currentTimeMillis();
        long quietSince = start;
        int asked = -1;
        int answered = -1;
        while (System.currentTimeMillis() - start < 10000) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
            int nowAsked = ApiServer.get().requests().size();
            int nowAnswered = ApiServer.get().answered();
            if (nowAsked != asked || nowAnswered != answered || nowAnswered < nowAsked) {
                asked = nowAsked;
                answered = nowAnswered;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince >= 300) {
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after five seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long start = System.currentTimeMillis();
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() - start > 5000) throw new AssertionError("condition not met in time");
            sleep();
        }
    }

    /** The texts of the shown text views under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The dialog shown last, if it is still showing. */
    public static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(15);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
