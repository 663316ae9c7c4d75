/*
 * Test screen that reads the text preset on the layout's text view and passes it to a
 * CommentContentView through setData, with null as the second argument, so the widget can be
 * checked on screen against that text.
 */
package com.huawei.honorclub.android.forum.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.widget.CommentContentView;

public class CommentTestActivity extends AppCompatActivity {

    TextView textView;
    CommentContentView commentContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_test);

        textView = findViewById(R.id.text);
        commentContentView = findViewById(R.id.commentContentView);

        String text = textView.getText().toString();
        commentContentView.setData(text, null);

    }
}
