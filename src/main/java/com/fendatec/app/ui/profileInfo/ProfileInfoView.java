/*
 * The screen side of ProfileInfoPresenterImpl: member info, contact updates from the bus, and a
 * loading indicator that the presenter toggles.
 */
package com.fendatec.app.ui.profileInfo;

import com.fendatec.app.model.data.profile.MemberInfo;

/** What MyProfileInfoActivity shows for its presenter. */
public interface ProfileInfoView {
    void showMemberInfo(MemberInfo memberInfo);

    void showContactInfo(String email, String phone);

    void showLoading();

    void hideLoading();
}
