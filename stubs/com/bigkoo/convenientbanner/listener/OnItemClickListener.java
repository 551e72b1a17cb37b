// Stand-in for ConvenientBanner 2.0 (com.bigkoo.convenientbanner.listener.OnItemClickListener): reports the tapped banner page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
