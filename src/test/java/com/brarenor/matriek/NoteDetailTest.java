/*
 * Opens the detail screen as a user would, by tapping the home list's second row and building
 * NoteDetailActivity from the intent that tap started. Tests then check the shown subject, the
 * WebView settings and loaded link, the storage permission request, the download question and
 * DownloadManager request built from a page download, and the WebView key listener's handling of
 * back. Shadows expose the download listener, last loaded URL and goBack count; the key listener
 * is read from the view's private fields.
 */
package com.brarenor.matriek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Looper;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;

/** The subject detail screen, opened from the home screen's second row. */
@RunWith(RobolectricTestRunner.class)
public class NoteDetailTest {
    /**
     * Link the Accounting row carries, shown as text and loaded in the WebView.
     */
    private static final String LINK = "https://drive.google.com/drive/folders/1ReER5z2FeHQgHeoe-eIwHzr_WuK6-g88?usp=sharing";

    /**
     * Kept so a test can recreate the activity as on rotation.
     */
    private ActivityController<NoteDetailActivity> controller;
    private NoteDetailActivity detail;
    private WebView webView;

    @Before
    public void openAccounting() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = home.findViewById(android.R.id.list);
        // Position 1 with id 1 selects Accounting.
        list.performItemClick(list, 1, 1);
        // Started with the exact intent the home screen sent, extras included.
        controller = Robolectric.buildActivity(NoteDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        detail = controller.get();
        webView = detail.findViewById(R.id.web);
    }

    @Test
    public void detailShowsSubjectLoadsLinkAndAsksForStorage() {
        assertEquals("Grade 10 - " + HomeTest.YEAR, detail.getTitle().toString());
        assertEquals("Accounting", ((TextView) detail.findViewById(R.id.viewNoteTitle)).getText().toString());
        assertEquals(LINK, ((TextView) detail.findViewById(R.id.viewNoteMessage)).getText().toString());
        // The icon is checked by the drawable resource it was created from.
        assertEquals(R.drawable.a, shadowOf(((ImageView) detail.findViewById(R.id.viewNoteIcon)).getDrawable()).getCreatedFromResId());
        assertEquals(LINK, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getBuiltInZoomControls());
        assertTrue(webView.getSettings().getLoadWithOverviewMode());
        assertTrue(webView.getSettings().getUseWideViewPort());
        // Both storage permissions are asked in one request, read before write.
        assertEquals(Arrays.asList("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"),
                Arrays.asList(shadowOf(detail).getLastRequestedPermission().requestedPermissions));

        // A rotation keeps the one restored page.
        detail = controller.recreate().get();
        // Recreation restores the one fragment instead of adding a second.
        assertEquals(1, detail.getSupportFragmentManager().getFragments().size());
    }

    /** Starts a download from the page and returns the question it asks. */
    private AlertDialog download(String contentDisposition) {
        // The URL's last path segment is guide.pdf and its query is ignored; the user agent, MIME
        // type and length 10 go to the listener as given.
        shadowOf(webView).getDownloadListener().onDownloadStart("https://example.com/files/guide.pdf?dl=1",
                "TestAgent", contentDisposition, "application/pdf", 10);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String question(String contentDisposition) {
        return ((TextView) download(contentDisposition).findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void downloadNameIsLastSegmentOfUtf8NameElseGuessed() {
        // A UTF-8 name is cut after its last slash or backslash, giving Paper 1.pdf; a header
        // without a name, a null header, or a name whose last segment is ".." falls back to
        // guide.pdf from the URL.
        assertEquals("Do you want to save Paper 1.pdf", question("attachment; filename*=UTF-8''Term/May\\Paper 1.pdf"));
        assertEquals("Do you want to save guide.pdf", question("attachment"));
        assertEquals("Do you want to save guide.pdf", question(null));
        assertEquals("Do you want to save guide.pdf", question("attachment; filename*=UTF-8''notes/.."));
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void yesEnqueuesRequestWithSessionHeadersAndCancelDoesNot() {
        // Cookie set for the download's host, so the enqueued request is expected to carry it.
        android.webkit.CookieManager.getInstance().setCookie("https://example.com", "session=42");
        // The negative button cancels: even after idling, nothing is enqueued.
        download("attachment; filename*=UTF-8''Paper%201.pdf").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, downloads().getRequestCount());

        download("attachment; filename*=UTF-8''Paper.pdf").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, downloads().getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads().getRequest(0));
        assertEquals("https://example.com/files/guide.pdf?dl=1", request.getUri().toString());
        // Headers carry the page's cookie and the user agent passed to onDownloadStart.
        assertTrue(request.getRequestHeaders().contains(new Pair<>("Cookie", "session=42")));
        assertTrue(request.getRequestHeaders().contains(new Pair<>("User-Agent", "TestAgent")));
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, request.getNotificationVisibility());
        // Saved under the public Download directory with the name from the header.
        assertTrue(request.getDestination().toString().endsWith("/Download/Paper.pdf"));
    }

    private boolean press(int keyCode) {
        // View has no getter for its key listener, so it is read from the private listener holder.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(webView, "mListenerInfo"), "mOnKeyListener");
        // Called directly with a key-down event; true means the listener consumed it.
        return keys.onKey(webView, keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void backWithHistoryAndFocusIsConsumedElseGoesBack() {
        ShadowWebView page = shadowOf(webView);
        // Pretends the page has history to go back to.
        page.setCanGoBack(true);
        // Robolectric's WebView has no engine to take focus, so the view's own focus step runs.
        ReflectionHelpers.callInstanceMethod(View.class, webView, "handleFocusGainInternal",
                ClassParameter.from(int.class, View.FOCUS_DOWN), ClassParameter.from(Rect.class, null));
        // Confirms the precondition, since the branch below depends on focus.
        assertTrue(webView.hasFocus());
        // With history and focus, back is consumed and only a toast is shown; goBack is not
        // called.
        assertTrue(press(KeyEvent.KEYCODE_BACK));
        assertEquals("use 'back ←' at top", ShadowToast.getTextOfLatestToast());
        assertEquals(0, page.getGoBackInvocations());

        webView.clearFocus();
        // Without focus, back calls goBack but still returns false, leaving the event to the
        // activity; soft-left behaves the same.
        assertFalse(press(KeyEvent.KEYCODE_BACK));
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(press(KeyEvent.KEYCODE_SOFT_LEFT));
        assertEquals(2, page.getGoBackInvocations());
    }
}
