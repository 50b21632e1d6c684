/*
 * Wraps a single int artistImage, which is set through the constructor or the setter. The class
 * declares no no-argument constructor and extends nothing.
 */
package com.wm.hype.model;

public class StageArtistListVo {

    private int artistImage ;

    public StageArtistListVo(int artistImage) {
        this.artistImage = artistImage;
    }

    public int getArtistImage() {
        return artistImage;
    }

    public void setArtistImage(int artistImage) {
        this.artistImage = artistImage;
    }


}
