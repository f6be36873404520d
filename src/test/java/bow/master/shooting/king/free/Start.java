/*
 * Runs UnityPlayerActivity under Robolectric and feeds it commands from standard input: main hands
 * the run test to JUnit and maps its outcome to the exit code, and run handles each line, then
 * idles the main looper so whatever that line posted, such as a store answer or a dialog click,
 * has happened before the next line is read.
 */
package bow.master.shooting.king.free;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: Robolectric, the Android host here, runs the game's activity, and this class plays the engine's part.
 * Each line of standard input is one call the game's scripts make: a public static method of UnityPlayerActivity
 * and its arguments; "yes" or "no" answers the open dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
    public static void main(String[] args)
    {
        // Makes Robolectric print Log messages to standard output, so the stubs' logs appear
        // beside each call's result.
        System.setProperty("robolectric.logging", "stdout");
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Status 0 only when the test passed, printed after any failure traces.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception
    {
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // A blank line gives one empty word, which runs nothing but still idles the looper.
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("yes") || words[0].equals("no")) {
                ShadowAlertDialog.getLatestAlertDialog().getButton(words[0].equals("yes")
                        ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
            } else if (!words[0].isEmpty()) {
                call(line, words);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        game.pause().stop().destroy();
    }

    /**
     * Calls the first public static method getMethods lists with that name and argument count: int
     * and float parameters are parsed from their words and any other parameter gets the word as a
     * String, so "pay 4.99" calls pay(4.99f); the result is printed, null for a void method.
     */
    static void call(String line, String[] words) throws Exception
    {
        for (Method method : UnityPlayerActivity.class.getMethods()) {
            if (Modifier.isStatic(method.getModifiers()) && method.getName().equals(words[0])
                    && method.getParameterCount() == words.length - 1) {
                Object[] values = new Object[words.length - 1];
                for (int i = 0; i < values.length; i++) {
                    Class<?> type = method.getParameterTypes()[i];
                    values[i] = type == int.class ? Integer.valueOf(words[i + 1])
                            : type == float.class ? Float.valueOf(words[i + 1]) : words[i + 1];
                }
                System.out.println(line + " -> " + method.invoke(null, values));
                return;
            }
        }
        System.out.println("No such call: " + line);
    }
}
