/*
 * Robolectric tests that start the app through its launcher intent and check that it shows the
 * radio fragment with its toolbar and status bar under the expected action bar title. The two
 * feedback tests share sendFeedback, which presses the only menu item and unwraps the email intent
 * from the chooser. It checks the recipients, subject, body and the single attached logcat file,
 * then returns that file so each test can assert which directory it was written to under a given
 * storage state.
 */
package obnobex.mactechinteractiv.obnobex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.inmystream.radiox.R;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import obnobex.mactechinteractiv.obnobex.Fragments.FragmentRadio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity launch() {
        // Resolving through the launcher intent also proves that the manifest declares
        // MainActivity as the launch target.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void launcherShowsRadioScreenUnderTitledActionBar() {
        MainActivity activity = launch();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(fragment instanceof FragmentRadio);
        assertNotNull(fragment.getView().findViewById(R.id.toolbar));
        assertNotNull(fragment.getView().findViewById(R.id.statusBar));
        assertEquals("Lighthouse FM", activity.getSupportActionBar().getTitle());
    }

    private File sendFeedback() throws Exception {
        MainActivity activity = launch();
        // AsyncTasks then run inline on the calling thread, so background work started by the menu
        // action finishes before the assertions below read its results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The support action bar is backed by a Toolbar with this id, and the toolbar's menu holds
        // the inflated options items.
        Menu menu = ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        assertEquals(1, menu.size());
        assertEquals("Feedback", menu.getItem(0).getTitle());
        // The call returns true only when the item's action handled the click.
        assertTrue(menu.performIdentifierAction(menu.getItem(0).getItemId(), 0));

        // The shadow records started intents, so the chooser can be read back instead of being
        // shown.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send Email", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("vnd.android.cursor.dir/email", email.getType());
        assertArrayEquals(new String[]{"dev.one@mail.example", "dev.two@mail.example"},
                email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback info", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("VERSION_CODE: 2", email.getStringExtra(Intent.EXTRA_TEXT));
        List<Uri> uris = email.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, uris.size());
        assertEquals("file", uris.get(0).getScheme());
        File log = new File(uris.get(0).getPath());
        // The pattern expects a name such as logcat_1700.txt, with only digits between the prefix
        // and the extension.
        assertTrue(log.getName().matches("logcat_\\d+\\.txt"));
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("I/logcat: dump"));
        return log;
    }

    @Test
    public void feedbackMailsLogWrittenIntoFilesDir() throws Exception {
        // With no storage state set, the log is expected in a named subdirectory of the app's
        // private files directory.
        assertEquals(new File(app.getFilesDir(), "com.example.lighthousefm"), sendFeedback().getParentFile());
    }

    @Test
    public void feedbackLogGoesToMountedExternalStorage() throws Exception {
        // Once storage is mounted, the log is expected directly in the external storage root, with
        // no subdirectory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(Environment.getExternalStorageDirectory(), sendFeedback().getParentFile());
    }
}
