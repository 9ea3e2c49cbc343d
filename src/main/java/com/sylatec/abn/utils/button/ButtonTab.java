package com.sylatec.abn.utils.button;

import android.view.View;

/**
 * Makes a row of buttons act as tabs: exactly one is highlighted, and selecting one, by a click
 * or by setCurrentTab, resets the others and calls its onClick.
 */
public class ButtonTab {

    private final ButtonEntity[] buttons;

    public ButtonTab(ButtonEntity[] buttons) {
        this.buttons = buttons;
        for (int i = 0; i < buttons.length; i++) {
            final int position = i;
            buttons[i].getButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position);
                }
            });
        }
    }

    /** Highlights the button at position, resets the others and runs its onClick. */
    public void setCurrentTab(int position) {
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].showHighlighted(i == position);
        }
        ButtonEntity selected = buttons[position];
        selected.onClick(selected.getButton().getId(), position, selected.getButton());
    }
}
