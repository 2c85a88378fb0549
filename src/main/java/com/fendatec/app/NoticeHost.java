package com.fendatec.app;

/**
 * Marks the screens (BaseActivity, BaseFragment) that show the app's notices as toasts.
 */
public interface NoticeHost {
}
