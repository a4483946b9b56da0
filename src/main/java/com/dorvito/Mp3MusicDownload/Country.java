package com.dorvito.Mp3MusicDownload;

/**
 * One movie row of Main_Alpha: code is the movie's name, shown in txt_title, and name is its link,
 * kept in txt_songurl.
 */
public class Country {

    private String code;
    private String name;

    public Country(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * The search box filters on this, so it is the name the row shows.
     */
    @Override
    public String toString() {
        return code;
    }
}
