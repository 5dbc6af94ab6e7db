/*
 * Lets the user edit a text sticker's content, font, text colour, background colour, both
 * opacities and alignment, and hands the result back through TextEditCallback. onCreateView wires
 * every view and listener and builds the working TaskResult, textData, either from the "text_data"
 * argument or from a new default. Each grid, seek bar, toolbar button and text watcher then writes
 * into textData and mirrors the change on editText, so the two stay in step. The OK button
 * validates textData.text and passes that same textData object to the callback. The view fields
 * and textData must be set up by onCreateView before any listener or setAlignment/selectTab runs.
 */
package app.eraser.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.drarerix.face.app.data.network.TextStickerEditText;

import app.border.ui.DialogUtils;
import app.common.font.AlignmentUtils;
import app.common.font.FontUtils;
import app.eraser.FontAdapter;
import app.glitch.adapter.ColorAdapter;
import app.inject.core.TaskResult;
import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Hosts the text sticker editing screen and owns its working TaskResult until OK hands it to the
 * callback.
 */
public class TextEditFragment extends Fragment {
    public Activity activity;
    public ImageView bgColorButton;
    public View bgColorContainer;
    public GridView bgColorGrid;
    public ImageView colorButton;
    public View colorContainer;
    public GridView colorGrid;
    public FontAdapter fontAdapter;
    public GridView fontGrid;
    public String[] fontNames;
    public ImageView keyboardButton;
    public ImageView fontButton;
    public ImageView alignButton;
    public ImageView okButton;
    public TextStickerEditText editText;
    /**
     * Current alignment index: 0 left, 1 centre, 2 right, matching the cases in setAlignment.
     */
    public int alignment = 0;
    public TaskResult textData;
    public TextEditCallback textEditCallback;

    public View.OnClickListener clickListener = new ToolbarClickListener();
    public OnSeekBarChangeListener seekListener = new OpacityChangeListener();

    /**
     * Holds the four panel buttons in the same order as the tab numbers used by selectTab: 0
     * keyboard, 1 font, 2 colour, 3 background colour.
     */
    public View[] buttons = new View[4];

    /**
     * Shared by both opacity seek bars and tells them apart by view id; the 0..255 check matches
     * the range of an alpha channel.
     */
    public class OpacityChangeListener implements OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch(seekBar.getId()) {
                case R.id.seekbar_text_background_color_opacity:
                    if(progress >= 0 && progress <= 255) {
                        // The background alpha is stored in textData first, so getBackgroundColor
                        // returns the colour with that alpha applied before it is painted on
                        // editText.
                        textData.setBackgroundAlpha(progress);
                        editText.setBackgroundColor(textData.getBackgroundColor());
                    }
                    break;
                case R.id.seekbar_text_color_opacity:
                    if(progress >= 0 && progress <= 255) {
                        // Setting the paint alpha changes the alpha byte of the paint colour, so
                        // getColor then carries it; for example, progress 128 gives a colour with
                        // alpha 0x80.
                        textData.paint.setAlpha(progress);
                        editText.setTextColor(textData.paint.getColor());
                    }
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Maps 0 to left, 1 to centre and 2 to right for editText gravity, the paint's text alignment
     * and the align icon; any other value falls back to left while still being stored in
     * alignment.
     */
    public void setAlignment(int value) {
        alignment = value;
        int gravity = Gravity.LEFT;
        Paint.Align align = Paint.Align.LEFT;
        int src = R.drawable.lux_ic_paragraph_left_sel;
        if (value == 1) {
            gravity = Gravity.CENTER;
            align = Paint.Align.CENTER;
            src = R.drawable.lux_ic_paragraph_center_sel;
        }

        if (value == 2) {
            gravity = Gravity.RIGHT;
            align = Paint.Align.RIGHT;
            src = R.drawable.lux_ic_paragraph_right_sel;
        }

        editText.setGravity(gravity);
        textData.paint.setTextAlign(align);
        alignButton.setImageResource(src);
        // The four panel buttons are put back to their plain icons, so only the align button shows
        // its selected drawable.
        keyboardButton.setImageResource(R.drawable.lux_ic_keyboard);
        fontButton.setImageResource(R.drawable.lux_ic_font);
        colorButton.setImageResource(R.drawable.lux_ic_color);
        bgColorButton.setImageResource(R.drawable.lux_ic_text_bg_color);
    }

