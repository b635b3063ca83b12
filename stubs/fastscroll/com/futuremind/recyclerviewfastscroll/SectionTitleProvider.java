// Stand-in for com.futuremind.recyclerviewfastscroll.SectionTitleProvider (futuremind's RecyclerViewFastScroller), not served.
package com.futuremind.recyclerviewfastscroll;

/** An adapter that names the section of each position, for a fast scroller's bubble. */
public interface SectionTitleProvider {
    String getSectionTitle(int position);
}
