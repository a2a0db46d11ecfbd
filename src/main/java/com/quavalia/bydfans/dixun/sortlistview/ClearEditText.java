/*
 * An EditText that shows a clear icon in its right compound-drawable slot only while it has focus
 * and holds text, and empties the text when a touch ends over that icon. init takes the right
 * drawable set from XML attributes, falling back to a bundled drawable, gives it bounds, hides it,
 * and registers the view as its own focus and text listener. onFocusChange and onTextChanged then
 * both go through setClearIconVisible. onTouchEvent reads the right slot to learn whether the icon
 * is showing before it hit-tests the tap.
 */
package com.quavalia.bydfans.dixun.sortlistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.quavalia.bydfans.R;

public class ClearEditText
  extends EditText
  implements TextWatcher, View.OnFocusChangeListener
{
  private Drawable clearIcon;
  
  public ClearEditText(Context paramContext)
  {
    this(paramContext, null);
  }
  
  public ClearEditText(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, android.R.attr.editTextStyle);
  }
  
  public ClearEditText(Context paramContext, AttributeSet paramAttributeSet, int defStyle)
  {
    super(paramContext, paramAttributeSet, defStyle);
    init();
  }
  
  private void init()
  {
    // Compound drawables come back in left, top, right, bottom order, so index 2 is the right-hand
    // one.
    clearIcon = getCompoundDrawables()[2];
    if (clearIcon == null) {
      clearIcon = getResources().getDrawable(R.drawable.emotionstore_progresscancelbtn);
    }
    // setCompoundDrawables uses the drawable's own bounds, so without this line the icon would
    // have zero size.
    clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
    setClearIconVisible(false);
    setOnFocusChangeListener(this);
    addTextChangedListener(this);
  }
  
  public void afterTextChanged(Editable paramEditable) {}
  
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    if (paramBoolean) {
      setClearIconVisible(getText().length() > 0);
    } else {
      setClearIconVisible(false);
    }
  }
  
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    setClearIconVisible(paramCharSequence.length() > 0);
  }
  
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    // An empty right slot means the icon is hidden, so taps in that area fall through without
    // clearing.
    if ((getCompoundDrawables()[2] != null) && (paramMotionEvent.getAction() == MotionEvent.ACTION_UP))
    {
      // a tap released on the clear icon empties the text
      boolean bool;
      // The hit area is the icon's width just inside the right padding, and both edges are
      // excluded. With width 400, right padding 10 and icon width 40, only x strictly between 350
      // and 390 clears the text.
      if ((paramMotionEvent.getX() <= getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) || (paramMotionEvent.getX() >= getWidth() - getPaddingRight()))
      {
        bool = false;
      }
      else
      {
        bool = true;
      }
      if (bool) {
        setText("");
      }
    }
    // The event still goes to EditText, so cursor placement and focus keep working after a clear.
    return super.onTouchEvent(paramMotionEvent);
  }
  
  public void setClearIconVisible(boolean paramBoolean)
  {
    Drawable localDrawable = paramBoolean ? clearIcon : null;
    // The left, top and bottom drawables are read back and passed through unchanged, so only the
    // right slot changes.
    setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], localDrawable, getCompoundDrawables()[3]);
  }
}
