/*
 * Fragment counterpart of the base activity's toast handling. It shows UrlCodec-decoded text in
 * one reused Toast, and clears a view cache when the view is destroyed.
 */
package com.fendatec.app.base;

import android.widget.Toast;

import com.fendatec.app.NoticeHost;
import com.fendatec.app.R;
import com.fendatec.app.util.UrlCodec;

import java.util.HashMap;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment implements
        NoticeHost {

	private Toast lastToast;
	/**
	 * Only ever cleared in this class; a null map is skipped by clearViewCache.
	 */
	private HashMap viewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
	
	public void showToast(String text) {
        String st;
        st = UrlCodec.INSTANCE.decode(text);
        if (lastToast == null) {
            // requireContext throws IllegalStateException if the fragment is not attached at this
            // point.
            lastToast = Toast.makeText(requireContext(), st, Toast.LENGTH_SHORT);
            lastToast.show();
            return;
        }
        if (lastToast != null) {
            lastToast.setText(st);
            lastToast.show();
        }
	}

	public void clearViewCache() {
		if (viewCache != null) {
			viewCache.clear();
		}
	}

	public void showNotice() {
		showToast(getResources().getString(R.string.notice_1));
	}
}
