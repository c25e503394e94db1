// Stand-in for the PullToRefresh library's ILoadingLayout, which Maven Central does not serve: the header's label setter.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    /**
     * Sets the "last updated" text the header shows while a refresh runs.
     */
    void setLastUpdatedLabel(CharSequence label);
}
