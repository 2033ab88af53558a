package com.norlanex.mycancercoach.setters;

import java.util.ArrayList;

/**
 * A coach's bundled resources as read from its raw JSON: a list of videos and a list of websites.
 */
public class SetterResources {

    private ArrayList<Data> videos;
    private ArrayList<Data> websites;

    public ArrayList<Data> getVideos() {
        return videos;
    }

    public ArrayList<Data> getWebsites() {
        return websites;
    }

    /**
     * One video or website.
     */
    public static class Data {

        private String title;
        private String description;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }
    }
}
