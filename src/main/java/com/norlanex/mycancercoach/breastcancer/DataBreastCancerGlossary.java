package com.norlanex.mycancercoach.breastcancer;

import java.util.List;

/**
 * A coach's glossary as read from its raw JSON: the list of terms with their details.
 */
public class DataBreastCancerGlossary {

    private List<Glossary> glossaries;

    public List<Glossary> getGlossaries() {
        return glossaries;
    }

    /**
     * One glossary term.
     */
    public static class Glossary {

        private String name;
        private String details;

        public String getName() {
            return name;
        }

        public String getDetails() {
            return details;
        }
    }
}
