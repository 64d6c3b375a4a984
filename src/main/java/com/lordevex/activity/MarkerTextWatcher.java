/*
 * Moves the start or end marker as the user types a time in seconds into the matching field, then
 * redraws. Only the field that has focus is applied, so text that UpdateMarkerTextRunnable writes
 * into an unfocused field does not feed back into the markers.
 */
package com.lordevex.activity;

import android.text.Editable;
import android.text.TextWatcher;

class MarkerTextWatcher implements TextWatcher {
    @Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

    @Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

    @Override
	public void afterTextChanged(Editable s) {
		if (activity.startText.hasFocus()) {
			// Partial input such as an empty field, "-" or "." does not parse and is ignored until
			// it becomes a number.
			try {
				// Example: typing 2.5 stores secondsToPixels(2.5) as the new start position.
				activity.startMarkerPos = activity.waveform
						.secondsToPixels(Double.parseDouble(activity.startText
								.getText().toString()));
				activity.updateDisplay();
			} catch (NumberFormatException e) {
			}
		}
		if (activity.endText.hasFocus()) {
			try {
				activity.endMarkerPos = activity.waveform
						.secondsToPixels(Double.parseDouble(activity.endText
								.getText().toString()));
				activity.updateDisplay();
			} catch (NumberFormatException e) {
			}
		}
	}

	MarkerTextWatcher(RingdroidEditActivity activity) {
		this.activity = activity;
	}

	final RingdroidEditActivity activity;
}
