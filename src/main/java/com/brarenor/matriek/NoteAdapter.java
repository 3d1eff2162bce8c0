/*
 * Backs a list with notes and filters them by title. Rows are drawn from filteredNotes. That field
 * starts as the same list object as notes, and each filter pass replaces it with a new list of
 * matches. NoteFilter builds the matches in the background; publishResults swaps them in and
 * notifies the list.
 */
package com.brarenor.matriek;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;

public class NoteAdapter extends BaseAdapter implements Filterable{

    private final Context context;
    private final ArrayList<Note> notes;
    /**
     * After the first filter pass this is a separate list, so entries added to notes later show
     * only after the next pass.
     */
    private ArrayList<Note> filteredNotes;
    private final NoteFilter noteFilter;

    public NoteAdapter(Context context, ArrayList<Note> notes) {
        this.context = context;
        this.notes = notes;
        filteredNotes = notes;
        noteFilter = new NoteFilter();
    }

    /**
     * The index is into the current filtered list, so it also drives getItem and getView.
     */
    public Note getNote(int index) {
        return filteredNotes.get(index);
    }

    @Override
    public int getCount() {return filteredNotes.size();}

    @Override
    public Filter getFilter() {return noteFilter;}

    @Override
    public Object getItem(int i) {return getNote(i);}

    @Override
    public long getItemId(int position) {
        // The id is the row position, so the id for a given note changes when a filter changes
        // which rows are shown.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Note note = getNote(position);
        View row = null;
        // Reuses the recycled row when one is given; otherwise it inflates list_row without
        // attaching it, because the list view adds it.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            row = inflater.inflate(R.layout.list_row, parent, false);
        } else {
            row = convertView;
        }
        TextView title = row.findViewById(R.id.listItemNoteTitle);
        TextView message = row.findViewById(R.id.listItemNoteBody);
        title.setText(note.getTitle());
        message.setText(note.getMessage());
        return row;
    }

private class NoteFilter extends Filter {

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        // The match is a case-insensitive substring of the title. Example: "MATH" becomes "math"
        // and matches Mathematics, Maths Literacy and Technical Maths. An empty string matches
        // every title, so clearing the box restores all rows.
        String filterString = charSequence.toString().toLowerCase();
        ArrayList<Note> filterableNotes = new ArrayList<Note>(notes.size());
        for (int i = 0; i < notes.size(); i++) {
            Note note = notes.get(i);
            if (note.getTitle().toLowerCase().contains(filterString)) {
                filterableNotes.add(note);
            }
        }
        filterResults.values = filterableNotes;
        filterResults.count = filterableNotes.size();
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // Runs on the UI thread after performFiltering, then redraws the list with the new rows.
        filteredNotes = (ArrayList<Note>) filterResults.values;
        notifyDataSetChanged();
    }
}
}
