/*
 * Test screen that calls EmojiManager.getInstance(this) before inflating its layout, then passes
 * the layout's EditText to the EmojiSelectView through setEditText so the two widgets are linked.
 */
package com.huawei.honorclub.android.forum.activity;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.util.EmojiManager;
import com.huawei.honorclub.android.widget.EmojiSelectView;

public class EmojiTestActivity extends AppCompatActivity {


    EditText editText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EmojiManager.getInstance(this);


        setContentView(R.layout.activity_emoji_test);


        editText = findViewById(R.id.edittext);

        EmojiSelectView emojiSelectView = findViewById(R.id.emoji_select_view);

        emojiSelectView.setEditText(editText);

    }


}
