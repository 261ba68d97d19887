/*
 * Converts dp to whole pixels, and finds a view's position within the window's content frame by
 * adding up offsets through its parents.
 */
package cn.com.fentara.magazine.utils;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

public class UIUtils {
	public static int dpToPx(float dp, Resources resources)
	{
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
		                                     resources.getDisplayMetrics());
		// Truncates toward zero: 10dp at density 1.5 gives 15, and 1dp at density 0.75 gives 0.
		return (int) px;
	}

	/**
	 * Adds each ancestor's top until it reaches the content view, including that view's own top. A
	 * view outside the content view recurses to a non-View parent, and the cast fails.
	 */
	public static int getRelativeTop(View myView)
	{
		if (myView.getId() == android.R.id.content)
			return myView.getTop();
		else
			return myView.getTop() + getRelativeTop((View) myView.getParent());
	}

	public static int getRelativeLeft(View myView)
	{
		if (myView.getId() == android.R.id.content)
			return myView.getLeft();
		else
			return myView.getLeft() + getRelativeLeft((View) myView.getParent());
	}

}
