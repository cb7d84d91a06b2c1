package write.amharictext.onphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import write.amharictext.onphoto.imagesticker.StickerImageView;

/** The back button and the Back key ask first; No stays, Yes clears the stickers and goes to the start. */
@RunWith(RobolectricTestRunner.class)
public class BackTest {

    @Test
    public void backAsksThenYesReturnsToStart() throws Exception {
        EditorActivity editor = TestSupport.openEditor(TestSupport.solidImage("back.png", 300, 200, Color.BLUE), null);
        TestSupport.addImageSticker(editor, 0);
        // The start screen's gallery request is the latest started activity until Back starts another.
        Intent before = shadowOf(editor).peekNextStartedActivity();

        editor.findViewById(R.id.back).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(editor.isFinishing());
        assertEquals(before, shadowOf(editor).peekNextStartedActivity());
        assertEquals(1, StickerImageView.stickers.size());

        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
        assertTrue(StickerImageView.stickers.isEmpty());
        Intent start = shadowOf(editor).getNextStartedActivity();
        assertEquals(StartMain_Activity.class.getName(), start.getComponent().getClassName());
        assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // The back button's Yes is its own copy of the same answer.
        editor.findViewById(R.id.back).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent again = shadowOf(editor).getNextStartedActivity();
        assertTrue(start.filterEquals(again) && start.getFlags() == again.getFlags());
    }

    /** Clicks a button of the question, which must be showing. */
    private static void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        TestSupport.idle();
        assertFalse(dialog.isShowing());
    }
}
