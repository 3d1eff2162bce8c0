/*
 * Lists study-guide subjects as Note rows under a search box, and opens the chosen subject's
 * detail screen. onCreateView runs first: it builds the search box above the stock list and
 * creates the interstitial, which is already set when onActivityCreated fills the hard-coded list
 * and sets the adapter. Each keystroke filters the adapter by title. A tap passes the tapped
 * note's fields to NoteDetailActivity as extras, shows the interstitial if it has loaded, and
 * starts an in-app review request.
 */
package com.brarenor.matriek;

import android.app.ListFragment;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MainActivityListFragment extends ListFragment {
    //Ad Code
    private PublisherInterstitialAd interstitialAd;
    /**
     * The full backing list; the adapter holds this same list object and filters a copy of it.
     */
    private ArrayList<Note> notes;
    private NoteAdapter adapter;
    /**
     * The index is a position in the adapter's filtered rows, not in notes. Example: with "music"
     * typed, position 0 is Music, which is index 15 in notes.
     */
    private void openNote(int index) {
        Note note = (Note) getListAdapter().getItem(index);
        Intent noteDetail = new Intent(getActivity(), NoteDetailActivity.class);
        // The message, which holds the folder link here, is sent under two keys. The identifier is
        // the 0 set by Note's constructor.
        noteDetail.putExtra("com.ultra_deepmultimedia.difelatsasione.Note Title", note.getTitle());
        noteDetail.putExtra("com.ultra_deepmultimedia.difelatsasione.Note Message", note.getMessage());
        noteDetail.putExtra("link", note.getMessage());
        noteDetail.putExtra("com.ultra_deepmultimedia.difelatsasione.Note Category", note.getCategory());
        noteDetail.putExtra("com.ultra_deepmultimedia.difelatsasione.Note Identifier", note.getIdentifier());
        startActivity(noteDetail);
    }

    /**
     * Shows the ad only if it has finished loading; otherwise the tap goes on without an ad.
     */
    private void showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Same check as showInterstitialAd; it is called from onActivityCreated.
     */
    private void showInterstitialAdOnCreate() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Rebuilds the list and the adapter from scratch on each call, so the rows never depend on
        // earlier state.
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        notes = new ArrayList<Note>();
        adapter = new NoteAdapter(getActivity(), notes);
        // This runs right after onCreateView sent the first ad request, so the ad shows only if
        // that request has already finished.
        showInterstitialAdOnCreate();
        final String CURRENT_YEAR = new SimpleDateFormat("yyyy").format(new Date());
        // Only the first title carries the year. Each entry uses ALPHA, so every row maps to the
        // same icon, and the second argument is the Drive folder link that becomes the note's
        // message.
        notes.add(new Note(CURRENT_YEAR + " Study Guides","https://drive.google.com/drive/folders/1Obn6UBtboZua6U-Z3KWiyCRlZw7AxAz5?usp=sharing", Note.NoteCategory.ALPHA));
        notes.add(new Note("Accounting","https://drive.google.com/drive/folders/1ReER5z2FeHQgHeoe-eIwHzr_WuK6-g88?usp=sharing", Note.NoteCategory.ALPHA));
        notes.add(new Note("Agricultural Sciences","https://drive.google.com/drive/folders/1eY-IsAU40Uv5YNWI9xQGiwzCLrZ2Dge1?usp=sharing", Note.NoteCategory.ALPHA));
        notes.add(new Note("Business Studies","https://drive.google.com/drive/folders/1uZGQ2-oaI0GID7TVgZyKl3loWJ5Dl5aI?usp=sharing", Note.NoteCategory.ALPHA));
        notes.add(new Note("Civil Technology","https://drive.google.com/drive/folders/1VKA2Z_N2s-kT3mLrsRor-lxlMFnknEfK?usp=sharing", Note.NoteCategory.ALPHA));
        notes.add(new Note("Economics","https://drive.google.com/drive/folders/1Is8DvhsloZh4KwOuaWZcKzMhhLZFo5sA?usp=sharing", Note.NoteCategory.ALPHA));
        notes.add(new Note("Electrical Technology","https://drive.google.com/drive/folders/14nem21N_nPbyJp1X5_ujo_1wOW1JPKg0?usp=sharing", Note.NoteCategory.ALPHA));
        notes.add(new Note("English","https://drive.google.com/drive/folders/1s9KgN63V5o-9HR6aL1VEOS0roza0J0Il?usp=sharing", Note.NoteCategory.ALPHA));
        notes.add(new Note("Geography","https://drive.google.com/drive/folders/1qn1lfdwNzewd-ugt2TOs4FHJMUR7l5dJ?usp=sharing", Note.NoteCategory.ALPHA));
        notes.add(new Note("History","https://drive.google.com/drive/folders/1-V1RSwQU6w5OSYqobfxkTNzpF6f3jo4d?usp=sharing", Note.NoteCategory.ALPHA));
        notes.add(new Note("Information Tehcnology","https://drive.google.com/drive/folders/1dVSR3eLYxHxXnEYQaku6cFP53KtV5Kih?usp=sharing", Note.NoteCategory.ALPHA));
        notes.add(new Note("Life Sciences","https://drive.google.com/drive/folders/1GUAQuQceC5C0hL5k_Wf1rqDYmpQhSL-k?usp=sharing", Note.NoteCategory.ALPHA));
        notes.add(new Note("Mathematics","https://drive.google.com/drive/folders/1onJf5QU5nh_KuNNEb-eh2sgUnV-AOd1a?usp=sharing", Note.NoteCategory.ALPHA));
        notes.add(new Note("Maths Literacy","https://drive.google.com/drive/folders/1onJf5QU5nh_KuNNEb-eh2sgUnV-AOd1a?usp=sharing", Note.NoteCategory.ALPHA));
        notes.add(new Note("Mechanical Technology","https://drive.google.com/drive/folders/1_ZvGO_evQJLUKrcJh1R0uWhmpsioVrr7?usp=sharing", Note.NoteCategory.ALPHA));
        notes.add(new Note("Music","https://drive.google.com/drive/folders/1s-w-P1oFMKG2zbyFzFsJn1fqYDWyhw4H?usp=sharing", Note.NoteCategory.ALPHA));
        notes.add(new Note("Physics","https://drive.google.com/drive/folders/1zn1RGPSYGiKOO20zs_RExUzxee6KVI9j?usp=sharing", Note.NoteCategory.ALPHA));
        notes.add(new Note("Technical Maths","https://drive.google.com/drive/folders/1SE5v_r-LSMDVlbIYVN__DYA1Qr_TRyJ_?usp=sharing", Note.NoteCategory.ALPHA));
        notes.add(new Note("Technical Sciences","https://drive.google.com/drive/folders/13L0o_5ib3NgvFUAStT9t51-fVaVLP81I?usp=sharing", Note.NoteCategory.ALPHA));
        // The adapter is set only after all entries are added, so the list's first layout already
        // has every row.
        getListView().setFastScrollEnabled(true);
        setListAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A vertical LinearLayout puts the search box above the list view that super.onCreateView
        // returns. Keeping that list in the tree is what lets getListView() find it later.
        LinearLayout linearLayout = new LinearLayout(inflater.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(inflater.getContext());
        search.setHint(R.string.hint);
        search.setGravity(Gravity.CENTER);
        search.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        search.setBackground(getResources().getDrawable(R.drawable.a_rounded_corner,null));

        // The trailing search icon is added only on API 23 and above; older devices show the box
        // without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Drawable img = getContext().getResources().getDrawable(R.drawable.new_search);
            search.setCompoundDrawablesWithIntrinsicBounds(null,null,img,null);
        }
        //Ad Code
        interstitialAd = new PublisherInterstitialAd(getActivity());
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

        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            // Text can change before onActivityCreated has created the adapter, hence the null
            // check. Filtering runs in the background, and the list updates when the adapter
            // publishes the results.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
            }
        });
        linearLayout.addView(search);
        linearLayout.addView(super.onCreateView(inflater, container, savedInstanceState));
        return linearLayout;
    }

    //In App Review
    ReviewInfo reviewInfo;
    /**
     * Both fields are replaced on every tap, because onListItemClick creates a new manager and
     * requestReview stores the new ReviewInfo.
     */
    ReviewManager reviewManager;

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
        // Steps run in order: start the detail activity, show an ad if one is loaded, then ask for
        // a review flow.
        openNote(position);
        showInterstitialAd();

        /*In App review*/
        reviewManager = ReviewManagerFactory.create(getContext());
        requestReview();
    }

    /**
     * Asks for review info in the background. On success it launches the review flow over the host
     * activity. Failures from either step reach only the empty listeners, and nothing more happens
     * on completion.
     */
    private void requestReview() {
        reviewManager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                // getResult is read only after a successful task, since a failed task has no
                // ReviewInfo to return.
                if (task.isSuccessful()) {
                    reviewInfo = task.getResult();
                    reviewManager.launchReviewFlow(getActivity(), reviewInfo).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            /*there was some problem*/
                        }
                    }).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            /*launch End*/
                        }
                    });
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                /*there was some problem*/
            }
        });
    }
}
