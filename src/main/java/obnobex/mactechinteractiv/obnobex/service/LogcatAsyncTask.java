/*
 * Writes the current logcat buffer to a timestamped text file on a background thread, then opens
 * an email chooser with that file attached. The constructor picks the folder, and doInBackground
 * creates it, runs logcat and waits for it before building the intent.
 */
package obnobex.mactechinteractiv.obnobex.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class LogcatAsyncTask extends AsyncTask<Object, Void, Void> {

    private static final String LOG_APP_NAME = "logcat_%s.txt";
    private String mPath;
    /**
     * Held weakly so a closed activity can be freed while the task runs; if it is gone, no chooser
     * opens.
     */
    private final WeakReference<Context> mContext;

    public LogcatAsyncTask(Context context) {
        mContext = new WeakReference<>(context);
        // External storage root when mounted, otherwise a subfolder of the app's private files
        // directory.
        mPath = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory().toString()
                : context.getApplicationContext().getFilesDir().toString() + "/com.example.lighthousefm/";
    }

    @Override
    protected Void doInBackground(Object... params) {
        // Seconds since the epoch: 1700000000123 ms gives logcat_1700000000.txt.
        File logFile = new File(mPath, String.format(LOG_APP_NAME, (System.currentTimeMillis() / 1000)));
        // Dump the current logcat buffer into the file
        String cmd = "logcat -v time -d -f " + logFile.getAbsolutePath();
        // Ensures the folder exists before logcat writes into it.
        new File(mPath).mkdirs();

        try {
            // Blocks this worker thread until logcat exits; on failure the email is still built,
            // possibly with a missing or partial file.
            Runtime.getRuntime().exec(cmd).waitFor();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }

        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
        emailIntent.setType("vnd.android.cursor.dir/email");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                new String[]{"dev.one@mail.example", "dev.two@mail.example"});
        // ACTION_SEND_MULTIPLE expects EXTRA_STREAM as a list, here with one file Uri.
        ArrayList<Uri> uris = new ArrayList<Uri>();
        uris.add(Uri.parse("file://" + logFile.getAbsolutePath()));
        emailIntent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, uris);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback info");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "VERSION_CODE: 2");

        Context context = mContext.get();
        if (context != null) {
            context.startActivity(Intent.createChooser(emailIntent, "Send Email"));
        }

        return null;
    }

}
