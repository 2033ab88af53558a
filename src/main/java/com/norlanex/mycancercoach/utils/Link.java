/*
 * Holds fixed web addresses for treatment-guide pages, grouped by cancer type, as public static
 * strings. The three m-prefixed fields end in an empty "g=" parameter for callers to append a page
 * number. The k-prefixed fields are complete addresses of single pages. None of the fields is
 * final, so any code can reassign them at runtime.
 */
package com.norlanex.mycancercoach.utils;

public class Link {

    /**
     * Appending a number to one of these prefixes gives the same form as the complete page fields
     * below that share its host.
     */
    public static String mProstateGuide = "http://www.guide-site-a.example/mpcc-reports/treatmentguide.aspx?g=";
    public static String mColonGuide = "http://www.guide-site-b.example/mccc-reports/treatmentguide.aspx?g=";
    public static String mBreastGuide = "http://www.guide-site-c.example/mbcc-reports/treatmentguide.aspx?g=";

    public static String kAboutGleasonScore =
            "http://www.guide-site-a.example/mpcc-reports/treatmentguide.aspx?g=9";


    public static String kProstateCancer101 =
            "http://www.guide-site-a.example/mpcc-reports/treatmentguide.aspx?g=27";

    public static String kAboutPSA =
            "http://www.guide-site-a.example/mpcc-reports/treatmentguide.aspx?g=26";

    public static String kPSARisingAfterTreatment =
            "http://www.guide-site-a.example/mpcc-reports/treatmentguide.aspx?g=2";

    public static String kAboutDRE =
            "http://www.guide-site-a.example/mpcc-reports/treatmentguide.aspx?g=13";
    public static String kAboutMetatasisExtent =
            "http://www.guide-site-a.example/mpcc-reports/treatmentguide.aspx?g=5";

    public static String kAboutMetatasis =
            "http://www.guide-site-a.example/mpcc-reports/treatmentguide.aspx?g=28";

    /* For Breast Cancer Reports */
    public static String kInfoHormoneReceptor =
            "http://www.guide-site-c.example/mbcc-reports/treatmentguide.aspx?g=31";
        public static String kInfoHer2 =
                "http://www.guide-site-c.example/mbcc-reports/treatmentguide.aspx?g=32";
    public static String kInfoStaging =
            "http://www.guide-site-c.example/mbcc-reports/treatmentguide.aspx?g=30";
    public static String kInfoLympNode =
            "http://www.guide-site-c.example/mbcc-reports/treatmentguide.aspx?g=33";
    public static String kInfoPathologyReportBreast =
            "http://www.guide-site-c.example/mbcc-reports/treatmentguide.aspx?g=34";

    /**
     * Colon pages use a different page path and an "s" parameter instead of "g", so they cannot be
     * built from mColonGuide.
     */
    public static String kInfoWhatIsColonCancer =
            "http://www.guide-site-b.example/mccc-reports/mccc-coloncancer101.aspx?s=0";
    public static String kInfoPathologyReportColon =
            "http://www.guide-site-b.example/mccc-reports/mccc-coloncancer101.aspx?s=1";

}
