/*
 * Runs the app's main screen. On creation it sets a title holding the current year, loads the
 * banner declared in the layout, and creates an interstitial ad whose listener asks for a new ad
 * after a failed load, after the ad is closed, and after the user leaves the app. A floating
 * button that shakes once opens UltraDeep. The options menu shares that interstitial: one item
 * shows it if an ad is ready and then opens a dialog with three link buttons, and another item
 * opens a web page. Back must be pressed twice within 500 ms to leave the screen.
 */
package com.brarenor.matriek;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Set by the first back press and cleared by a delayed task 500 ms later; onBackPressed exits
     * only while it is true.
     */
    boolean backPressedOnce = false;

    //Ad Code
    private PublisherAdView adView;
    private PublisherInterstitialAd interstitialAd;
    /**
     * Returns without doing anything when no ad has finished loading, so callers never wait for an
     * ad.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 0 ms shows the toast and sets the flag; a second press at 300 ms
        // reaches super and exits; a second press at 600 ms finds the flag cleared and shows the
        // toast again.
        if (backPressedOnce) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, "Double 'Tap' Back to exit", Toast.LENGTH_SHORT).show();
            backPressedOnce = true;
            // The no-argument Handler is bound to the looper of the calling thread, here the main
            // thread, so the reset runs on the same thread that reads the flag.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 500);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitymain);
        // Formats the device clock's current date as a four-digit year each time the activity is
        // created.
        final String CURRENT_YEAR = new SimpleDateFormat("yyyy").format(new Date());
        setTitle("Grade 10 - " + CURRENT_YEAR);
        //Ad Code
        adView = new PublisherAdView(this);
        adView = findViewById(R.id.publisherAdVie);
        // Sends the banner's first request as soon as the view is found in the layout.
        adView.loadAd(new PublisherAdRequest.Builder().build());

        // The first request is sent before the listener is attached; the reloads in the listener
        // keep a new ad coming for later calls to showInterstitialAd.
        interstitialAd = new PublisherInterstitialAd(this);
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
        // Animated FloatingActionButton
        FloatingActionButton myFab = findViewById(R.id.fab2);
        myFab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Starts UltraDeep as a new screen on top of this one.
                Intent myIntent = new Intent(getBaseContext(), UltraDeep.class);
                startActivity(myIntent);
            }
        });
        // The duration is set to 2000 ms, replacing the value in the resource, and the animation
        // starts once for each creation of the activity.
        Animation shake = AnimationUtils.loadAnimation(myFab.getContext(), R.anim.shake);
        shake.setDuration(2000);
        myFab.startAnimation(shake);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Handle action bar item clicks here.
        int id = menuItem.getItemId();
        if (id == R.id.action_fool) {
            // Shows the ad only if one is loaded; the dialog below is built and shown either way.
            showInterstitialAd();
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setTitle("Brightpath™ Self-Help");
            builder.setMessage("Website - Checkout My Site\nFacebook - Brightpath ™\nReview - Please Rate or Review");
            builder.setPositiveButton("Review", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Tries the store's own URI scheme first; if no app handles it,
                    // ActivityNotFoundException falls through to the same listing as a web URL.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=com.example.nated"));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.nated"));
                        startActivity(intent);
                    }
                }
            });
            builder.setNegativeButton("Facebook", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://www.facebook.com/brightpathmedia"));
                    startActivity(intent);
                }
            });
            builder.setNeutralButton("Website - Visit us", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://brightpath.example"));
                    startActivity(intent);
                }
            });
            builder.create().show();
        } else if(id == R.id.facebook) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://fb.me/brightpathpapers"));
            startActivity(browserIntent);
            Toast.makeText(getApplicationContext(), "Like Us :)", Toast.LENGTH_LONG).show();
        }
        // Every item, handled here or not, is also passed to super, and super's result is
        // returned.
        return super.onOptionsItemSelected(menuItem);
    }
}
