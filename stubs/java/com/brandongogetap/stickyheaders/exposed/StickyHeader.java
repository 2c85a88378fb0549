package com.brandongogetap.stickyheaders.exposed;

/** Stand-in for stickyheaders 0.6.x: marks an adapter item as a header that sticks to the top. */
public interface StickyHeader {
}
