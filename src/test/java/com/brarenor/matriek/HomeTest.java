/*
 * Drives the home screen under Robolectric: each test builds MainActivity through its lifecycle,
 * finds the subject list fragment, then acts through real views, menu clicks and back presses and
 * checks the intents, toasts and dialogs that follow. Interstitial shows are counted by swapping a
 * CountingInterstitial into the owner's private field. Search results are awaited by idling the
 * main looper until the adapter publishes. YEAR is shared with NoteDetailTest, which expects the
 * same title.
 */
package com.brarenor.matriek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/** The home screen: MainActivity with MainActivityListFragment. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Four-digit current year, formatted once at class load from the device clock, so it matches
     * titles the activities build from the same clock.
     */
    static final String YEAR = new SimpleDateFormat("yyyy").format(new Date());

    private MainActivity home;
    private MainActivityListFragment subjects;
    private ListView list;
    private EditText search;

    @Before
    public void startHome() {
        // setup() runs create, start, resume and visible, so the fragment's views and adapter
        // exist before the lookups below.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list fragment is found through the platform fragment manager by its layout id, not
        // through the support one.
        subjects = (MainActivityListFragment) home.getFragmentManager().findFragmentById(R.id.list_fragment);
        list = subjects.getListView();
        // The search field is taken by position as the fragment root's first child; a layout with
        // another view first would make this cast fail.
        search = (EditText) ((ViewGroup) subjects.getView()).getChildAt(0);
    }

    /** Counts the shows of the interstitial held in owner's field, which keeps its own listener. */
    static class CountingInterstitial extends PublisherInterstitialAd {
        /**
         * The owner's original interstitial; every call is forwarded to it, so the listener
         * registered on it keeps firing.
         */
        final PublisherInterstitialAd ad;
        /**
         * Raised before forwarding, so it counts calls to show() even when the wrapped ad is not
         * loaded and shows nothing.
         */
        int shows;

        CountingInterstitial(Object owner) {
            // PublisherInterstitialAd's constructor ignores its context, so null is enough.
            super(null);
            // Reads the original before replacing it; from then on the owner calls this wrapper,
            // while the wrapped ad's own listener still reloads it after each close.
            ad = ReflectionHelpers.getField(owner, "interstitialAd");
            ReflectionHelpers.setField(owner, "interstitialAd", this);
        }

        @Override
        public void loadAd(PublisherAdRequest request) {
            // Forwarded so loading flips the wrapped ad's flag and fires its listener's
            // onAdLoaded.
            ad.loadAd(request);
        }

        @Override
        public boolean isLoaded() {
            return ad.isLoaded();
        }

        @Override
        public void show() {
            shows++;
            ad.show();
        }
    }

    private String title(int row) {
        // Rows are Note objects and the adapter may be filtered, so row is a position in the
        // current, possibly filtered, list.
        return ((Note) list.getAdapter().getItem(row)).getTitle();
    }

    private Intent nextStarted() {
        // Pops the oldest unconsumed started intent, so successive calls in a test see launches in
        // the order they happened.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void homeShowsTitleBannerSearchAndSubjects() {
        assertEquals("Grade 10 - " + YEAR, home.getTitle().toString());
        assertTrue(home.findViewById(R.id.publisherAdVie) instanceof PublisherAdView);
        // Already loaded right after setup, because the shown interstitial load completes at once.
        assertTrue(((PublisherInterstitialAd) ReflectionHelpers.getField(home, "interstitialAd")).isLoaded());
        FloatingActionButton fab = home.findViewById(R.id.fab2);
        // The floating button carries an animation, set up with the activity, that lasts 2000 ms.
        assertEquals(2000, fab.getAnimation().getDuration());
        assertEquals("Search subjects", search.getHint().toString());
        // All 19 subjects are listed unfiltered, with the year's study guides first.
        assertEquals(19, list.getAdapter().getCount());
        assertEquals(YEAR + " Study Guides", title(0));
    }

    /** Types into the search field and waits until the filter, on its worker thread, publishes. */
    private int rowsAfterTyping(String text) throws InterruptedException {
        // One-element array so the anonymous observer can write a flag the enclosing method reads.
        boolean[] published = {false};
        DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                published[0] = true;
            }
        };
        // Registered before setText so a publish that lands quickly is not missed.
        list.getAdapter().registerDataSetObserver(observer);
        search.setText(text);
        // Up to 500 rounds of 10 ms, about five seconds: filtering runs on a worker thread and
        // posts its result to the main looper, which only runs when idled. If nothing publishes in
        // time, the current count is returned and the caller's assertion reports it.
        for (int i = 0; i < 500 && !published[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.getAdapter().unregisterDataSetObserver(observer);
        return list.getAdapter().getCount();
    }

    @Test
    public void searchFiltersTitlesByCaseInsensitivePart() throws InterruptedException {
        // Matching ignores case and may hit any part of a title: "MATH" keeps three rows, from
        // Mathematics to Technical Maths, "ograph" keeps only Geography, and empty text restores
        // all 19.
        assertEquals(3, rowsAfterTyping("MATH"));
        assertEquals("Mathematics", title(0));
        assertEquals("Technical Maths", title(2));
        assertEquals(1, rowsAfterTyping("ograph"));
        assertEquals("Geography", title(0));
        assertEquals(19, rowsAfterTyping(""));
    }

    @Test
    public void tappingFilteredRowOpensThatSubjectShowsInterstitialAndReviews() throws InterruptedException {
        // Wrapped before the tap so the show the click triggers passes through the counter.
        CountingInterstitial interstitial = new CountingInterstitial(subjects);
        rowsAfterTyping("music");
        // Position 0 of the filtered list, so the intent must carry Music rather than the
        // unfiltered first row.
        list.performItemClick(list, 0, 0);

        Intent detail = nextStarted();
        assertEquals(NoteDetailActivity.class.getName(), detail.getComponent().getClassName());
        String link = "https://drive.google.com/drive/folders/1s-w-P1oFMKG2zbyFzFsJn1fqYDWyhw4H?usp=sharing";
        assertEquals("Music", detail.getStringExtra("com.ultra_deepmultimedia.difelatsasione.Note Title"));
        assertEquals(link, detail.getStringExtra("com.ultra_deepmultimedia.difelatsasione.Note Message"));
        assertEquals(link, detail.getStringExtra("link"));
        assertEquals(Note.NoteCategory.ALPHA, detail.getSerializableExtra("com.ultra_deepmultimedia.difelatsasione.Note Category"));
        assertEquals(0L, detail.getLongExtra("com.ultra_deepmultimedia.difelatsasione.Note Identifier", -1));
        // One tap shows the interstitial exactly once.
        assertEquals(1, interstitial.shows);
        // After the ad is closed the fragment's listener asks for the next one.
        assertTrue(interstitial.isLoaded());
        // Play Core asks the Play Store's review service for the review flow.
        shadowOf(Looper.getMainLooper()).idle();
        // The review request is seen as a service bind started on the application.
        assertEquals("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE",
                shadowOf(home.getApplication()).getNextStartedService().getAction());
    }

    @Test
    public void fabOpensUltraDeep() {
        home.findViewById(R.id.fab2).performClick();
        Intent started = nextStarted();
        assertEquals(UltraDeep.class.getName(), started.getComponent().getClassName());
        // Built from the very intent the button started, so extras and component match what the
        // app sent.
        UltraDeep screen = Robolectric.buildActivity(UltraDeep.class, started).setup().get();
        // The UltraDeep layout's first view under the content frame is a TextView with that text.
        assertEquals("UltraDeep", ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText());
    }

    /** Opens the Self-Help dialog from the menu and taps one of its buttons. */
    private Intent selfHelpButton(int which) {
        // Simulates selecting the menu item, so the same code runs as for a tap in the options
        // menu.
        shadowOf(home).clickMenuItem(R.id.action_fool);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Website - Checkout My Site\nFacebook - Brightpath ™\nReview - Please Rate or Review",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // which is one of the DialogInterface.BUTTON_* constants; getButton maps it to the
        // dialog's button.
        dialog.getButton(which).performClick();
        // Runs posted work before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return nextStarted();
    }

    @Test
    public void selfHelpShowsInterstitialThenDialogWhoseButtonsOpenLinks() {
        // Counts shows on the activity's own interstitial field, not the fragment's.
        CountingInterstitial interstitial = new CountingInterstitial(home);
        assertEquals("market://details?id=com.example.nated", selfHelpButton(DialogInterface.BUTTON_POSITIVE).getDataString());
        assertEquals(1, interstitial.shows);
        assertEquals("https://www.facebook.com/brightpathmedia", selfHelpButton(DialogInterface.BUTTON_NEGATIVE).getDataString());
        assertEquals("https://brightpath.example", selfHelpButton(DialogInterface.BUTTON_NEUTRAL).getDataString());
        // Three menu opens give three shows, because the ad is reloaded after each close and so is
        // loaded again at the next open.
        assertEquals(3, interstitial.shows);
    }

    @Test
    public void reviewFallsBackToStorePageWithoutStoreApp() {
        // With activity checking on, starting an intent no activity resolves throws, so the market
        // link fails and only the web page registered below resolves.
        shadowOf(home.getApplication()).checkActivities(true);
        Intent page = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=com.example.nated"));
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(page, new android.content.pm.ResolveInfo());
        // The positive button then ends up opening the store web page instead of the market link.
        assertEquals(page.getDataString(), selfHelpButton(DialogInterface.BUTTON_POSITIVE).getDataString());
    }

    @Test
    public void facebookMenuOpensPageAndToasts() {
        shadowOf(home).clickMenuItem(R.id.facebook);
        assertEquals("https://fb.me/brightpathpapers", nextStarted().getDataString());
        assertEquals("Like Us :)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backExitsOnlyWhenPressedTwiceWithin500ms() {
        // The first press only warns and opens a 500 ms window.
        home.onBackPressed();
        assertEquals("Double 'Tap' Back to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // 600 ms exceeds the window, so the next press warns again (toast count 2) and reopens it
        // instead of exiting.
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        // 400 ms is inside the window opened by the second press, so the third press finishes the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
