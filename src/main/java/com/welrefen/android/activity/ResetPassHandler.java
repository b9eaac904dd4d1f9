/*
 * Drives the resend countdown on ResetPassActivity. Each message 0 either re-enables resending
 * once fewer than one second remains, or continues the countdown.
 */
package com.welrefen.android.activity;

import android.os.Handler;
import android.os.Message;

class ResetPassHandler extends Handler
{
	final ResetPassActivity activity;

	ResetPassHandler(ResetPassActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 0:
				if (activity.getRemainingSeconds() < 1)
				{
					// countdown is finished
					activity.enableResend();
				}
				else
				{
					// continue countdown
					activity.startCountdown();
				}
				break;

			default:
				// Message codes other than 0 are ignored.
				break;
		}
	}
}
