/*
 * Holds a note's title, message and category; the only constructor fixes identifier and date at 0.
 * A category-to-icon helper and a string form are built on those fields.
 */
package com.brarenor.matriek;

public class Note {

    private String title;
    private String message;
    private NoteCategory category;
    private long identifier;
    private long date;

public Note(String title, String message, NoteCategory category) {
        this.title = title;
        this.message = message;
        this.category = category;
        this.identifier = 0;
        this.date = 0;
    }

/**
 * Every category gives R.drawable.a, so the result does not depend on the argument. A null
 * category throws NullPointerException at the switch.
 */
public static int getIconResId(NoteCategory category) {
        int iconResId;
        switch (category) {
            case ALPHA:
                iconResId = R.drawable.a;
                break;
            default:
                iconResId = R.drawable.a;
                break;
        }
        return iconResId;
    }

    public enum NoteCategory {
        ALPHA, BRAVO, CHARLIE, DELTA, ECHO, FOXTROT, GOLF, HOTEL, INDIA, JULIET, KILO, LIMA, MIKE, NOVEMBER, OSCAR, PAPA, QUEBEC, ROMEO, SIERRA, TANGO, UNIFORM, VICTOR, WHISKEY, XRAY, YANKEE, ZULU
    }

    public String getTitle() {return this.title;}

    public String getMessage() {
        return this.message;
    }

    public NoteCategory getCategory() {
        return this.category;
    }

    public long getIdentifier() {
        return this.identifier;
    }

    /**
     * Joins the labels and values with no separators, and the value of date is not included.
     */
    public String toString() {
        return "ID: " + this.identifier + "Title" + this.title + "Message" + this.message + "iconId" + this.category.name() + "Date";
    }
}
