/*
 * STAND-IN host: starts the app under Robolectric against the API stand-in and prints what the
 * screens show. Arguments: a screen (an activity class; a leading '.' means com.bellenor.live),
 * then its extras and the steps to take, in order:
 *   key=value          a string extra           key:int=5 / key:bool=true / key:list=a,b,c
 *   +text              tap the view that shows this text (or has this id name)
 *   @idName=text       type text into that field and press the keyboard's action
 *   back               press back
 * After each step it prints the screen; a screen the app opens becomes the current one.
 */
package stub.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

public class AppHost {
    private static final String ARGS = "host.args";

    public static void main(String[] args) {
        if (args.length == 0) {
            System.out.println("usage: AppHost <screen> [key=value ...] [+tap ...] [@field=text ...] [back]");
            System.exit(2);
        }
        ApiServer.start();
        System.setProperty(ARGS, String.join("\u0001", args));
        Result result = new JUnitCore().run(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(AppTestRunner.class)
    public static class Screen {
        private Activity current;

        @Test
        public void run() throws Exception {
            List<String> args = Arrays.asList(System.getProperty(ARGS).split("\u0001"));
            String name = args.get(0).startsWith(".") ? "com.bellenor.live" + args.get(0) : args.get(0);
            Intent intent = new Intent().setClassName("com.bellenor.live", name);
            List<String> steps = new ArrayList<>();
            for (String arg : args.subList(1, args.size())) {
                if (arg.startsWith("+") || arg.startsWith("@") || arg.equals("back")) {
                    steps.add(arg);
                } else {
                    putExtra(intent, arg);
                }
            }
            // the signed-in user and the app configuration, as the launcher loads them at start
            com.hn.library.control.HnUserControl.getInstance().getProfile(null);
            com.hn.library.control.HnAppConfigUtil.loadConfig(null);
            Host.settle();
            open(intent);
            for (String step : steps) {
                System.out.println("\n>>> " + step);
                if (step.equals("back")) {
                    current.onBackPressed();
                } else if (step.startsWith("+")) {
                    View view = find(step.substring(1));
                    if (view == null) throw new AssertionError("nothing shows " + step.substring(1));
                    view.performClick();
                } else {
                    String[] kv = step.substring(1).split("=", 2);
                    EditText field = current.findViewById(current.getResources().getIdentifier(kv[0], "id", "com.bellenor.live"));
                    field.setText(kv[1]);
                    field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                }
                Host.settle();
                follow();
                print();
            }
        }

        private void open(Intent intent) throws ClassNotFoundException {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(cls, intent).setup().get();
            System.out.println("=== screen " + cls.getSimpleName());
            Host.settle();
            follow();
            print();
        }

        /** Makes a screen the app started the current one. */
        private void follow() throws ClassNotFoundException {
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) next = shadowOf(current.getApplication()).getNextStartedActivity();
            if (next == null) return;
            if (next.getComponent() != null && next.getComponent().getPackageName().equals("com.bellenor.live")) {
                open(next);
            } else {
                System.out.println("--- the app asked the system to open: " + next);
            }
        }

        private void print() {
            if (current.isFinishing()) System.out.println("--- the screen closed");
            System.out.println("--- shows: " + Host.texts(current));
            Dialog dialog = Host.shownDialog();
            if (dialog != null && dialog.getWindow() != null) {
                System.out.println("--- dialog: " + Host.texts(dialog.getWindow().getDecorView()));
            }
            for (androidx.fragment.app.Fragment f : current instanceof androidx.fragment.app.FragmentActivity
                    ? ((androidx.fragment.app.FragmentActivity) current).getSupportFragmentManager().getFragments()
                    : new ArrayList<androidx.fragment.app.Fragment>()) {
                if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null
                        && ((androidx.fragment.app.DialogFragment) f).getDialog().isShowing()) {
                    System.out.println("--- dialog: " + Host.texts(((androidx.fragment.app.DialogFragment) f).getDialog().getWindow().getDecorView()));
                }
            }
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("--- toast: " + ShadowToast.getTextOfLatestToast());
                ShadowToast.reset();
            }
        }

        private View find(String text) {
            int id = current.getResources().getIdentifier(text, "id", "com.bellenor.live");
            if (id != 0 && current.findViewById(id) != null) return current.findViewById(id);
            Dialog dialog = Host.shownDialog();
            View found = dialog != null && dialog.getWindow() != null ? findText(dialog.getWindow().getDecorView(), text) : null;
            return found != null ? found : findText(current.getWindow().getDecorView(), text);
        }

        private static View findText(View view, String text) {
            if (!view.isShown()) return null;
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                View v = view;
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                return v.isClickable() ? v : view;
            }
            if (view instanceof android.view.ViewGroup) {
                android.view.ViewGroup group = (android.view.ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View found = findText(group.getChildAt(i), text);
                    if (found != null) return found;
                }
            }
            return null;
        }

        private static void putExtra(Intent intent, String arg) {
            String[] kv = arg.split("=", 2);
            String key = kv[0];
            String value = kv.length > 1 ? kv[1] : "";
            if (key.endsWith(":int")) intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            else if (key.endsWith(":bool")) intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            else if (key.endsWith(":list")) intent.putStringArrayListExtra(key.substring(0, key.length() - 5), new ArrayList<>(Arrays.asList(value.split(","))));
            else intent.putExtra(key, value);
        }
    }
}
