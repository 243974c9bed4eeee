/*
 * Read-only holder for an issued book: its catalogue details and where it sits (rack, shelf,
 * library). Without setters or a constructor, each field keeps its default until written directly.
 */
package com.raldavia.AVSParentApp.Model;

/**
 * A library book issued to the student and where it is kept.
 */
public class Library {

    private String bookname;
    private String authername;
    private String publishername;
    private String ISBN;
    private String volume;
    /**
     * rackid is a primitive int, so an absent value reads as 0 rather than null, unlike the String
     * fields.
     */
    private int rackid;
    private String rackname;
    private String bookshelfname;
    private String libraryname;

    public String getBookname() {
        return bookname;
    }

    public String getAuthername() {
        return authername;
    }

    public String getPublishername() {
        return publishername;
    }

    public String getISBN() {
        return ISBN;
    }

    public String getVolume() {
        return volume;
    }

    public int getRackid() {
        return rackid;
    }

    public String getRackname() {
        return rackname;
    }

    public String getBookshelfname() {
        return bookshelfname;
    }

    public String getLibraryname() {
        return libraryname;
    }
}
