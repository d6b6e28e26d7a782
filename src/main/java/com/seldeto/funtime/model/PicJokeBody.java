package com.seldeto.funtime.model;

import java.util.ArrayList;

/**
 * The showapi_res_body of a picture joke response. Only the contentlist is read.
 */
public class PicJokeBody {//PicJokeModel中的showapi_res_body
    /**
     * Never assigned in this class, so it stays null unless a JSON mapper fills it.
     */
    private ArrayList<PicJokeItem> contentlist;

    /**
     * Returns the list itself, not a copy, or null.
     */
    public ArrayList<PicJokeItem> getContentlist() {
        return contentlist;
    }

    @Override
    public String toString() {
        return "PicJokeBody{" +
                "contentlist=" + contentlist +
                '}';
    }
}
