package com.ds.fragmentbackhandler;

/**
 * A fragment that handles back itself: true when it did.
 */
public interface FragmentBackHandler {

    boolean onBackPressed();
}
