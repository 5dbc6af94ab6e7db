/*
 * A horizontal or vertical strip of solid colour cells that the user picks from by touch. The
 * constructor reads the orientation, the colour array and an initial position from layout
 * attributes. onSizeChanged and setColors both recompute cellSize, which the drawing code and
 * getColorAt share so that each touch maps to the same cell that was drawn. A selection change
 * redraws the view and reports the colour to the listener. Only the selected colour and the
 * selection flag are kept across instance-state saves; the colour array itself is not.
 */
package com.drarerix.face.app.data.sticker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;
import app.glitch.FilterSelectListener;
import app.widget.color.preview.palette.PreviewColors;

public class ColorListPicker extends View {

  public int[] colors;

  public int selectedColor;

  public int orientation;

  public Paint paint;

  public int width, height;

  public boolean hasSelection;

  public FilterSelectListener colorChangedListener;

  public float cellSize;

  public boolean touching;

  public RectF rect;

  public ColorListPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (isInEditMode()) {
      //preview colors for the layout editor
      colors = PreviewColors.COLORS;
    } else {
      // A one-element array holds the colour 0, so colors[0] below and the cell-size division
      // always have an element to use before setColors runs.
      colors = new int[1];
    }
    this.rect = new RectF();
    this.hasSelection = false;
    this.selectedColor = colors[0];
    this.orientation = 0;
    this.touching = false;

    this.paint = new Paint();
    paint.setStyle(Paint.Style.FILL);

    TypedArray a = context.getTheme()
        .obtainStyledAttributes(attrs, R.styleable.ColorListPicker, 0, 0);

    // Both paths recycle the TypedArray, and any exception is swallowed, so the view keeps the
    // defaults set above.
    try {
      // Index 1 of R.styleable.ColorListPicker is the orientation, index 0 the color array resource,
      // and index 2 the start position.
      orientation = a.getInteger(R.styleable.ColorListPicker_clp_orientation, 0);
      if (!isInEditMode()) {
        //only load colors if we're not in the ide preview
        int colorResource = a.getResourceId(R.styleable.ColorListPicker_clp_colors, -1);
        // Only a positive id counts as found; the default of -1 leaves the single placeholder
        // colour in place.
        if (colorResource > 0) {
          setColors(context.getResources().getIntArray(colorResource));
        }
      }
      //set selected color position, default being -1 (no color)
      int position = a.getInteger(R.styleable.ColorListPicker_clp_selectedPosition, -1);
      // The position is applied only if it lies inside the loaded array, so a bad attribute leaves
      // no selection instead of throwing.
      if (position != -1 && position < (getColors() != null ? getColors().length : 0)) {
        setSelectedColorPosition(position);
      }
      a.recycle();
    } catch (Throwable e) {
      a.recycle();
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (orientation == 0) {
      drawHorizontalColors(canvas);
    } else {
      drawVerticalColors(canvas);
    }
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    if (state instanceof SavedState) {
      SavedState savedState = (SavedState) state;
      super.onRestoreInstanceState(savedState.getSuperState());
      this.selectedColor = savedState.color;
      this.hasSelection = savedState.hasSelection;
      return;
    }
    super.onRestoreInstanceState(state);
  }

  @Override
  public Parcelable onSaveInstanceState() {
    // Colours are not saved, so after a restore the selected colour only has an effect if the same
    // array is set again.
    SavedState state = new SavedState(super.onSaveInstanceState());
    state.color = this.selectedColor;
    state.hasSelection = this.hasSelection;
    return state;
  }

