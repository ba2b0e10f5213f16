/*
 * A RelativeLayout that plays a circular reveal over itself each time it is clicked, on Lollipop
 * and later. Every constructor calls initReveal, which installs the click listener.
 */
package com.dradario.guitar.view;

import android.animation.Animator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

public class RevealRelativeLayout extends RelativeLayout {

	public RevealRelativeLayout(Context context) {
		super(context);
		initReveal();
	}

	public RevealRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initReveal();
	}

	public RevealRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initReveal();
	}

	private void initReveal() {
		// A later setOnClickListener call on this view replaces this listener and the reveal with
		// it.
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// createCircularReveal is only available from Lollipop, so earlier versions ignore
				// the click.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
					return;
				}
				// The circle grows from the top-left corner to the view's diagonal, so it covers
				// the whole view. For example, a 300x400 view ends at radius 500.
				Animator anim =
						ViewAnimationUtils.createCircularReveal(v, 0, 0,
								0f, (float) Math.hypot(v.getWidth(), v.getHeight()));
				anim.setInterpolator(new AccelerateDecelerateInterpolator());
				anim.start();
			}
		});
	}


}
