package com.norlanex.mycancercoach.swipelist;

/**
 * Fills the menu a row reveals when it is swiped; called each time a closed row starts to swipe.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
