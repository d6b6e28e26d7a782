/*
 * Holds one picture joke: the title and image URL are read by the picture adapter, while ct and
 * type appear only in toString.
 */
package com.seldeto.funtime.model;

public class PicJokeItem {//PicJokeBody中的contentlist数组
    private String ct;
    private String img;
    private String title;
    private String type;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "PicJokeItem{" +
                "ct='" + ct + '\'' +
                ", img='" + img + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
