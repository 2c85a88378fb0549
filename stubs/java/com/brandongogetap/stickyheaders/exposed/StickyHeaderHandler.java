package com.brandongogetap.stickyheaders.exposed;

import java.util.List;

/** Stand-in for stickyheaders 0.6.x: gives the layout manager the adapter's items, in adapter order. */
public interface StickyHeaderHandler {
    List<?> getAdapterData();
}
