package com.norrenia.modulecommon.navigation;

/**
 * An item that NavigationManager can open.
 */
public interface INavigationData {
    long getId();
}
