package com.seldeto.funtime.model;

import java.util.ArrayList;

/**
 * The showapi_res_body of a text joke response. Only the contentlist is read.
 */
public class TextJokeBody {//TextJokeModel中的showapi_res_body
    /**
     * Never assigned in this class, so it stays null unless a JSON mapper fills it.
     */
    private ArrayList<TextJokeItem> contentlist;

    /**
     * Returns the list itself, not a copy, or null.
     */
    public ArrayList<TextJokeItem> getContentlist() {
        return contentlist;
    }

    @Override
    public String toString() {
        return "TextJokeBody{" +
                "contentlist=" + contentlist +
                '}';
    }
}
