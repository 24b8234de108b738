package tai.mengzhu.circle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.rgndf.nsdet.dsrfhy.R;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tai.mengzhu.circle.activty.MainActivity;

/**
 * What the tests do with screens: start them, tap them, and read what they start.
 */
public class Screens {

    public static void idle() {
        // Runs what is queued on the main looper, including work posted back from other threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // The intent's component is overwritten with the screen class. setup takes the screen
        // through create, start and resume.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    public static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // Taps the item at the position and returns what it started.
    public static Intent tap(Activity activity, RecyclerView list, int position) {
        // Idling first lets the list lay out its holders. A position not laid out has no holder,
        // and the click would fail.
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        // This takes the started intent off the queue; it is null if nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    // Runs the main looper until the condition holds (work done on other threads posts back to it).
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idle plus 10 ms, about 5 s, before failing.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    // The shown view under root whose text is this.
    public static View withText(View root, String text) {
        // Search is depth-first in child order and returns the first match, or null when nothing
        // matches.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void clickDialogButton(String text) {
        // This fails if the latest dialog has no shown view with this text.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        idle();
    }

    // The text of the dialog shown last (tips, loading boxes).
    public static String latestDialogText() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    // What the last toast says (ToastUtils shows it in a view of its own).
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast with its own view is read from that view. Otherwise its plain text is used, and
        // the result is null when no toast was shown.
        return toast == null ? null : toast.getView() != null ? texts(toast.getView()) : ShadowToast.getTextOfLatestToast();
    }

    private static String texts(View view) {
        // Texts are joined with no separator.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    // Clicks the launcher's entry with this text and returns what it started.
    public static Intent openEntry(MainActivity activity, String text) {
        ViewGroup entries = activity.findViewById(R.id.entries);
        for (int i = 0; i < entries.getChildCount(); i++) {
            // Every child of the entries group is expected to be a Button.
            Button entry = (Button) entries.getChildAt(i);
            if (entry.getText().toString().equals(text)) {
                entry.performClick();
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        throw new AssertionError("no entry " + text);
    }
}
