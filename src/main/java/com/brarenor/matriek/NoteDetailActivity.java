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
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        fragmentManager.add(R.id.note_container, noteViewFragment, "NOTE_VIEW_FRAGMENT");
        fragmentManager.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showNoteFragment();
        }
        setContentView(R.layout.activity_note_detail);
        final String CURRENT_YEAR = new SimpleDateFormat("yyyy").format(new Date());
        setTitle("Grade 10 - " + CURRENT_YEAR);

        // Despite its name, adView holds an interstitial e. Its listener sends a fresh request
        // after three of its five callbacks.
        adView = new PublisherInterstitialAd(this);
        adView.setAdUnitId(getString(R.string.interstitialAd));
        adView.loadAd(new PublisherAdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdFailedToLoad(int i) {
                adView.loadAd(new PublisherAdRequest.Builder().build());
            }
            @Override
            public void onAdClosed() {
                adView.loadAd(new PublisherAdRequest.Builder().build());
            }
            @Override
            public void onAdLeftApplication() {
                adView.loadAd(new PublisherAdRequest.Builder().build());
            }
            @Override
            public void onAdOpened() {
            }
        });
    }

    boolean backPressedOnce = false;
    private PublisherInterstitialAd adView;
}
