/*
 * Shows one note: its title, message text and category icon come from the hosting activity's
 * intent, and the same message text is loaded as a URL in an embedded WebView. An interstitial ad
 * is created and starts loading as the view is built, and it is loaded again after each failure,
 * close or exit to another app. Downloads that the page starts go through startDownload, which
 * works out a file name, asks the user to confirm, shows the ad if one is ready, and hands the
 * file to the system DownloadManager. onCreateView must run before startDownload, because it sets
 * up interstitialAd.
 */
package com.brarenor.matriek;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class NoteViewFragment extends Fragment {

    /**
     * Public so code holding the fragment can reach the page; it is set in onCreateView and is
     * null before then.
     */
    public WebView webView;
    private PublisherInterstitialAd interstitialAd;

    /**
     * Asks for read and write storage access with request code 1; below API 23 these are granted
     * at install time, so nothing is requested.
     */
    private void requestStoragePermissions() {
        String[] PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(PERMISSIONS, 1);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_note_view, container, false);
        TextView txtNoteTitle = rootView.findViewById(R.id.viewNoteTitle);
        TextView txtNoteMessage = rootView.findViewById(R.id.viewNoteMessage);
        ImageView imageNoteIcon = rootView.findViewById(R.id.viewNoteIcon);
        webView = rootView.findViewById(R.id.web);


        // Loading starts here so that an ad may be ready by the time a download dialog is
        // answered.
        interstitialAd = new PublisherInterstitialAd(requireContext());
        interstitialAd.setAdUnitId(getString(R.string.interstitialAd));
        interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
        // Each failure, close or exit to another app loads a fresh ad, so an ad that has been
        // shown is replaced before the next dialog.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
            }
            @Override
            public void onAdLoaded() {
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

        requestStoragePermissions();

        //Get received Intent
        Intent receivedIntent = requireActivity().getIntent();
        //Get title and message String from Intent
        String noteTitle = receivedIntent.getExtras().getString("com.ultra_deepmultimedia.difelatsasione.Note Title");
        String noteMessage = receivedIntent.getExtras().getString("com.ultra_deepmultimedia.difelatsasione.Note Message");
        //Setting note title and message the TextView
        txtNoteTitle.setText(noteTitle);
        txtNoteMessage.setText(noteMessage);
        //Changing the image according to the category
        @SuppressWarnings("ConstantConditions")
        Note.NoteCategory category = (Note.NoteCategory) receivedIntent.getSerializableExtra("com.ultra_deepmultimedia.difelatsasione.Note Category");
        //noinspection ConstantConditions
        imageNoteIcon.setImageResource(Note.getIconResId(category));

        WebSettings set = webView.getSettings();
        set.setJavaScriptEnabled(true);
        set.setLoadWithOverviewMode(true);
        set.setSupportZoom(true);
        set.setBuiltInZoomControls(true);
        set.setUseWideViewPort(true);

        // A plain WebViewClient keeps link navigation inside this WebView rather than opening
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // Reads the same extra as the message text, so the note message must be a loadable URL for
        // the page to show anything.
        String url = requireActivity().getIntent().getStringExtra("com.ultra_deepmultimedia.difelatsasione.Note Message");
        webView.loadUrl(url);

        // Every download the page triggers is routed to startDownload, which asks before saving.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                startDownload(url, userAgent, contentDisposition, mimeType);
            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                    WebView webView = (WebView) v;

                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // With history to go back to and focus on the page, back is consumed
                            // and only a hint is shown; otherwise control falls through to the
                            // soft-left case, which goes back one page and returns false so the
                            // key still reaches the activity.
                            if (webView.canGoBack() && webView.hasFocus()) {
                                Toast.makeText(requireContext(), "use 'back ←' at top", Toast.LENGTH_SHORT).show();
                                return true;
                            }

                        case KeyEvent.KEYCODE_SOFT_LEFT:
                            webView.goBack();
                            return false;
                    }
                }
                return false;
            }
        });

        return rootView;
    }

    public void startDownload(final String url, final String userAgent, String contentDisposition, String mimetype) {

        // Skip past the "filename*=UTF-8''" prefix and keep only the last path segment;
        // fall back to a guessed name when it, or the whole header, is absent or unusable
        int nameIndex = contentDisposition == null ? -1 : contentDisposition.lastIndexOf("filename*=UTF-8");
        // Example: for the header attachment; filename*=UTF-8''docs/report.pdf, the 17 characters
        // of filename*=UTF-8'' are skipped, leaving docs/report.pdf, and lastPathSegment gives
        // report.pdf. The name is used as it stands, with no percent-decoding.
        String suppliedName = nameIndex >= 0
                ? lastPathSegment(contentDisposition.substring(nameIndex + 17))
                : null;
        // An empty result, such as one from a trailing slash, or a dot name would not give a
        // usable file in Downloads, so guessFileName builds one from the URL, header and MIME type
        // instead.
        final String fileName = (suppliedName == null || suppliedName.isEmpty()
                || suppliedName.equals(".") || suppliedName.equals(".."))
                ? URLUtil.guessFileName(url, contentDisposition, mimetype)
                : suppliedName;

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle("Download");
        builder.setMessage("Do you want to save " + fileName);
        // A ready ad is shown first, but the download is queued either way.
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                // Passing the WebView's cookies and user agent lets the server treat the download
                // like the page's own request, for example within a logged-in session.
                String cookies = CookieManager.getInstance().getCookie(url);
                request.addRequestHeader("Cookie", cookies);
                request.addRequestHeader("User-Agent", userAgent);
                request.allowScanningByMediaScanner();
                // Keeps the system notification visible after the download finishes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                DownloadManager dm = (DownloadManager) requireActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                // Saves the file under the public Downloads directory with the chosen name.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                assert dm != null;
                dm.enqueue(request);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancel also shows a ready ad before it closes the dialog.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * Returns the text after the last forward or back slash. With neither, the max is -1 and the
     * whole string comes back; for example, a\b/c.txt gives c.txt, and a/ gives an empty string.
     */
    private static String lastPathSegment(String name) {
        int separator = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return name.substring(separator + 1);
    }
}