  @Override
  public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    this.width = width;
    this.height = height;
    // The cell size depends on the new width or height, so it must be recomputed before the next
    // draw or touch.
    this.updateCellSize();
    super.onSizeChanged(width, height, oldWidth, oldHeight);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Every event is consumed by returning true, so the view keeps receiving the MOVE and UP
    // events after DOWN.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        touching = true;
        break;
      case MotionEvent.ACTION_MOVE:
        // Dragging selects the colour under the finger; setSelectedColor ignores repeats, so the
        // listener fires only when the cell changes.
        setSelectedColor(getColorAt(event.getX(), event.getY()));
        break;
      case MotionEvent.ACTION_UP:
        setSelectedColor(getColorAt(event.getX(), event.getY()));
        if (touching) {
          performClick();
        }
        break;
      case MotionEvent.ACTION_OUTSIDE:
      case MotionEvent.ACTION_CANCEL:
        touching = false;
        break;
    }
    return true;
  }

  @Override
  public boolean performClick() {
    return super.performClick();
  }

  /**
   * set the colors to show in the color picker.
   */
  public void setColors(int[] colors) {
    // This needs a non-empty array, since colors[0] is read whenever the current colour is
    // missing; hasSelection is left as it was and the listener is not called.
    this.colors = colors;
    if (!containsColor(colors, selectedColor)) {
      this.selectedColor = colors[0];
    }
    this.updateCellSize();
    invalidate();
  }


  public void setOnColorChangedListener(FilterSelectListener listener) {
    this.colorChangedListener = listener;
  }

  /**
   * set current selected color
   */
  public void setSelectedColor(int color) {
    // Colours outside the current array are ignored silently.
    if (!containsColor(colors, color)) {
      return;
    }
    // The listener fires on the first selection or on a real change; setting the same colour twice
    // is a no-op the second time.
    if (!hasSelection || selectedColor != color) {
      this.selectedColor = color;
      hasSelection = true;
      invalidate();
      notifyColorChanged(color);
    }
  }


  public void setSelectedColorPosition(int position) {
    // Indexes the array directly, so an out-of-range position throws.
    setSelectedColor(colors[position]);
  }

  public final void drawHorizontalColors(Canvas canvas) {
    rect.left = 0;
    rect.top = 0;
    rect.right = 0;
    rect.bottom = canvas.getHeight();
    // Unselected cells are inset by 8% of the height at top and bottom; for a height of 100,
    // padding is 8 and those cells span 8 to 92, while the selected cell fills 0 to 100.
    final int padding = Math.round(0.08f * canvas.getHeight());
    for (int i = 0; i < colors.length; i++) {
      paint.setColor(colors[i]);
      rect.left = rect.right;
      rect.right = rect.left + cellSize;
      // Cells are matched by value, so duplicate entries of the selected colour all draw at full
      // size.
      if (hasSelection && colors[i] == selectedColor) {
        rect.top = 0;
        rect.bottom = canvas.getHeight();
      } else {
        rect.top = padding;
        rect.bottom = canvas.getHeight() - padding;
      }
      canvas.drawRect(rect, paint);
    }
  }

  public final void drawVerticalColors(Canvas canvas) {
    rect.left = 0;
    rect.top = 0;
    rect.right = canvas.getWidth();
    rect.bottom = 0;
    // Same layout as the horizontal case with the axes swapped: cells stack downward, and the
    // inset is 8% of the width.
    final int padding = Math.round(0.08f * canvas.getWidth());
    for (int i = 0; i < colors.length; i++) {
      paint.setColor(colors[i]);
      rect.top = rect.bottom;
      rect.bottom = rect.top + cellSize;
      if (hasSelection && colors[i] == selectedColor) {
        rect.left = 0;
        rect.right = canvas.getWidth();
      } else {
        rect.left = padding;
        rect.right = canvas.getWidth() - padding;
      }
      canvas.drawRect(rect, paint);
    }
  }

  public final int getColorAt(float x, float y) {
    if (orientation == 0) {
      float i = 0;
      for (int color : colors) {
        // Both edges are inclusive, so a point on a shared border returns the earlier cell; with
        // width 300 and three colours, x = 100 gives the first colour and x = 150 the second.
        if (i <= x && i + cellSize >= x) {
          return color;
        }
        i += cellSize;
      }
    } else {
      float i = 0;
      for (int color : colors) {
        if (y >= i && y <= i + cellSize) {
          return color;
        }
        i += cellSize;
      }
    }
    // Points past the last cell, or before the first, keep the current colour.
    return selectedColor;
  }

  public final boolean containsColor(int[] colors, int color) {
    for (int c : colors) {
      if (c == color) {
        return true;
      }
    }
    return false;
  }

  public final void notifyColorChanged(int color) {
    if (colorChangedListener != null) {
      colorChangedListener.onFilterSelected(color);
    }
  }

  public final float updateCellSize() {
    if (orientation == 0) {
      // For example, a width of 300 with 4 colours gives 75; before the first layout the width is
      // 0, so every cell has size 0.
      cellSize = width / (colors.length * 1.f);
    } else {
      cellSize = height / (colors.length * 1.f);
    }
    return cellSize;
  }

  public int getColor() {
    return selectedColor;
  }

  public int[] getColors() {
    return colors;
  }

  public static class SavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
      @Override
      public SavedState createFromParcel(Parcel parcel) {
        return new SavedState(parcel);
      }

      @Override
      public SavedState[] newArray(int size) {
        return new SavedState[size];
      }
    };

    public int color;

    public boolean hasSelection;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
      super.writeToParcel(parcel, flags);
      parcel.writeInt(color);
      // The boolean is written as an int, and the Parcel constructor reads the values back in the
      // same order: colour first, then the flag.
      parcel.writeInt(hasSelection ? 1 : 0);
    }

    public SavedState(Parcelable superState) {
      super(superState);
    }

    public SavedState(Parcel parcel) {
      super(parcel);
      color = parcel.readInt();
      hasSelection = parcel.readInt() == 1;
    }
  }

}
