/*
 * Holds one text joke: the title and the text, which the text adapter renders as HTML, have
 * getters, while ct and the integer type appear only in toString.
 */
package com.seldeto.funtime.model;

public class TextJokeItem {//TextJokeBody中的contentlist数组
    private String ct;
    private String text;
    private String title;
    private int type;

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "TextJokeItem{" +
                "ct='" + ct + '\'' +
                ", text='" + text + '\'' +
                ", title='" + title + '\'' +
                ", type=" + type +
                '}';
    }
}
