package com.raldavia.AVSParentApp.Model;

import java.util.ArrayList;

/**
 * An album of the school gallery with the paths of its photos.
 */
public class Gallery {

    private String albumName;
    /**
     * This is null, not empty, when the album comes without photoFile.
     */
    private ArrayList<String> photoFile;

    public String getAlbumName() {
        return albumName;
    }

    public ArrayList<String> getPhotoFile() {
        return photoFile;
    }
}
