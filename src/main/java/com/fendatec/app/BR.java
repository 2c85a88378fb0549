package com.fendatec.app;

/** What the data-binding generator adds: the ids of the layout variables, as the bindings use them by number. */
public class BR {
    public static final int _all = 0;
    public static final int imageWidth = 1;
    public static final int item = 2;
    public static final int subtitle = 3;
    public static final int title = 4;
    public static final int imageUrl = 6;
    public static final int imageHeight = 7;
    public static final int cardItem = 8;
    public static final int position = 9;
    public static final int cardImageUrl = 10;
    public static final int viewModel = 11;
    public static final int progressVisible = 12;
    public static final int presenter = 13;
    public static final int quotationItem = 14;
    public static final int tag = 15;
    public static final int videoUrl = 16;
}
