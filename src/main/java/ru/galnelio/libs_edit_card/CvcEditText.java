/*
 * A card security-code field that accepts exactly three digits and masks what is typed. It can
 * switch to a saved-card mode, in which it shows a fixed mask, always counts as valid, and cannot
 * be focused or edited. The saved-card flag and the visibility are written into a custom saved
 * state, so restoring the view brings back both the flag and the disabled, unfocusable setup.
 */
package ru.galnelio.libs_edit_card;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

import java.util.regex.Pattern;

public class CvcEditText extends CardBaseField {
	/**
	 * When true, isValid returns true whatever the text is. Set it through setSavedCardState or
	 * state restore so that the enabled and focus flags follow it.
	 */
	public boolean savedCard;

	public CvcEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CvcEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		savedCard = false;
		setAutofillHints("creditCardSecurityCode");
	}

	@Override public int getMaxLength() {
		return 3;
	}

	@Override public final boolean isMaxLengthReached() {
		// Needs both length and validity, so typing "12a" reaches length 3 but does not count as
		// reached. In saved-card mode the three-character mask does count.
		return length() >= getMaxLength() && isValid();
	}

	@Override public final boolean isValid() {
		// A saved card's masked CVC is always accepted
		if(savedCard) {
			return true;
		}

		String cvc = getText().toString();
		// "123" matches, while "12", "1234" and "12a" do not, because the pattern is anchored to
		// exactly three digits.
		return !TextUtils.isEmpty(cvc) && Pattern.compile("^[0-9]{3}$").matcher(cvc).matches();
	}

	@Override public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Applied on attach, so typed input and the saved-card mask are both drawn as password
		// dots.
		setTransformationMethod(PasswordTransformationMethod.getInstance());
	}

	public static class CvcBaseState extends BaseSavedState {

		public static final Creator<CvcBaseState> CREATOR = new Creator<CvcBaseState>() {
            @Override public CvcBaseState createFromParcel(Parcel in) {
				CvcBaseState ss = new CvcBaseState(in);
				// Reads the two ints in the same order that writeToParcel writes them after the
				// super state. Changing one order without the other would mix up visibility and
				// the flag.
				ss.visibility = in.readInt();
				ss.savedCard = in.readInt() == 1? true: false;
				return ss;
			}

            @Override public CvcBaseState[] newArray(int size) {
				return new CvcBaseState[size];
			}
		};
		public CvcBaseState(Parcel in) {
			super(in);
		}
		public CvcBaseState(Parcelable superState) {
			super(superState);
		}

		public int visibility;
		public boolean savedCard;
		@Override public final void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(visibility);
			out.writeInt(savedCard? 1: 0);
		}
	}

	@Override public final void onRestoreInstanceState(Parcelable state) {
		// The cast expects the state produced by onSaveInstanceState here and throws
		// ClassCastException for any other state.
		CvcBaseState ss = (CvcBaseState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		setVisibility(ss.visibility);
		savedCard = ss.savedCard;
		// Reapplies the same focus and enabled flags that setSavedCardState sets, so a restored
		// saved-card field stays locked.
		setFocusableInTouchMode(!savedCard);
		setFocusable(!savedCard);
		setEnabled(!savedCard);
	}

	@Override public final Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		CvcBaseState ss = new CvcBaseState(superState);
		ss.visibility = getVisibility();
		ss.savedCard = savedCard;
		return ss;
	}

	public void setSavedCardState(boolean savedCard) {
		this.savedCard = savedCard;
		setEnabled(true);
		// The mask is three characters long, so isMaxLengthReached holds for a saved card. Turning
		// the mode off clears the text.
		setText(savedCard? "•••": null);
		setFocusableInTouchMode(!savedCard);
		setFocusable(!savedCard);
		setEnabled(!savedCard);
	}
}
