// Stand-in for chatmessageview's MessageView: a scrolling column of text rows, the user's own on the right, the other side's on the left.
package com.github.bassaer.chatmessageview.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.bassaer.chatmessageview.models.Message;

import java.util.List;

/**
 * init() replaces all rows with one TextView per message, showing the text, a newline and the
 * date. Rows are coloured and aligned by isRight(), and the scroll to the bottom is posted so it
 * runs after the new rows are laid out.
 */
public class MessageView extends ScrollView {
    private final LinearLayout column;

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
    }

    public void init(List<Message> messages) {
        column.removeAllViews();
        for (Message message : messages) {
            TextView row = new TextView(getContext());
            row.setText(message.getText() + "\n" + message.getDateTime());
            row.setTextColor(Color.BLACK);
            row.setBackgroundColor(message.isRight() ? 0xFFC8E6C9 : 0xFFE0E0E0);
            row.setPadding(24, 12, 24, 12);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = message.isRight() ? Gravity.END : Gravity.START;
            params.setMargins(16, 8, 16, 8);
            column.addView(row, params);
        }
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(FOCUS_DOWN);
            }
        });
    }
}
