/*
 * Eases out on a quintic curve, (t - 1)^5 + 1, which maps 0 to 0 and 1 to 1.
 */
package com.app.utils.util.view.pulltozoom;

import android.view.animation.Interpolator;

final class EaseOutQuinticInterpolator implements Interpolator
{
	@Override
	public float getInterpolation(float input)
	{
		input -= 1.0f;
		return input * input * input * input * input + 1.0f;
	}
}
