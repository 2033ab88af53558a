package com.norlanex.mycancercoach.setters;

/**
 * One row of the open source licences list and the asset page that shows its licence.
 */
public class SetterOpenSourceLicenses {

    private String title;
    private String subTitle;
    private String assetsHtmlPath;

    public SetterOpenSourceLicenses(String title, String subTitle, String assetsHtmlPath) {
        this.title = title;
        this.subTitle = subTitle;
        this.assetsHtmlPath = assetsHtmlPath;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getAssetsHtmlPath() {
        return assetsHtmlPath;
    }
}
