package com.sylatec.abn.utils.button;

import android.widget.Button;

/**
 * One button of a ButtonTab: its background and text colour when idle and when selected, and
 * what it does when it becomes the selected tab.
 */
public abstract class ButtonEntity {

    private final Button button;
    private int defaultImage;
    private int highlightImage;
    private Integer textColorDefault;
    private Integer textColorHighlight;

    public ButtonEntity(Button button) {
        this.button = button;
    }

    /** Called when this button becomes the selected tab; id is the button's view id. */
    public abstract void onClick(int id, int position, Button button);

    public void setDefaultImage(int drawableRes) {
        defaultImage = drawableRes;
    }

    public void setHighlightImage(int drawableRes) {
        highlightImage = drawableRes;
    }

    public void setTextColorDefault(int color) {
        textColorDefault = color;
    }

    public void setTextColorHighlight(int color) {
        textColorHighlight = color;
    }

    Button getButton() {
        return button;
    }

    /** Shows the selected or the idle look. */
    void showHighlighted(boolean highlighted) {
        int image = highlighted ? highlightImage : defaultImage;
        Integer color = highlighted ? textColorHighlight : textColorDefault;
        if (image != 0) {
            button.setBackgroundResource(image);
        }
        if (color != null) {
            button.setTextColor(color);
        }
    }
}
