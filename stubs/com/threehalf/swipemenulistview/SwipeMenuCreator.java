// Stand-in for the swipemenulistview library's SwipeMenuCreator, which Maven Central does not serve: fills the swipe menu of each row.
package com.threehalf.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
