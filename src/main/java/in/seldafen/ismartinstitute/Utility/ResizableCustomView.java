/*
 * Folds a TextView once it has been laid out, keeping the first maxLine lines and ending them with
 * a clickable link that restores the full text.
 */
package in.seldafen.ismartinstitute.Utility;

import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Folds a TextView to maxLine lines behind a clickable expandText that unfolds it.
 */
public class ResizableCustomView {

    public static void doResizeTextView(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {
        // The full text is captured now, before any folding, so the click can put it back.
        final CharSequence full = tv.getText();
        ViewTreeObserver vto = tv.getViewTreeObserver();
        // getLayout is null until the view is measured, so the work waits for a global layout
        // pass.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so the folding runs only once, even though
                // later layouts fire the event again.
                tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Nothing changes when viewMore is false, when there is no layout, or when the
                // text already fits; maxLine is expected to be at least 1.
                if (!viewMore || tv.getLayout() == null || tv.getLineCount() <= maxLine) {
                    return;
                }
                int lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                int end = Math.max(0, lineEndIndex - expandText.length() - 4);
                SpannableStringBuilder folded = new SpannableStringBuilder(full.subSequence(0, end));
                folded.append("... ");
                int start = folded.length();
                folded.append(expandText);
                // The span covers only expandText, from start to the end, and clicking it swaps
                // the full text back in.
                folded.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        tv.setText(full);
                    }
                }, start, folded.length(), 0);
                tv.setText(folded);
                // LinkMovementMethod is what delivers taps to the ClickableSpan.
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }
}
