/*
 * One news entry pairing an int image identifier with its description text.
 */
package com.wm.hype.model;

public class NewsVo {
    private  int newImage;
    private String newsDescription;


    /**
     * The only constructor takes both values, so an entry cannot be made empty.
     */
    public NewsVo(int newImage, String newsDescription) {
        this.newImage = newImage;
        this.newsDescription = newsDescription;

    }

    public int getNewImage() {
        return newImage;
    }

    public String getNewsDescription() {
        return newsDescription;
    }

    public void setNewImage(int newImage) {
        this.newImage = newImage;
    }

    public void setNewsDescription(String newsDescription) {
        this.newsDescription = newsDescription;
    }
}
