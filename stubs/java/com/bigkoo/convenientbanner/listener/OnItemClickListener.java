/*
 * Stand-in for OnItemClickListener of ConvenientBanner (com.bigkoo:convenientbanner), which no
 * registry here serves: told the position of the banner page that was tapped.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
