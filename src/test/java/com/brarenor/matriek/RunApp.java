package com.brarenor.matriek;

import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * README's run command: starts the app as Android does (MyApplication, then the launcher activity)
 * and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(home.getTitle());
        ListAdapter rows = ((ListView) home.findViewById(android.R.id.list)).getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            System.out.println("  " + ((Note) rows.getItem(i)).getTitle());
        }
    }
}
