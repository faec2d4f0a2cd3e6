/*
 * Inflates the main layout and, only on a fresh start, adds a BrowseFragment into
 * browse_container.
 */
package com.garsalia.tv.ui;

import app.split.BrowseFragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garsalia.tv.R;

/// Host for BrowseFragment, added on first creation.
public final class MainActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // On recreation the FragmentManager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.browse_container, new BrowseFragment(), null);
            transaction.commit();
        }
    }
}
