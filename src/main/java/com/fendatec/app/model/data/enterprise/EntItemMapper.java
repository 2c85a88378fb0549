package com.fendatec.app.model.data.enterprise;

public interface EntItemMapper {

    String getEntCategory();

    String getEntCode();

    String getEntIntro();

    String getEntName();

    String getEntProfileImage();

    String getEntType();

    String getGroupIndex();

    String getGroupTitle();

    /**
     * This is the only accessor that returns a primitive int. All the others return String.
     */
    int getViewType();

}
