/*
 * Shows one note's detail screen. Besides hosting the fragment and setting the title, it creates
 * an interstitial ad that keeps reloading for as long as the activity lives.
 */
package com.brarenor.matriek;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Hosts NoteViewFragment under tag NOTE_VIEW_FRAGMENT with the same year title as MainActivity. A
 * new fragment is added on first creation; on recreation the restored one is kept.
 */
public class NoteDetailActivity extends androidx.appcompat.app.AppCompatActivity {

    private void showNoteFragment() {
        NoteViewFragment noteViewFragment = new NoteViewFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The tag lets the fragment manager look the fragment up by that name.
        fragmentTransaction.add(R.id.note_container, noteViewFragment, "NOTE_VIEW_FRAGMENT");
        // commit is asynchronous, so the fragment is attached to note_container after onCreate has
        // returned.
        fragmentTransaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is null only on first creation. When the activity is recreated, the fragment
        // manager restores the existing fragment, and adding another would put two in the
        // container.
        if (savedInstanceState == null) {
            showNoteFragment();
        }
        setContentView(R.layout.activity_note_detail);
        final String CURRENT_YEAR = new SimpleDateFormat("yyyy").format(new Date());
        setTitle("Grade 10 - " + CURRENT_YEAR);

        // The interstitial's listener sends a fresh request after three of its five callbacks.
        interstitialAd = new PublisherInterstitialAd(this);
        // Uses the same interstitial unit string resource as MainActivity and the list fragment.
        interstitialAd.setAdUnitId(getString(R.string.interstitialAd));
        interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdFailedToLoad(int i) {
                interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
            }
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
            }
            @Override
            public void onAdLeftApplication() {
                interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
            }
            @Override
            public void onAdOpened() {
            }
        });
    }

    boolean backPressedOnce = false;
    private PublisherInterstitialAd interstitialAd;
}