    @Override
    public void onResume() {
        super.onResume();
        editText.requestFocus();
    }

    /**
     * Keeps textData.text in step with the typed text and never leaves it empty.
     */
    public class TextChangeWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            String text;
            // compareToIgnoreCase("") is nonzero for every non-empty string, so an empty field is
            // stored as the "Preview Text" placeholder that the OK handler rejects.
            if(charSequence.toString().compareToIgnoreCase("") != 0) {
                text = charSequence.toString();
            } else {
                text = "Preview Text";
            }

            textData.text = text;
        }
    }

    public void setTextEditCallback(TextEditCallback textEditCallback) {
        this.textEditCallback = textEditCallback;
    }

    /**
     * Does nothing; showPanel only forwards to it.
     */
    public final void onPanelChanged(int tab) {}

    public void showPanel(int tab) {
        onPanelChanged(tab);
    }

    /**
     * Tab 0 hides all three panels, which leaves room for the keyboard; tabs 1 to 3 show only the
     * font grid, the colour panel or the background colour panel; any other value changes nothing.
     */
    public void selectTab(int tab) {
        if (tab == 0) {
            fontGrid.setVisibility(View.GONE);
            colorContainer.setVisibility(View.GONE);
            bgColorContainer.setVisibility(View.GONE);
            showPanel(0);
        } else if (tab == 1) {
            fontGrid.setVisibility(View.VISIBLE);
            colorContainer.setVisibility(View.GONE);
            bgColorContainer.setVisibility(View.GONE);
            showPanel(1);
        } else if (tab == 2) {
            fontGrid.setVisibility(View.GONE);
            colorContainer.setVisibility(View.VISIBLE);
            bgColorContainer.setVisibility(View.GONE);
            showPanel(2);
        } else if (tab == 3) {
            fontGrid.setVisibility(View.GONE);
            colorContainer.setVisibility(View.GONE);
            bgColorContainer.setVisibility(View.VISIBLE);
            showPanel(3);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The keyboard is forced open only when the fragment is already visible.
        if(this.isVisible()) {
            ((InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            ((InputMethodManager)this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Views are inflated without attaching them to the container, as Fragment requires when
        // returning its root.
        View root = inflater.inflate(R.layout.lux_fragment_canvas_texview, container, false);
        activity = getActivity();

        SeekBar seekbarOpacity = root.findViewById(R.id.seekbar_text_color_opacity);
        // Listeners are attached before the edit path below calls setProgress, so those calls also
        // run OpacityChangeListener with the restored alphas.
        seekbarOpacity.setOnSeekBarChangeListener(seekListener);
        SeekBar seekBgOpacity = root.findViewById(R.id.seekbar_text_background_color_opacity);
        seekBgOpacity.setOnSeekBarChangeListener(seekListener);

        keyboardButton = root.findViewById(R.id.text_lib_keyboard);
        fontButton = root.findViewById(R.id.text_lib_font);
        colorButton = root.findViewById(R.id.text_lib_color);
        bgColorButton = root.findViewById(R.id.text_lib_bg_color);
        alignButton = root.findViewById(R.id.text_lib_align);
        okButton = root.findViewById(R.id.text_lib_ok);

        buttons[0] = keyboardButton;
        buttons[1] = fontButton;
        buttons[2] = colorButton;
        buttons[3] = bgColorButton;

        keyboardButton.setOnClickListener(clickListener);
        fontButton.setOnClickListener(clickListener);
        colorButton.setOnClickListener(clickListener);
        bgColorButton.setOnClickListener(clickListener);
        alignButton.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);

        editText = root.findViewById(R.id.text_lib_edittext);
        // Adds flags that turn off suggestions and mark the field as filter text to whatever input
        // type the layout declared.
        editText.setInputType(editText.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_FILTER);
        colorButton.setColorFilter(ContextCompat.getColor(activity, R.color.main_button_tint_selected), PorterDuff.Mode.SRC_ATOP);

        Bundle args = getArguments();
        if (args != null) {
            TaskResult taskResult = (TaskResult) args.getSerializable("text_data");
            // With no saved sticker, a default TaskResult sized from R.dimen.myFontSize is placed
            // with the placeholder text centred across the screen a third of the way down.
            if (taskResult == null) {
                taskResult = new TaskResult(activity.getResources().getDimension(R.dimen.myFontSize));
                float screenWidth = this.getResources().getDisplayMetrics().widthPixels;
                float screenHeight = this.getResources().getDisplayMetrics().heightPixels;
                String previewText = "Preview Text";
                Rect bounds = new Rect();
                taskResult.paint.getTextBounds(previewText, 0, previewText.length(), bounds);
                // The half width is divided as an int before the cast: on a 1080 px wide screen
                // with bounds 301 px wide this gives 540 - 150 = 390, and y on a 1920 px screen is
                // 640.
                taskResult.x = screenWidth / 2.0F - (float) (bounds.width() / 2);
                taskResult.y = screenHeight / 3.0F;
                // Runs before the TextChangeWatcher is added, so it does not change textData.text.
                editText.setText("");
                textData = new TaskResult();
                textData.copyFrom(taskResult);
            } else {
                // Edits go into a new TaskResult filled by copyFrom instead of into the argument
                // object.
                textData = new TaskResult();
                textData.copyFrom(taskResult);
                if (!textData.text.equals("Preview Text")) {
                    editText.setText(textData.text, TextView.BufferType.EDITABLE);
                }

                // AlignmentUtils derives the index from the paint, and setAlignment restores the
                // gravity and icon that go with it.
                setAlignment(AlignmentUtils.getAlignment(textData.paint));

                editText.setTextColor(textData.paint.getColor());
                editText.setText(textData.text);
                if (textData.getFontPath() != null) {
                    // The stored font path is set again with the activity before the same path is
                    // loaded as a typeface for editText.
                    textData.setFontPath(textData.getFontPath(), activity);
                    Typeface typeface = FontUtils.loadTypeface(activity, textData.getFontPath());
                    if (typeface != null) {
                        editText.setTypeface(typeface);
                    }
                }

                //got successfully text data
                seekBgOpacity.setProgress(textData.getBackgroundAlpha());
                seekbarOpacity.setProgress(textData.paint.getAlpha());
                editText.setBackgroundColor(textData.getBackgroundColor());
            }
        }

        colorContainer = root.findViewById(R.id.gridViewColorContainer);
        bgColorContainer = root.findViewById(R.id.gridViewBackgroundColorContainer);

        fontGrid = root.findViewById(R.id.gridview_font);
        try {
            // Font file names are listed from the "font_text" asset folder; the same folder prefix
            // is put back on when a font is picked.
            fontNames = getActivity().getAssets().list("font_text");
        } catch (IOException e) {
            e.printStackTrace();
            DialogUtils.showMessage(getContext(), "Không load được fonts");
        }

        fontAdapter = new FontAdapter(activity, R.layout.lux_item_row_text_sticker, fontNames);
        fontGrid.setAdapter(fontAdapter);
        fontGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // If the typeface cannot be loaded, editText keeps its current face, but the path
                // is still saved into textData.
                Typeface typeface = FontUtils.loadTypeface(activity, "font_text/" + fontNames[position]);
                if (typeface != null) {
                    editText.setTypeface(typeface);
                }
                textData.setFontPath("font_text/" + fontNames[position], activity);
            }
        });
        RelativeLayout textContainer = root.findViewById(R.id.text_lib_container);
        RelativeLayout mainLayout = root.findViewById(R.id.text_lib_main_layout);
        // Resize the panel container to the keyboard height once the keyboard is shown
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int mainLayoutHeight = mainLayout.getHeight();
                Rect r = new Rect();
                mainLayout.getWindowVisibleDisplayFrame(r);
                // The visible frame height excludes the area covered by the keyboard, so
                // keyboardHeight is the amount the keyboard hides: 2000 - 1200 = 800 px, for
                // example.
                int screenHeight = r.bottom - r.top;
                int keyboardHeight = mainLayoutHeight - screenHeight;
                // Differences of 150 px or less are not treated as a keyboard, and the height
                // check stops requestLayout from being repeated on every layout pass.
                if (keyboardHeight > 150 && textContainer.getLayoutParams().height != keyboardHeight) {
                    textContainer.getLayoutParams().height = keyboardHeight;
                    textContainer.requestLayout();
                }

            }
        });

        editText.requestFocus();
        // Added only after the initial setText calls above, so from here on every edit is copied
        // into textData.
        editText.addTextChangedListener(new TextChangeWatcher());
        editText.setFocusableInTouchMode(true);
        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Tapping the text field returns to tab 0 and closes any open panel.
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    selectTab(0);
                }

                // Returning false lets EditText still handle the touch itself, for cursor
                // placement and focus.
                return false;
            }
        });

        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);

        bgColorGrid = root.findViewById(R.id.gridViewBackgroundColor);
        bgColorGrid.setAdapter(new ColorAdapter(activity, TaskResult.defaultBackgroundColor));
        bgColorGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Grid items are boxed colour ints; the background colour is stored first so
                // getBackgroundColor returns it with the alpha kept in textData.
                textData.setBackgroundColor((Integer) bgColorGrid.getItemAtPosition(position));
                editText.setBackgroundColor(textData.getBackgroundColor());
            }
        });
        colorGrid = root.findViewById(R.id.gridViewColor);
        colorGrid.setAdapter(new ColorAdapter(activity, Color.WHITE));
        colorGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // textData.setTextColor returns the colour it stored, and that value is applied
                // straight to editText.
                editText.setTextColor(textData.setTextColor((Integer) colorGrid.getItemAtPosition(position)));
            }
        });
        return root;
    }

    @Override
    public void onDestroy() {
        // Clears every cached typeface slot, then drops the list itself.
        if(this.fontAdapter != null) {
            ArrayList<Typeface> typefaces = this.fontAdapter.typefaces;
            if(typefaces != null) {
                int size = typefaces.size();

                for(int i = 0; i < size; ++i) {
                    this.fontAdapter.typefaces.set(i, null);
                }
            }

            this.fontAdapter.typefaces = null;
        }

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Returns the asset font names, which stay null if listing the folder failed or onCreateView
     * has not run.
     */
    public static String[] getFontNames(TextEditFragment fragment) {
        return fragment.fontNames;
    }


    /**
     * Receives the fragment's own textData object when the user confirms, not a separate copy.
     */
    public interface TextEditCallback {
        void onTextReady(TaskResult textTaskResult);
    }

    /**
     * Handles every toolbar button; the font, colour and background colour buttons close the
     * keyboard before showing their panel.
     */
    public class ToolbarClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();

            if (id == R.id.text_lib_font) {
                CardUtils.hideKeyboard(getActivity());
                selectTab(1);
                return;

            } else if (id == R.id.text_lib_keyboard) {
                selectTab(0);
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                return;

            } else if (view.getId() == R.id.text_lib_color) {
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
                selectTab(2);
                return;

            } else if (view.getId() == R.id.text_lib_bg_color) {
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
                selectTab(3);
                return;

            } else if (id == R.id.text_lib_align) {
                // setAlignment stores the value after the modulo, so alignment stays between 0 and
                // 2 and each press cycles left, centre, right and back to left.
                ++alignment;
                setAlignment(alignment % 3);
                return;

            } else {
                String text;
                if (R.id.text_lib_ok == id) {
                    text = textData.text;
                    // Text equal to the placeholder in any letter case counts as no text, so the
                    // user is asked to type something instead of the callback being called.
                    if (text.compareToIgnoreCase("Preview Text") == 0 || text.length() == 0) {
                        // activity is looked up again here in case it has not been set yet.
                        if (activity == null) {
                            activity = getActivity();
                        }

                        Toast toast = Toast.makeText(activity, getString(R.string.canvas_text_enter_text), Toast.LENGTH_LONG);
                        // The toast is centred, using half of its default x and y offsets.
                        int i = toast.getXOffset() / 2;
                        int j = toast.getYOffset() / 2;
                        toast.setGravity(Gravity.CENTER, i, j);
                        toast.show();

                    } else {
                        if (text.length() == 0) {
                            textData.text = "Preview Text";
                        } else {
                            textData.text = text;
                        }

                        TextEditCallback textEditCallback = TextEditFragment.this.textEditCallback;
                        if (textEditCallback != null) {
                            // The callback gets the live textData with the current font, colours,
                            // alphas and alignment.
                            textEditCallback.onTextReady(TextEditFragment.this.textData);
                        }

                        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(editText.getWindowToken(), 0);

                    }
                }
            }
        }
    }
}
