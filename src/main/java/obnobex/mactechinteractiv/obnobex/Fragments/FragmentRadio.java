/*
 * Shows the radio screen's layout, sets the host activity's action bar title to the station name
 * and adds a "Feedback" item to the options menu. Tapping that item starts a LogcatAsyncTask,
 * which dumps the app log and offers to email it. The menu item only appears because onCreate
 * turns on options-menu handling before the framework builds the menu.
 */
package obnobex.mactechinteractiv.obnobex.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.ShareActionProvider;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.inmystream.radiox.R;

import obnobex.mactechinteractiv.obnobex.MainActivity;
import obnobex.mactechinteractiv.obnobex.service.LogcatAsyncTask;

public class FragmentRadio extends Fragment {

    Toolbar toolbar;
    FrameLayout statusBar;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.fragment_radio, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        statusBar = view.findViewById(R.id.statusBar);

        ((MainActivity)getActivity()).getSupportActionBar().setTitle("Lighthouse FM");

        return view;
    }

    private ShareActionProvider mShareActionProvider;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without this the framework never calls onCreateOptionsMenu, so the Feedback item would
        // not exist.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Returning true marks the click as handled.
        menu.add("Feedback").setOnMenuItemClickListener(item -> {
            new LogcatAsyncTask(getActivity()).execute();
            return true;
        });
    }
}
