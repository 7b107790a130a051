package com.telbero.android.lib.view.custom.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container for push notification overlays, on top of the main content.
 */
public class SGPushOverlayContainer extends FrameLayout {

	/**
	 * The (Context, AttributeSet) constructor is the one layout inflation calls.
	 */
	public SGPushOverlayContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
