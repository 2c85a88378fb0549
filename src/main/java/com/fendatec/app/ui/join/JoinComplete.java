/*
 * Shows the screen that closes sign-up; its one button opens MainActivity, and the back key is
 * ignored, so that button is the way forward. Views are looked up through findCachedView, which
 * keeps each result in a map keyed by id.
 */
package com.fendatec.app.ui.join;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.fendatec.app.R;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.ui.main.MainActivity;

import java.util.HashMap;

public final class JoinComplete extends BaseActivity {
	private HashMap _$_findViewCache;

	// Looks up a view by id once and caches it for later calls.
	public View findCachedView(int viewId){
                
                // The map is created on the first lookup.
                if(this._$_findViewCache == null)
                        this._$_findViewCache = new HashMap();
                
                View view = (View)this._$_findViewCache.get(viewId);
		// A null from findViewById is stored too, but get then returns null again, so a missing id
		// is searched on every call.
		if(view == null) {
			view = this.findViewById(viewId);
			this._$_findViewCache.put(viewId, view);
		}
                
                return view;
                
	}
        
        /**
         * super.onBackPressed is not called, so the back key does not finish this screen.
         */
        @Override
        public void onBackPressed() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findCachedView runs, or the button lookup finds nothing.
		this.setContentView(R.layout.activity_join_complete);
		((RelativeLayout)this.findCachedView(R.id.btnActivityJoinComplete))
                        .setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View it) {
					MainActivity.Companion.launch(JoinComplete.this);
				}
			});
	}
}
