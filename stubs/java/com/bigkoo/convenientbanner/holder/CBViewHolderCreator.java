// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which no registry serves: only what this app calls.
package com.bigkoo.convenientbanner.holder;

/**
 * Makes a new Holder for each banner page.
 */
public interface CBViewHolderCreator<H> {

    H createHolder();
}
