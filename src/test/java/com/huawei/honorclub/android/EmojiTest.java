/*
 * Tests two developer screens under Robolectric. On the emoji picker screen, tapping a cell puts a
 * bracketed token into the EditText at the cursor, shown as a single ImageSpan, and the page's
 * last cell removes it again. On the comment screen, the sample must come out as readable
 * paragraphs. Each test builds its activity and lets the Host run before it reads any views.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Editable;
import android.text.style.ImageSpan;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.huawei.honorclub.android.forum.activity.CommentTestActivity;
import com.huawei.honorclub.android.forum.activity.EmojiTestActivity;
import com.huawei.honorclub.android.widget.EmojiSelectView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job: insert emoji into the text (the emoji picker on its developer screen), and the comment renderer's developer screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN-w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmojiTest {

    @Test
    public void pickedEmojiGoIntoTheTextAndDeleteTakesThemOut() {
        EmojiTestActivity screen = Robolectric.buildActivity(EmojiTestActivity.class).setup().get();
        Host.run(300);
        EditText text = screen.findViewById(R.id.edittext);
        text.setText("Nice shot ");
        // The cursor goes to the end, so the emoji lands after "Nice shot " and not in the middle
        // of it.
        text.setSelection(text.length());
        ViewPager pages = screen.findViewById(R.id.viewpager);
        // The pager's first child is taken as the first page of emoji cells.
        RecyclerView firstPage = pages.getChildAt(0).findViewById(R.id.recyclerview);
        // Adapter position 2 is the page's third cell, and the next assertion expects its token.
        firstPage.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_emoji).performClick();
        Editable typed = text.getText();
        assertEquals("Nice shot [i_emj_03]", typed.toString());
        // Exactly one ImageSpan shows that the token is drawn as an image rather than left as
        // plain text.
        assertEquals(1, typed.getSpans(0, typed.length(), ImageSpan.class).length);

        // the last cell of a page deletes
        firstPage.findViewHolderForAdapterPosition(EmojiSelectView.NUM_EMOJI_PER_PAGE).itemView.findViewById(R.id.iv_emoji).performClick();
        // Only the prefix is checked, and the text itself is the failure message, so a failing run
        // shows what the delete left behind.
        assertTrue(text.getText().toString(), text.getText().toString().startsWith("Nice shot"));
        // No ImageSpan is left, so the emoji itself is gone.
        assertEquals(0, text.getText().getSpans(0, text.length(), ImageSpan.class).length);
    }

    @Test
    public void commentScreenRendersItsSample() {
        CommentTestActivity screen = Robolectric.buildActivity(CommentTestActivity.class).setup().get();
        // The screen is given time to run before its rendered text is searched.
        Host.run(300);
        // the sample HTML held by the text view is rendered as the comment's paragraphs
        assertTrue(Compose.shows(screen, "Sample comment with bold text."));
        assertTrue(Compose.shows(screen, "Second paragraph."));
    }
}
